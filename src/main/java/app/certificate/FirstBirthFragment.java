/*
 * Runs the first-time birth certificate payment screen. bindViews reads the session's agent id,
 * secret key and printer type; fetchCertificate asks the server for the bill and shows it in a
 * confirmation dialog; that dialog's send button calls submitPayment. After a successful payment,
 * paymentMethod picks the print route: wireless prints text lines at once through printReceipt,
 * while Bluetooth opens PrinterManager's dialog and, when onConnected fires, printCertificate
 * draws a receipt bitmap and prints it off the main thread. The bill strings stored by
 * fetchCertificate are shared state that the dialog, the payment request and both receipts read
 * later. Every network callback returns early once the fragment is no longer added.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.network.RetrofitClient;
import app.utils.BitmapUtils;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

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
 * Handles entry, validation, and processing for the "شهادة ميلاد أول مرة" service.
 * Responsible for fetching the service bill details from the server,
 * displaying the bill, commission, service cost and total cost,
 * confirming payment through a dialog,
 * processing the payment via API,
 * generating a printed receipt (wireless or Bluetooth),
 * and navigating to the result screen once the process completes.
 */
public class FirstBirthFragment extends Fragment implements PrinterManager.ConnectionCallback {

    public LinearLayout backLayout;
    public TextView titleView;
    public DatePickerDialog datePicker;
    /**
     * progressDialog covers the network requests and is dismissed in each of their callbacks;
     * printProgressDialog is created in onConnected and dismissed by PrintDoneCallback after the
     * Bluetooth print.
     */
    public LoadingDialog progressDialog, printProgressDialog;
    /**
     * paymentMethod comes from the session in bindViews and is compared against "wireless" and
     * "bluetooth" after payment. The four cost strings hold the server's values from
     * fetchCertificate and are shown, sent and printed as received, without parsing.
     */
    public String paymentMethod, totalCostText, serviceCostText, commissionText, billText;
    /**
     * Sent as the service code when fetching the bill, and passed to Result under the "keyR" extra
     * by printReceipt.
     */
    public String serviceCode = "18";
    public Boolean canPay;
    /**
     * Read and set by ReceiptPrintTask; once it is true, a later task for this fragment returns
     * without printing.
     */
    public boolean printStarted = false;
    public EditText nationalIdInput, nameInput, mothernameInput, clientnumberIn, dateInput, governorateInput;
    /**
     * Read by submitPayment and printReceipt; this class never assigns them, so they hold whatever
     * was stored before the send button is pressed.
     */
    public String nationalId, governorate, birthDate, childName, motherName, phoneNumber;
    public Button payButton, sendButton;
    /**
     * Agent id and secret key from SessionManager, sent with both the bill request and the payment
     * request.
     */
    public String accountId, apiToken;


    public DateTimeProvider timeFormatter;
    public SessionManager userSession;
    public FlowListener flowListener;
    /**
     * printerManager is the shared wireless printer used by printReceipt and printImage;
     * printerService below is the PrinterManager used for Bluetooth printing.
     */
    public WirelessPrinter printerManager = WirelessPrinter.getInstance();
    public DeviceInfo deviceInfo;
    public PrinterManager printerService;


    /**
     * Static accessor that ReceiptPrintTask uses to reach this fragment's PrinterManager from its
     * background thread.
     */
    public static PrinterManager getPrinterService(FirstBirthFragment fragment) {
        return fragment.printerService;
    }

    public void setListener(FlowListener listener) {
        this.flowListener = listener;
    }

    /**
     * Callback a host can register through setListener to learn that the flow has finished.
     */
    public interface FlowListener {
        void onFinished();
    }

    /**
     * Requests the bill for serviceCode with accept value "v2", empty strings for the other
     * filters and the session credentials. The call is asynchronous and every outcome dismisses
     * progressDialog, so the caller must have created and shown it first.
     */
    public final void fetchCertificate() {
        String accept = "v2";
        Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice(accept, "", accountId, apiToken, serviceCode, "", "");
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(@NonNull Call<BillDetails> call, @NonNull Response<BillDetails> response) {
                // Retrofit can deliver after the fragment is detached; getActivity would then be
                // null and getResources would throw, so the callback does nothing.
                if (!isAdded()) return;
                progressDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Only an exact "Success" status opens the dialog, and the amounts and payable
                    // flag are stored first because showServiceDialog reads them.
                    if (status.equals("Success")) {
                        billText = response.body().getAmount();
                        serviceCostText = response.body().getServiceCost();
                        commissionText = response.body().getCommission();
                        totalCostText = response.body().getTotalCost();
                        canPay = response.body().isPayable();
                        showServiceDialog();
                    } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                        userSession.logout();
                        Intent intent = new Intent(getActivity(), Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        payButton.setClickable(true);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    payButton.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BillDetails> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                progressDialog.dialog.dismiss();
                payButton.setClickable(true);
                // A socket timeout and a Volley ServerError get their own messages; any other
                // throwable gets a generic retry message.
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
     * Draws the Bluetooth receipt on a new bitmap as wide as the newimage drawable and 900 pixels
     * tall, then prints it in the background. Rows are placed by the y cursor: heading at 170, fee
     * line at 220, the nested separator, time and date calls at 270, 310 and 350, the dashed line
     * at 390, the footer at 430 and the contact calls at 470 and 510, all inside the 900 pixel
     * height.
     */
    public void printCertificate() {
        // Decoded only so that its width sets the receipt width; the image itself is never drawn
        // onto the canvas.
        Bitmap sampleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        Bitmap customBitmap = Bitmap.createBitmap((sampleBitmap.getWidth()), 900, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(customBitmap);

        ReceiptCanvas drawer = new ReceiptCanvas(canvas, getActivity());
        drawer.setBitmap(customBitmap);
        drawer.setWidth(customBitmap.getWidth());
        String currentDate = timeFormatter.getDate();
        String currentTime = timeFormatter.getTime();

        String heading = "شهادة ميلاد أول مرة";
        String feeLabel = "تكلفة الخدمة : ";
        String dashedLine = "-----------------------------------------";
        String timeLabel = "الوقت : ";
        String dateLabel = "التاريخ : ";
        String footerMsg = "خدمة العملاء";

        int y = 170;

        drawer.drawText(heading, y);

        y += 50;

        StringBuilder feeLine = new StringBuilder();
        feeLine.append(feeLabel);
        // The fee row prints totalCostText after the label.
        ReceiptCanvas.drawField(feeLine, totalCostText, drawer, y);


        y += 50;

        // separator, time and date rows
        drawer.drawRow(ReceiptCanvas.drawLineAndJoin(drawer,
                ReceiptCanvas.drawSeparatorAndJoin(drawer, dashedLine, y, timeLabel, currentTime), y + 40, dateLabel, currentDate), y + 80);

        // Skips past the three rows drawn above at y, y + 40 and y + 80, leaving a 40 pixel gap
        // before the dashed line.
        y += 120;

        drawer.drawText(dashedLine, y);

        y += 40;
        drawer.drawText(footerMsg, y);

        ReceiptCanvas.drawContactLines(deviceInfo, drawer, y + 40, "www.wallet-service.example", y + 80);

        // The bitmap returned by applyThreshold, not the drawn one, is what gets printed.
        customBitmap = printerService.applyThreshold(customBitmap);

        // printBitmap and the task's 12 second wait run on an IO thread; PrintDoneCallback then
        // runs on the main thread to close printProgressDialog and open Result.
        Observable.fromCallable(new ReceiptPrintTask(this, customBitmap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PrintDoneCallback(this));

    }


    /**
     * Pays with the session credentials, the form values and the commission and total returned by
     * fetchCertificate, so it must follow a successful fetch. As with the fetch, every outcome
     * dismisses progressDialog.
     */
    public final void submitPayment() {
        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().extractFirstBirthCertificateWithGov(accountId, apiToken, nationalId, birthDate, commissionText, totalCostText, governorate, childName, motherName, phoneNumber);
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(@NonNull Call<PayBillResponse> call, @NonNull Response<PayBillResponse> response) {
                if (!isAdded()) return;
                progressDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getResponse();
                    String message = response.body().getMessage();
                    if (status.equals("Success")) {
                        Toast.makeText(getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();
                        // "wireless" prints and leaves the screen at once; "bluetooth" opens
                        // PrinterManager's dialog and printing continues in onConnected. With any
                        // other value the success toast is shown and the screen stays open.
                        if (paymentMethod.equals("wireless")) {
                            printReceipt();
                        } else if (paymentMethod.equals("bluetooth")) {
                            printerService.showPrinterDialog();
                        }
                    } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                        userSession.logout();
                        Intent intent = new Intent(getActivity(), Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        payButton.setClickable(true);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error status or an empty body asks the user to try again and makes
                    // payButton clickable.
                    payButton.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PayBillResponse> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                progressDialog.dialog.dismiss();
                // Transport failures re-enable payButton before the message, with the same three
                // messages as in fetchCertificate.
                payButton.setClickable(true);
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
     * Prints a text receipt on the wireless printer according to its status code, then opens
     * Result whether printing ran, was skipped or threw.
     */
    public final void printReceipt() {
        try {
            String statusMsg;
            switch (printerManager.getStatus()) {
                case 0:
                    Toast.makeText(getActivity(), getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                case 1:
                    // Status 1: the printer is initialised, the header image is sent, then each
                    // line goes out in its own printText call.
                    printerManager.init();
                    String currentDate = timeFormatter.getDate();
                    String currentTime = timeFormatter.getTime();
                    printImage(R.drawable.image_mobiwire);
                    printerManager.printText("  " + "شهادة ميلاد أول مرة", 1, true);
                    printerManager.printText(" تكلفة الخدمة : " + totalCostText, 1, true);
                    printerManager.printText(" رقم التليفون : " + phoneNumber, 1, true);


                    statusMsg = "--------------------------------";
                    printerManager.printText(statusMsg, 1, true);

                    String timeLabel = "الوقت";
                    // Alignment is done with literal runs of spaces rather than by measuring text,
                    // so changing a label or a value shifts the printed layout.
                    String centeredTime = timeLabel + "                       " + currentTime;
                    printerManager.printText(centeredTime, 1, true);

                    String dateLabel = "التاريخ";
                    String centeredDate = dateLabel + "                 " + currentDate;
                    printerManager.printText(centeredDate, 1, true);

                    printerManager.printText(statusMsg, 1, true);

                    printerManager.printText("             " + "خدمة العملاء", 1, true);

                    String address = deviceInfo.getSupportPhone();
                    // formatForPrint is applied to the support phone and the website before the
                    // leading spaces are added.
                    String center = timeFormatter.formatForPrint(address);
                    printerManager.printText("           " + center, 1, true);

                    String website = "www.wallet-service.example";
                    String centerWebsite = timeFormatter.formatForPrint(website);
                    printerManager.printText("         " + centerWebsite, 1, true);
                    // Three empty lines advance the paper after the last text.
                    printerManager.printText("", 1, true);
                    printerManager.printText("", 1, true);
                    printerManager.printText("", 1, true);
                    break;
                case 2:
                    // Status 2 shows progressDialog and prints nothing before Result opens.
                    progressDialog.show(getActivity());
            }
        } catch (Exception e) {
            // Any exception during printing is caught here; progressDialog is shown and the flow
            // still goes on to Result.
            progressDialog.show(getActivity());
        }
        // CLEAR_TASK and NEW_TASK remove this screen from the back stack, and "keyR" carries
        // serviceCode to Result.
        Intent intent = new Intent(getActivity(), Result.class);
        intent.putExtra("keyR", serviceCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Builds the confirmation dialog from the stored bill strings. Cancelling it makes payButton
     * clickable again; when the bill is not payable, the send button is hidden so the payment path
     * below cannot start.
     */
    public final void showServiceDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // The window background is made transparent so the layout's own shape shows, and the title
        // feature is requested before setContentView, which Android requires.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);
        TextView billTextView = dialog.findViewById(R.id.passport_bill);
        TextView commsionText = dialog.findViewById(R.id.passport_commision);
        TextView serviceText = dialog.findViewById(R.id.passport_serviceCost);
        TextView totalText = dialog.findViewById(R.id.passport_totalCost);
        // Reassigned each time the dialog is built.
        sendButton = dialog.findViewById(R.id.passport_send);
        billTextView.setText(billText);
        commsionText.setText(commissionText);
        serviceText.setText(serviceCostText);
        totalText.setText(totalCostText);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                payButton.setClickable(true);
            }
        });
        dialog.show();
        // canPay is unboxed here, so it must be non-null by the time the dialog is built.
        if (!canPay) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before anything is disabled; when offline, the dialog
                // stays open for another try.
                NetworkUtils networkUtils = NetworkUtils.getInstance(getActivity().getApplicationContext());
                if (networkUtils.isConnected()) {
                    // Disabled before the request so a second tap cannot send a second payment
                    // while one is in flight. submitPayment re-enables payButton on failure.
                    sendButton.setClickable(false);
                    progressDialog.show(false);
                    dialog.dismiss();
                    submitPayment();

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Must run before the network and print methods: besides the views it creates printerService,
     * the time formatter, DeviceInfo and the session, and reads the credentials and printer type
     * they use.
     */
    public void bindViews(View views) {
        nationalIdInput = views.findViewById(R.id.nationalD_in_firstBirth);
        nameInput = views.findViewById(R.id.name_in_firstBirth);
        dateInput = views.findViewById(R.id.date_in_firstBirth);
        governorateInput = views.findViewById(R.id.gov_in_firstBirth);
        payButton = views.findViewById(R.id.pay_in_firstBirth);
        mothernameInput = views.findViewById(R.id.mothername_In_firstBirth);
        clientnumberIn = views.findViewById(R.id.clientNum_in_firstBirth);
        backLayout = views.findViewById(R.id.back);
        titleView = views.findViewById(R.id.titleToolbar);
        String titleText = getResources().getString(R.string.first_birth_certificate);
        titleView.setText(titleText);
        printerService = new PrinterManager(getActivity());
        // Registering this fragment as printerService's callback is what routes a Bluetooth
        // connection to onConnected.
        printerService.callback = FirstBirthFragment.this;
        timeFormatter = new DateTimeProvider();
        deviceInfo = new DeviceInfo(getActivity());
        userSession = new SessionManager(getActivity());
        apiToken = userSession.getSecretKey();
        accountId = userSession.getAgentId();
        paymentMethod = userSession.getPrinterType();

    }

    /**
     * Sends a drawable to the wireless printer as a byte array with its pixel width and height; a
     * missing or undecodable resource is only logged, so the text lines that follow still print.
     */
    public void printImage(int imageId) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(getResources(), imageId);
            if (bitmap != null) {
                byte[] data = BitmapUtils.toByteArray(bitmap);
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                printerManager.printImage(data, width, height);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service connection is a static PrinterManager field; unbinding one that was never
        // bound throws, so the error is caught and logged and teardown continues.
        try {
            getActivity().unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected() {
        printProgressDialog = new LoadingDialog(getActivity());
        printProgressDialog.show(true);
        printCertificate();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering a receiver that was never registered throws, so the error is caught and
        // logged and the stop still completes.
        try {
            getActivity().unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews must run before the listeners are set, because it assigns dateInput,
        // backLayout and payButton.
        View view = inflater.inflate(R.layout.frg_first_birth, container, false);
        bindViews(view);
        dateInput.setOnClickListener(new SecondDatePickerListener(this));

        backLayout.setOnClickListener(new HostBackClickListener(this));


        payButton.setOnClickListener(new SubmitClickListener(this));

        return view;
    }

}
