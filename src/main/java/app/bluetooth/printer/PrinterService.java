package app.bluetooth.printer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Holds the Bluetooth printer connection for the screens bound to it: PrinterManager binds it
 * through PrinterManager.serviceConnection before connecting, and once the screens have unbound,
 * the connection is closed.
 */
public class PrinterService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PrinterManager.close();
        return false;
    }
}
