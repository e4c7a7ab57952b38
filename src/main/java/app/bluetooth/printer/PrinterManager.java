package app.bluetooth.printer;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.utils.BitmapUtils;

/**
 * Prints receipts on a paired Bluetooth printer. The user picks one of the paired devices, the
 * app opens a serial port (RFCOMM) connection to it and sends the receipt bitmap as ESC/POS.
 * The connection stays open while a screen is bound to PrinterService (serviceConnection) and is
 * closed when the printer disconnects (deviceReceiver); screens unbind and unregister both.
 */
public class PrinterManager {

    /** Serial port profile, the service Bluetooth receipt printers offer. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Dots across the paper of a 58 mm printer. */
    public static final int PAPER_WIDTH = 384;

    public static BroadcastReceiver deviceReceiver;
    public static ServiceConnection serviceConnection;
    private static BluetoothSocket socket;

    public interface ConnectionCallback {
        void onConnected();
    }

    public ConnectionCallback callback;

    private final Context context;

    public PrinterManager(Context context) {
        this.context = context;
    }

    /**
     * Lists the paired devices. Choosing one connects to it, and callback.onConnected() follows
     * on the main thread once the connection is open.
     */
    public void showPrinterDialog() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Toast.makeText(context, R.string.printer_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!adapter.isEnabled()) {
            context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        }
        Set<BluetoothDevice> paired = adapter.getBondedDevices();
        if (paired == null || paired.isEmpty()) {
            Toast.makeText(context, R.string.printer_error, Toast.LENGTH_SHORT).show();
            return;
        }
        final List<BluetoothDevice> devices = new ArrayList<>(paired);
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.choose_printer)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        connect(devices.get(which));
                    }
                })
                .show();
    }

    /**
     * Watches the chosen printer for a disconnect and binds PrinterService; the connection is
     * opened once the service is bound.
     */
    private void connect(final BluetoothDevice device) {
        if (deviceReceiver != null) {
            try {
                context.unregisterReceiver(deviceReceiver);
            } catch (IllegalArgumentException e) {
                Log.e("PrinterManager", "receiver already unregistered", e);
            }
        }
        if (serviceConnection != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                Log.e("PrinterManager", "service already unbound", e);
            }
        }
        deviceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BluetoothDevice gone = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (gone != null && gone.getAddress().equals(device.getAddress())) {
                    close();
                }
            }
        };
        context.registerReceiver(deviceReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                open(device);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                close();
            }
        };
        context.bindService(new Intent(context, PrinterService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** Connects on a worker thread (connect() blocks), then reports back on the main thread. */
    private void open(final BluetoothDevice device) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                close();
                BluetoothSocket opened = null;
                try {
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    opened = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    opened.connect();
                    synchronized (PrinterManager.class) {
                        socket = opened;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onConnected();
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.e("PrinterManager", "connecting to " + device.getAddress(), e);
                    if (opened != null) {
                        try {
                            opened.close();
                        } catch (IOException closing) {
                            Log.e("PrinterManager", "closing", closing);
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.printer_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /** Tells the user, on the main thread, that the printer could not be used. */
    private void showError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.printer_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Closes the printer connection, if one is open. */
    static synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("PrinterManager", "closing", e);
            }
            socket = null;
        }
    }

    /**
     * Turns a receipt into what the printer can print: scaled to the paper's width and every
     * pixel black or white.
     */
    public Bitmap applyThreshold(Bitmap bitmap) {
        int height = bitmap.getHeight() * PAPER_WIDTH / bitmap.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, PAPER_WIDTH, height, true);
        int[] pixels = new int[PAPER_WIDTH * height];
        scaled.getPixels(pixels, 0, PAPER_WIDTH, 0, 0, PAPER_WIDTH, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = EscPos.isDark(pixels[i]) ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, PAPER_WIDTH, height, Bitmap.Config.ARGB_8888);
    }

    /** Sends the bitmap as a raster image and feeds the paper past it. */
    public void printBitmap(Bitmap bitmap) {
        synchronized (PrinterManager.class) {
            if (socket == null) {
                showError();
                return;
            }
            try {
                OutputStream out = socket.getOutputStream();
                out.write(EscPos.INIT);
                out.write(EscPos.align(EscPos.CENTER));
                out.write(EscPos.rasterImage(BitmapUtils.toByteArray(bitmap), bitmap.getWidth(), bitmap.getHeight()));
                out.write(new byte[]{EscPos.LF, EscPos.LF, EscPos.LF});
                out.flush();
            } catch (IOException e) {
                Log.e("PrinterManager", "printing", e);
                showError();
            }
        }
    }
}
