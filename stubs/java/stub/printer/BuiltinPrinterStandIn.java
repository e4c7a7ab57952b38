package stub.printer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import app.wallet.core.printer.wireless.WirelessPrinter;

/**
 * Stand-in for the payment terminal's built-in printer service, which can't be had here: it
 * listens where WirelessPrinter sends its ESC/POS (127.0.0.1, WirelessPrinter.PORT), answers the
 * paper status with "paper present" and keeps what is printed on {@link #paper}.
 */
public class BuiltinPrinterStandIn {

    public final EscPosPaper paper = new EscPosPaper();
    private final ServerSocket server;
    private volatile Socket connection;

    private BuiltinPrinterStandIn() throws IOException {
        server = new ServerSocket(WirelessPrinter.PORT, 1, InetAddress.getByName(WirelessPrinter.HOST));
    }

    /** Starts listening; the app's connections are read one after another on a daemon thread. */
    public static BuiltinPrinterStandIn start() throws IOException {
        final BuiltinPrinterStandIn printer = new BuiltinPrinterStandIn();
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket app = printer.server.accept();
                        printer.connection = app;
                        try {
                            printer.paper.read(app.getInputStream(), app.getOutputStream());
                        } catch (IOException e) {
                            // the app dropped the connection; wait for the next one
                        } finally {
                            app.close();
                        }
                    }
                } catch (IOException e) {
                    // stopped
                }
            }
        }, "builtin-printer-stand-in");
        accept.setDaemon(true);
        accept.start();
        return printer;
    }

    public void stop() throws IOException {
        server.close();
        if (connection != null) {
            connection.close();
        }
    }
}
