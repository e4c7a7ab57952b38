/*
 * Collects the success-statement form, fetches its fees, confirms them in a dialog, pays, then
 * prints a receipt. ExtractSubmitListener fills the string fields and calls requestReport; a
 * Success response stores the fee values and opens showServiceCostDialog, whose send button calls
 * submitPayment. After payment, serviceMode picks printReceipt on the built-in WirelessPrinter, or
 * the Bluetooth printer dialog, whose connection reaches onConnected and then renderReceipt.
 * doneButton is disabled while a request or the cost dialog is open, and is re-enabled when a
 * request fails or the dialog is cancelled, except on the logout path.
 */
package app.certificate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.network.RetrofitClient;
import app.utils.BitmapUtils;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExtractReportFragment extends Fragment implements PrinterManager.ConnectionCallback {


    public LinearLayout backLayout;
    public TextView titleView;
    public SessionManager userSession;
    public String userId, sessionToken;
    public EditText nameInput, qualificationInput, schoolInput, sittingInput, reportInput, organizationInput, addressInput;
    public Button doneButton, sendButton;
    /**
     * progressDialog is created by ExtractSubmitListener and covers both network requests;
     * loadingDialog is created in onConnected and covers the Bluetooth print until
     * ReportCompletionCallback dismisses it.
     */
    public LoadingDialog progressDialog, loadingDialog;
    /**
     * Total from the fee response; it is shown in the cost dialog, sent with the payment and
     * printed on both receipt kinds.
     */
    public String totalCost;
    /**
     * Form values are filled by ExtractSubmitListener and fee values by requestReport; all stay
     * strings and are sent unparsed. serviceId is fixed at "16" for both requests and is also
     * passed to Result as the keyR extra.
     */
    public String name, qualification, sitting
            , organization, commission, bill
            , serviceCost, serviceId = "16"
            , sittingNo, reportNo, address;
    /**
     * allowSend comes from the fee response's isPayable and decides whether the cost dialog shows
     * its send button; photoPrinted lets ReportPrintTask print the Bluetooth bitmap at most once
     * per fragment instance.
     */
    public boolean allowSend, photoPrinted;
    public WirelessPrinter printer;
    public String serviceMode;
    public PrinterManager bluetoothPrinter;
    public DateTimeProvider formatter;
    public DeviceInfo deviceInfo;
    public ExtractListener listener;

    /**
     * Takes the shared WirelessPrinter instance; the Bluetooth PrinterManager is only created
     * later, in onCreateView.
     */
    public ExtractReportFragment() {
        printer = WirelessPrinter.getInstance();
        photoPrinted = false;
    }


    /**
     * Fetches the fees for serviceId. progressDialog must already be created and shown, because
     * every response handled while the fragment is attached dismisses it.
     */
    public final void requestReport() {
        RetrofitClient
                .getInstance()
                .createService()
                .getShippingInvoice("v2", "", sessionToken, userId, serviceId, "", "")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        // Returns early once the fragment is detached, since getActivity and
                        // getResources need it; progressDialog is then left as it was.
                        if (!isAdded()) return;

                        progressDialog.dialog.dismiss();

                        if (response.isSuccessful() && response.body() != null) {
                            String status = response.body().getStatus();
                            String message = response.body().getMessage();
                            // Only Success leaves doneButton disabled, because the cost dialog now
                            // decides whether it comes back.
                            if (status.equals("Success")) {
                                bill = response.body().getAmount();
                                serviceCost = response.body().getServiceCost();
                                commission = response.body().getCommission();
                                totalCost = response.body().getTotalCost();
                                // allowSend is stored before the dialog opens, since
                                // showServiceCostDialog reads it to hide or show the send button.
                                allowSend = response.body().isPayable();

                                showServiceCostDialog();
                            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                                // Status Error with exactly this message, trailing space included,
                                // ends the session and restarts at Login as a fresh task;
                                // doneButton is not re-enabled here.
                                userSession.logout();
                                Intent intent = new Intent(getActivity(), Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                // Any other status re-enables doneButton and shows the server's
                                // own message.
                                doneButton.setClickable(true);
                                Toast.makeText(getActivity(),
                                        message,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An HTTP error or an empty body shows the no-internet text.
                            doneButton.setClickable(true);
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.notConnect_internet),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        if (!isAdded()) return;

                        progressDialog.dialog.dismiss();
                        doneButton.setClickable(true);

                        // Timeouts, ServerError and any other throwable each map to their own
                        // string resource; all three cases re-enable doneButton first.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.notConnect),
                                    Toast.LENGTH_LONG).show();
                        } else if (t instanceof com.android.volley.ServerError) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.err_try),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.try_again),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Draws the Bluetooth receipt onto an off-screen bitmap. Its width copies the newimage
     * drawable's width and its height is fixed at 900 px; the y arguments run from 170 to 510, so
     * the last line still fits. ARGB_4444 uses 2 bytes a pixel, so a width of 384 gives 384 × 900
     * × 2 = 691,200 bytes.
     */
    public void renderReceipt() {
        int width = BitmapFactory.decodeResource(getResources(), R.drawable.newimage).getWidth();
        Bitmap b = Bitmap.createBitmap(width, 900, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);

        ReceiptCanvas canvasHelper = new ReceiptCanvas(c, getActivity());
        canvasHelper.setBitmap(b);
        canvasHelper.setWidth(b.getWidth());
        String date = formatter.getDate();
        String time = formatter.getTime();
        canvasHelper.drawText("استخراج بيان نجاح", 170);
        canvasHelper.drawText("تكلفة الخدمة : " + totalCost, 220);
        canvasHelper.drawText("-----------------------------------------", 270);
        canvasHelper.drawRow("الوقت : " + time, 310);
        canvasHelper.drawRow("التاريخ : " + date, 350);
        canvasHelper.drawText("-----------------------------------------", 390);
        canvasHelper.drawText("خدمة العملاء", 430);
        String serial = deviceInfo.getSupportPhone();
        canvasHelper.drawText(serial, 470);
        canvasHelper.drawText("www.payments-portal.example", 510);

        // applyThreshold runs here, on the thread that called renderReceipt, before the bitmap is
        // handed to ReportPrintTask.
        Bitmap finalBitmap = bluetoothPrinter.applyThreshold(b);
        // Print on a background thread, then open the result screen on the main thread
        Observable.fromCallable(new ReportPrintTask(this, finalBitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportCompletionCallback(this));
    }

    /**
     * Pays for the extraction, sending the form fields with totalCost and commission from the fee
     * response, so it must only run after a Success from requestReport, which the cost dialog's
     * send button ensures.
     */
    public final void submitPayment() {
        RetrofitClient
                .getInstance()
                .createService()
                .extractSuccessStatement(sessionToken, userId, serviceId, totalCost, commission, organization, name, qualification, sitting, sittingNo, reportNo, address)
                .enqueue(new Callback<PayBillResponse>() {
                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                        if (!isAdded()) return;
                        // Dismissed before branching, so it closes on every result while attached,
                        // the logout case included.
                        progressDialog.dialog.dismiss();

                        if (response.isSuccessful() && response.body() != null) {
                            String status = response.body().getResponse();
                            String message = response.body().getMessage();
                            if (status.equals("Success")) {
                                Toast.makeText(getActivity(),
                                        R.string.paiddone,
                                        Toast.LENGTH_LONG).show();
                                // "wireless" prints on the built-in printer right away.
                                // "bluetooth" opens the printer dialog, and printing continues in
                                // onConnected. Any other mode prints nothing and stays on
                                // this screen.
                                if (serviceMode.equals("wireless")) {
                                    printReceipt();
                                } else if (serviceMode.equals("bluetooth")) {
                                    bluetoothPrinter.showPrinterDialog();
                                }

                            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                                userSession.logout();
                                Intent intent = new Intent(getActivity(), Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                // Re-enables doneButton, since the cost dialog was already
                                // dismissed before the request.
                                doneButton.setClickable(true);
                                Toast.makeText(getActivity(),
                                        message,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            doneButton.setClickable(true);
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.pleaseTryagain),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        if (!isAdded()) return;
                        // Failures map to the same three messages as the fee request's onFailure.
                        progressDialog.dialog.dismiss();
                        doneButton.setClickable(true);
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.notConnect),
                                    Toast.LENGTH_LONG).show();
                        } else if (t instanceof com.android.volley.ServerError) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.err_try),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.try_again),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Prints the receipt on the built-in printer and then opens Result even when the status is not
     * 1 or printing throws, because the launch sits after the try block.
     */
    public final void printReceipt() {
        try {
            int status = printer.getStatus();
            // Status 1 prints. Status 0 shows the no-paper toast and then continues into case 1's
            // printing, as it has no break. Any other value prints nothing.
            switch (status) {
                case 0:
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                case 1:
                    printer.init();
                    String date = formatter.getDate();
                    String time = formatter.getTime();
                    // The image_mobiwire drawable is printed first as the header, through
                    // printImage's byte conversion.
                    printImage(R.drawable.image_mobiwire);
                    printer.printText("  " + "استخراج بيان نجاح", 1, true);
                    printer.printText("  ", 1, true);
                    printer.printText(" تكلفة الخدمة : " + totalCost, 1, true);
                    printer.printText("--------------------------------", 1, true);
                    // The space runs set the value apart from its label on one fixed-width line;
                    // the dash rows are 32 characters.
                    printer.printText("الوقت" + "                       " + time, 1, true);
                    printer.printText("التاريخ" + "                 " + date, 1, true);
                    printer.printText("--------------------------------", 1, true);
                    printer.printText("             " + "خدمة العملاء", 1, true);
                    printer.printText("           " + formatter.formatForPrint(deviceInfo.getSupportPhone()), 1, true);
                    printer.printText("         " + formatter.formatForPrint("www.payments-portal.example"), 1, true);
                    // Three empty lines end the print job.
                    printer.printText("", 1, true);

                    printer.printText("", 1, true);
                    printer.printText("", 1, true);
            }
        } catch (Exception e) {
            // A printer exception is only logged; the Result launch below still runs.
            Log.e("**err", e.toString());
        }


        Intent intent = new Intent(getActivity(), Result.class);
        // keyR carries serviceId to Result; the flags make Result the root of a new task, so back
        // does not return to this form.
        intent.putExtra("keyR", serviceId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows the fee values from requestReport in a dialog. Cancelling it with back or an outside
     * touch re-enables doneButton; dismiss() from the send button does not fire the cancel
     * listener, so doneButton stays disabled while the payment runs.
     */
    public final void showServiceCostDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);

        TextView passport_bill = (TextView) dialog.findViewById(R.id.passport_bill);
        TextView passport_commision = (TextView) dialog.findViewById(R.id.passport_commision);
        TextView passport_serviceCost = (TextView) dialog.findViewById(R.id.passport_serviceCost);
        TextView passport_totalCost = (TextView) dialog.findViewById(R.id.passport_totalCost);
        sendButton = (Button) dialog.findViewById(R.id.passport_send);

        passport_bill.setText(bill);
        passport_commision.setText(commission);
        passport_serviceCost.setText(serviceCost);
        passport_totalCost.setText(totalCost);


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                doneButton.setClickable(true);
            }
        });
        dialog.show();
        // Visibility is set after show(); when allowSend is false the button is gone and the
        // dialog can only be cancelled.
        if (!allowSend) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean isNetworkAvailable =
                        NetworkUtils
                                .getInstance(getActivity().getApplicationContext())
                                .isConnected();
                if (isNetworkAvailable) {
                    // The send button is disabled and the dialog closed before submitPayment, so a
                    // second tap cannot start a second payment.
                    sendButton.setClickable(false);
                    progressDialog.show(false);
                    dialog.dismiss();
                    submitPayment();
                } else {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.notConnect_internet),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Sends a drawable to the built-in printer as bytes together with its pixel size; a resource
     * that fails to decode is logged and nothing is printed.
     */
    public void printImage(int img) {
        try {
            Bitmap b = BitmapFactory.decodeResource(getResources(), img);
            if (b != null) {
                byte[] command = BitmapUtils.toByteArray(b);
                int height = b.getHeight();
                int width = b.getWidth();
                printer.printImage(command, width, height);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }

    }


    /**
     * Calls the super method and unbinds the printer service. unbindService throws if nothing was bound; that is
     * caught and printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            getActivity().unbindService(PrinterManager.serviceConnection);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs when a Bluetooth printer connects after showPrinterDialog. loadingDialog must exist
     * before renderReceipt, because ReportCompletionCallback dismisses it when printing ends.
     */
    @Override
    public void onConnected() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show(true);
        renderReceipt();
    }

    /**
     * Calls the super method and unregisters the device receiver. unregisterReceiver throws if it was never
     * registered; that is caught and printed.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            getActivity().unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frg_extract_success_report, container, false);

        backLayout = v.findViewById(R.id.back);
        titleView = v.findViewById(R.id.titleToolbar);
        nameInput = v.findViewById(R.id.name_inextract);
        qualificationInput = v.findViewById(R.id.qualifaction_in_extract);
        schoolInput = v.findViewById(R.id.schoolName_in_extract);
        sittingInput = v.findViewById(R.id.sitting_in_extract);
        reportInput = v.findViewById(R.id.report_in_extract);
        organizationInput = v.findViewById(R.id.org_in_extrct);
        addressInput = v.findViewById(R.id.userAddress_in_extract);
        doneButton = v.findViewById(R.id.done_extract);

        titleView.setText(getResources().getString(R.string.extract_a_success_statement));

        bluetoothPrinter = new PrinterManager(getActivity());
        // Registered before any printer connects, so onConnected reaches this fragment.
        bluetoothPrinter.callback = this;

        formatter = new DateTimeProvider();

        deviceInfo = new DeviceInfo(getActivity());


        userSession = new SessionManager(getActivity());
        // The printer type read here is compared in submitPayment against "wireless" and
        // "bluetooth".
        userId = userSession.getSecretKey();
        sessionToken = userSession.getAgentId();
        serviceMode = userSession.getPrinterType();

        // Back is wired to CancelClickListener3; doneButton starts the whole flow through
        // ExtractSubmitListener.
        backLayout.setOnClickListener(new CancelClickListener3(this));
        doneButton.setOnClickListener(new ExtractSubmitListener(this));

        return v;
    }

    public void setListener(ExtractListener listener) {
        this.listener = listener;
    }

    public interface ExtractListener {
        void onDialogClosed();
    }
}
