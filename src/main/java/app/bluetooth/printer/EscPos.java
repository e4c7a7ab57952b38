package app.bluetooth.printer;

import android.graphics.Color;

/**
 * ESC/POS commands that both receipt printers take: the paired Bluetooth printer
 * (PrinterManager) and the terminal's built-in printer (WirelessPrinter).
 */
public final class EscPos {

    /** ESC @: resets the printer. */
    public static final byte[] INIT = {0x1B, 0x40};
    /** FS ( C fn=48: text bytes are UTF-8, so Arabic lines print as sent. */
    public static final byte[] UTF8 = {0x1C, 0x28, 0x43, 0x02, 0x00, 0x30, 0x02};
    /** DLE EOT 4: asks for the paper roll sensor status (one byte back). */
    public static final byte[] PAPER_STATUS = {0x10, 0x04, 0x04};
    /** Bits of the paper status byte that report the paper near its end or out. */
    public static final int PAPER_LOW = 0x0C;
    public static final int PAPER_OUT = 0x60;
    public static final byte LF = 0x0A;

    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    private EscPos() {
    }

    /** ESC a n. */
    public static byte[] align(int alignment) {
        return new byte[]{0x1B, 0x61, (byte) alignment};
    }

    /** GS ! n: size 1 is normal, 2 double width and height, and so on up to 8. */
    public static byte[] size(int size) {
        int n = Math.max(0, Math.min(size, 8) - 1);
        return new byte[]{0x1D, 0x21, (byte) ((n << 4) | n)};
    }

    /** ESC E n. */
    public static byte[] bold(boolean on) {
        return new byte[]{0x1B, 0x45, (byte) (on ? 1 : 0)};
    }

    /** True for a pixel that prints black: opaque and darker than mid grey. */
    public static boolean isDark(int color) {
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return Color.alpha(color) >= 128 && luminance < 128;
    }

    /** GS v 0: prints rows of dots as BitmapUtils.toByteArray lays them out. */
    public static byte[] rasterImage(byte[] rows, int width, int height) {
        int rowBytes = (width + 7) / 8;
        byte[] command = new byte[8 + rows.length];
        command[0] = 0x1D;
        command[1] = 0x76;
        command[2] = 0x30;
        command[3] = 0;
        command[4] = (byte) (rowBytes & 0xFF);
        command[5] = (byte) ((rowBytes >> 8) & 0xFF);
        command[6] = (byte) (height & 0xFF);
        command[7] = (byte) ((height >> 8) & 0xFF);
        System.arraycopy(rows, 0, command, 8, rows.length);
        return command;
    }
}
