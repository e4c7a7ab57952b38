package com.drarevel.edfa3lywallet.Activities.PaymentServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the payment screens' tests share: launching a screen from the intent its starter gave,
 * clicking and filling its views, waiting for a dialog, and the receipt card shared from the
 * dialog the screens show after a payment.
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

    /** The list's row at this position, once the list is laid out. */
    public static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Waits for a showing dialog that holds the view of this id. */
    public static Dialog dialogWith(int id) throws InterruptedException {
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the quote dialog of an inquiry and returns its send button. */
    public static Button quoteSend() throws InterruptedException {
        Button send = dialogWith(R.id.passport_send).findViewById(R.id.passport_send);
        assertEquals(View.VISIBLE, send.getVisibility());
        return send;
    }

    /**
     * After a payment: waits for the share dialog, shares the receipt card and checks the
     * chooser's ACTION_SEND of the saved image, whose name starts with "card" + phone.
     */
    public static Intent shareReceipt(Activity activity, String phone) throws InterruptedException {
        TestSupport.shareableDownloads();
        dialogWith(R.id.share).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = TestSupport.sent(chooser);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.getLastPathSegment(), image.getLastPathSegment().startsWith("card" + phone));
        TestSupport.assertSaved(image);
        return chooser;
    }
}
