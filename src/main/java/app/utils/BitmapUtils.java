package app.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns an image into the raster the receipt printers take with its width and height.
 */
public class BitmapUtils {

    /**
     * One bit a pixel, eight pixels a byte with the leftmost in the high bit, each row starting
     * on a new byte; a set bit is a dark pixel to print.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                // transparent pixels count as paper
                if (Color.alpha(pixel) >= 128 && luminance < 128) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
