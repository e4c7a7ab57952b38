package app.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date and time printed on receipts, the stamp that keeps shared receipt files apart, and
 * small text helpers for the receipt printers.
 */
public class DateTimeProvider {

    public String getDate() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
    }

    public String getTime() {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date());
    }

    public String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
    }

    /**
     * Arabic text prints as it is; other text goes through formatForPrint.
     */
    public boolean canPrintDirectly(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeBlock.of(text.charAt(i)) == Character.UnicodeBlock.ARABIC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps text that is not Arabic (the support number, the web address) left to right on the
     * receipt, whose lines are laid out right to left.
     */
    public String formatForPrint(String text) {
        return "\u202A" + text + "\u202C";
    }

    /**
     * The code in front of a "code - name" governorate entry, e.g. "84" for "84 - Fayoum".
     */
    public String getCode(String item) {
        return item.split(" - ")[0];
    }

    /**
     * The image as JPEG at quality 50 in Base64, the form the server takes uploads in.
     */
    public String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }
}
