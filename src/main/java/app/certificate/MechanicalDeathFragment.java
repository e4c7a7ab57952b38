/*
 * Requests a mechanical death certificate: it fetches the fees, shows them in a confirmation
 * dialog, submits the paid request and prints a receipt. fetchServiceCosts stores the amounts in
 * fields that showCostDialog and payService later read, so those fields carry state across network
 * callbacks. After a successful payment, the session's printer type picks the path: printTicket
 * drives a wireless printer line by line, while the Bluetooth path waits for onConnected, which
 * draws a receipt bitmap and prints it on a background thread. Apart from the invalid-key logout,
 * the error paths of both requests re-enable the done button so the user can retry.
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
import com.drarevel.edfa3lywallet.R;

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

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MechanicalDeathFragment extends Fragment implements PrinterManager.ConnectionCallback{


    public LinearLayout backButton;
    public Button doneButton;
    public TextView titleToolbar;
    public EditText nameInput,motherInput,deathDateInput,nationalIdInput,clientNumInput;
    public Button sendButton;
    /**
     * Bluetooth printer link, created in onCreateView with this fragment as its callback, so a
     * completed connection reaches onConnected.
     */
    public PrinterManager printerConnection;
    public SessionManager session;
    public DateTimeProvider receiptData;
    public DeviceInfo siteInfo;
    /**
     * payService sends these form values as they are stored at call time, so they must be set
     * before the payment request starts.
     */
    public String nameOfdeceased, motherName, deathDate, nationalId,
            secretKey,clientId,connectionType;
    /**
     * Fee amounts copied from a successful fee response and shown in the cost dialog; commission
     * and totalCost are also sent with the payment, and totalCost is printed on both receipt
     * types.
     */
    public String billAmount, serviceCost, commission, totalCost;
    /**
     * progressDialog is dismissed by both request callbacks but is not created in this class, so
     * it must exist before fetchServiceCosts or payService runs; printProgressDialog is created in
     * onConnected and dismissed by ResultCallback2.
     */
    public LoadingDialog progressDialog,printProgressDialog;
    /**
     * isAllow holds the payable flag from the fee response and decides whether the cost dialog
     * shows its send button.
     */
    public boolean isAllow,printDone=false;
    /**
     * serviceID is passed unchanged as the service argument of the fee request.
     */
    public String deathPlace,serviceID="13";
    public DatePickerDialog picker;
    public CloseListener closeListenr;
    /**
     * Shared wireless printer instance used by printTicket and printLogo.
     */
    public WirelessPrinter Iposprinter = WirelessPrinter.getInstance();

    /**
     * Static accessor used by DelayedPrintTask to reach the Bluetooth printer.
     */
    public static PrinterManager getPrinterConnection(MechanicalDeathFragment fragment) {
        return fragment.printerConnection;
    }





    /**
     * Unbinds the printer service held in a static PrinterManager field; any exception, for
     * example when nothing was bound, is only logged so teardown continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unbindService(PrinterManager.serviceConnection);
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Removes the static device receiver when the fragment stops; unregistering a receiver that is
     * not registered throws, and that is caught and logged.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            getActivity().unregisterReceiver(PrinterManager.deviceReceiver);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Inflates the form and sets up the printer link, date source and session data, then attaches
     * the click listeners. The secret key and agent id are read once here and reused by both
     * requests, and connectionType is the value payService later compares with "wireless" and
     * "bluetooth".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View superView = inflater.inflate(R.layout.frg_mechnical_death, container, false);

        backButton = superView.findViewById(R.id.back);
        titleToolbar = superView.findViewById(R.id.titleToolbar);
        nameInput = superView.findViewById(R.id.name_deceased);
        motherInput = superView.findViewById(R.id.mother_deceased);
        deathDateInput = superView.findViewById(R.id.date_death);
        nationalIdInput = superView.findViewById(R.id.nationalID_deseased);
        clientNumInput = superView.findViewById(R.id.clientNum_in_death);
        doneButton = superView.findViewById(R.id.done_death);


        titleToolbar.setText(getResources().getString(R.string.mechanical_death_certificate));
        printerConnection = new PrinterManager(getActivity());
        // Setting the callback here routes a later successful Bluetooth connection to onConnected
        // on this fragment.
        printerConnection.callback=this;
        receiptData = new DateTimeProvider();
        siteInfo = new DeviceInfo(getActivity());

        session = new SessionManager(getActivity());
        secretKey = session.getSecretKey();
        clientId = session.getAgentId();
        connectionType=session.getPrinterType();


        backButton.setOnClickListener(new BackClickListener(this));
        doneButton.setOnClickListener(new ExtractSubmitListener2(this));
        deathDateInput.setOnClickListener(new DatePickListener(this));
        return superView;

    }

    /**
     * Asks the server for the fees of serviceID using the session credentials; on a "Success"
     * status it stores the four amounts and the payable flag, then opens the cost dialog. The call
     * is asynchronous, so callers see the outcome only through these callbacks.
     */
    public final void fetchServiceCosts() {

        Call<BillDetails> serviceSend = RetrofitClient.getInstance().createService()
                .getShippingInvoice("v2", "", clientId, secretKey, serviceID, "", "");

        serviceSend.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                // The response can arrive after the fragment is detached; returning early keeps
                // the callback from using getActivity() or resources once they are gone.
                if (!isAdded()) return;

                progressDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {

                    String status = response.body().getStatus();
                    String statusMessage = response.body().getMessage();

                    if (status.equals("Success")) {

                        billAmount = response.body().getAmount();
                        serviceCost = response.body().getServiceCost();
                        commission = response.body().getCommission();
                        totalCost = response.body().getTotalCost();
                        isAllow = response.body().isPayable();

                        showCostDialog();

                    } else if (status.equals("Error") && statusMessage.equals("Invalied SecretKey ")) {
                        session.logout();
                        Intent intent = new Intent(getActivity(), Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        doneButton.setClickable(true);
                        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    doneButton.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                if (!isAdded()) return;
                progressDialog.dialog.dismiss();
                doneButton.setClickable(true);
                // Failures are told apart by type: a socket timeout, a Volley ServerError, or
                // anything else, each with its own message.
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
     * Shows the stored fees in a dialog with no title bar. Cancelling the dialog re-enables the
     * done button; pressing send while online locks the send button, shows the progress dialog and
     * calls payService. When the fee response marked the service as not payable, the send button
     * is hidden and cancelling is the only way out.
     */
    public final void showCostDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // A transparent window background lets the layout's own background define the dialog's
        // look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);

        TextView serviceBillText = dialog.findViewById(R.id.passport_bill);
        TextView commissionText = dialog.findViewById(R.id.passport_commision);
        TextView serviceCostText = dialog.findViewById(R.id.passport_serviceCost);
        TextView totalCostText = dialog.findViewById(R.id.passport_totalCost);

        sendButton = dialog.findViewById(R.id.passport_send);
        serviceBillText.setText(billAmount);
        commissionText.setText(commission);
        serviceCostText.setText(serviceCost);
        totalCostText.setText(totalCost);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                doneButton.setClickable(true);
            }
        });
        dialog.show();

        if (isAllow == false) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at send time; when offline, the dialog stays open
                // so the user can try again.
                boolean isConnected = NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected();

                if (isConnected) {
                    sendButton.setClickable(false);
                    progressDialog.show(false);
                    dialog.dismiss();
                    payService();

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    /**
     * Submits the certificate request with the form values and the fee amounts from
     * fetchServiceCosts. On success the session's printer type decides between printing directly
     * on the wireless printer and opening the Bluetooth printer dialog; any other type prints
     * nothing.
     */
    public final void payService() {

        Call<PayBillResponse> payService = RetrofitClient.getInstance().createService().extractMechanicalDeathCertificate(
                clientId, secretKey, nameOfdeceased, motherName, commission, totalCost, deathDate,
                deathPlace, nationalId);

        payService.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                if (!isAdded()) return;
                progressDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {

                    String billStatus = response.body().getResponse();
                    String errorMessage = response.body().getMessage();

                    if (billStatus.equals("Success")) {

                        Toast.makeText(getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();
                        if (connectionType.equals("wireless")) {
                            printTicket();

                        } else if (connectionType.equals("bluetooth")) {
                            // Bluetooth printing continues only after PrinterManager reports a
                            // connection through onConnected.
                            printerConnection.showPrinterDialog();

                        }

                    } else if (billStatus.equals("Error") && errorMessage.equals("Invalied SecretKey ")) {
                        session.logout();
                        Intent intent = new Intent(getActivity(), Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        doneButton.setClickable(true);
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    doneButton.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                if (!isAdded()) return;
                progressDialog.dialog.dismiss();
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
     * Draws the receipt onto an off-screen bitmap that is as wide as the newimage drawable and 900
     * pixels tall, applies the printer's threshold, then prints it through DelayedPrintTask. Rows
     * sit at y values from 170 to 510, 50 or 40 pixels apart, so the last row at 510 stays well
     * inside the 900-pixel height; rows placed beyond 900 would be cut off.
     */
    public  void printReceipt(){

        Bitmap bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.newimage).getWidth(), 900, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);

        ReceiptCanvas receipt = new ReceiptCanvas(canvas, getActivity());

        receipt.setBitmap(bitmap);
        receipt.setWidth(bitmap.getWidth());

        String date = receiptData.getDate();
        String time =receiptData.getTime();


        receipt.drawText("شهادة وفاة مميكنة",170);

        ReceiptCanvas.drawField(new StringBuilder().append("تكلفة الخدمة : "),totalCost,receipt,220);
        // The strings these helpers return feed the next call, so the order matters: line1 goes
        // into the date call, and its result line2 is drawn as a row at y 350.
        String line1=ReceiptCanvas.drawSeparatorAndJoin(receipt,"-----------------------------------------",270,"الوقت : ",time);
        String line2=ReceiptCanvas.drawLineAndJoin(receipt,line1,310,"التاريخ : ",date);

        receipt.drawRow(line2,350);

        receipt.drawText("-----------------------------------------",390);


        receipt.drawText("خدمة العملاء",430);


        ReceiptCanvas.drawContactLines(siteInfo,receipt,470,"www.paycenter.example",510);

        // The thresholded copy, not the original drawing, is the bitmap handed to the print task.
        Bitmap finalLogo =printerConnection.applyThreshold(bitmap);
        // fromCallable runs the print task on an I/O thread and delivers its result on the main
        // thread to ResultCallback2, which closes the print dialog and opens the result screen.
        Observable.fromCallable(new DelayedPrintTask(this,finalLogo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback2(this));

    }
    /**
     * Prints the ticket line by line on the wireless printer according to its status. After its
     * toast, status 0 continues into the same printing as status 1; status 2 returns "Printing
     * error" without printing; any other status prints nothing and returns "success". An exception
     * is logged and also yields "success".
     */
    public final String printTicket() {

        try {
            int state = Iposprinter.getStatus();
            String msg= "success";
            switch (state) {
                case 0:
                    // warn about the paper, then print anyway
                    Toast.makeText(getActivity(), getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                case 1:
                    // init runs before each ticket, ahead of any image or text sent to the
                    // printer.
                    Iposprinter.init();

                    String date =receiptData.getDate();
                    String time =receiptData.getTime();

                    // The logo prints first, and it comes from a different drawable than the one
                    // that sizes the Bluetooth receipt.
                    printLogo(R.drawable.image_mobiwire);
                    Iposprinter.printText("  "+"شهادة وفاة مميكنة", 1, true);

                    Iposprinter.printText(" تكلفة الخدمة : "+totalCost,1,true);

                    Iposprinter.printText("--------------------------------", 1, true);
                    Iposprinter.printText("الوقت                       " + time, 1, true);
                    Iposprinter.printText("التاريخ                 " +date, 1, true);
                    Iposprinter.printText("--------------------------------", 1, true);


                    Iposprinter.printText("             "+"خدمة العملاء", 1, true);

                    // Unlike the other lines, the support phone and site text go through
                    // formatForPrint before printing.
                    Iposprinter.printText("           "+receiptData.formatForPrint(siteInfo.getSupportPhone()), 1, true);
                    Iposprinter.printText("         "+receiptData.formatForPrint("www.paycenter.example"), 1, true);
                    // Three empty lines feed blank paper after the last line of text.
                    Iposprinter.printText("",1,true);
                    Iposprinter.printText("",1,true);
                    Iposprinter.printText("",1,true);
                    break;
                case 2:
                    msg = "Printing error";
                    break;
            }
            return msg;
        }catch (Exception e){
            Log.e("**err",e.toString());
        }
        return "success";
    }

    public void setCloseListener (CloseListener listener){
        this.closeListenr=listener;
    }

    /**
     * Decodes a drawable, converts it with BitmapUtils.toByteArray and sends the bytes with the
     * bitmap's width and height. A resource that fails to decode, or any exception, is only
     * logged, so the rest of the ticket still prints without a logo.
     */
    public void printLogo(int img) {
        try {
            Bitmap bitmap_deposit = BitmapFactory.decodeResource(getResources(),img);
            if (!(bitmap_deposit == null)) {
                byte[] bt = BitmapUtils.toByteArray(bitmap_deposit);
                int height = bitmap_deposit.getHeight();
                int width = bitmap_deposit.getWidth();
                Iposprinter.printImage(bt,width,height);


            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    /**
     * Called by PrinterManager once a Bluetooth printer is connected. It creates
     * printProgressDialog before printReceipt so that ResultCallback2 has a dialog to dismiss when
     * printing finishes.
     */
    @Override
    public void onConnected() {
        printProgressDialog=new LoadingDialog(getActivity());
        printProgressDialog.show(true);
        printReceipt();
    }

    /**
     * Callback type stored by setCloseListener, with onDismiss as its single method.
     */
    public interface CloseListener {
        void onDismiss();
    }


}
