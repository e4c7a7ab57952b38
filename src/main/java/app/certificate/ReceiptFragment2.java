/*
 * Screen for a national ID card request that fetches the price, confirms it with the user, pays,
 * and prints a receipt. requestCardInfo stores the bill, commission, service cost, total and
 * payable flag in fields, and showConfirmDialog reads them, so the dialog must follow a successful
 * info response. The dialog's send button calls requestPayment. On success the session's printer
 * type picks the path: "wireless" prints text lines at once through printReceipt, and "bluetooth"
 * opens the printer dialog. For bluetooth, the PrinterManager later calls onConnected, which draws
 * the receipt onto a bitmap and prints it on an io thread.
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
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements ConnectionCallback so that printerService, which is given this fragment as its
 * callback, can call onConnected once a bluetooth printer is ready.
 */
public class ReceiptFragment2 extends Fragment implements PrinterManager.ConnectionCallback {

    //Widget
    public LinearLayout backLayout;
    public TextView titleView;
    public Spinner typeSpinner;
    public Button doneButton;
    public Button sendButton;

    public EditText nameInput;
    public EditText nationalIdInput;
    public EditText clientNumInput;

    //Url Params
    public String phoneNumber;

    public String token;
    public String agentId;
    public String userId;
    /**
     * Sent as the service id in the info request and passed to Result under the key "keyR".
     */
    public String serviceId = "21";
    public String serviceCode;

    public String billAmount;
    public String commissionAmount;
    public String serviceCostAmount;
    public String totalAmount;
    /**
     * Boxed flag taken from the info response; showConfirmDialog uses it to show or hide the send
     * button.
     */
    public Boolean isPayable;
    public String paymentType;

    public ReceiptListener listener;

    public LoadingDialog printLoader;
    public LoadingDialog loadingDialog;
    public WirelessPrinter printer = WirelessPrinter.getInstance();
    public DateTimeProvider dateTimeHelper;
    public DeviceInfo deviceHelper;

    /**
     * Read once from the session in onCreateView; requestPayment prints only for "wireless" or
     * "bluetooth", and any other value prints nothing after a successful payment.
     */
    public String connectionType;
    public SessionManager session;

    public PrinterManager printerService;
    public boolean printing = false;

    /**
     * Static accessor for printerService; it returns null until onCreateView has created the
     * manager.
     */
    public static PrinterManager getPrinterConnection(ReceiptFragment2 fragment) {
        return fragment.printerService;
    }

    public interface ReceiptListener {
        public void onFinished2();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_national_id_card, container, false);

        typeSpinner = (Spinner) rootView.findViewById(R.id.spinner_nationalID);
        backLayout = (LinearLayout) rootView.findViewById(R.id.back);
        titleView = (TextView) rootView.findViewById(R.id.titleToolbar);

        nationalIdInput = (EditText) rootView.findViewById(R.id.nationalID_in_national);
        clientNumInput = (EditText) rootView.findViewById(R.id.clientNum_in_national);
        nameInput = (EditText) rootView.findViewById(R.id.name_in_national);


        doneButton = (Button) rootView.findViewById(R.id.done_national);

        //Set Title of Toolbar
        titleView.setText(getString(R.string.National_ID_card));

        // A new manager is made for each view, and its callback is set to this fragment so a
        // bluetooth connection can lead to onConnected.
        printerService = new PrinterManager(getActivity());
        printerService.callback=this;

        dateTimeHelper = new DateTimeProvider();

        deviceHelper = new DeviceInfo(getActivity());


        session = new SessionManager(getActivity());
        //Get Token and UserData
        token = session.getSecretKey();
        agentId = session.getAgentId();

        connectionType = session.getPrinterType();

        /**Spinner customization*/

        ArrayList<String> types = new ArrayList<String>();
        types.add(getString(R.string.nationalID_ordinary));
        types.add(getString(R.string.nationalID_urgent));

        typeSpinner.setAdapter(new SpinnerAdapter(getActivity(), types));

        //Back Button
        backLayout.setOnClickListener(new ProceedClickListener(this));

        //Proceed setOnClickListener
        doneButton.setOnClickListener(new MechBirthSubmitListener(this));

        return rootView;
    }

    /**
     * Queues the info request and handles the reply in callbacks. Success stores the amounts and
     * opens the confirm dialog. A rejected secret key logs the user out and restarts at Login with
     * the task cleared. Any other error toasts its message and makes the done button clickable
     * again.
     */
    public final void requestCardInfo() {
        Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice("v2", userId,
                agentId, token, serviceId, phoneNumber, "");
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call,
                                   Response<BillDetails> response) {
                // The reply can arrive after the fragment is detached, when getActivity and
                // getString no longer work, so such late replies are dropped.
                if (!isAdded()) return;

                loadingDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    String respond = response.body().getStatus();
                    String msg = response.body().getMessage();

                    if (respond.equals("Success")) {
                        billAmount = response.body().getAmount();
                        serviceCostAmount = response.body().getServiceCost();
                        commissionAmount = response.body().getCommission();
                        totalAmount  = response.body().getTotalCost();
                        isPayable = response.body().isPayable();
                        //Show confirm dialog
                        showConfirmDialog();
                    } else if (respond.equals("Error") && msg.equals("Invalied SecretKey ")) {
                        session.logout();
                        Intent intent = new Intent(getActivity(), Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        doneButton.setClickable(true);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    doneButton.setClickable(true);
                    Toast.makeText(getActivity(),
                            getString(R.string.notConnect_internet),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                if (!isAdded()) return;
                loadingDialog.dialog.dismiss();
                //Make submit button clickable again
                doneButton.setClickable(true);
                // Timeouts, server errors and all other failures each get a different toast; in
                // every case the loader is closed and the done button is re-enabled first.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof com.android.volley.ServerError){
                    Toast.makeText(getActivity(), getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else{
                    Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Draws the bluetooth receipt onto a bitmap as wide as the newimage resource and 900 pixels
     * tall. Text starts at y 170 and moves down 50 or 40 per line: title 170, cost 220, dashes
     * 270, time 310, date 350, dashes 390, care 430, phone 470, site 510, which stays well inside
     * the height.
     */
    public void createReceiptImage() {
        Bitmap dummy = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.newimage);
        int height = 900;

        Bitmap bit = Bitmap.createBitmap(dummy.getWidth(), height, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bit);
        ReceiptCanvas receipt = new ReceiptCanvas(c, getActivity());
        receipt.setBitmap(bit);
        receipt.setWidth(bit.getWidth());

        String date = dateTimeHelper.getDate();
        String time = dateTimeHelper.getTime();
        int y = 170;
        receipt.drawText("بطاقة الرقم القومى", y);
        y += 50;
        receipt.drawText("تكلفة الخدمة : "+ totalAmount, y);
        y += 50;

        receipt.drawText("-----------------------------------------", y);
        y += 40;
        receipt.drawRow("الوقت : " + time, y);
        y += 40;
        receipt.drawRow("التاريخ : " + date, y);
        y += 40;

        receipt.drawText("-----------------------------------------", y);
        y +=40;

        receipt.drawText("خدمة العملاء", y);
        y += 40;
        receipt.drawRow(deviceHelper.getSupportPhone(), y);
        y += 40;
        receipt.drawText("www.payments-service.example", y);

        // The thresholded bitmap replaces the drawn one, so the print task receives the converted
        // image.
        bit=printerService.applyThreshold(bit);

        // The print task runs on the io scheduler, keeping the UI thread free, and its result is
        // delivered to PrintDoneCallback3 on the main thread.
        Observable.fromCallable(new PrintBitmapTask(this, bit)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrintDoneCallback3(this));

    }
    /**
     * Queues the payment with the amounts stored by the last info response, plus the payment type,
     * service code and ids held in fields.
     */
    public final void requestPayment() {
        Call<PayBillResponse> call= RetrofitClient.getInstance().createService()
                .extractNationalNumberByType(agentId, token, paymentType, serviceCode, commissionAmount, totalAmount,
                        userId);
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call,
                                   Response<PayBillResponse> response) {
                if (!isAdded()) return;
                loadingDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    String respond = response.body().getResponse();
                    String msg = response.body().getMessage();

                    if (respond.equals("Success")) {
                        Toast.makeText(getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();

                        if (connectionType.equals("wireless")) {
                            printReceipt();

                        } else if (connectionType.equals("bluetooth")) {
                            // Only the device picker is shown here; printing continues in
                            // onConnected once the manager reports a connection.
                            printerService.showPrinterDialog();
                        }
                    } else if (respond.equals("Error") && msg.equals("Invalied SecretKey ")) {
                        session.logout();
                        Intent intent = new Intent(getActivity(), Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        doneButton.setClickable(true);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Unlike the info request, an HTTP error or an empty body here shows a generic
                    // retry message.
                    doneButton.setClickable(true);
                    Toast.makeText(getActivity(), getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                if (!isAdded()) return;
                loadingDialog.dialog.dismiss();
                //Make done button clickable again
                doneButton.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof com.android.volley.ServerError){
                    Toast.makeText(getActivity(), getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else{
                    Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Prints a text receipt on the wireless printer, based on its status. With status 2 only the
     * loading dialog is shown. With status 1 it prints. With status 0 it shows a toast and then
     * prints. With any other status nothing is printed. Result is opened in every case, including
     * when an exception is thrown.
     */
    public final void printReceipt() {
        try {
            int status = printer.getStatus();

            if (status == 2) {
                loadingDialog.show(getActivity());
            } else if (status == 0 || status == 1) {
                if (status == 0) {
                    Toast.makeText(getActivity(), getString(R.string.fill_all_f),
                            Toast.LENGTH_SHORT).show();
                }

                // The printer is initialised before each receipt, ahead of the logo and text.
                printer.init();

                String date = dateTimeHelper.getDate();
                String time = dateTimeHelper.getTime();

                //Bitmap logo
                printImage(R.drawable.image_mobiwire);

                printer.printText("  " + "بطاقة الرقم القومى", 1, true);
                printer.printText("  ", 1, true);
                printer.printText(" " + "تكلفة الخدمة : " + totalAmount, 1, true);
                printer.printText(" " + "رقم التليفون : " + phoneNumber, 1, true);
                printer.printText("--------------------------------", 1, true);
                printer.printText("الوقت                       " + time, 1, true);
                printer.printText("التاريخ                 " + date, 1, true);
                printer.printText("--------------------------------", 1, true);
                printer.printText("             خدمة العملاء", 1, true);
                // The support phone and site pass through formatForPrint before printing, while
                // the title and amount lines are printed as they are.
                printer.printText("           " + dateTimeHelper.formatForPrint(deviceHelper.getSupportPhone()), 1, true);
                printer.printText("         " + dateTimeHelper.formatForPrint("www.payments-service.example"), 1, true);
                // Three empty lines end the receipt with blank paper after the site line.
                printer.printText("", 1, true);
                printer.printText("", 1, true);
                printer.printText("", 1, true);
            }

        } catch (Exception e) {
            loadingDialog.show(getActivity());
        }

        // The clear-task flags leave Result as the only screen in the task, so going back does not
        // return to this form.
        Intent intent = new Intent(getActivity(), Result.class);
        intent.putExtra("keyR", serviceId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Decodes a drawable and sends its bytes with its width and height to the wireless printer. A
     * resource that fails to decode is logged, and exceptions are caught, so the text lines after
     * the logo still print.
     */
    public void printImage(int res) {
        try {

            Bitmap  bitmapOrg = BitmapFactory.decodeResource(getResources(), res);
            if (bitmapOrg != null) {
                byte[] command = BitmapUtils.toByteArray(bitmapOrg);
                int height = bitmapOrg.getHeight();
                int width = bitmapOrg.getWidth();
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
     * The service connection is static in PrinterManager; unbindService throws if it is not bound,
     * which is caught here.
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
     * This runs on every stop, not only on destroy. Unregistering a receiver that is not
     * registered throws, which is caught.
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
     * A new print loader is made and shown on each connection, then the receipt bitmap is drawn
     * and sent to the printer.
     */
    @Override
    public void onConnected() {
        printLoader=new LoadingDialog(getActivity());
        printLoader.show(true);
        createReceiptImage();
    }

    /**
     * Shows the amounts stored by the last successful info response. Cancelling re-enables the
     * done button, and the send button is shown only when the bill is payable.
     */
    public final void showConfirmDialog() {
        //Custom Dialog
        final Dialog dialog = new Dialog(getActivity());
        // The transparent background lets the layout's own shape show. The no-title feature has to
        // be requested before setContentView, because Android rejects window features once content
        // has been added.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);
        TextView billText = (TextView) dialog.findViewById(R.id.passport_bill);
        TextView feesText = (TextView) dialog.findViewById(R.id.passport_commision);
        TextView serviceCostText = (TextView) dialog.findViewById(R.id.passport_serviceCost);
        TextView totalCostText = (TextView) dialog.findViewById(R.id.passport_totalCost);
        sendButton = (Button) dialog.findViewById(R.id.passport_send);

        billText.setText(billAmount);
        feesText.setText(commissionAmount);
        serviceCostText.setText(serviceCostAmount);
        totalCostText.setText(totalAmount);


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                doneButton.setClickable(true);
            }
        });
        dialog.show();

        //set Send button Visibility
        if (!isPayable) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }

        //Send Button onClick listener
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the dialog stays open and a toast is shown, so the user can retry.
                if (NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {
                    // Disabling send blocks a second payment while the request is running.
                    sendButton.setClickable(false);

                    loadingDialog.show(false);
                    // Dismissing the dialog does not fire its cancel listener, so the done button
                    // stays unclickable until the payment reply re-enables it on failure.
                    dialog.dismiss();
                    requestPayment();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.notConnect_internet),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Replaces any listener set earlier; passing null clears it.
     */
    public void setListener(ReceiptListener listener) {
        this.listener = listener;
    }
}
