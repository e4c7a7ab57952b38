package app.wallet.core.printer.wireless;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.bluetooth.printer.EscPos;
import app.utils.BitmapUtils;

/**
 * The terminal's built-in receipt printer (the "wireless" printer type). The terminal's printer
 * service takes ESC/POS on a local socket; the receipt's lines and images are sent there in
 * order from one worker thread, so nothing touches the network on the main thread.
 */
public class WirelessPrinter {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 9100;
    private static final int TIMEOUT_MS = 3000;

    private static WirelessPrinter instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Socket socket;

    public static synchronized WirelessPrinter getInstance() {
        if (instance == null) {
            instance = new WirelessPrinter();
        }
        return instance;
    }

    /**
     * 1 ready, 0 paper near its end or out, 2 the printer does not answer. Each receipt starts
     * here, on a fresh connection to the printer service.
     */
    public int getStatus() {
        try {
            return worker.submit(new Callable<Integer>() {
                @Override
                public Integer call() throws IOException {
                    disconnect();
                    try {
                        Socket s = connection();
                        s.getOutputStream().write(EscPos.PAPER_STATUS);
                        int status = s.getInputStream().read();
                        if (status < 0) {
                            throw new IOException("printer service closed the connection");
                        }
                        return (status & (EscPos.PAPER_LOW | EscPos.PAPER_OUT)) != 0 ? 0 : 1;
                    } catch (IOException e) {
                        disconnect();
                        throw e;
                    }
                }
            }).get(2 * TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e("WirelessPrinter", "status", e);
            return 2;
        }
    }

    /** Resets the printer before a receipt. */
    public void init() {
        send(EscPos.INIT, EscPos.UTF8);
    }

    /** A receipt line in the given size (1 normal, 2 double); false centres it. */
    public void printText(String text, int size, boolean alignRight) {
        send(EscPos.align(alignRight ? EscPos.RIGHT : EscPos.CENTER), EscPos.size(size),
                text.getBytes(StandardCharsets.UTF_8), new byte[]{EscPos.LF});
    }

    /** A title line in bold (the service name, "customer service" and the lines under it). */
    public void printLine(String text, boolean alignRight) {
        send(EscPos.align(alignRight ? EscPos.RIGHT : EscPos.CENTER), EscPos.size(1), EscPos.bold(true),
                text.getBytes(StandardCharsets.UTF_8), new byte[]{EscPos.LF}, EscPos.bold(false));
    }

    /** A detail row, right-aligned. */
    public void printRow(String text) {
        send(EscPos.align(EscPos.RIGHT), EscPos.size(1), text.getBytes(StandardCharsets.UTF_8), new byte[]{EscPos.LF});
    }

    /** An image as BitmapUtils.toByteArray lays out its dots, centred. */
    public void printImage(byte[] data, int width, int height) {
        send(EscPos.align(EscPos.CENTER), EscPos.rasterImage(data, width, height));
    }

    /** Prints a drawable, e.g. the logo at the top of a receipt. */
    public void printImage(int drawable, Context context) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), drawable);
        printImage(BitmapUtils.toByteArray(logo), logo.getWidth(), logo.getHeight());
    }

    private void send(final byte[]... parts) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = connection().getOutputStream();
                    for (byte[] part : parts) {
                        out.write(part);
                    }
                    out.flush();
                } catch (IOException e) {
                    Log.e("WirelessPrinter", "printing", e);
                    disconnect();
                }
            }
        });
    }

    /** The open connection to the printer service; a new one starts with a reset and UTF-8 text. */
    private Socket connection() throws IOException {
        if (socket == null) {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(HOST, PORT), TIMEOUT_MS);
                s.setSoTimeout(TIMEOUT_MS);
                s.getOutputStream().write(EscPos.INIT);
                s.getOutputStream().write(EscPos.UTF8);
            } catch (IOException e) {
                s.close();
                throw e;
            }
            socket = s;
        }
        return socket;
    }

    private void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("WirelessPrinter", "closing", e);
            }
            socket = null;
        }
    }
}
