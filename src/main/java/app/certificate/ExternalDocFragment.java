/*
 * Runs one paid service from the form to the receipt. onCreateView wires the views and listeners
 * and reads the agent id, secret key and printer type from the session. fetchServiceDetails stores
 * the inquired amounts and opens showCostDialog, whose send button calls payService. A successful
 * payment leads either to printReceipt on the built-in printer or to the Bluetooth printer dialog,
 * whose connection calls back onConnected, and both paths end by opening Result. progressDialog is
 * not created in this class, yet both requests dismiss it, so it must exist before either runs.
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

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;

import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.network.RetrofitClient;
import app.util.NetworkUtils;
import app.utils.BitmapUtils;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.wallet.core.utils.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * External documentation of a mechanized birth certificate: the same form as the other
 * certificates (name, national ID, birth date, mother's name, client number). It inquires the
 * cost, confirms it in a dialog, pays, prints the receipt on the wireless printer or a Bluetooth
 * one, then opens Result.
 */
public class ExternalDocFragment extends Fragment implements PrinterManager.ConnectionCallback {

    /**
     * Public so the listener classes built in onCreateView can reach the views through this
     * fragment.
     */
    public LinearLayout backLayout;
    public TextView titleView;
    public EditText nameInput, nationalIdInput, birthDateInput, motherNameInput, clientNumInput;
    public Button doneButton, sendButton;
    public DatePickerDialog datePickerDialog;
    /**
     * progressDialog covers the inquiry and the payment and is also shown for printer status 2;
     * printProgress covers only the Bluetooth print.
     */
    public LoadingDialog progressDialog, printProgress;
    public ResultListener listener;

    /**
     * Filled by FormSubmitListener: receiptType holds the birth date, serviceCode the name,
     * receiptDate the mother's name, fullName the national ID and birthPlace the client number.
     */
    public String receiptType, serviceCode, receiptDate, fullName, birthPlace;
    /**
     * Privilege id of this service, sent with the inquiry and passed to Result as "keyR".
     */
    public String serviceId = "15";
    /**
     * Read once from the session in onCreateView. agentId and secretKey go with both requests, and
     * printerType picks the print path after payment.
     */
    public String agentId, secretKey, printerType;
    /**
     * Strings from the last successful inquiry, shown in the cost dialog; commission and totalCost
     * are also sent with the payment, and totalCost is printed on the receipt.
     */
    public String bill, serviceCost, commission, totalCost;
    /**
     * payable decides whether the cost dialog offers the send button; printed makes onConnected
     * send the bitmap only once per fragment instance, even if the printer connects again.
     */
    public boolean payable, printed = false;

    public SessionManager session;
    public PrinterManager printerManager;
    public WirelessPrinter printer = WirelessPrinter.getInstance();
    public DateTimeProvider dateTimeProvider;
    public DeviceInfo deviceInfo;

    public interface ResultListener {
        void showMainListC();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_external_documentation, container, false);
        backLayout = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.titleToolbar);
        nameInput = view.findViewById(R.id.name_in_external_doc);
        nationalIdInput = view.findViewById(R.id.nationalID_in_external_doc);
        birthDateInput = view.findViewById(R.id.date_in_external_doc);
        motherNameInput = view.findViewById(R.id.motherName_in_external_doc);
        clientNumInput = view.findViewById(R.id.clientNum_in_external_doc);
        doneButton = view.findViewById(R.id.done_external_doc);

        titleView.setText(getResources().getString(R.string.external_documentation_of_mechanized_birth_certificates));

        // PrinterManager uses the activity as its context for the device dialog, toasts, the
        // disconnect receiver and the service binding; setting callback to this makes onConnected
        // run once a chosen printer's socket is open.
        printerManager = new PrinterManager(getActivity());
        printerManager.callback = this;
        dateTimeProvider = new DateTimeProvider();
        deviceInfo = new DeviceInfo(getActivity());
        session = new SessionManager(getActivity());
        agentId = session.getAgentId();
        secretKey = session.getSecretKey();
        printerType = session.getPrinterType();

        // Each listener gets this fragment and works on its public fields.
        backLayout.setOnClickListener(new CloseClickListener(this));
        birthDateInput.setOnClickListener(new DatePickerClickListener2(this));
        doneButton.setOnClickListener(new FormSubmitListener(this));
        return view;
    }

    /**
     * Inquires this service's cost. progressDialog must be showing; every outcome dismisses it.
     */
    public final void fetchServiceDetails() {
        RetrofitClient.getInstance().createService().getShippingInvoice("v2", "", agentId, secretKey, serviceId, "", "")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        // The reply can arrive after the fragment has left its activity, when
                        // getActivity and getResources are no longer usable, so the reply is
                        // dropped there.
                        if (!isAdded()) return;
                        // Dismissed before branching, so every answered request clears the dialog.
                        progressDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String status = response.body().getStatus();
                            String message = response.body().getMessage();
                            // Only the exact status "Success" is accepted; any other status with
                            // an unmatched message falls to the last branch and shows the server's
                            // message.
                            if (status.equals("Success")) {
                                bill = response.body().getAmount();
                                serviceCost = response.body().getServiceCost();
                                commission = response.body().getCommission();
                                totalCost = response.body().getTotalCost();
                                payable = response.body().isPayable();
                                showCostDialog();
                            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                                session.logout();
                                Intent intent = new Intent(getActivity(), Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                doneButton.setClickable(true);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            doneButton.setClickable(true);
                            // For an unsuccessful HTTP code, 500 and above shows err_try, and any
                            // lower code, such as 404, shows the no-internet text.
                            Toast.makeText(getActivity(), getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        if (!isAdded()) return;
                        progressDialog.dialog.dismiss();
                        doneButton.setClickable(true);
                        showFailure(t);
                    }
                });
    }

    /**
     * Shows the inquired amounts; the send button only appears when the bill is payable.
     */
    public final void showCostDialog() {
        // A fresh dialog is built for each inquiry and filled from the amounts just stored.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);
        ((TextView) dialog.findViewById(R.id.passport_bill)).setText(bill);
        ((TextView) dialog.findViewById(R.id.passport_commision)).setText(commission);
        ((TextView) dialog.findViewById(R.id.passport_serviceCost)).setText(serviceCost);
        ((TextView) dialog.findViewById(R.id.passport_totalCost)).setText(totalCost);
        sendButton = dialog.findViewById(R.id.passport_send);
        // Runs only when the user cancels, with Back or a tap outside; the dismiss() in the send
        // handler does not trigger it, so paying keeps doneButton disabled.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                doneButton.setClickable(true);
            }
        });
        dialog.show();
        // Set after show(); when payable is false, the dialog only displays the amounts and can
        // only be cancelled.
        sendButton.setVisibility(payable ? View.VISIBLE : View.GONE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {
                    // Disabled before the request so a second tap cannot pay twice.
                    sendButton.setClickable(false);
                    // The same progressDialog as the inquiry is shown again and dismissed by
                    // payService's callbacks.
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
     * Pays with the amounts of the last inquiry.
     */
    public final void payService() {
        // The amounts sent are whatever the last inquiry stored; a new inquiry before paying
        // replaces them.
        RetrofitClient.getInstance().createService().extractMechanicalBirthCertificate(agentId, secretKey,
                serviceCode, fullName, commission, totalCost, receiptType, receiptDate, birthPlace)
                .enqueue(new Callback<PayBillResponse>() {
                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                        if (!isAdded()) return;
                        progressDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String status = response.body().getResponse();
                            String message = response.body().getMessage();
                            // On success, doneButton stays disabled, because the flow moves on to
                            // printing and Result.
                            if (status.equals("Success")) {
                                Toast.makeText(getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();
                                // "bluetooth" prints in onConnected once a printer is chosen.
                                if (printerType.equals("wireless")) {
                                    printReceipt();
                                } else if (printerType.equals("bluetooth")) {
                                    printerManager.showPrinterDialog();
                                }
                            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                                session.logout();
                                Intent intent = new Intent(getActivity(), Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                doneButton.setClickable(true);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            doneButton.setClickable(true);
                            // Unlike the inquiry, an unsuccessful code below 500 here shows
                            // pleaseTryagain.
                            Toast.makeText(getActivity(), getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        if (!isAdded()) return;
                        progressDialog.dialog.dismiss();
                        doneButton.setClickable(true);
                        showFailure(t);
                    }
                });
    }

    /**
     * Picks the toast from the failure's type: a socket timeout shows notConnect, a ServerError
     * shows err_try and anything else shows try_again.
     */
    public final void showFailure(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(getActivity(), getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prints on the built-in printer (status 0 warns about paper and still prints, 2 shows the
     * printer alert), then always opens Result.
     */
    public final void printReceipt() {
        try {
            // Only statuses 0, 1 and 2 are handled; any other value skips printing, but Result
            // still opens.
            int status = printer.getStatus();
            if (status == 2) {
                progressDialog.show(getActivity());
            } else if (status == 0 || status == 1) {
                if (status == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                }
                // init comes before the logo and text so each receipt starts from a reset printer.
                printer.init();
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.image_mobiwire);
                if (logo != null) {
                    // The logo is sent as raster rows with its own width and height, and is
                    // skipped when the drawable fails to decode.
                    printer.printImage(BitmapUtils.toByteArray(logo), logo.getWidth(), logo.getHeight());
                }
                // The lines are padded with spaces to place labels and values on the fixed-width
                // paper; the three empty lines at the end feed the paper past the footer.
                printer.printText("  " + "توثيق خارجى لقيد ميلاد مميكن", 1, true);
                printer.printText(" تكلفة الخدمة : " + totalCost, 1, true);
                printer.printText("--------------------------------", 1, true);
                printer.printText("الوقت                       " + dateTimeProvider.getTime(), 1, true);
                printer.printText("التاريخ                 " + dateTimeProvider.getDate(), 1, true);
                printer.printText("--------------------------------", 1, true);
                printer.printText("             خدمة العملاء", 1, true);
                printer.printText("           " + dateTimeProvider.formatForPrint(deviceInfo.getSupportPhone()), 1, true);
                printer.printText("", 1, true);
                printer.printText("", 1, true);
                printer.printText("", 1, true);
            }
        } catch (Exception e) {
            // Any printer exception is only logged, and control still reaches the Result launch
            // below.
            Log.e("**err", e.toString());
        }
        // Result gets this service's id as "keyR" and replaces the whole task.
        Intent intent = new Intent(getActivity(), Result.class);
        intent.putExtra("keyR", serviceId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Bluetooth path: draws the receipt, prints it on an io thread, then opens Result.
     */
    @Override
    public void onConnected() {
        printProgress = new LoadingDialog(getActivity());
        printProgress.show(true);

        // The drawable is decoded only for its width; the height is fixed at 900 px, enough for
        // the lines drawn down to y 470.
        Bitmap receipt = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.newimage).getWidth(),
                900, Bitmap.Config.ARGB_4444);
        ReceiptCanvas canvas = new ReceiptCanvas(new Canvas(receipt), getActivity());
        // setWidth must come before any drawText or drawRow, because both place text against
        // width, which is 0 until set.
        canvas.setBitmap(receipt);
        canvas.setWidth(receipt.getWidth());
        // The y values are text baselines about 40 to 50 px apart, starting at 170 so the text
        // sits below the logo drawn at the top.
        canvas.drawText("توثيق خارجى لقيد ميلاد مميكن", 170);
        canvas.drawText("تكلفة الخدمة : " + totalCost, 220);
        canvas.drawText("-----------------------------------------", 270);
        canvas.drawRow("الوقت : " + dateTimeProvider.getTime(), 310);
        canvas.drawRow("التاريخ : " + dateTimeProvider.getDate(), 350);
        canvas.drawText("-----------------------------------------", 390);
        canvas.drawText("خدمة العملاء", 430);
        canvas.drawText(deviceInfo.getSupportPhone(), 470);
        // Scales to 384 px across and makes each pixel black or white; for example, a 600 x 900
        // receipt becomes 384 x 576, since 900 * 384 / 600 = 576.
        final Bitmap printable = printerManager.applyThreshold(receipt);

        // Runs on an io thread so the blocking write and the 12 s sleep keep the main thread free;
        // observeOn brings the dismiss and the Result launch back to the main thread.
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The bitmap goes out once per fragment; the wait lets the printer finish.
                if (!printed) {
                    printed = true;
                    printerManager.printBitmap(printable);
                    Thread.sleep(12000);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Runs even when printed was already true, in which case the callable returned at
                // once, without the wait.
                printProgress.dialog.dismiss();
                Intent intent = new Intent(getActivity(), Result.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Removes the disconnect watcher PrinterManager registered; an exception, such as for
            // a receiver never registered or already removed, is only printed.
            getActivity().unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbinding lets PrinterService.onUnbind close the Bluetooth socket once no client is
            // bound; an exception when nothing was bound is only printed.
            getActivity().unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
