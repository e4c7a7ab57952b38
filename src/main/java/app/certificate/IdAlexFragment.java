/*
 * Runs a national-ID card service payment. The done button is handed to SubmitFormListener.
 * fetchServiceDetails queries the fees and, on success, fills the fee fields and opens
 * showConfirmDialog, whose send button calls payService. A successful payment is printed according
 * to the session's printer type. Wireless prints text lines directly in printReceiptAndFinish.
 * Bluetooth waits for PrinterManager to call onConnected, then draws a receipt bitmap in
 * printReceipt and prints it on a background thread. Fee strings, session identifiers and the
 * shared errorHandler dialog are fields that pass state between these steps, so payService sends
 * whatever commission and totalCost the last successful fetch stored.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapter.SpinnerAdapter;
import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.network.RetrofitClient;
import app.network.ServiceApi;

import app.utils.BitmapUtils;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;
import app.wallet.core.printer.wireless.WirelessPrinter;

import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Result;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IdAlexFragment extends Fragment  implements PrinterManager.ConnectionCallback{

    public Spinner idTypeSpinner , cardTypeSpinner;
    public LinearLayout backLayout;
    public TextView titleView;
    public EditText nameInput , nationalIdInput ;
    public Button doneButton , sendButton;
    public String serviceCode = "22";  // service code, also passed to the result screen
    /**
     * receiptTotal, serviceCost, commission and totalCost are copied from a successful fee reply;
     * totalCost also appears on both printed receipts. nationalId, idNumber and issueDate are read
     * by the two network calls.
     */
    public String nationalId , idNumber , issueDate , receiptTotal , commission ,serviceCost ,  totalCost;
    /**
     * accountId and deviceId come from the session in onCreateView and go with both requests.
     * secondaryName goes only with the payment.
     */
    public String accountId , deviceId , secondaryName;
    /**
     * Chooses the print path after payment: "wireless" or "bluetooth". Any other value prints
     * nothing.
     */
    public String paymentType;

    /**
     * Set from the fee reply's payable flag; false hides the confirm dialog's send button so no
     * payment can start.
     */
    public Boolean canSend;
    /**
     * Created in onConnected and dismissed by ResultCallback once the bitmap print has finished.
     */
    public LoadingDialog progressDialog;
    public WirelessPrinter printer = WirelessPrinter.getInstance();
    /**
     * Set by PhotoPrintCallable on its first run so later runs skip printing.
     */
    public boolean printing = false;

    //wireless and BLUETOOTH HELPERS
    public PrinterManager printService;
    public DateTimeProvider dateTimeProvider;
    public DeviceInfo serviceCostProvider;

    /**
     * The same LoadingDialog acts as the request progress dialog (show(false), then dialog.dismiss
     * in every callback) and as the print error display (show with the activity).
     */
    public LoadingDialog errorHandler ;
    public SessionManager sessionManager;




    public CompletionListener listener;

    public interface CompletionListener {
        void onComplete();
    }

    /**
     * Gives PhotoPrintCallable the fragment's PrinterManager.
     */
    public static PrinterManager getPrintService(IdAlexFragment fragment) {
        return fragment.printService;
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views, prepares the printer helpers and session values, fills the two spinners
        // and wires the back and done buttons.
        View view = inflater.inflate(R.layout.frg_id_alex, container, false);

        idTypeSpinner = view.findViewById(R.id.spinnerIDAlex);
        backLayout = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.titleToolbar);
        nationalIdInput = view.findViewById(R.id.nationalID_in_IDALex);
        nameInput = view.findViewById(R.id.name_in_IDAlex);
        cardTypeSpinner = view.findViewById(R.id.spinnerCardType);
        doneButton=view.findViewById(R.id.done_idAlex);



        titleView.setText(getResources().getString(R.string.national_ID_card_Development_of_an_Alexandrian));



        //wireless and BLUETOOTH HELPERS init

        printService =new PrinterManager(getActivity());
        // With this fragment as the callback, onConnected can start the bluetooth receipt once a
        // printer connects.
        printService.callback =this;
        dateTimeProvider =new DateTimeProvider();
        serviceCostProvider =new DeviceInfo(getActivity());


        sessionManager =new SessionManager(getActivity());


        // The session secret key is sent as deviceId. A server reply of "Invalied SecretKey "
        // (compared exactly, trailing space included) logs the user out.
        deviceId= sessionManager.getSecretKey();
        accountId = sessionManager.getAgentId();
        paymentType =sessionManager.getPrinterType();


        //spinner adapter
        ArrayList<String> idTypeArray = new ArrayList<>();

        // Spinner order is fixed here: ordinary then urgent, and lost, changed data, then damaged
        // replacement below.
        idTypeArray.add(getResources().getString(R.string.nationalID_ordinary));
        idTypeArray.add(getResources().getString(R.string.nationalID_urgent));

        SpinnerAdapter idTypeAdapter = new SpinnerAdapter(getActivity(), idTypeArray);
        idTypeSpinner.setAdapter(idTypeAdapter);

        ArrayList<String> cardTypeArray = new ArrayList<>();
        cardTypeArray.add(getResources().getString(R.string.Replacement_lost));
        cardTypeArray.add(getResources().getString(R.string.Change_data));
        cardTypeArray.add(getResources().getString(R.string.Replacement_tainted));

        SpinnerAdapter cardTypeAdapter = new SpinnerAdapter(getActivity(), cardTypeArray);
        cardTypeSpinner.setAdapter(cardTypeAdapter);


        backLayout.setOnClickListener(new  FormCloseListener(this));

        doneButton.setOnClickListener(new SubmitFormListener(this));

        return view;
    }

    public final void fetchServiceDetails() {
        ServiceApi webServices = RetrofitClient.getInstance().createService();
        // The fee query sends the fixed "v2", this fragment's service code and two empty strings
        // along with the ID and session values.
        Call<BillDetails> call = webServices.getShippingInvoice("v2", nationalId, accountId, deviceId, serviceCode, "", "");



        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse( Call<BillDetails> call,  Response<BillDetails> response) {
                // A reply can arrive after the fragment is detached, when getActivity and
                // getResources are no longer usable, so it is dropped.
                if (!isAdded()) return;

                // The progress dialog is dismissed before any branch, so every outcome closes it.
                errorHandler.dialog.dismiss();    // progress dialog dismiss

                // An HTTP error or an empty body re-enables the done button so the user can try
                // again.
                if (!response.isSuccessful()||response.body() == null) {
                    doneButton.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                    return;
                }
                String result = response.body().getStatus();
                String resultVerf = response.body().getMessage();

                // Only the exact status "Success" stores the fees and opens the confirm dialog.
                // Any other status falls through to the checks below.
                if (result.equals("Success")) {

                    receiptTotal = response.body().getAmount();
                    serviceCost = response.body().getServiceCost();
                    commission = response.body().getCommission();
                    totalCost = response.body().getTotalCost();
                    canSend = response.body().isPayable();
                    showConfirmDialog();

                } else if (result.equals("Error") && resultVerf.equals("Invalied SecretKey ")) {


                    // Clears the session and starts Login with CLEAR_TASK and NEW_TASK, so back
                    // navigation cannot return to this screen. The done button stays disabled
                    // here.
                    sessionManager.logout();
                    Intent intent = new Intent(IdAlexFragment.this.getActivity(), Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);

                    IdAlexFragment.this.startActivity(intent);
                }

                else {
                    // Any other error shows the server's own message and lets the user resubmit.
                    doneButton.setClickable(true);
                    Toast.makeText(getActivity(), resultVerf, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure( Call<BillDetails> call,  Throwable t) {
                if (!isAdded()) return;

                errorHandler.dialog.dismiss();    // progress dialog dismiss

                doneButton.setClickable(true);
                // Timeouts, server errors and every other failure each get a different toast; all
                // of them re-enable the done button.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof com.android.volley.ServerError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }
            }
        });

    }

    public final void payService() {
        ServiceApi webServices = RetrofitClient.getInstance().createService();
        // Sends the commission and totalCost stored by the last successful fetchServiceDetails.
        Call<PayBillResponse> call = webServices.extractNationalNumber(accountId, deviceId, idNumber , issueDate, commission, totalCost, nationalId, secondaryName);
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse( Call<PayBillResponse> call,  Response<PayBillResponse> response) {
                if (!isAdded()) return;

                errorHandler.dialog.dismiss();    // progress dialog dismiss

                // Same guard as the fee query, but with a different retry message.
                if (!response.isSuccessful()||response.body() == null) {
                    doneButton.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                    return;
                }



                String result = response.body().getResponse();
                String resultVerf = response.body().getMessage();
                if (result.equals("Success")) {


                    Toast.makeText(getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();


                    // Wireless printing runs at once; bluetooth only opens the printer picker, and
                    // the receipt is printed later from onConnected.
                    if(paymentType.equals("wireless")) {
                        printReceiptAndFinish();

                    }else if (paymentType.equals("bluetooth")){

                        printService.showPrinterDialog();

                    }

                }

                else if (result.equals("Error") && resultVerf.equals("Invalied SecretKey ")) {


                    // Same logout path as the fee query: session cleared, Login started on a fresh
                    // task.
                    sessionManager.logout();
                    Intent intent = new Intent(IdAlexFragment.this.getActivity(), Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);

                    IdAlexFragment.this.startActivity(intent);
                }


                else {
                    // A failed payment re-enables the done button and shows the server message.
                    doneButton.setClickable(true);
                    Toast.makeText(getActivity(), resultVerf, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure( Call<PayBillResponse> call,  Throwable t) {
                if (!isAdded()) return;

                errorHandler.dialog.dismiss();    // progress dialog dismiss

                doneButton.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof com.android.volley.ServerError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }
            }
        });
    }


    /**
     * Prints a text receipt on the wireless printer, then always opens the Result screen with the
     * service code as "keyR", whatever the printer status or any exception.
     */
    public final void printReceiptAndFinish() {

        try {
            // printer status: 2 error, 0 low paper, 1 ready
            switch (printer.getStatus()) {
                case 2:
                    // Status 2 shows the error dialog and prints nothing.
                    errorHandler.show(getActivity());
                    break;
                case 0:
                    // There is no break here, so after the low-paper toast control falls into case
                    // 1 and the receipt is still printed. Any status other than 0, 1 or 2 skips
                    // printing.
                    Toast.makeText(getActivity(), getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                case 1:
                    // init runs before the logo and every text line.
                    printer.init();
                    String newDate = dateTimeProvider.getDate();
                    String time = dateTimeProvider.getTime();



                    // The logo is printed first; printImage logs and continues if the resource
                    // can't be decoded.
                    printImage(R.drawable.image_mobiwire);

                    // Each line is printed with size 1 and the flag true; the dashed lines split
                    // the service, time and date blocks and the support footer.
                    printer.printText("  " + "بطاقة رقم قومى تطوير الاسكندرية", 1, true);
                    printer.printText(" تكلفة الخدمة : " + totalCost, 1, true);
                    printer.printText("--------------------------------", 1, true);
                    printer.printText("الوقت                       " + time, 1, true);
                    printer.printText("التاريخ                 " + newDate, 1, true);
                    printer.printText("--------------------------------", 1, true);
                    printer.printText("             خدمة العملاء", 1, true);
                    // The support phone comes from DeviceInfo and is passed through formatForPrint
                    // like the address line below.
                    printer.printText("           " + dateTimeProvider.formatForPrint(serviceCostProvider.getSupportPhone()), 1, true);
                    printer.printText("         " + dateTimeProvider.formatForPrint("www.paywallet.example"), 1, true);
                    // Three empty lines add blank space after the footer.
                    printer.printText("", 1, true);
                    printer.printText("", 1, true);
                    printer.printText("", 1, true);


                    break;
            }
        } catch (Exception e) {
            errorHandler.show(getActivity());
        }


        Intent intent = new Intent(getActivity(), Result.class);
        intent.putExtra("keyR", serviceCode);
        // CLEAR_TASK with NEW_TASK removes this screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Shows the fetched amounts in a dialog. Its send button checks connectivity and then calls
     * payService.
     */
    public final void showConfirmDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.diaog_adminstrative_ervices);

        TextView billView = dialog.findViewById(R.id.passport_bill);
        TextView commissionView = dialog.findViewById(R.id.passport_commision);
        TextView serviceCostView = dialog.findViewById(R.id.passport_serviceCost);
        TextView totalCostView = dialog.findViewById(R.id.passport_totalCost);
        // Replaces the previous dialog's button; payService callbacks re-enable doneButton.
        sendButton = dialog.findViewById(R.id.passport_send);

        billView.setText(receiptTotal);
        commissionView.setText(commission);
        serviceCostView.setText(serviceCost);
        totalCostView.setText(totalCost);

        // Cancelling the dialog re-enables the done button so the user can fetch again.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                doneButton.setClickable(true);
            }
        });
        dialog.show();
        // canSend is a Boolean filled from the fee reply, so it is read only after a successful
        // fetch has set it.
        if (!canSend) {
            sendButton.setVisibility(View.GONE);
        }
        else {
            sendButton.setVisibility(View.VISIBLE);
        }


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast is shown and the dialog stays open.
                if (NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {
                    // Disabling send and dismissing the dialog before payService keeps one confirm
                    // from starting a second payment.
                    sendButton.setClickable(false);
                    errorHandler.show(false);   //show progress dialog
                    dialog.dismiss();
                    payService();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Decodes a drawable resource, converts it with BitmapUtils and sends the bytes with the
     * bitmap's width and height. A null decode or any exception is only logged.
     */
    public void printImage(int id) {
        try {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), id);


            if (bm != null) {
                byte[] bytes = BitmapUtils.toByteArray(bm);

                printer.printImage(bytes, bm.getWidth(), bm.getHeight());

            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }


    //BLUETOOTH PRINTING

    public void printReceipt() {

        // The drawable is decoded only for its width; the receipt canvas is that wide and a fixed
        // 900 px tall.
        int bmpWidth = BitmapFactory.decodeResource(getResources(), R.drawable.newimage).getWidth();

        // ARGB_4444 uses two bytes per pixel; a 384 px wide receipt takes 384 × 900 × 2 = 691,200
        // bytes.
        Bitmap bmp = Bitmap.createBitmap(bmpWidth, 900, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bmp);

        ReceiptCanvas receiptCanvas = new ReceiptCanvas(canvas, getActivity());

        receiptCanvas.setBitmap(bmp);

        receiptCanvas.setWidth(bmp.getWidth());

        String newDate = dateTimeProvider.getDate();
        String time = dateTimeProvider.getTime();

        String topText = "بطاقة رقم قومى تطوير الاسكندرية";

        // The y values grow from 170 to 510 in steps of 40 to 50, one row per step, so a new row
        // needs its own offset and the later rows shifted.
        receiptCanvas.drawText(topText, 170);
        ReceiptCanvas.drawField(new StringBuilder().append("تكلفة الخدمة : "), totalCost, receiptCanvas, 220);
        receiptCanvas.drawRow(ReceiptCanvas.drawLineAndJoin(receiptCanvas,
                ReceiptCanvas.drawSeparatorAndJoin(receiptCanvas, "-----------------------------------------", 270, "الوقت : ", time)
                , 310, "التاريخ : ", newDate), 350);

        receiptCanvas.drawText("-----------------------------------------", 390);


        //second paragraph
        receiptCanvas.drawText("خدمة العملاء", 430);
        // Draws the support contact lines from DeviceInfo at y 470 and the site line at y 510.
        ReceiptCanvas.drawContactLines(serviceCostProvider, receiptCanvas, 470, "www.paywallet.example", 510);

        //Printing part
        Bitmap bmNew = printService.applyThreshold(bmp);

        // PhotoPrintCallable prints on an io thread. ResultCallback then runs on the main thread,
        // because it touches the dialog and starts an activity.
        Observable.fromCallable(new PhotoPrintCallable(this, bmNew))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback(this));

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbindService throws IllegalArgumentException if the service was never bound, as
            // when no bluetooth print happened, so the exception is caught and only logged.
            getActivity().unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver likewise throws if the receiver was never registered; the
            // exception is only logged.
            getActivity().unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConnected() {

        progressDialog =new LoadingDialog(getActivity());
        progressDialog.show(true);
        printReceipt();

    }
}
