/*
 * Tests the deposit-receipt form. Categories load first, the first is picked and its banks load,
 * then an amount, name, order number and camera photo are sent. A successful upload is checked in
 * the server's deposit list, then through the toast and the done dialog, whose close button leads
 * to MainHome. Incomplete forms are refused by toast, and nothing reaches the server.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.Manifest;
import android.app.Dialog;
import android.provider.MediaStore;
import android.widget.EditText;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.server.SellerEndpoints;
import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R1: upload a bank deposit receipt (bank category and bank, amount, name, order number, photo). */
@RunWith(RobolectricTestRunner.class)
public class UploadReceiptTest {

    private StubState state;
    private UploadReceipt screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        state = TestSupport.server();
        // The camera permission lets takePhoto reach the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen = Robolectric.buildActivity(UploadReceipt.class).setup().get();
        // The categories come first; the first one is picked and its banks are loaded.
        TestSupport.waitUntil(() -> screen.bankList != null && screen.receiptAmount != 0);
    }

    @Test
    public void uploadsReceiptAndReturnsHome() throws Exception {
        int before = SellerEndpoints.deposits(state).size();
        fill("250", "Mona Ali", "ORD-77");
        // takePhoto returns the intent the screen started, which must be an image capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, TestSupport.takePhoto(screen, R.id.layoutUploadImage).getAction());
        screen.doneButton.performClick();
        // The test waits on the server's deposit count rather than on the UI, because the upload
        // is asynchronous.
        TestSupport.waitUntil(() -> SellerEndpoints.deposits(state).size() > before);

        SellerEndpoints.Deposit deposit = SellerEndpoints.deposits(state).get(before);
        assertEquals("1001", deposit.agentId);
        assertEquals(new BigDecimal("250"), deposit.amount);
        assertEquals("Mona Ali", deposit.name);
        assertEquals("ORD-77", deposit.orderNo);
        // The bank id the screen sent for its preselected bank.
        assertEquals(11, deposit.bankId);
        // The photo arrives as non-empty bytes.
        assertTrue(deposit.image.length > 0);

        TestSupport.waitUntil(() -> screen.getString(R.string.doneUpload).equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the completion dialog; its close button, not the toast, starts
        // MainHome.
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.close).performClick();
        assertEquals(MainHome.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesIncompleteFormWithoutSending() throws Exception {
        int before = SellerEndpoints.deposits(state).size();
        // An empty name gets fill_all_f before the photo is even checked.
        fill("250", "", "ORD-78");
        screen.doneButton.performClick();
        assertEquals(screen.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        fill("250", "Mona Ali", "ORD-78");
        screen.doneButton.performClick();
        // With every field filled but no photo, the toast is addimage; neither attempt reached the
        // server.
        assertEquals(screen.getString(R.string.addimage), ShadowToast.getTextOfLatestToast());
        assertEquals(before, SellerEndpoints.deposits(state).size());
    }

    private void fill(String amount, String name, String orderNo) {
        ((EditText) screen.findViewById(R.id.value_receipt)).setText(amount);
        ((EditText) screen.findViewById(R.id.name_receipt)).setText(name);
        ((EditText) screen.findViewById(R.id.orderNo_receipt)).setText(orderNo);
    }

    /** Takes a photo through the screen's photo dialog and the camera app's answer. */}
