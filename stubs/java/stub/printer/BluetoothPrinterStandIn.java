package stub.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;

import app.bluetooth.printer.PrinterManager;

/**
 * Stand-in for a paired Bluetooth receipt printer, which can't be had here; it works under
 * Robolectric only. pair() switches the shadowed Bluetooth adapter on and pairs a device named
 * {@link #NAME}; what the app writes to its RFCOMM socket (Robolectric hands out one socket for
 * every RFCOMM connection) is read onto {@link #paper}. Robolectric's shadows are reached by
 * reflection, as they are on the test class path only.
 */
public class BluetoothPrinterStandIn {

    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final String NAME = "Stand-in printer";

    public final EscPosPaper paper = new EscPosPaper();

    private BluetoothPrinterStandIn() {
    }

    public static BluetoothPrinterStandIn pair() throws ReflectiveOperationException, IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        call(shadowOf(adapter), "setEnabled", true);
        call(shadowOf(adapter), "setBondedDevices", new HashSet<>(Collections.singleton(device)));
        call(shadowOf(device), "setName", NAME);

        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(PrinterManager.SPP_UUID);
        final InputStream fromApp = (InputStream) call(shadowOf(socket), "getOutputStreamSink");
        final BluetoothPrinterStandIn printer = new BluetoothPrinterStandIn();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream noReplies = new OutputStream() {
                    @Override
                    public void write(int b) {
                    }
                };
                while (true) {
                    try {
                        printer.paper.read(fromApp, noReplies);
                        return;
                    } catch (IOException e) {
                        // The socket's pipe reports a finished writer thread while it is empty;
                        // the app's next print comes from another thread.
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException stop) {
                            return;
                        }
                    }
                }
            }
        }, "bluetooth-printer-stand-in");
        reader.setDaemon(true);
        reader.start();
        return printer;
    }

    private static Object shadowOf(Object instance) throws ReflectiveOperationException {
        return Class.forName("org.robolectric.shadow.api.Shadow")
                .getMethod("extract", Object.class).invoke(null, instance);
    }

    private static Object call(Object target, String name, Object... args) throws ReflectiveOperationException {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
