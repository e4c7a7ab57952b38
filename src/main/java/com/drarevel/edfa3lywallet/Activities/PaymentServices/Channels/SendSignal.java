/*
 * Requests the charge for a fixed service, shows its fee breakdown in a confirm dialog, pays it,
 * and then returns to Home. Listeners built in onCreate receive this activity and start
 * requestSignal. A successful inquiry stores the amounts in fields and opens showConfirmDialog,
 * whose yes button calls paySignal with those amounts. The inquiry sends empty identifiers while
 * the payment sends cardNumberValue, so that field must be set before yes is tapped; progress must
 * likewise exist before any callback runs.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import app.wallet.core.activities.payments.channels.SendPaymentListener;
import app.wallet.core.activities.payments.channels.ToolbarBackListener;
import app.network.RetrofitClient;
import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSignal extends BaseActivity {

    public LinearLayout backLayout;
    public EditText cardNumberInput;
    public Button sendButton, yesButton;
    public SessionManager session;
    public LoadingDialog progress;
    public Dialog confirmDialog;

    /**
     * serviceCode is fixed at 216. cardNumberValue goes only with the payment request, not with
     * the inquiry.
     */
    public String userKey, userToken,
            serviceCode = "216",
        bill, commission, totalCost, serviceCost,
            cardNumberValue;
    /**
     * A primitive that defaults to false, so it reads as not enough credit until a successful
     * inquiry sets it.
     */
    public boolean enoughCredit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_signal);

        backLayout = (LinearLayout) findViewById(R.id.back);
        sendButton = (Button) findViewById(R.id.enquirySend);
        cardNumberInput = (EditText) findViewById(R.id.cardNumber);
        TextView titleView = (TextView) findViewById(R.id.titleToolbar);

        titleView.setText(getResources().getString(R.string.sendSignal));

        session = new SessionManager(this);
        // userKey and userToken come from the session's secret key and agent id, and both
        // accompany both requests.
        userKey = session.getSecretKey();
        userToken = session.getAgentId();

        //Listener
        backLayout.setOnClickListener(new ToolbarBackListener(this));
        // Both listeners receive this activity, giving them access to its public fields and
        // methods.
        sendButton.setOnClickListener(new SendPaymentListener(this));

    }

    public final void requestSignal() {

        // The inquiry passes empty strings where RenewART passes number and code, so the returned
        // charge depends only on the service code and the credentials.
        RetrofitClient.getInstance()
                .createService()
                .getShippingInvoice("v2", "", userToken, userKey,
                        serviceCode, "", "")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        // Only the non-success branches make sendButton clickable again. On
                        // Success that is left to the confirm dialog's no button or its
                        // insufficient-credit branch.
                        progress.dialog.dismiss();

                        if(response.isSuccessful() && response.body() != null){
                            BillDetails billDetails = response.body();
                            String resp = billDetails.getStatus();
                            String message = billDetails.getMessage();

                            // Success copies the amounts into fields that showConfirmDialog
                            // displays and paySignal sends back.
                            if (resp.equals("Success")){
                                bill = billDetails.getAmount();
                                serviceCost = billDetails.getServiceCost();
                                commission = billDetails.getCommission();
                                totalCost = billDetails.getTotalCost();
                                enoughCredit = billDetails.getHasEnoughCredit();

                                showConfirmDialog();
                            }else if(resp.equals("Error")
                                    && message.equals("Invalied SecretKey ")) {
                                // The message is matched exactly, trailing space included. The
                                // session is cleared and Login is opened without the task-clearing
                                // flags used in paySignal.
                                session.logout();
                                Intent login = new Intent(SendSignal.this, Login.class);
                                startActivity(login);
                            }else {
                                sendButton.setClickable(true);
                                Toast.makeText(SendSignal.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            sendButton.setClickable(true);
                            // For a non-2xx status, a code of 500 or above shows err_try, and
                            // anything lower shows pleaseTryagain.
                            Toast.makeText(SendSignal.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        progress.dialog.dismiss();
                        sendButton.setClickable(true);
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(SendSignal.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        }else if(t instanceof ServerError){
                            Toast.makeText(SendSignal.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(SendSignal.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    public final void showConfirmDialog(){
        // The dialog is kept in a field, and the no listener dismisses it through that field. Each
        // call replaces it with a new dialog.
        confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmDialog.setContentView(R.layout.diaolg_evriza);

        TextView billTV = (TextView) confirmDialog.findViewById(R.id.passport_bill);
        TextView commisionTV = (TextView) confirmDialog.findViewById(R.id.passport_commision);
        TextView serviceCostTV = (TextView) confirmDialog.findViewById(R.id.passport_serviceCost);
        TextView totalCostTV = (TextView) confirmDialog.findViewById(R.id.passport_totalCost);
        TextView phoneNum = (TextView) confirmDialog.findViewById(R.id.phone_number_air);
        LinearLayout phoneNumLayout = (LinearLayout) confirmDialog.findViewById(R.id.lin_phone);
        yesButton = (Button) confirmDialog.findViewById(R.id.yes);
        Button noButton = (Button) confirmDialog.findViewById(R.id.no);

        billTV.setText(bill);
        commisionTV.setText(commission);
        serviceCostTV.setText(serviceCost);
        totalCostTV.setText(totalCost);
        phoneNumLayout.setVisibility(View.GONE);
        phoneNum.setVisibility(View.VISIBLE);
        confirmDialog.show();

        // Without enough credit, yes is hidden and no shows the insufficient-credit text.
        // sendButton and cardNumberInput are re-enabled so the user can change the input and ask
        // again.
        if (!enoughCredit) {
            yesButton.setVisibility(View.GONE);
            noButton.setText(getResources().getString(R.string.notenough_credit));
            sendButton.setClickable(true);
            cardNumberInput.setEnabled(true);
            progress.dialog.dismiss();
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first. yes is disabled before paySignal so repeated taps
                // cannot send a second payment while one is pending.
                if(NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    yesButton.setClickable(false);
                    progress.show(Boolean.valueOf(false));
                    paySignal();
                }else
                    Toast.makeText(SendSignal.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                sendButton.setClickable(true);
            }
        });

    }

    /**
     * Pays the confirmed charge. It sends cardNumberValue in the position where RenewART sends
     * number, an empty string for the next identifier, and the bill, totalCost and commission
     * stored by requestSignal.
     */
    public final void paySignal(){

        RetrofitClient.getInstance()
                .createService()
                .payInvoiceWithDate(userToken, userKey, serviceCode, cardNumberValue, "",
                        bill, totalCost, commission, "", "", "")
                .enqueue(new Callback<PayBillResponse>() {
                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                        progress.dialog.dismiss();
                        if(response.isSuccessful() && response.body() != null){

                            String resp = response.body().getResponse();
                            String message = response.body().getMessage();

                            // On success there is no receipt step: a toast confirms the payment
                            // and Home is opened with the task cleared.
                            if (resp.equals("Success")){
                                Toast.makeText(SendSignal.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                                Intent done = new Intent(SendSignal.this, Home.class);
                                done.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(done);
                            }else if(resp.equals("Error")
                                    && message.equals("Invalied SecretKey ")) {
                                session.logout();
                                Intent login = new Intent(SendSignal.this, Login.class);
                                login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(login);
                            }else {
                                // After a rejected payment, yes is made clickable again so the
                                // user can retry from the dialog, which is still open.
                                yesButton.setClickable(true);
                                Toast.makeText(SendSignal.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            yesButton.setClickable(true);
                            Toast.makeText(SendSignal.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        progress.dialog.dismiss();

                        // A timeout, a Volley ServerError and any other throwable each get their
                        // own message; yes stays as it was.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(SendSignal.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        }else if(t instanceof ServerError){
                            Toast.makeText(SendSignal.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(SendSignal.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
