/*
 * Runs the passport fee payment screen. It reads agent credentials and the printer type from
 * SessionManager, asks the server for the bill in getBill, shows the amounts in a dialog through
 * showBillDialog, and pays with payForPassport once the agent confirms. A successful payment then
 * prints a receipt, either at once on the wireless printer in printBillThenFinish, or after
 * PrinterManager reports a Bluetooth connection through onConnected, and then opens Result. The
 * amount fields filled by getBill are shared by the dialog, the payment request and both receipts,
 * and each failed step makes done_passport clickable again so the agent can retry.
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

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.adapter.SpinnerAdapter;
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

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself as PrinterManager's ConnectionCallback in onCreateView, which is how the
 * Bluetooth path resumes in onConnected after a printer is chosen.
 */
public class PassportFragment extends Fragment implements PrinterManager.ConnectionCallback {

    public BillActionListener listener;

    /**
     * Sent with both the bill request and the payment request; the wireless path also passes the
     * same value "11" as the keyR extra to Result.
     */
    public String serviceCode = "11";
    public LinearLayout back;
    public TextView title;
    public Spinner passportType_spinner;
    public EditText name_in_card, national_id_passport, profession_passport;
    public Button done_passport, card_send;
    /**
     * billAmount, serviceCost, commission and totalCost keep the server's strings as received and
     * are shown and printed without formatting.
     */
    public String userId, secretKey, printMode, billAmount, totalCost, serviceCost, commission;
    public String passportType, paymentMethod, paymentNote;
    public String paymentReference;
    public SessionManager sessionManager;
    /**
     * Copied from the bill response's isPayable flag; it decides whether the dialog's send button
     * is shown at all.
     */
    public boolean sendAllowed;
    public LoadingDialog progressDialog, printProgress;

    public WirelessPrinter printer = WirelessPrinter.getInstance();
    public PrinterManager printerManager;
    public boolean terminated = false;

    public DateTimeProvider mDateTimeProvider;
    public DeviceInfo mShopInfo;

    /**
     * Static accessor through which other classes in this package reach the fragment's
     * PrinterManager; it returns null until onCreateView has run.
     */
    public static PrinterManager getPrinterConnection(PassportFragment fragment) {
        return fragment.printerManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frg_passport,container,false);

        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.titleToolbar);
        passportType_spinner = root.findViewById(R.id.spinner_passport);
        name_in_card = root.findViewById(R.id.name_in_passport);
        national_id_passport = root.findViewById(R.id.national_id_passport);
        profession_passport = root.findViewById(R.id.profession_passport);
        done_passport = root.findViewById(R.id.done_passport);

        title.setText(getResources().getString(R.string.passport));

        // The callback must be set here so that PrinterManager can report a connected printer back
        // to onConnected.
        printerManager = new PrinterManager(getActivity());
        printerManager.callback = this;

        mDateTimeProvider = new DateTimeProvider();
        mShopInfo = new DeviceInfo(getActivity());

        // Credentials and printer type are read once per view creation, so a later change in the
        // session is not seen until the view is created again.
        sessionManager = new SessionManager(getActivity());
        secretKey = sessionManager.getSecretKey();
        userId = sessionManager.getAgentId();
        printMode = sessionManager.getPrinterType();

        // The spinner offers these two entries in this fixed order, with the Cairo entry at
        // position 0.
        ArrayList<String> adminCenter = new ArrayList<>();
        adminCenter.add(getResources().getString(R.string.passport_cairo));
        adminCenter.add(getResources().getString(R.string.passport_alex));

        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), adminCenter);
        passportType_spinner.setAdapter(adapter);

        back.setOnClickListener(new ConfirmClickListener(this));

        done_passport.setOnClickListener(new SubmitClickListener4(this));

        return root;
    }

    /**
     * Requests the passport bill quote for serviceCode with the agent's id and secret key, passing
     * fixed values for the other arguments. The result arrives later through Retrofit's callback,
     * so every branch has to dismiss the loading dialog and, unless it moves on, re-enable
     * done_passport.
     */
    public final void getBill(){

        RetrofitClient.getInstance().createService().getShippingInvoice("v2",
                "",
                userId,
                secretKey,
                serviceCode,
                "",
                "")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        // The reply can arrive after the fragment has been detached, when
                        // getActivity and getResources no longer work, so late callbacks are
                        // dropped.
                        if (!isAdded()) return;

                        progressDialog.dialog.dismiss();
                        done_passport.setClickable(true);

                        // Timeouts, server errors and any other failure each get a different toast
                        // message.
                        if(t instanceof SocketTimeoutException)
                        {
                            Toast.makeText(getActivity(),getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        }
                        else if(t instanceof com.android.volley.ServerError)
                        {
                            Toast.makeText(getActivity(),getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        if (!isAdded()) return;

                        progressDialog.dialog.dismiss();

                        // A non-successful HTTP status or an empty body is reported to the agent
                        // as a connection problem.
                        if(response.isSuccessful() && response.body() != null){

                            String status = response.body().getStatus();
                            String message = response.body().getMessage();

                            // On success the four amount strings and the payable flag are stored
                            // before showBillDialog reads them, and done_passport stays
                            // unclickable while the dialog is open.
                            if(status.equals("Success"))
                            {
                                billAmount = response.body().getAmount();
                                serviceCost = response.body().getServiceCost();
                                commission = response.body().getCommission();
                                totalCost = response.body().getTotalCost();
                                sendAllowed = response.body().isPayable();

                                showBillDialog();
                            }
                            else if(status.equals("Error") && message.equals("Invalied SecretKey "))
                            {
                                sessionManager.logout();
                                Intent intent = new Intent(getActivity(),Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            }
                            else {
                                done_passport.setClickable(true);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            done_passport.setClickable(true);
                            Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds a borderless dialog from the stored amounts, so it must run only after getBill's
     * success branch has filled them.
     */
    public final void showBillDialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);

        TextView billTxt = dialog.findViewById(R.id.passport_bill);
        TextView commissionTxt = dialog.findViewById(R.id.passport_commision);
        TextView serviceCostTxt = dialog.findViewById(R.id.passport_serviceCost);
        TextView totalCostTxt = dialog.findViewById(R.id.passport_totalCost);

        card_send = dialog.findViewById(R.id.passport_send);

        billTxt.setText(billAmount);
        commissionTxt.setText(commission);
        serviceCostTxt.setText(serviceCost);
        totalCostTxt.setText(totalCost);

        // Cancelling with Back or an outside tap re-enables done_passport; the dismiss() call in
        // the send path does not trigger this listener, so the button stays disabled while payment
        // runs.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                done_passport.setClickable(true);
            }
        });
        dialog.show();

        // A bill the server marks as not payable can be viewed but not paid.
        if(!sendAllowed)
        {
            card_send.setVisibility(View.GONE);
        }
        else {
            card_send.setVisibility(View.VISIBLE);
        }

        card_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Payment starts only when there is a network connection; otherwise the dialog
                // stays open so send can be tried again.
                if(NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {
                    // Disabling send and closing the dialog before the request keeps a second tap
                    // from starting a second payment.
                    card_send.setClickable(false);
                    progressDialog.show(false);

                    dialog.dismiss();

                    payForPassport();
                }
                else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Posts the payment with the stored totalCost and commission plus the passport type,
     * reference, note and method fields as they stand at that moment; the response status then
     * selects printing, logout or a retry.
     */
    public final void payForPassport()
    {
        RetrofitClient.getInstance().createService().payPassport(
                userId,
                secretKey,
                serviceCode,
                passportType,
                paymentReference,
                paymentNote,
                paymentMethod,
                totalCost,
                commission)
                .enqueue(new Callback<PayBillResponse>() {
                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        if (!isAdded()) return;

                        done_passport.setClickable(true);
                        progressDialog.dialog.dismiss();

                        if(t instanceof SocketTimeoutException)
                        {
                            Toast.makeText(getActivity(),getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        }
                        else if(t instanceof com.android.volley.ServerError)
                        {
                            Toast.makeText(getActivity(),getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                        if (!isAdded()) return;

                        progressDialog.dialog.dismiss();

                        if(response.isSuccessful() && response.body() != null){

                            // The payment response reports its status through getResponse, while
                            // the bill response uses getStatus.
                            String status = response.body().getResponse();
                            String message = response.body().getMessage();

                            if(status.equals("Success"))
                            {
                                Toast.makeText(getActivity(),R.string.paiddone,Toast.LENGTH_LONG).show();

                                // printMode selects the receipt path: "wireless" prints and
                                // navigates at once, "bluetooth" opens the printer picker and
                                // continues in onConnected, and any other value stops after the
                                // toast.
                                if(printMode.equals("wireless"))
                                {
                                    printBillThenFinish();
                                }
                                else if(printMode.equals("bluetooth"))
                                {
                                    printerManager.showPrinterDialog();
                                }
                            }
                            else if(status.equals("Error") && message.equals("Invalied SecretKey "))
                            {
                                sessionManager.logout();
                                Intent intent = new Intent(getActivity(),Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            }
                            else {
                                done_passport.setClickable(true);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            // Re-enabling done_passport lets the agent submit the form again after
                            // an unreadable reply.
                            done_passport.setClickable(true);
                            Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Prints the receipt line by line on the built-in wireless printer and then always opens
     * Result, even when printing is skipped or fails, because exceptions are only logged.
     */
    public final void printBillThenFinish(){
        try {

            int statusPrinter = printer.getStatus();
            // Status 0 still prints, after the no-paper toast; status 2, for example, skips the
            // whole receipt but the method still goes on to Result.
            if (statusPrinter == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
            }

            // only printer states 0 and 1 go on to printing
            if (statusPrinter == 0 || statusPrinter == 1) {
                // init has to come before the image and text commands that follow.
                printer.init();
                String dateStr = mDateTimeProvider.getDate();
                String timeStr = mDateTimeProvider.getTime();

                int i = R.drawable.image_mobiwire;

                printImage(i);

                // Each printText call writes one line; the space padding pushes time and date
                // toward the line end, and the three empty calls at the end add blank lines below
                // the receipt.
                printer.printText("  " + "جواز سفر", 1, true);
                printer.printText("  ", 1, true);
                printer.printText(" تكلفة الخدمة : " +totalCost, 1, true);
                printer.printText("--------------------------------",
                        1, true);
                printer.printText("الوقت" + "                       " + timeStr,
                        1, true);
                printer.printText("التاريخ" + "                 " + dateStr,
                        1, true);
                printer.printText("--------------------------------",
                        1, true);

                printer.printText("             خدمة العملاء",
                        1, true);
                printer.printText("           " + mDateTimeProvider.formatForPrint(mShopInfo.getSupportPhone()),
                        1, true);
                printer.printText("         " + mDateTimeProvider.formatForPrint("www.payments.example"),
                        1, true);

                printer.printText("",
                        1, true);
                printer.printText("", 1, true);
                printer.printText("", 1, true);
            }

        }catch (Exception e){

            Log.e("**err", e.toString());
        }

        // The "11" extra matches serviceCode, and clearing the task keeps the agent from going
        // back to the paid form.
        Intent intent = new Intent(getActivity(), Result.class);
        intent.putExtra("keyR","11");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Decodes a drawable resource, converts it to bytes with BitmapUtils and sends it with its
     * pixel width and height; a missing resource or any exception is logged, and the receipt goes
     * on without the image.
     */
    public void printImage(int imageId) {
        try {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    imageId);
            if (bmp != null) {
                byte[] command = BitmapUtils.toByteArray(bmp);
                int hight = bmp.getHeight();
                int width = bmp.getWidth();
                printer.printImage(command, width, hight);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    public void setBillActionListener(BillActionListener billActionListener) {
        listener = billActionListener;
    }

    public interface BillActionListener {
        void onBillConfirmed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Unbinding a service connection that was never bound, for example in wireless mode,
            // throws, so the exception is caught and only printed.
            getActivity().unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // unregisterReceiver throws when the receiver was not registered, which is caught here
            // in the same way.
            getActivity().unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by PrinterManager when a Bluetooth printer connects; printProgress is created before
     * printing starts because PrintResultListener dismisses it when the job ends.
     */
    @Override
    public void onConnected() {
        printProgress = new LoadingDialog(getActivity());
        printProgress.show(true);

        printBluetoothReceipt();
    }

    /**
     * Draws the receipt onto a bitmap rather than sending text: the banner supplies only the
     * width, the height is fixed at 900 pixels, and the rows sit between y 170 and 510, 40 to 50
     * pixels apart.
     */
    public void printBluetoothReceipt() {
        Bitmap banner = BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        final Bitmap newBill = Bitmap.createBitmap(banner.getWidth(), 900, Bitmap.Config.ARGB_4444);
        Canvas bitmapCanvas = new Canvas(newBill);
        ReceiptCanvas receiptPeru = new ReceiptCanvas(bitmapCanvas, getActivity());

        receiptPeru.setBitmap(newBill); //clear bg
        receiptPeru.setWidth(newBill.getWidth());

        String date = mDateTimeProvider.getDate();
        String time = mDateTimeProvider.getTime();

        receiptPeru.drawText("جواز سفر", 170);
        receiptPeru.drawText("تكلفة الخدمة : " + totalCost, 220);
        receiptPeru.drawText("-----------------------------------------", 270);
        receiptPeru.drawRow("الوقت : " + time, 310);
        receiptPeru.drawRow("التاريخ : " + date, 350);
        receiptPeru.drawText("-----------------------------------------", 390);
        receiptPeru.drawText("خدمة العملاء", 430);
        receiptPeru.drawText(mShopInfo.getSupportPhone(), 470);
        receiptPeru.drawText("www.payments.example", 510);

        // The thresholded copy is what goes to the printer; newBill itself is not sent.
        Bitmap processedBitmap = printerManager.applyThreshold(newBill);

        // fromCallable runs PassportPrintTask on the io scheduler so the print work stays off the
        // UI thread, and PrintResultListener then runs on the main thread, where it can touch
        // dialogs and start Result.
        Observable.fromCallable(new PassportPrintTask(PassportFragment.this, processedBitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrintResultListener(PassportFragment.this));

    }
}
