/*
 * Runs a paid request for a certificate: onCreateView binds the form and reads the session,
 * requestCertificate fetches the bill for the code in resultCode and stores its amounts, and
 * showConfirmDialog displays them. When the dialog's send button is pressed, submitPayment posts
 * the husband and wife names and national IDs, date, governorate and client number, together with
 * the fetched commission and total. After a successful payment the receipt goes either to the
 * built-in wireless printer through printReceipt, or through PrinterManager's dialog, whose
 * connection callback onConnected draws a receipt bitmap in buildReceiptImage. The done button is
 * shared state: each failure or cancel makes it clickable again so the flow can restart. A reply
 * reporting an invalid secret key logs the session out and opens Login.
 */
package app.certificate;

import android.app.DatePickerDialog;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.utils.BitmapUtils;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MechanicalDivorceFragment extends Fragment implements PrinterManager.ConnectionCallback {
    /**
     * The session secret here and userId below are read from SessionManager in onCreateView, and
     * both requests send them.
     */
    public String        secretKey;
    public SessionManager          sessionStore;
    public LinearLayout            backLayout;
    public String userId;
    public TextView titleView;
    public EditText husbandNameInput;
    public EditText wifeNameInput;
    public EditText wifeNationalIdInput;
    public EditText husbandNationalIdInput;
    public EditText clientNumberInput;
    public EditText dateInput;
    public Button            doneButton;
    public Listener              listener;
    public LoadingDialog         loadingDialog;
    public boolean                 isBusy = false;
    /**
     * Sent as a request parameter by requestCertificate, and passed to the Result screen under the
     * extra keyR by printReceipt.
     */
    public String resultCode = "14";
    public PrinterManager      printerService;
    public LoadingDialog         printDialog;
    /**
     * Printer type from the session. After a successful payment submitPayment compares it with
     * "wireless" and "bluetooth"; any other value prints no receipt and changes no screen.
     */
    public String paymentMethod;
    /**
     * Shared printer instance from WirelessPrinter.getInstance, used only on the wireless path.
     */
    public WirelessPrinter   printer = WirelessPrinter.getInstance();
    public DateTimeProvider dateTimeProvider;
    public DeviceInfo    receiptHelper;
    public DatePickerDialog picker;

    public EditText governorateInput;
    /**
     * Amounts as strings from the fetched bill, set only on a Success reply; submitPayment sends
     * commission and totalCost back, and both receipts print totalCost.
     */
    public String certificateBill,serviceCost,commission,totalCost;
    /**
     * Copied from the bill's isPayable flag; showConfirmDialog hides the send button when it is
     * false.
     */
    public boolean sendVisible;
    public Button sendButton;
    /**
     * Form values that submitPayment sends as they stand, so they must be filled in before it
     * runs; none of the methods here assign them.
     */
    public String 	husbandName,	wifeName,		wifeNationalId,			husbandNationalId,		governorate,		clientNumber,		date;
    /**
     * Callback set by the host through setListener.
     */
    public interface Listener {
        void onDone();
    }



    /**
     * Fetches the bill asynchronously with Retrofit, whose callbacks run on the main thread, so
     * they can dismiss loadingDialog and touch views directly.
     */
    public final void requestCertificate() {
        RetrofitClient.getInstance().createService()
                .getShippingInvoice("v2",
                        "",
                        userId,secretKey,resultCode,"","")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        // Stops when the fragment is no longer attached, since getResources and
                        // startActivity throw on a detached fragment.
                        if (!isAdded()) return;

                        loadingDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String status = response.body().getStatus();
                            String msg = response.body().getMessage();

                            if (status.equals("Success")) {

                                certificateBill = response.body().getAmount();
                                serviceCost = response.body().getServiceCost();
                                commission = response.body().getCommission();
                                totalCost = response.body().getTotalCost();
                                // This flag decides whether showConfirmDialog offers the send
                                // button at all.
                                sendVisible = response.body().isPayable();
                                showConfirmDialog();
                            } else if (status.equals("Error") && msg.equals("Invalied SecretKey ")) {
                                sessionStore.logout();
                                Intent intent = new Intent(getContext(), Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                // Any other reply re-enables the done button so the user can try
                                // again, and shows the server's own message.
                                doneButton.setClickable(true);
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An HTTP error or an empty body is reported as a missing internet
                            // connection.
                            doneButton.setClickable(true);

                            Toast.makeText(getContext(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        if (!isAdded()) return;
                        loadingDialog.dialog.dismiss();
                        doneButton.setClickable(true);
                        // Timeouts, ServerError and all other failures each map to their own
                        // message string.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(getContext(), getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (t instanceof com.android.volley.ServerError) {
                            Toast.makeText(getContext(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                })
        ;
    }
    /**
     * Draws the receipt used on the bluetooth path. The drawable is decoded only to take its
     * width; the receipt is a separate canvas 900 pixels high, so text placed between y positions
     * 170 and 510 fits.
     */
    public void buildReceiptImage() {
        Bitmap base = BitmapFactory.decodeResource
                (getResources(), R.drawable.newimage);
        // ARGB_4444 takes two bytes per pixel, half of ARGB_8888.
        Bitmap receipt = Bitmap.createBitmap(base.getWidth(), 900,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(receipt);
        ReceiptCanvas writer = new ReceiptCanvas(canvas, getContext());
        writer.setBitmap(receipt);
        writer.setWidth(receipt.getWidth());

        String date = dateTimeProvider.getDate();
        String time = dateTimeProvider.getTime();

        writer.drawText("قيد طلاق مميكن", 170);

        writer.drawText("تكلفة الخدمة : " + totalCost, 220);
        writer.drawText("-----------------------------------------", 270);

        writer.drawRow("الوقت : " + time, 310);
        writer.drawRow("التاريخ : " + date, 350);
        writer.drawText("-----------------------------------------", 390);
        writer.drawText("خدمة العملاء", 430);
        writer.drawText(receiptHelper.getSupportPhone(), 470);
        writer.drawText("www.paywallet.example", 510);

        // The bitmap returned by applyThreshold is printed off the main thread: ResultPrintTask
        // runs on the io scheduler, and ResultOpenCallback receives its result on the main thread.
        Bitmap monoBitmap = printerService.applyThreshold( receipt);
        Observable.fromCallable(new ResultPrintTask(this,monoBitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultOpenCallback(this));
    }
    public final void submitPayment () {
        // Commission and total cost come from the bill fetched in requestCertificate.
        RetrofitClient.getInstance().createService().extractPossibleDivorce(userId,secretKey,husbandName,wifeName,wifeNationalId,husbandNationalId,date,governorate,commission,totalCost,clientNumber)
                .enqueue(new Callback<PayBillResponse>() {
                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                        if (!isAdded()) return;
                        loadingDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {

                            // Unlike the bill reply, this reply carries its status in getResponse.
                            String status = response.body().getResponse();
                            String msg = response.body().getMessage();

                            if (status.equals("Success")) {
                                // After the success toast, the wireless path prints in
                                // printReceipt, which also opens the Result screen. The bluetooth
                                // path only opens the printer dialog, and printing continues later
                                // in onConnected.
                                Toast.makeText(getContext(),R.string.paiddone, Toast.LENGTH_LONG).show();
                                // check point for paymentype
                                if (paymentMethod.equals("wireless")) printReceipt();
                                else if (paymentMethod.equals("bluetooth")) printerService.showPrinterDialog();

                            } else if (status.equals("Error") && msg.equals("Invalied SecretKey ")){
                                // Same session-expiry handling as in requestCertificate.
                                sessionStore.logout();
                                Intent intent = new Intent(getContext(), Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                // The done button is made clickable again on every failure path so
                                // payment can be retried.
                                doneButton.setClickable(true);
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                            }
                        }
                        else {
                            // An HTTP error or an empty body gets a retry message here, unlike the
                            // connection message used for the bill request.
                            doneButton.setClickable(true);

                            Toast.makeText(getContext(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        if (!isAdded()) return;
                        loadingDialog.dialog.dismiss();
                        // Both failure callbacks dismiss the loading dialog and free the done
                        // button before picking a message.
                        doneButton.setClickable(true);

                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(getContext(), getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        }
                        else if (t instanceof com.android.volley.ServerError){
                            Toast.makeText(getContext(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(getContext(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                        }
                    }
                });
    }
    /**
     * Prints the wireless receipt line by line, then opens the Result screen, whether printing
     * ran, was skipped or threw.
     */
    public final void printReceipt () {
        // Statuses 0 and 1 print (0 warns about paper first), 2 shows the dialog, any other skips printing
        try {
            int status = printer.getStatus();
            if (status == 2) {
                loadingDialog.show(getContext());
            } else if (status == 0 || status == 1) {
                if (status == 0) {
                    Toast.makeText(getContext(), getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                }
                printer.init();
                String date = dateTimeProvider.getDate();
                String time = dateTimeProvider.getTime();

                // The logo goes through printImage, which catches and logs a decode failure, so
                // the text lines still print.
                printImage(R.drawable.image_mobiwire);
                printer.printText("  "+"قيد طلاق مميكن", 1, true);
                printer.printText("  ", 1, true);
                printer.printText(" تكلفة الخدمة : "+totalCost, 1, true);
                printer.printText("--------------------------------",1, true);
                printer.printText("الوقت                       "+ time, 1, true);
                printer.printText("التاريخ                 "+ date, 1, true);
                printer.printText("--------------------------------",1, true);
                printer.printText("             "+ "خدمة العملاء",1, true);
                // Unlike the date and time, the phone and website lines go through formatForPrint
                // before they are padded.
                printer.printText("           "+dateTimeProvider.formatForPrint(receiptHelper.getSupportPhone()),1, true);
                printer.printText("         "+dateTimeProvider.formatForPrint("www.paywallet.example"),1, true);
                // Three empty lines add blank space after the last text line.
                printer.printText("",1, true);
                printer.printText("",1, true);
                printer.printText("",1, true);
            }
        } catch (Exception e) {
            // Any exception from the printer is handled like status 2, by showing loadingDialog,
            // and the Result screen still opens.
            loadingDialog.show(getContext());
        }


        Intent intent = new Intent(getContext(), Result.class);
        intent.putExtra("keyR",resultCode);
        // The clear-task flags leave Result as the only screen in a new task, so back does not
        // return to this form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }



    /**
     * Builds a new dialog on each call and fills it with the amounts stored by requestCertificate.
     */
    public final void showConfirmDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);
        TextView bill              = (TextView) dialog.findViewById(R.id.passport_bill);
        TextView commsion          = (TextView) dialog.findViewById(R.id.passport_commision);
        TextView servicecost       = (TextView) dialog.findViewById(R.id.passport_serviceCost);
        TextView totalcost         = (TextView) dialog.findViewById(R.id.passport_totalCost);
        // sendButton is a field that is reassigned for each new dialog, so the click listener
        // below works on the current dialog's button.
        sendButton                = (Button) dialog.findViewById(R.id.passport_send);


        bill.setText(certificateBill);
        commsion.setText(commission);
        servicecost.setText(serviceCost);
        totalcost.setText(totalCost);

        // Cancelling the dialog, for example with back, re-enables the done button. The send path
        // calls dismiss, which does not fire this listener, so there the button stays off until
        // submitPayment's callbacks re-enable it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                doneButton.setClickable(true);
            }
        });
        dialog.show();

        // Visibility is set after show. When the bill is not payable, the dialog only displays the
        // amounts.
        if (!sendVisible) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the dialog stays open and the button stays usable, so the
                // user can retry.
                if (NetworkUtils.getInstance(getContext().getApplicationContext()).isConnected()) {
                    // The button is disabled before submitting, so a second tap cannot start a
                    // second payment.
                    sendButton.setClickable(false);

                    loadingDialog.show(false);

                    dialog.dismiss();

                    submitPayment();
                }else{
                    Toast.makeText(getContext(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Decodes a drawable and sends its raw bytes with their width and height to the wireless
     * printer. A missing resource or any thrown exception is only logged, so callers keep going.
     */
    public void printImage(int fileurl) {
        try {
            Bitmap bt = BitmapFactory.decodeResource(getResources(), fileurl);
            if (bt != null ) {
                byte[] data = BitmapUtils.toByteArray(bt);
                int h = bt.getHeight();
                int w = bt.getWidth();
                printer.printImage(data,w,h);
            } else {
                Log.e("Print Photo error","the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }
    /**
     * Unbinds the service connection that PrinterManager holds statically. The catch absorbs the
     * exception Android throws when that connection was never bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getContext().unbindService(PrinterManager.serviceConnection);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Runs when PrinterManager reports a connection, since onCreateView registers this fragment as
     * its callback. Each call creates and shows a new printDialog, then builds and sends the
     * receipt.
     */
    @Override
    public void onConnected() {
        printDialog = new LoadingDialog(getContext());
        printDialog.show(true);
        buildReceiptImage();
    }
    /**
     * Unregisters PrinterManager's static device receiver. Android throws if that receiver was
     * never registered, which the catch absorbs.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            getContext().unregisterReceiver(PrinterManager.deviceReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, creates the printer manager with this fragment as its callback, and reads
     * the secret key, agent id and printer type once from the session for later requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_mechnical_divorce,parent,false);


        backLayout = (LinearLayout) v.findViewById(R.id.back);
        titleView = (TextView) v.findViewById(R.id.titleToolbar);

        husbandNameInput = (EditText) v.findViewById(R.id.husband_name_in_divorce);
        wifeNameInput = (EditText) v.findViewById(R.id.wifeName_in_Divorce);
        wifeNationalIdInput = (EditText) v.findViewById(R.id.nationalID_wife_divorce);
        husbandNationalIdInput = (EditText) v.findViewById(R.id.nationalID_husband_divorce);
        clientNumberInput = (EditText) v.findViewById(R.id.client_num_in_divorse);
        dateInput = (EditText) v.findViewById(R.id.date_in_divorce);
        doneButton = (Button) v.findViewById(R.id.done_divorce);
        governorateInput = (EditText) v.findViewById(R.id.gov_divorce);



        titleView.setText(getResources().getString(R.string.mechanical_divorce_certificate));
        printerService = new PrinterManager(getContext());
        printerService.callback = MechanicalDivorceFragment.this;
        dateTimeProvider = new DateTimeProvider();
        receiptHelper    = new DeviceInfo(getContext());
        sessionStore = new SessionManager(getContext());
        secretKey = sessionStore.getSecretKey();
        userId = sessionStore.getAgentId();
        paymentMethod = sessionStore.getPrinterType();


        // Taps on the date field, the back area and the done button are handled by separate
        // listener classes that are given this fragment.
        dateInput.setOnClickListener(new DatePickerListener(this));

        backLayout.setOnClickListener(new BackClickListener2( this));

        doneButton.setOnClickListener(new DoneClickListener(this));

        return v;
    }

    /**
     * Stores the host's Listener in the listener field.
     */
    public void setListener (Listener listener) {
        this.listener = listener;
    }
}
