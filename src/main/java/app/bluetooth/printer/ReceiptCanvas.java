package app.bluetooth.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.drarevel.edfa3lywallet.R;

import app.utils.DeviceInfo;

/**
 * Draws a receipt's lines on the bitmap that the screens save, share and print: white paper with
 * the logo at the top, then text lines at the given heights, centred (drawText) or as detail
 * rows set against the right edge (drawRow).
 */
public class ReceiptCanvas {

    /** Space between a detail row and the right edge. */
    private static final int MARGIN = 20;

    private final Canvas canvas;
    private final Context context;
    private final Paint paint = new Paint();
    private int width;

    public ReceiptCanvas(Canvas canvas, Context context) {
        this.canvas = canvas;
        this.context = context;
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(25);
    }

    /** Whitens the receipt bitmap (the canvas draws on it) and draws the logo centred at its top. */
    public void setBitmap(Bitmap bitmap) {
        canvas.drawColor(Color.WHITE);
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_blutooth);
        canvas.drawBitmap(logo, (bitmap.getWidth() - logo.getWidth()) / 2f, 0, null);
    }

    /** The width the lines are laid out in. */
    public void setWidth(int width) {
        this.width = width;
    }

    /** 30 for titles, 25 for the body. */
    public void setTextSize(int size) {
        paint.setTextSize(size);
    }

    /** A centred line whose baseline is at y. */
    public void drawText(String text, int y) {
        canvas.drawText(text, (width - paint.measureText(text)) / 2, y, paint);
    }

    /** A detail row (time, date and the like) ending at the right edge, baseline at y. */
    public void drawRow(String text, int y) {
        canvas.drawText(text, width - MARGIN - paint.measureText(text), y, paint);
    }

    // The receipt lines that the screens draw through these helpers.

    /** Finishes a "label : value" line and draws it centred. */
    public static void drawField(StringBuilder line, String value, ReceiptCanvas canvas, int y) {
        line.append(value);
        canvas.drawText(line.toString(), y);
    }

    /** Like drawField, then starts the next line with its label. */
    public static StringBuilder appendField(StringBuilder line, String value, ReceiptCanvas canvas, int y, String nextLabel) {
        drawField(line, value, canvas, y);
        return new StringBuilder().append(nextLabel);
    }

    /** Draws a centred line (the separator) and returns the next line, label + value. */
    public static String drawSeparatorAndJoin(ReceiptCanvas canvas, String text, int y, String label, String value) {
        canvas.drawText(text, y);
        return label + value;
    }

    /** Draws a detail row (the time) and returns the next one, label + value. */
    public static String drawLineAndJoin(ReceiptCanvas canvas, String row, int y, String label, String value) {
        canvas.drawRow(row, y);
        return label + value;
    }

    /** The footer: the customer-service number, then the web address, both centred. */
    public static void drawContactLines(DeviceInfo info, ReceiptCanvas canvas, int phoneY, String web, int webY) {
        canvas.drawText(info.getSupportPhone(), phoneY);
        canvas.drawText(web, webY);
    }
}
