package com.drarevel.edfa3lywallet.Activities.PaymentServices;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the bill screens' tests (areas F, G and H) share: launching a screen from the intent its
 * starter gave, reading and filling its views, waiting for the screen it starts next, and the
 * receipt card shared from the dialog the screens show after a payment.
 */
public final class BillScreens {

    private BillScreens() {
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Launches the screen the intent names (as the app would start it). */
    public static <T extends Activity> T follow(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits until the screen starts another and returns that intent. */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a showing dialog that holds the view of this id. */
    public static Dialog dialogWith(int id) throws InterruptedException {
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * After a payment: waits for the share dialog, shares the receipt card and checks the
     * chooser's ACTION_SEND of the saved image, whose name starts with "card" + phone.
     */
    public static Intent shareReceipt(Activity activity, String phone) throws InterruptedException {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, Downloads lies in the external storage that FileProvider's external-path
        // names (Robolectric gives each test its own folder); FileProvider keeps the root it read
        // first, so it reads this test's.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        dialogWith(R.id.share).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.drarevel.edfa3lywallet.provider", image.getAuthority());
        assertTrue(image.getLastPathSegment(), image.getLastPathSegment().startsWith("card" + phone));
        File card = new File(Environment.getExternalStorageDirectory(),
                image.getPath().substring(image.getPath().indexOf('/', 1) + 1));
        assertTrue(card.getPath(), card.length() > 0);
        return chooser;
    }
}
