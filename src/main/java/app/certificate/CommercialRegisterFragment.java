/*
 * Runs the commercial registry extract payment: it asks the server what the service costs, shows
 * the amounts in a dialog, submits the payment from that dialog, then prints a receipt and opens
 * the Result screen. requestServiceCost fills billAmount, serviceCost, commission, totalCost and
 * sendEnabled, and then calls showCostDialog. That dialog's send button calls submitPayment, which
 * sends commission and totalCost back and stores operationNumber. The session's printer type picks
 * the print path: "wireless" prints text lines through printAndFinish, while "bluetooth" opens the
 * PrinterManager dialog, and its onConnected callback draws a receipt bitmap in printCostReceipt
 * and prints it off the main thread. loadingDialog must be assigned before either request runs,
 * because each callback that runs while the fragment is added dismisses it.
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

import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.network.RetrofitClient;
import app.utils.BitmapUtils;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;
import app.wallet.core.printer.wireless.WirelessPrinter;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements PrinterManager.ConnectionCallback so the Bluetooth printer can report a connection
 * back through onConnected.
 */
public class CommercialRegisterFragment extends Fragment implements PrinterManager.ConnectionCallback {
    public TextView titleView;
    public LinearLayout backLayout;
    public EditText commRegNo, officeRegistry, addressCommercial, nameReg, nationalIdReg, activityReg,
            govReg;
    /**
     * Both are read from SessionManager in onCreateView and are passed as the first arguments of
     * both server calls.
     */
    public String secretKey,username;
    /**
     * Kept as the strings the cost response gave. requestServiceCost fills them, showCostDialog
     * displays them, submitPayment sends commission and totalCost back, and both receipts print
     * totalCost. They stay null until the first successful cost response.
     */
    public String billAmount, serviceCost, commission, totalCost;
    /**
     * The error paths of both requests make doneButton clickable again so the user can retry.
     * sendButton always refers to the most recently built cost dialog.
     */
    public Button doneButton,sendButton;


    /**
     * Every request callback that runs while the fragment is added dismisses loadingDialog.dialog,
     * so it has to be assigned before a request starts. printingDialog is replaced on each
     * onConnected and closed by ExtractDoneCallback.
     */
    public LoadingDialog loadingDialog, printingDialog;
    public ExtractListener listener;

    /**
     * resultKey is the service key sent to getShippingInvoice and also the keyR extra passed to
     * Result. connectionType is overwritten from the session in onCreateView.
     */
    public String resultKey ="12",  paymentMethod, serviceType, serviceId,
            branchCode, customerName, customerPhone, customerId,connectionType ="";

    /**
     * Supplies the support phone printed on the wireless receipt, and it is passed to
     * ReceiptCanvas.drawContactLines for the Bluetooth footer.
     */
    public DeviceInfo deviceInfo;
    /**
     * Empty until a payment succeeds. printAndFinish prints it unless it equals the text "null".
     */
    public String operationNumber = "";
    /**
     * Copied from isPayable on the cost response. When it is false, showCostDialog hides
     * sendButton, so the dialog only displays the prices.
     */
    public boolean sendEnabled;

    public DateTimeProvider dateTimeHelper;
    /**
     * Bluetooth printer driver, created in onCreateView with this fragment as its callback.
     * PrintBitmapCallable also reaches it through getPrinter.
     */
    public PrinterManager printer;
    /**
     * Shared WirelessPrinter instance, taken when the fragment is constructed, and used by
     * printAndFinish and printImage.
     */
    public WirelessPrinter printerManager = WirelessPrinter.getInstance();

    /**
     * Session store, read for the credentials and printer type and cleared when the server rejects
     * the secret key.
     */
    public SessionManager preferences;

    /**
     * Host callback registered through setListener.
     */
    public interface ExtractListener {
        void onExtractDone();
    }

    /**
     * Binds the views, wires the printer callback and reads the session before it attaches the
     * click handlers, so credentials and connectionType are already set when a click arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_commerical_reg_extract, container, false);

        commRegNo = v.findViewById(R.id.comm_reg_no);
        officeRegistry = v.findViewById(R.id.office_registry);
        addressCommercial = v.findViewById(R.id.address_commerical);
        nameReg = v.findViewById(R.id.name_reg);
        nationalIdReg = v.findViewById(R.id.national_id_reg);
        activityReg = v.findViewById(R.id.activity_reg);
        govReg = v.findViewById(R.id.gov_reg);
        backLayout = v.findViewById(R.id.back);
        titleView = v.findViewById(R.id.titleToolbar);
        doneButton = v.findViewById(R.id.done_commerical);

        titleView.setText(getResources().getString(R.string.Commercial_Register_Extractor));

        printer = new PrinterManager(getActivity());
        // onConnected is reached through this callback field, so the Bluetooth print path depends
        // on this assignment.
        printer.callback = this;
        dateTimeHelper = new DateTimeProvider();
        deviceInfo = new DeviceInfo(getActivity());

        preferences = new SessionManager(getActivity());
        secretKey = preferences.getSecretKey();
        username = preferences.getAgentId();
        // Decides what happens after a payment succeeds: "wireless" prints immediately,
        // "bluetooth" opens the printer dialog, and any other value prints nothing.
        connectionType = preferences.getPrinterType();


        backLayout.setOnClickListener(new CancelClickListener2(this));
        doneButton.setOnClickListener(new SubmitClickListener3(this));

        return v;
    }


    /**
     * Asks for the cost of the service named by resultKey, with "v2" as the first argument and
     * blank strings for the rest. On status "Success" it stores the four amounts and the payable
     * flag and opens the cost dialog. On the invalid-key error it logs out and restarts at Login.
     * Any other status shows the server's message.
     */
    public final void requestServiceCost() {
        RetrofitClient.getInstance().createService().getShippingInvoice("v2", "",
                this.username, this.secretKey, this.resultKey,"","")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        // Responses can arrive after the fragment has left its activity.
                        // getActivity and getResources would then fail, so the result is dropped.
                        if (!isAdded()) return;

                        // Dismissed before branching so the spinner closes on every outcome, the
                        // logout path included.
                        loadingDialog.dialog.dismiss();

                        if (response.isSuccessful() && (response.body()) != null) {
                            String msg = response.body().getStatus();
                            String desc = response.body().getMessage();
                            if (msg.equals("Success")) {
                                billAmount = response.body().getAmount();
                                serviceCost = response.body().getServiceCost();
                                commission = response.body().getCommission();
                                totalCost = response.body().getTotalCost();

                                sendEnabled = response.body().isPayable();
                                showCostDialog();

                            } else if (msg.equals("Error") && desc.equals("Invalied SecretKey ")) {
                                // The message has to match exactly, trailing space included. The
                                // three intent flags clear the back stack, so the user cannot go
                                // back to this screen after logout.
                                preferences.logout();
                                Intent in = new Intent(getActivity(), Login.class);
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                            } else {
                                // Made clickable again so the user can submit the form again after
                                // a rejected request.
                                doneButton.setClickable(true);
                                Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Retrofit treats only a 2xx code as successful, so any other code, or
                            // a 2xx reply with an empty body, is reported as a connection problem.
                            doneButton.setClickable(true);
                            Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        if (!isAdded()) return;

                        loadingDialog.dialog.dismiss();
                        doneButton.setClickable(true);
                        // A timeout shows the connection message, a volley ServerError the
                        // error-retry message, and anything else a generic retry message.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.notConnect),
                                    Toast.LENGTH_LONG).show();
                        } else if (t instanceof com.android.volley.ServerError) {
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.err_try),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.try_again),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * Sends commission and totalCost from the last cost response, so it only makes sense after
     * requestServiceCost succeeded. Failures make doneButton clickable again, since the cost
     * dialog is already dismissed by then.
     */
    public final void submitPayment() {
        RetrofitClient.getInstance().createService().extractCommercialRegistry(username, secretKey,serviceType, serviceId,
                branchCode, customerName, customerPhone, customerId,paymentMethod, commission, totalCost)
                .enqueue(new Callback<PayBillResponse>() {
                    @Override
                    public void onResponse(Call<PayBillResponse> call,
                                           Response<PayBillResponse> response) {
                        if (!isAdded()) return;
                        loadingDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String msg = response.body().getResponse();
                            String desc = response.body().getMessage();
                            // operationNumber is saved before printing because printAndFinish puts
                            // it on the wireless receipt.
                            if (msg.equals("Success")) {
                                operationNumber = response.body().getOperationNumber();
                                Toast.makeText(getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();

                                // With any printer type other than "wireless" or "bluetooth", the
                                // success toast is the only feedback and the screen stays open.
                                if(connectionType.equals("wireless")){

                                    printAndFinish();

                                }else if (connectionType.equals("bluetooth")){

                                    // The Bluetooth receipt is printed later, from onConnected,
                                    // once PrinterManager reports a connection.
                                    printer.showPrinterDialog();
                                }
                            } else if (msg.equals("Error") && desc.equals("Invalied SecretKey ")) {
                                preferences.logout();
                                Intent in = new Intent(getActivity(), Login.class);
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                            } else {
                                doneButton.setClickable(true);
                                Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            doneButton.setClickable(true);
                            // Unlike requestServiceCost, an unsuccessful HTTP reply here asks the
                            // user to try again rather than reporting a lost connection.
                            Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        if (!isAdded()) return;
                        loadingDialog.dialog.dismiss();
                        doneButton.setClickable(true);
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.notConnect),
                                    Toast.LENGTH_LONG).show();
                        } else if (t instanceof com.android.volley.ServerError) {
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.err_try),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.try_again),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }



    /**
     * Prints a text receipt on the wireless printer according to its status, then opens Result
     * with keyR set to resultKey whatever happened. Status 1 prints, 0 warns and prints too, 2
     * only shows loadingDialog, and any other value prints nothing. An exception while printing
     * also shows loadingDialog, and navigation still follows because the catch does not return.
     */
    public final void printAndFinish(){

        try {

            switch (printerManager.getStatus()) {
                case 0:
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet),
                            Toast.LENGTH_SHORT).show();
                    // falls through: the receipt is still printed
                case 1:
                    // The printer is initialised before the logo and each text line are sent.
                    printerManager.init();

                    String date = dateTimeHelper.getDate();
                    String time = dateTimeHelper.getTime();

                    // The logo goes first. printImage logs and swallows its own errors, so a
                    // missing logo does not stop the text lines.
                    printImage(R.drawable.image_mobiwire);

                    String note_1 = "  " + "مستخرج السجل التجارى";
                    printerManager.printText(note_1, 1, true);

                    String mLine5 = " تكلفة الخدمة : " + totalCost;
                    printerManager.printText(mLine5, 1, true);

                    // Skips the operation line only when the server sent the literal text "null".
                    // An empty operationNumber still prints the label.
                    if(!operationNumber.equals("null")){
                        String mLine6 = "رقم العملية : " + operationNumber;
                        printerManager.printText(mLine6, 1, true);

                    }

                    String dash3 = "--------------------------------";
                    printerManager.printText(dash3, 1, true);

                    // The runs of spaces set the label and the value apart on one printed line,
                    // and the date line below does the same.
                    String mLine8 = "الوقت" + "                       " + time;
                    printerManager.printText(mLine8, 1, true);

                    String mLine9 = "التاريخ" + "                 " + date;
                    printerManager.printText(mLine9, 1, true);

                    String dash4 = "--------------------------------";
                    printerManager.printText(dash4, 1, true);

                    String note_4 = "             " + "خدمة العملاء";
                    printerManager.printText(note_4, 1, true);

                    // The support phone and the site text both pass through formatForPrint before
                    // they are printed.
                    String nid = "           " + dateTimeHelper.formatForPrint(deviceInfo.getSupportPhone());
                    printerManager.printText(nid, 1, true);

                    String site = "         " + dateTimeHelper.formatForPrint("www.payments.example");
                    printerManager.printText(site, 1, true);

                    printerManager.printText("", 1, true);
                    printerManager.printText("", 1, true);
                    printerManager.printText("", 1, true);

                    break;

                case 2:
                    // Status 2 prints nothing and leaves loadingDialog showing while Result opens.
                    loadingDialog.show(getActivity());
                    break;

            }

        }catch (Exception e){
            // Any exception thrown while printing ends in the same state as status 2.
            loadingDialog.show(getActivity());
        }

        // CLEAR_TASK together with NEW_TASK makes Result the only activity in a new task, so Back
        // does not return here.
        startActivity(new Intent(getActivity(), Result.class)
                .putExtra("keyR", resultKey)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));

    }


    /**
     * Set by PrintBitmapCallable just before it prints and never reset here. Later connections
     * therefore skip printBitmap and its 12-second wait, but ExtractDoneCallback still runs.
     */
    public boolean printed = false;

    /**
     * Draws the Bluetooth receipt into a bitmap as wide as the newimage drawable and 900 pixels
     * tall, then prints it on an io thread and hands control back to the main thread for
     * ExtractDoneCallback. Rows go down the bitmap from y 170 to 510 in steps of 40 or 50, well
     * inside the 900-pixel height.
     */
    public void printCostReceipt() {
        // The drawable is decoded only to read its width, which sets the receipt width. ARGB_4444
        // keeps the buffer at two bytes per pixel.
        Bitmap blankBitmap = Bitmap.createBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.newimage).getWidth(), 900, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(blankBitmap);

        ReceiptCanvas mCanvas = new ReceiptCanvas(canvas, getActivity());
        mCanvas.setBitmap(blankBitmap);
        mCanvas.setWidth(blankBitmap.getWidth());

        String date = dateTimeHelper.getDate();
        String time = dateTimeHelper.getTime();

        mCanvas.drawText("مستخرج السجل التجارى", 170);

        String mCostText = "تكلفة الخدمة : ";

        // The cost label and totalCost go on one row at y 220.
        ReceiptCanvas.drawField(new StringBuilder().append(mCostText), totalCost, mCanvas, 220);

        // Each helper's result is passed into the next one, with y positions 270 and 310, and
        // drawRow places the final result at 350. The order of these positions must match the rows
        // drawn before and after.
        mCanvas.drawRow(

                ReceiptCanvas.drawLineAndJoin(mCanvas, ReceiptCanvas.drawSeparatorAndJoin(mCanvas,
                        "-----------------------------------------", 270, "الوقت : ", time),
                        310, "التاريخ : ", date), 350);

        mCanvas.drawText("-----------------------------------------", 390);

        // Receipt Footer
        mCanvas.drawText("خدمة العملاء", 430);
        ReceiptCanvas.drawContactLines(deviceInfo, mCanvas, 470, "www.payments.example", 510);

        // End of design printing details
        Bitmap mBitmap = printer.applyThreshold(blankBitmap);
        // The thresholded bitmap is what gets printed. The Callable runs on Schedulers.io so
        // printBitmap and the 12-second sleep stay off the main thread. observeOn switches back
        // because ExtractDoneCallback dismisses a dialog and starts an activity.
        Observable.fromCallable(new PrintBitmapCallable(this, mBitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExtractDoneCallback(this));
    }

    /**
     * Called through printer.callback once the Bluetooth printer connects. A new printingDialog
     * replaces any earlier one, and ExtractDoneCallback dismisses whichever one is current.
     */
    @Override
    public void onConnected() {
        printingDialog = new LoadingDialog(getActivity());
        printingDialog.show(Boolean.valueOf(true));
        // Print
        printCostReceipt();
    }

    /**
     * Window features must be requested before setContentView. Each call replaces sendButton.
     */
    public final void showCostDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);
        TextView billTxt = dialog.findViewById(R.id.passport_bill);
        TextView comText = dialog.findViewById(R.id.passport_commision);
        TextView serviceCostTxt = dialog.findViewById(R.id.passport_serviceCost);
        TextView costTxt = dialog.findViewById(R.id.passport_totalCost);
        sendButton = dialog.findViewById(R.id.passport_send);


        billTxt.setText(billAmount);
        comText.setText(commission);
        serviceCostTxt.setText(serviceCost);
        costTxt.setText(totalCost);


        // Cancelling with Back or an outside touch makes doneButton clickable again. dismiss()
        // from the send handler does not fire this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                doneButton.setClickable(true);
            }
        });
        dialog.show();

        // Visibility is set after show. The dialog offers payment only when the cost response
        // marked the service payable.
        if(sendEnabled != true){
            sendButton.setVisibility(View.GONE) ;
        }else {
            sendButton.setVisibility(View.VISIBLE) ;
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before anything changes, so a tap while offline only
                // shows a toast and the dialog stays open.
                if(NetworkUtils.getInstance(getActivity().getApplicationContext())
                        .isConnected()) {
                    // Blocks a second payment while the request runs. submitPayment makes
                    // doneButton clickable again on any failure.
                    sendButton.setClickable(false);
                    loadingDialog.show(Boolean.valueOf(false));
                    dialog.dismiss();

                    // fetch
                    submitPayment();

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet)
                            , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a drawable to the wireless printer as the bytes from BitmapUtils.toByteArray, together
     * with its pixel width and height. A resource that fails to decode, or any exception, is only
     * logged, so the caller carries on.
     */
    public void printImage(int resourceID) {
        try {
            Bitmap value = BitmapFactory.decodeResource(getResources(), resourceID);

            if (value != null) {
                byte[] command = BitmapUtils.toByteArray(value);
                int height = value.getHeight();
                int width = value.getWidth();
                printerManager.printImage(command, width, height);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    public void setListener(ExtractListener listener) {
        this.listener = listener;
    }

    /**
     * Unregisters the printer's static receiver. Android throws IllegalArgumentException if that
     * receiver was never registered, and the catch swallows it.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            getActivity().unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unbinds the printer's shared service connection. As in onStop, a failure such as the service
     * never having been bound is only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor that PrintBitmapCallable uses on the io thread to reach this fragment's
     * printer.
     */
    public static PrinterManager getPrinter(CommercialRegisterFragment frg) {
        return frg.printer;
    }

}
