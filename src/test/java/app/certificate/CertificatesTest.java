/*
 * Drives the certificate forms of AdministrativeServices end to end under Robolectric. open taps a
 * card and checks which fragment is shown, and type, typeAll and pickDate fill the form.
 * payAndCheck then sends the form, waits for the quote dialog, pays, and checks the server's
 * balance and last transaction. After that, assertResult checks the next activity and
 * assertPrinted checks the receipt on the built-in printer, while Bluetooth cases go through
 * printOverBluetooth. The SignedInAgent rule supplies the server state, the agent and the starting
 * balance. Further tests cover empty fields, a balance that can't cover the quote, a closed quote,
 * a late answer and a stale session.
 */
package app.certificate;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.AdministrativeServices;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import app.wallet.core.utils.SessionManager;
import stub.printer.BluetoothPrinterStandIn;
import stub.printer.BuiltinPrinterStandIn;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.quoteSend;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.type;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.bluetooth;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.ReceiptPrinters.printOverBluetooth;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area N, jobs N1-N11: each certificate of the AdministrativeServices screen, opened by its card,
 * through the cost inquiry, the payment on the stand-in server, the receipt printed on the
 * printer of the session's type, and Result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificatesTest {

    /**
     * This is declared first because Java runs field initializers in declaration order, so the
     * fields below can read its state, agent and balance.
     */
    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;
    /**
     * Starting balance captured when the test instance is built. Tests compare against it to prove
     * nothing was charged, and paymentOverBalanceIsRefused uses it to restore the balance.
     */
    private final BigDecimal balance = signedIn.balance;
    /**
     * Set only by tests that print on the built-in printer. It stays null for Bluetooth and
     * form-only tests.
     */
    private BuiltinPrinterStandIn builtin;
    /**
     * Replaced on every call to open, so the helpers always act on the most recently launched
     * screen.
     */
    private AdministrativeServices host;

    @After
    public void tearDown() throws Exception {
        // The null check is needed because only some tests start the built-in printer. tearDown
        // runs even after a failed assertion, so a started printer is always stopped.
        if (builtin != null) {
            builtin.stop();
        }
    }

    /** N1: passport fees (Alexandria centre) paid, receipt on the built-in printer. */
    @Test
    public void passportFeesArePaidAndPrinted() throws Exception {
        // The printer is kept in the field before anything else happens, so tearDown can stop it
        // even if a later step fails.
        builtin = TestSupport.builtinPrinter();
        open(R.id.passport, PassportFragment.class);
        ((Spinner) host.findViewById(R.id.spinner_passport)).setSelection(1);
        type(host, R.id.name_in_passport, "Applicant");
        type(host, R.id.national_id_passport, "29001010101010");
        type(host, R.id.profession_passport, "Engineer");

        // The returned total is the quoted figure parsed from the dialog, reused below to build
        // the printed cost line.
        BigDecimal total = payAndCheck(R.id.done_passport, "11", "29001010101010");
        assertResult("11");
        // Each listed line must appear somewhere among the printed lines; assertPrinted does not
        // check their order.
        assertPrinted("  جواز سفر", " تكلفة الخدمة : " + total);
    }

    /** N2: success statement, printed on a paired Bluetooth printer. */
    @Test
    public void successStatementIsPaidAndPrintedOverBluetooth() throws Exception {
        BluetoothPrinterStandIn printer = bluetooth(context);
        open(R.id.extract_a_success_statement, ExtractReportFragment.class);
        typeAll(R.id.name_inextract, R.id.qualifaction_in_extract, R.id.schoolName_in_extract,
                R.id.sitting_in_extract, R.id.report_in_extract, R.id.org_in_extrct, R.id.userAddress_in_extract);

        payAndCheck(R.id.done_extract, "16", "null");
        printOverBluetooth(printer, "app.certificate.");
        // With null, the test expects Result to be started without any keyR extra, because
        // getStringExtra returns null for a missing key.
        assertResult(null);
    }

    /** N3: commercial register extract; the receipt carries the operation number. */
    @Test
    public void commercialRegisterIsPaidAndPrinted() throws Exception {
        builtin = TestSupport.builtinPrinter();
        open(R.id.Commercial_Register_Extractor, CommercialRegisterFragment.class);
        typeAll(R.id.comm_reg_no, R.id.office_registry, R.id.address_commerical, R.id.name_reg,
                R.id.national_id_reg, R.id.activity_reg, R.id.gov_reg);

        // A null account skips the customer check, so only the service id and the charged total
        // are verified here.
        BigDecimal total = payAndCheck(R.id.done_commerical, "CommercialRegistryExtraction", null);
        assertResult("12");
        // The operation number is read from the last transaction on the server, the same record
        // payAndCheck has just checked.
        assertPrinted("  مستخرج السجل التجارى", " تكلفة الخدمة : " + total, "رقم العملية : " + signedIn.lastTransaction().id);
    }

    /** N4: first-time birth certificate; the date comes from the date picker. */
    @Test
    public void firstBirthCertificateIsPaidAndPrinted() throws Exception {
        builtin = TestSupport.builtinPrinter();
        open(R.id.first_birth_certificate, FirstBirthFragment.class);
        typeAll(R.id.name_in_firstBirth, R.id.mothername_In_firstBirth, R.id.gov_in_firstBirth);
        type(host, R.id.nationalD_in_firstBirth, "29404040404040");
        type(host, R.id.clientNum_in_firstBirth, "01012345678");
        // The date field is filled only through the picker; incompleteFormsAskToFillAll shows that
        // typing into it is not enough.
        pickDate(R.id.date_in_firstBirth);

        BigDecimal total = payAndCheck(R.id.pay_in_firstBirth, "ExtractFirstBirthCertificate", "29404040404040");
        assertResult("18");
        assertPrinted("  شهادة ميلاد أول مرة", " تكلفة الخدمة : " + total, " رقم التليفون : 01012345678");
    }

    /** N5: mechanical birth certificate. */
    @Test
    public void mechanicalBirthCertificateIsPaidAndPrinted() throws Exception {
        builtin = TestSupport.builtinPrinter();
        open(R.id.mechanical_birth_certificate, ReceiptFragment.class);
        typeAll(R.id.name_in_mech_birth, R.id.motherName_in_mechnical_birth);
        type(host, R.id.nationalID_in_mech_birth, "29505050505050");
        type(host, R.id.clientNum_in_mechnical_birth, "01022222222");
        pickDate(R.id.date_in_mech_birth);

        BigDecimal total = payAndCheck(R.id.done_mechnical_birth, "ExtractMechanicalBirthCertificate", "29505050505050");
        assertResult("20");
        assertPrinted("  قيد ميلاد مميكن", " تكلفة الخدمة : " + total, " رقم التليفون : 01022222222");
    }

    /** N6: national ID card (urgent), the type chosen in the spinner. */
    @Test
    public void nationalIdCardIsPaidAndPrinted() throws Exception {
        builtin = TestSupport.builtinPrinter();
        open(R.id.National_ID_card, ReceiptFragment2.class);
        ((Spinner) host.findViewById(R.id.spinner_nationalID)).setSelection(1);
        type(host, R.id.name_in_national, "Citizen");
        type(host, R.id.nationalID_in_national, "29606060606060");
        type(host, R.id.clientNum_in_national, "01033333333");

        BigDecimal total = payAndCheck(R.id.done_national, "ExtractNationalNumber", "29606060606060");
        assertResult("21");
        assertPrinted("  بطاقة الرقم القومى", " تكلفة الخدمة : " + total, " رقم التليفون : 01033333333");
    }

    /** N7: Alexandrian national ID development card, ordinary, then urgent at its own price. */
    @Test
    public void alexandriaIdCardIsPaidAndPrinted() throws Exception {
        builtin = TestSupport.builtinPrinter();
        // Type 0 is the ordinary card. Its total doubles as the expected price, and the receipt is
        // checked only for this first payment.
        BigDecimal total = payAlexIdCard(0);
        assertEquals(new BigDecimal("128.25"), total);
        assertResult("22");
        assertPrinted("  بطاقة رقم قومى تطوير الاسكندرية", " تكلفة الخدمة : " + total);

        // The second call reopens the screen and pays again. payAndCheck reads the balance at its
        // own start, so the debit is measured from the already reduced balance. No receipt check
        // follows for the urgent card.
        assertEquals(new BigDecimal("254.50"), payAlexIdCard(1));
    }

    /** Sends the Alexandrian ID card form with this type (0 ordinary, 1 urgent) and pays the quote; returns its total. */
    private BigDecimal payAlexIdCard(int type) throws Exception {
        // open relaunches AdministrativeServices, so each call starts on an empty form whatever
        // the previous payment left on screen.
        open(R.id.national_ID_card_Development_of_an_Alexandrian, IdAlexFragment.class);
        ((Spinner) host.findViewById(R.id.spinnerIDAlex)).setSelection(type);
        type(host, R.id.name_in_IDAlex, "Citizen");
        type(host, R.id.nationalID_in_IDALex, "29707070707070");
        return payAndCheck(R.id.done_idAlex, "ExtractNationalNumber", "29707070707070");
    }

    /** N8: mechanical marriage certificate. */
    @Test
    public void marriageCertificateIsPaidAndPrinted() throws Exception {
        builtin = TestSupport.builtinPrinter();
        open(R.id.mechanical_marriage_certificate, MarriageCertificateFragment.class);
        typeAll(R.id.husband_name_mar, R.id.national_id_husband, R.id.husbandMother, R.id.wife_name_mar,
                R.id.nationa_id_wife, R.id.wifeMother);
        type(host, R.id.clientNum_marr, "01044444444");
        pickDate(R.id.date_marriage);

        // Here the account recorded for the payment is the client phone number, not a national ID.
        BigDecimal total = payAndCheck(R.id.pay_marriage, "ExtractFirstBirthCertificate", "01044444444");
        assertResult("19");
        assertPrinted("  قيد زواج مميكن", " تكلفة الخدمة : " + total);
    }

    /** N9: mechanical divorce certificate, printed on a paired Bluetooth printer. */
    @Test
    public void divorceCertificateIsPaidAndPrintedOverBluetooth() throws Exception {
        BluetoothPrinterStandIn printer = bluetooth(context);
        open(R.id.mechanical_divorce_certificate, MechanicalDivorceFragment.class);
        typeAll(R.id.husband_name_in_divorce, R.id.nationalID_husband_divorce, R.id.wifeName_in_Divorce,
                R.id.nationalID_wife_divorce, R.id.gov_divorce);
        type(host, R.id.client_num_in_divorse, "01055555555");
        pickDate(R.id.date_in_divorce);

        payAndCheck(R.id.done_divorce, "ExtractPossibleDivorce", "01055555555");
        printOverBluetooth(printer, "app.certificate.");
        assertResult(null);
    }

    /** N10: mechanical death certificate, printed on a paired Bluetooth printer. */
    @Test
    public void deathCertificateIsPaidAndPrintedOverBluetooth() throws Exception {
        BluetoothPrinterStandIn printer = bluetooth(context);
        open(R.id.mechanical_death_certificate, MechanicalDeathFragment.class);
        typeAll(R.id.name_deceased, R.id.nationalID_deseased, R.id.mother_deceased);
        type(host, R.id.clientNum_in_death, "01066666666");
        pickDate(R.id.date_death);

        // A null account means only the service id and the debit are checked for this certificate.
        payAndCheck(R.id.done_death, "ExtractMechanicalDeathCertificate", null);
        printOverBluetooth(printer, "app.certificate.");
        assertResult(null);
    }

    /** N11: external documentation of a mechanized birth certificate. */
    @Test
    public void externalDocumentationIsPaidAndPrinted() throws Exception {
        builtin = TestSupport.builtinPrinter();
        open(R.id.external_documentation_of_mechanized_birth_certificates, ExternalDocFragment.class);
        typeAll(R.id.name_in_external_doc, R.id.nationalID_in_external_doc, R.id.motherName_in_external_doc);
        type(host, R.id.clientNum_in_external_doc, "01077777777");
        pickDate(R.id.date_in_external_doc);

        BigDecimal total = payAndCheck(R.id.done_external_doc, "ExtractMechanicalBirthCertificate", null);
        assertResult("15");
        assertPrinted("  توثيق خارجى لقيد ميلاد مميكن", " تكلفة الخدمة : " + total);
    }

    /**
     * An empty field stops the inquiry with a message (no request, no quote); the external
     * documentation form also wants its date picked, not only typed fields.
     */
    @Test
    public void incompleteFormsAskToFillAll() {
        // The national ID field is left empty and the spinner stays at its default, so the form
        // counts as incomplete.
        open(R.id.passport, PassportFragment.class);
        type(host, R.id.name_in_passport, "Applicant");
        type(host, R.id.profession_passport, "Engineer");
        click(host, R.id.done_passport);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        // The button staying clickable shows that the rejected send did not lock the form.
        assertTrue(host.findViewById(R.id.done_passport).isClickable());

        // The toast is reset so the second check cannot pass on the toast left by the passport
        // form.
        ShadowToast.reset();
        open(R.id.external_documentation_of_mechanized_birth_certificates, ExternalDocFragment.class);
        // The date field is typed into directly, which still counts as unfilled because the form
        // expects a picked date.
        typeAll(R.id.name_in_external_doc, R.id.nationalID_in_external_doc, R.id.motherName_in_external_doc,
                R.id.clientNum_in_external_doc, R.id.date_in_external_doc);
        click(host, R.id.done_external_doc);
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());

        // Neither form ever showed a quote dialog, and the unchanged balance below confirms no
        // payment went through.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(balance, state.balance(agent.id));
    }

    /**
     * A quote the balance can't cover offers no send button; a payment the balance no longer
     * covers gets the server's message, nothing is charged and the form's button works again.
     */
    @Test
    public void paymentOverBalanceIsRefused() throws Exception {
        // This balance is below the quote, so the quote dialog comes up without a usable send
        // button.
        state.setBalance(agent.id, new BigDecimal("0.50"));
        fillCommercialRegister();
        // The wait is for the quote layout itself, recognized by its send view, rather than for
        // any dialog.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.passport_send) != null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.passport_send).getVisibility());

        // After dismissing, the full balance is restored and the transaction count is recorded, so
        // the refused payment can be shown to add none.
        ShadowDialog.getLatestDialog().dismiss();
        state.setBalance(agent.id, balance);
        int before = state.transactions(agent.id).size();
        fillCommercialRegister();
        Button send = quoteSend();
        // The balance is lowered only after the quote offered its send button, so the refusal has
        // to come from the payment request on the server.
        state.setBalance(agent.id, new BigDecimal("0.50"));
        send.performClick();

        // This waits for the literal message text, as sent by the server rather than taken from
        // app resources.
        TestSupport.waitUntil(() -> "No Enough Balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("0.50"), state.balance(agent.id));
        assertEquals(before, state.transactions(agent.id).size());
        assertTrue(host.findViewById(R.id.done_commerical).isClickable());
        // No Result screen was started after the refused payment.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** A quote closed without paying leaves the form's button working. */
    @Test
    public void closedQuoteLetsTheFormBeSentAgain() throws Exception {
        open(R.id.mechanical_marriage_certificate, MarriageCertificateFragment.class);
        typeAll(R.id.husband_name_mar, R.id.national_id_husband, R.id.husbandMother, R.id.wife_name_mar,
                R.id.nationa_id_wife, R.id.wifeMother);
        type(host, R.id.clientNum_marr, "01044444444");
        pickDate(R.id.date_marriage);
        click(host, R.id.pay_marriage);
        quoteSend();
        // cancel rather than dismiss is used so the dialog's cancel path runs. Idling the main
        // looper then lets the posted callbacks finish before the button is checked.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.findViewById(R.id.pay_marriage).isClickable());
    }

    /** A form left while its quote is on the way: the late answer is dropped, with no crash. */
    @Test
    public void answerAfterTheFormIsLeftIsDropped() throws Exception {
        open(R.id.mechanical_death_certificate, MechanicalDeathFragment.class);
        typeAll(R.id.name_deceased, R.id.nationalID_deseased, R.id.mother_deceased, R.id.clientNum_in_death);
        pickDate(R.id.date_death);
        // Both forms are left before the quote answer arrives. The final assertion shows neither
        // late answer started an activity.
        TestSupport.leaveBeforeTheAnswer(host, R.id.frame_adminstrative_service, R.id.done_death);

        open(R.id.mechanical_birth_certificate, ReceiptFragment.class);
        typeAll(R.id.name_in_mech_birth, R.id.motherName_in_mechnical_birth, R.id.nationalID_in_mech_birth,
                R.id.clientNum_in_mechnical_birth);
        pickDate(R.id.date_in_mech_birth);
        TestSupport.leaveBeforeTheAnswer(host, R.id.frame_adminstrative_service, R.id.done_mechnical_birth);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Opens and sends the commercial register form without waiting for anything, leaving the
     * caller to wait for the quote it wants.
     */
    private void fillCommercialRegister() {
        open(R.id.Commercial_Register_Extractor, CommercialRegisterFragment.class);
        typeAll(R.id.comm_reg_no, R.id.office_registry, R.id.address_commerical, R.id.name_reg,
                R.id.national_id_reg, R.id.activity_reg, R.id.gov_reg);
        click(host, R.id.done_commerical);
    }

    /** An inquiry with a session the server no longer knows ends in Login, signed out. */
    @Test
    public void staleSessionSignsOut() throws Exception {
        // Only the server side gets a new key, so the key saved in the app no longer matches any
        // session on the server.
        agent.secretKey = "sk-other-device";
        open(R.id.passport, PassportFragment.class);
        type(host, R.id.name_in_passport, "Applicant");
        type(host, R.id.national_id_passport, "29001010101010");
        type(host, R.id.profession_passport, "Engineer");
        click(host, R.id.done_passport);

        // The inquiry ends in a redirect to Login, and the saved secret key is cleared to an empty
        // string.
        Intent next = next(host);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(new SessionManager(context).getSecretKey().isEmpty());
    }

    /** Opens the host as MainHome's drawer does and taps the card; its fragment must show. */
    private void open(int card, Class<? extends Fragment> fragment) {
        // Each call launches a new AdministrativeServices and replaces host. Earlier screens are
        // not reused.
        host = launch(AdministrativeServices.class, new Intent(context, AdministrativeServices.class));
        click(host, card);
        // The card's fragment must be the one now in the screen's container frame, checked by its
        // exact class.
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.frame_adminstrative_service);
        assertEquals(fragment, shown.getClass());
    }

    /**
     * Sends the form, waits for the quote, pays it and checks what the stand-in recorded: the
     * balance charged the quoted total, under this service and customer (null: not checked).
     */
    private BigDecimal payAndCheck(int done, String serviceId, String account) throws Exception {
        // The balance is read at call time, so repeated payments in one test each measure their
        // own debit.
        BigDecimal before = state.balance(agent.id);
        // The toast is reset so the wait below can only end on this payment's success toast.
        ShadowToast.reset();
        click(host, done);
        Button send = quoteSend();
        Dialog quote = ShadowDialog.getLatestDialog();
        // new BigDecimal keeps the dialog's scale, so total.toString() reproduces the figure as
        // shown, for example 128.25.
        BigDecimal total = new BigDecimal(((TextView) quote.findViewById(R.id.passport_totalCost)).getText().toString());
        // A positive total ensures the balance check below proves an actual charge.
        assertTrue(total.signum() > 0);
        send.performClick();

        TestSupport.waitUntil(() -> context.getString(R.string.paiddone).equals(ShadowToast.getTextOfLatestToast()));
        // For example, a starting balance of 500.00 and a quote of 128.25 must leave 371.75.
        assertEquals(before.subtract(total), state.balance(agent.id));
        StubState.Transaction paid = signedIn.lastTransaction();
        assertEquals(serviceId, paid.serviceId);
        // A null account skips only this check; the service id is always compared.
        if (account != null) {
            assertEquals(account, paid.account);
        }
        return total;
    }

    /**
     * keyR is compared as a String extra on the Result intent, and null means no extra at all.
     */
    private void assertResult(String keyR) throws InterruptedException {
        Intent next = next(host);
        assertEquals(Result.class.getName(), next.getComponent().getClassName());
        assertEquals(keyR, next.getStringExtra("keyR"));
    }

    /**
     * Waits until the built-in printer has printed the logo, each line and the customer-service
     * footer; no printer error was shown.
     */
    private void assertPrinted(String... lines) throws InterruptedException {
        // This polls until every given line and the customer-service footer are printed, in any
        // order.
        TestSupport.waitUntil(() -> builtin.paper.getLines().containsAll(List.of(lines))
                && builtin.paper.getLines().contains("             خدمة العملاء"));
        // At least one printed image is required, for the logo.
        assertFalse(builtin.paper.getImages().isEmpty());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // Another alert may be open. Only one carrying the printer error message fails the test.
        assertTrue(error == null || !context.getString(R.string.printer_error).equals(shadowOf(error).getMessage().toString()));
    }

    /** Taps the date field and sets a date in the picker it opens. */
    private void pickDate(int id) {
        click(host, id);
        // The cast assumes the click opened a DatePickerDialog as the latest dialog; anything else
        // fails here.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2020, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's listener write the date into the field before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the end of the text is checked, so the test holds whatever day and month order the
        // form uses.
        assertTrue(((EditText) host.findViewById(id)).getText().toString().endsWith("/2020"));
    }

    private void typeAll(int... ids) {
        for (int id : ids) {
            // Each field gets non-empty text derived from its id. For example, an id of 2131230817
            // gives "Value 817", so fields filled this way get text, not digits.
            type(host, id, "Value " + id % 1000);
        }
    }
}
