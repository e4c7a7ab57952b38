package stub.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the printer stand-ins (no printer hardware here): the paper of a receipt printer. It
 * reads the ESC/POS stream the app sends (the commands of app.bluetooth.printer.EscPos) and keeps
 * what would come out: the text lines (UTF-8) and the raster images. A paper status request
 * (DLE EOT 4) is answered on {@code replies} with "paper present".
 */
public class EscPosPaper {

    /** Paper status byte with the fixed bits set and no paper sensor bit: paper present. */
    public static final int PAPER_PRESENT = 0x12;

    private final List<String> lines = new ArrayList<>();
    private final List<Bitmap> images = new ArrayList<>();
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    /** The text lines printed so far. */
    public synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }

    /** The images printed so far (black dots black, the rest white). */
    public synchronized List<Bitmap> getImages() {
        return new ArrayList<>(images);
    }

    /** Reads commands until the stream ends. */
    public void read(InputStream in, OutputStream replies) throws IOException {
        int b;
        while ((b = in.read()) >= 0) {
            switch (b) {
                case 0x0A: // LF
                    synchronized (this) {
                        lines.add(new String(line.toByteArray(), StandardCharsets.UTF_8));
                    }
                    line.reset();
                    break;
                case 0x1B: // ESC @ (reset), ESC a n (alignment), ESC E n (bold)
                    if (next(in) != 0x40) {
                        next(in);
                    }
                    break;
                case 0x1D: // GS ! n (size), GS v 0 m xL xH yL yH data (raster image)
                    if (next(in) == 0x21) {
                        next(in);
                    } else {
                        next(in);
                        next(in);
                        int rowBytes = next(in) | next(in) << 8;
                        int height = next(in) | next(in) << 8;
                        image(in, rowBytes, height);
                    }
                    break;
                case 0x1C: // FS ( C pL pH fn m (character encoding)
                    next(in);
                    next(in);
                    int length = next(in) | next(in) << 8;
                    for (int i = 0; i < length; i++) {
                        next(in);
                    }
                    break;
                case 0x10: // DLE EOT n (status)
                    next(in);
                    next(in);
                    replies.write(PAPER_PRESENT);
                    replies.flush();
                    break;
                default:
                    line.write(b);
            }
        }
    }

    private void image(InputStream in, int rowBytes, int height) throws IOException {
        Bitmap image = Bitmap.createBitmap(rowBytes * 8, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < rowBytes; x++) {
                int dots = next(in);
                for (int bit = 0; bit < 8; bit++) {
                    if ((dots & (0x80 >> bit)) != 0) {
                        image.setPixel(x * 8 + bit, y, Color.BLACK);
                    }
                }
            }
        }
        synchronized (this) {
            images.add(image);
        }
    }

    private static int next(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("stream ended inside a command");
        }
        return b;
    }
}
