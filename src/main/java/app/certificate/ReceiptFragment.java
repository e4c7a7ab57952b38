/*
 * Runs a paid service request: requestBillDetails fetches the costs for serviceType "20", and on
 * success showConfirmDialog shows them with a button that calls payService. After a successful
 * payment, connectionType picks the receipt path. The built-in wireless printer is driven line by
 * line in printReceipt. Over Bluetooth, PrinterManager calls onConnected, which draws the receipt
 * into a bitmap and prints it on a background thread. Public fields carry state between these
 * steps and the listener classes built with this fragment, so values stored by one step are read
 * by the next.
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

import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.PrinterManager.ConnectionCallback;
import app.bluetooth.printer.ReceiptCanvas;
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

import app.network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements ConnectionCallback so that PrinterManager can report a Bluetooth connection through
 * onConnected.
 */
public class ReceiptFragment extends Fragment implements ConnectionCallback {
    public EditText dateField, motherNameField, nameField, nationalIdField, phoneField;
    public TextView titleView;
    public LinearLayout layout;
    public Button submitButton,printButton;
    public PrinterManager printerConnection;
    /**
     * requestProgressDialog is never created in this class, so it must be assigned before any
     * request or print method runs; printProgressDialog is created in onConnected.
     */
    public LoadingDialog requestProgressDialog, printProgressDialog;
    /**
     * serviceType defaults to "20"; it is sent with the bill query and passed to Result under
     * "keyR". The cost strings stay null until a successful bill response.
     */
    public String accessToken, userId, clientNumber , nationalId, motherName,bill,serviceCost,commission,
            totalCost, phoneNumber, connectionType ,serviceType = "20" ,serviceCode;
    /**
     * The customer's name and birth date as entered, sent with the payment.
     */
    public String name, date;
    /**
     * Null until a successful bill response. showConfirmDialog unboxes it, so calling that method
     * earlier throws NullPointerException.
     */
    public Boolean sendEnabled;
    public SessionExpiredListener listener;
    public SessionManager sessionManager;
    public DateTimeProvider timeFormatter;
    public DatePickerDialog datePicker;
    /**
     * Singleton fetched when the fragment is constructed; printReceipt and printImage both use it.
     */
    public WirelessPrinter printer = WirelessPrinter.getInstance();
    public boolean printing = false;public DeviceInfo clientInfo;

    /**
     * Static accessor for another class holding a fragment reference.
     */
    public static PrinterManager getPrinterConnection(ReceiptFragment fragment) {
        return fragment.printerConnection;
    }

    /**
     * Asks the server for the costs of serviceType with userId and accessToken. Both callbacks
     * dismiss requestProgressDialog, so it must already exist.
     */
    public final void requestBillDetails() {
        RetrofitClient.getInstance().createService().getShippingInvoice("v2", "", userId, accessToken, serviceType, "", "")
                .enqueue(new Callback<BillDetails>() {
            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                // A detached fragment has no activity or resources, so the result is dropped and
                // no UI is touched.
                if (!isAdded()) return;
                requestProgressDialog.dialog.dismiss();
                submitButton.setClickable(true);
                // The failure type picks one of three messages: timeout, server error, or anything
                // else.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof com.android.volley.ServerError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                if (!isAdded()) return;
                requestProgressDialog.dialog.dismiss();
                // A non-2xx response or an empty body is reported as a connection problem.
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Only the exact "Success" stores the four cost strings and the payable flag,
                    // and it does so before showConfirmDialog reads them.
                    if (status.equals("Success")) {
                        bill = response.body().getAmount();
                        serviceCost = response.body().getServiceCost();
                        commission = response.body().getCommission();
                        totalCost = response.body().getTotalCost();
                        sendEnabled = response.body().isPayable();
                        showConfirmDialog();
                    } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent intent = new Intent(getActivity(), Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // Any other status shows the server's own message and allows a new submit.
                        submitButton.setClickable(true);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    submitButton.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Bluetooth print path. The canvas is 900 pixels tall and as wide as the newimage drawable, so
     * that drawable's width sets the receipt width.
     */
    public void printReceiptBitmap() {
        // The resource is decoded in full only to read its width.
        Bitmap bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.newimage).getWidth(), 900, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        ReceiptCanvas receipt = new ReceiptCanvas(canvas, getActivity());
        receipt.setBitmap(bitmap);
        receipt.setWidth(bitmap.getWidth());
        String date = timeFormatter.getDate();
        String time = timeFormatter.getTime();
        // Fixed label text followed by values. Y positions rise from 170 to 510 in steps of 40 or
        // 50 pixels, which stays inside the 900-pixel height.
        receipt.drawText("\u0642\u064a\u062f \u0645\u064a\u0644\u0627\u062f \u0645\u0645\u064a\u0643\u0646", 170);
        receipt.drawText("\u062a\u0643\u0644\u0641\u0629 \u0627\u0644\u062e\u062f\u0645\u0629 : " + totalCost, 220);
        receipt.drawText("-----------------------------------------", 270);
        receipt.drawRow("\u0627\u0644\u0648\u0642\u062a : " + time, 310);
        receipt.drawRow("\u0627\u0644\u062a\u0627\u0631\u064a\u062e : " + date, 350);
        receipt.drawText("-----------------------------------------", 390);
        receipt.drawText("\u062e\u062f\u0645\u0629 \u0627\u0644\u0639\u0645\u0644\u0627\u0621", 430);
        receipt.drawText(clientInfo.getSupportPhone(), 470);
        receipt.drawText("www.payservice.example", 510);
        // The thresholded copy, not the drawn bitmap, is the one that gets printed.
        Bitmap printable = printerConnection.applyThreshold(bitmap);
        // print in the background, then continue on the main thread
        Observable.fromCallable(new PrintDelayTask2(this, printable)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PrintDoneCallback2(this));
    }

    /**
     * Failures make submitButton clickable again. On success, connectionType
     * picks the print path. "wireless" prints at once, while "bluetooth" connects first and prints
     * in onConnected. Any other value neither prints nor leaves this screen.
     */
    public final void payService() {
        // Sends the form values together with commission and totalCost from the bill step, so
        // those fields must come from a successful requestBillDetails.
        RetrofitClient.getInstance().createService().extractMechanicalBirthCertificate(userId, accessToken, name, nationalId, commission,
                totalCost, date, motherName, phoneNumber).enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                if (!isAdded()) return;
                requestProgressDialog.dialog.dismiss();
                submitButton.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof com.android.volley.ServerError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                if (!isAdded()) return;
                requestProgressDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getResponse();
                    String message = response.body().getMessage();
                    if (status.equals("Success")) {
                        Toast.makeText(getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();
                        // Only the exact strings "wireless" and "bluetooth" start a print; for
                        // Bluetooth, the dialog leads to onConnected once a connection is made.
                        if (connectionType.equals("wireless")) {
                            printReceipt();
                        } else if (connectionType.equals("bluetooth")) {
                            printerConnection.showPrinterDialog();
                        }
                    } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent intent = new Intent(getActivity(), Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        submitButton.setClickable(true);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    submitButton.setClickable(true);
                    // Unlike requestBillDetails, a bad HTTP response here shows a retry message
                    // rather than the no-internet one.
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Drives the built-in printer line by line, then always opens Result with serviceType under
     * "keyR", whether printing ran, was skipped or threw.
     */
    public final void printReceipt() {
        try {
            int status = printer.getStatus();
            // 0: out of paper (still prints), 1: ready, 2: printer error
            if (status == 2) {
                requestProgressDialog.show(getActivity());
            } else if (status == 0 || status == 1) {
                if (status == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                }
                // init runs before the logo and every text line are sent.
                printer.init();
                String date = timeFormatter.getDate();
                String time = timeFormatter.getTime();
                printImage(R.drawable.image_mobiwire);
                printer.printText("  " + "\u0642\u064a\u062f \u0645\u064a\u0644\u0627\u062f \u0645\u0645\u064a\u0643\u0646", 1, true);
                printer.printText("  ", 1, true);
                printer.printText(" \u062a\u0643\u0644\u0641\u0629 \u0627\u0644\u062e\u062f\u0645\u0629 : " + totalCost, 1, true);
                // The phone number is read from the text field at print time, not from the
                // phoneNumber field.
                printer.printText(" \u0631\u0642\u0645 \u0627\u0644\u062a\u0644\u064a\u0641\u0648\u0646 : " + phoneField.getText().toString(),
                        1, true);
                printer.printText("--------------------------------", 1, true);
                printer.printText("\u0627\u0644\u0648\u0642\u062a                       " + time, 1, true);
                printer.printText("\u0627\u0644\u062a\u0627\u0631\u064a\u062e                 " + date, 1, true);
                printer.printText("--------------------------------", 1, true);
                printer.printText("             \u062e\u062f\u0645\u0629 \u0627\u0644\u0639\u0645\u0644\u0627\u0621", 1, true);
                // The support phone and the web text both pass through formatForPrint before
                // printing.
                printer.printText("           " + timeFormatter.formatForPrint(clientInfo.getSupportPhone()), 1, true);
                printer.printText("         " + timeFormatter.formatForPrint("www.payservice.example"), 1, true);
                printer.printText("", 1, true);
                printer.printText("", 1, true);
                printer.printText("", 1, true);
            }
        } catch (Exception e) {
            requestProgressDialog.show(getActivity());
        }
        // Reached on every path, including after a caught exception.
        Intent intent = new Intent(getActivity(), Result.class);
        intent.putExtra("keyR", serviceType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * printButton is reassigned to this dialog's button each time the dialog opens. When the
     * response is not payable, the button is hidden and the dialog only shows the costs.
     */
    public final void showConfirmDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // Removes the default window background and title before the layout is set.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);
        TextView billText = dialog.findViewById(R.id.passport_bill);
        TextView commissionText = dialog.findViewById(R.id.passport_commision);
        TextView serviceCostText = dialog.findViewById(R.id.passport_serviceCost);
        TextView totalCostText = dialog.findViewById(R.id.passport_totalCost);
        printButton = dialog.findViewById(R.id.passport_send);
        billText.setText(bill);
        commissionText.setText(commission);
        serviceCostText.setText(serviceCost);
        totalCostText.setText(totalCost);
        // Cancelling by back press or an outside tap re-enables submitButton. dismiss() in the pay
        // path does not call onCancel, so submitButton stays disabled there.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                submitButton.setClickable(true);
            }
        });
        dialog.show();
        // With sendEnabled false, the dialog can only be cancelled, which re-enables submitButton.
        if (!sendEnabled) {
            printButton.setVisibility(View.GONE);
        } else {
            printButton.setVisibility(View.VISIBLE);
        }
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time. When offline, the dialog stays open, so the
                // user can tap again.
                if (NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {
                    // The button is disabled before the dialog closes and payment starts, so a
                    // second tap cannot send a second payment.
                    printButton.setClickable(false);
                    requestProgressDialog.show(false);
                    dialog.dismiss();
                    payService();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Decodes the drawable, converts it to bytes with BitmapUtils and sends them with the width
     * and height. A failed decode or any exception is only logged, so the text lines that follow
     * still print.
     */
    public void printImage(int resId) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (bitmap != null) {
                byte[] data = BitmapUtils.toByteArray(bitmap);
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                printer.printImage(data, width, height);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    /**
     * unbindService throws if the connection was never bound; the catch keeps that case from
     * crashing teardown.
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

    @Override
    public void onConnected() {
        // Created before printing starts so that PrintDoneCallback2 has a dialog to dismiss.
        printProgressDialog = new LoadingDialog(getActivity());
        printProgressDialog.show(true);
        printReceiptBitmap();
    }

    /**
     * unregisterReceiver throws if the receiver was never registered; the catch ignores that case.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_mechnical_birth, container, false);
        dateField = view.findViewById(R.id.date_in_mech_birth);
        nationalIdField = view.findViewById(R.id.nationalID_in_mech_birth);
        nameField = view.findViewById(R.id.name_in_mech_birth);
        motherNameField = view.findViewById(R.id.motherName_in_mechnical_birth);
        phoneField = view.findViewById(R.id.clientNum_in_mechnical_birth);
        layout = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.titleToolbar);
        submitButton = view.findViewById(R.id.done_mechnical_birth);
        titleView.setText(getResources().getString(R.string.national_ID_card_Development_of_an_Alexandrian));

        // The callback must be set so onConnected fires on this fragment. Session values
        // are read once here, so session changes are seen only when the view is recreated.
        printerConnection = new PrinterManager(getActivity());
        printerConnection.callback = this;
        timeFormatter = new DateTimeProvider();
        clientInfo = new DeviceInfo(getActivity());
        sessionManager = new SessionManager(getActivity());
        accessToken = sessionManager.getSecretKey();
        userId = sessionManager.getAgentId();
        // Printer type read here decides the print path in payService.
        connectionType = sessionManager.getPrinterType();

        // Every listener gets this fragment, so it can read and set the public fields.
        layout.setOnClickListener(new ServiceCompleteListener(this));

        submitButton.setOnClickListener(new SubmitClickListener2(this));

        dateField.setOnClickListener(new DatePickerClickListener(this));

        return view;
    }

    /**
     * Stores the receiver for session-expiry callbacks; a later call replaces it.
     */
    public void setNavigationListener(SessionExpiredListener listener) {
        this.listener = listener;
    }

    /**
     * Single callback for the host when the session has expired.
     */
    public interface SessionExpiredListener {
        void onSessionExpired();
    }
}
