package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.model.report.ProcessesReportItem;
import app.wallet.core.printer.wireless.WirelessPrinter;
import stub.printer.BuiltinPrinterStandIn;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Q1, the processes report: the date range chosen on ProcessesReports, the operations of the
 * stand-in server listed on ProcessesReportsResults, one of them shared as a card image and one
 * shown in the details dialog (which sends nothing to the built-in printer).
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessesReportsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubState state;
    private StubState.Agent agent;
    private BuiltinPrinterStandIn printer;

    @Before
    public void setUp() throws Exception {
        state = TestSupport.server();
        agent = ReportsTestSupport.newAgent(context);
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        if (printer != null) {
            printer.stop();
        }
    }

    /** Q1: the range goes to the results, which list the payment with its commission and balances. */
    @Test
    public void reportOfTheRangeListsThePayments() throws Exception {
        StubState.Transaction paid = pay("01011112222", "Ahmed Ali", "100.00");
        ProcessesReports reports = Robolectric.buildActivity(ProcessesReports.class).setup().get();
        Calendar today = Calendar.getInstance();
        pickToday(reports);
        reports.findViewById(R.id.Show_reports).performClick();
        Intent next = shadowOf(reports).getNextStartedActivity();
        assertEquals(ProcessesReportsResults.class.getName(), next.getComponent().getClassName());
        String day = (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH) + "-" + today.get(Calendar.YEAR);
        assertEquals(day, next.getStringExtra("datefrom_new"));
        assertEquals(day, next.getStringExtra("dateto_new"));

        ProcessesReportsResults results = results(next);
        assertEquals(1, results.detailsAdapter.getItemCount());
        ProcessesReportItem item = results.detailsAdapter.reports.get(0);
        assertEquals(paid.id, item.getTransactionId());
        assertEquals(1.0, item.getCommission(), 0);
        assertEquals(1500.0, item.getBalanceBefore(), 0);
        assertEquals(1400.0, item.getBalanceAfter(), 0);
        View row = ReportsTestSupport.row(results.reportsRecyclerView, 0);
        assertEquals("100.0", ((TextView) row.findViewById(R.id.amount_new_report)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.share).getVisibility());

        reports.findViewById(R.id.back).performClick();
        assertEquals(MainHome.class.getName(), shadowOf(reports).getNextStartedActivity().getComponent().getClassName());
    }

    /** Q1: share draws the operation's card and hands it to the share chooser. */
    @Test
    public void shareSendsTheCardImage() throws Exception {
        TestSupport.shareableDownloads();
        pay("01033334444", "Mona Adel", "50.00");
        ProcessesReportsResults results = results(rangeOfToday());
        ReportsTestSupport.row(results.reportsRecyclerView, 0).findViewById(R.id.share).performClick();

        Intent chooser = TestSupport.next(results);
        Intent send = TestSupport.sent(chooser);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.getPath().endsWith("/card01033334444.png"));
        assertEquals("Service 12", results.serviceName);
        assertEquals(0, results.cardType);
    }

    /** Q1: details show the operation in a dialog; only showing it prints nothing. */
    @Test
    public void detailsShowTheOperationWithoutPrinting() throws Exception {
        printer = TestSupport.builtinPrinter();
        // The printer connection is the app's one for all screens; an earlier test may have left it
        // open to a stand-in since stopped. Asking the status opens a fresh one, as a receipt does.
        assertEquals(1, WirelessPrinter.getInstance().getStatus());
        StubState.Transaction paid = pay("01055556666", "Sara Nabil", "80.00");
        ProcessesReportsResults results = results(rangeOfToday());
        Dialog loading = ShadowDialog.getLatestDialog();
        ReportsTestSupport.row(results.reportsRecyclerView, 0).findViewById(R.id.details).performClick();

        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != loading && !results.loadingDialog_helper.dialog.isShowing());
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Sara Nabil", text(details, R.id.customerName));
        assertEquals("01055556666", text(details, R.id.telephoneNum));
        assertEquals("80.0", text(details, R.id.valueCharge));
        assertEquals(String.valueOf(paid.id), text(details, R.id.operationID));
        // The printer takes lines in order, so once this one is in, the details' would be too.
        WirelessPrinter.getInstance().printText("end", 1, true);
        TestSupport.waitUntil(() -> printer.paper.getLines().contains("end"));
        assertTrue(!printer.paper.getLines().contains("Sara Nabil"));
    }

    /** Without a session the server lists nothing: the screen says there is no report. */
    @Test
    public void noReportWithoutASession() throws Exception {
        pay("01077778888", "Hany Samir", "30.00");
        agent.secretKey = "expired";
        ProcessesReportsResults results = results(rangeOfToday(), () ->
                context.getString(R.string.no_report).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(results.detailsAdapter);
        assertTrue(!results.loadingDialog_helper.dialog.isShowing());
    }

    /** A paid bill of service 12 and its transaction on the test's centre. */
    private StubState.Transaction pay(String number, String customer, String amount) {
        StubState.Bill bill = state.addBill(new StubState.Bill("12", number, customer, new BigDecimal(amount)));
        bill.paid = true;
        StubState.Transaction transaction = state.charge(agent.id, "12", number, new BigDecimal(amount));
        assertNotNull(transaction);
        return transaction;
    }

    private Intent rangeOfToday() {
        ProcessesReports reports = Robolectric.buildActivity(ProcessesReports.class).setup().get();
        pickToday(reports);
        reports.findViewById(R.id.Show_reports).performClick();
        return shadowOf(reports).getNextStartedActivity();
    }

    /** Today in both pickers (the screen leaves them as they open). */
    private static void pickToday(ProcessesReports reports) {
        Calendar today = Calendar.getInstance();
        reports.fromDatePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        reports.toDatePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private ProcessesReportsResults launched;

    /** ProcessesReportsResults for this range, once the server's report is listed. */
    private ProcessesReportsResults results(Intent intent) throws Exception {
        return results(intent, () -> launched.detailsAdapter != null);
    }

    private ProcessesReportsResults results(Intent intent, BooleanSupplier done) throws Exception {
        launched = Robolectric.buildActivity(ProcessesReportsResults.class, intent).setup().get();
        TestSupport.waitUntil(done);
        return launched;
    }
}
