/*
 * Runs one mobile-wallet transfer screen. It picks a service name from the serviceID extra and
 * loads the session secret key and agent id. It then asks the server what the transfer costs,
 * shows a confirmation dialog, submits the payment and offers a shareable receipt image. Control
 * runs fetchTransactionCost, showConfirmDialog, the yes button, payBill, showSuccessDialog,
 * makeNewReceipt and shareCard, and the later steps read public fields that earlier ones filled.
 * Every network callback dismisses loadingDialog, and server-reported session errors log the user
 * out and restart at Login with the task stack cleared.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.ServerError;
import app.payment.callbacks.TransactionHomeListener;
import app.payment.callbacks.TransactionSubmitListener;
import app.payment.callbacks.TransactionConfirmListener;
import app.bill.payment.PayBillResponse;
import app.wallet.core.model.bank.PayEgyptResponse;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.network.RetrofitClient;
import app.wallet.core.utils.SessionManager;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinancialTransaction extends BaseActivity {
    /**
     * Re-enabled when the confirm dialog is cancelled and on most failure paths of
     * fetchTransactionCost and payBill. The path that opens the confirm dialog leaves its
     * clickable state unchanged.
     */
    public Button payButton;
    public TextView mobileText, amountText;
    /**
     * Confirm button of the most recent confirm dialog; showConfirmDialog replaces it each time it
     * builds a new dialog.
     */
    public Button yesButton;
    public LinearLayout backLayout, addFavLayout;
    public TextView titleToolbar;
    /**
     * Built by showConfirmDialog; payBill's callbacks dismiss it, so payBill must only run after
     * that dialog exists.
     */
    public Dialog confirmDialog;
    /**
     * Not assigned by the methods here, but every network callback and showConfirmDialog dismiss
     * its inner dialog, so it must be set before any request starts.
     */
    public LoadingDialog loadingDialog;
    /**
     * Agent id from the session, sent with each of the three requests.
     */
    public String centerNumber;
    /**
     * token is the session secret key. transferAmount must be a decimal number string, because
     * fetchTransactionCost and showConfirmDialog's total rely on Double.parseDouble of it.
     */
    public String token, serviceId, mobileNumber, transferAmount;
    /**
     * Filled only from a cost reply. totalCost is serviceFee plus the amount, while commission is
     * shown and sent to the server but not added.
     */
    public Double serviceFee, commission, totalCost;
    /**
     * Stays empty until a payment reply says Done; the receipt prints it in its transaction-number
     * row.
     */
    public String invoiceId = "";
    public String serviceName;
    public SessionManager sessionManager;

    /**
     * Supplies the timestamp appended to each receipt file name.
     */
    public DateTimeProvider dateTimeProvider;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_transaction);
        mobileText = findViewById(R.id.mobile_fin);
        amountText = findViewById(R.id.amount_fin);
        payButton = findViewById(R.id.pay_fin);
        backLayout = findViewById(R.id.back);
        titleToolbar = findViewById(R.id.titleToolbar);
        TextView txtNum = findViewById(R.id.txtNum);
        addFavLayout = (LinearLayout) findViewById(R.id.addFav);
        serviceId = getIntent().getStringExtra("serviceID");
        dateTimeProvider = new DateTimeProvider();
        serviceId = getIntent().getStringExtra("serviceID");
        // Maps the four known service ids to a display title. Any other id leaves serviceName
        // null, and a missing extra makes this switch on a null String throw NullPointerException.
        switch (serviceId) {
            case "73":
                serviceName = getResources().getString(R.string.orange_mone);
                break;
            case "74":
                serviceName = getResources().getString(R.string.vodafone_cash);
                break;
            case "75":
                serviceName = getResources().getString(R.string.etisalt_cash);
                break;
            case "326":
                serviceName = getResources().getString(R.string.wePay);
                break;
        }
        titleToolbar.setText(serviceName);
        sessionManager = new SessionManager(this);
        // The secret key and agent id are read once here and reused by every later request, so a
        // session change after creation is not picked up.
        token = sessionManager.getSecretKey();
        centerNumber = sessionManager.getAgentId();
        addFavLayout.setVisibility(View.VISIBLE);

        backLayout.setOnClickListener(new TransactionHomeListener(this));
        payButton.setOnClickListener(new TransactionSubmitListener(this));
        addFavLayout.setOnClickListener(new TransactionConfirmListener(this));

    }

    /**
     * Saves the current service as a favourite for this agent. Both callbacks first make
     * addFavLayout clickable again and dismiss the loading dialog before showing any result.
     */
    public final void addToFavorites() {
        RetrofitClient.getInstance()
                .createService()
                .addFavorite(serviceId, centerNumber, token)
                .enqueue(new Callback<InquiryResponse>() {
                    @Override
                    public void onFailure(Call<InquiryResponse> call, Throwable throwable) {
                        addFavLayout.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        // Failures map to messages by exception type: a socket timeout shows the
                        // connection message, a Volley ServerError shows the server-error text,
                        // and anything else shows the generic retry text.
                        if (throwable instanceof SocketTimeoutException) {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (throwable instanceof ServerError) {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                        }

                    }

                    @Override
                    public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                        addFavLayout.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        // Saved confirms the favourite. Either token or user not found sends the
                        // user to Login, then clears the session. Any other status text is shown
                        // as the toast itself.
                        if (response.isSuccessful() && response.body() != null) {
                            String res = response.body().getStatus();
                            if (res.equals("Saved")) {
                                Toast.makeText(FinancialTransaction.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                            } else if (res.equals("tookeen not found") || res.equals("user not found")) {
                                Intent intent = new Intent(FinancialTransaction.this, Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                sessionManager.logout();
                            } else {
                                Toast.makeText(FinancialTransaction.this, res, Toast.LENGTH_SHORT).show();

                            }
                        } else if (response.code() >= 500) {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * Width in pixels of the default display; makeNewReceipt compares it with 450 to choose text
     * sizes and row spacing.
     */
    public final int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * Asks the server for the fee and commission on transferAmount. Only a reply whose status
     * check throws reaches the catch block that fills serviceFee, commission and totalCost and
     * opens the confirm dialog.
     */
    public final void fetchTransactionCost() {
        RetrofitClient.getInstance()
                .createService()
                .getServiceCost(token, centerNumber, serviceId, transferAmount)
                .enqueue(new Callback<PayEgyptResponse>() {
                    @Override
                    public void onFailure(Call<PayEgyptResponse> call, Throwable throwable) {
                        loadingDialog.dialog.dismiss();
                        payButton.setClickable(true);
                        if (throwable instanceof SocketTimeoutException) {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (throwable instanceof ServerError) {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                        }

                    }

                    @Override
                    public void onResponse(Call<PayEgyptResponse> call, Response<PayEgyptResponse> response) {
                        loadingDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            try {

                                // A token-not-found status ends the session. Any other readable
                                // status is treated as a refusal: payButton is re-enabled and the
                                // server message is shown.
                                if (response.body().getStatus().equals("tookeen not found")) {
                                    sessionManager.logout();
                                    Intent intent = new Intent(FinancialTransaction.this, Login.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    payButton.setClickable(true);
                                    Toast.makeText(FinancialTransaction.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                // the cost fields are read when checking the status fails
                                serviceFee = response.body().getServiceFee();
                                commission = response.body().getCommission();
                                double total = Double.parseDouble(transferAmount);
                                // For example, a service fee of 2.5 on an amount of "100" gives a
                                // totalCost of 102.5. An amount that does not parse throws
                                // NumberFormatException out of this catch block.
                                totalCost = serviceFee + total;
                                // payButton is not re-enabled here; cancelling the confirm dialog
                                // or one of payBill's replies turns it back on.
                                showConfirmDialog();
                            }

                        } else {
                            payButton.setClickable(true);
                            Toast.makeText(FinancialTransaction.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Submits the transfer using the values the cost step stored. totalCost and commission must be
     * non-null, since their toString is called while building the request.
     */
    public final void payBill() {
        RetrofitClient.getInstance().createService().addFinancialTransaction(token, centerNumber, mobileNumber, totalCost.toString(), commission.toString(), serviceId, transferAmount)
                .enqueue(new Callback<PayBillResponse>() {
                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable throwable) {
                        payButton.setClickable(true);
                        confirmDialog.dismiss();
                        loadingDialog.dialog.dismiss();
                        if (throwable instanceof SocketTimeoutException) {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (throwable instanceof ServerError) {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                        }

                    }

                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                        loadingDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String res = response.body().getResponse();
                            String msg = response.body().getMessage();
                            // Done stores the invoice id and opens the success dialog. Error is
                            // split on the message text, and any other response value is shown as
                            // a plain refusal.
                            if (res.equals("Done")) {
                                Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.paiddone), Toast.LENGTH_LONG).show();
                                // Stored before showSuccessDialog so that a later receipt can
                                // print the transaction number.
                                invoiceId = response.body().getInvoiceId();
                                showSuccessDialog();
                            } else if (res.equals("Error")) {
                                // An invalid secret key clears the session and restarts at Login.
                                if (msg.equals("Invalied SecretKey")) {
                                    sessionManager.logout();
                                    Intent intent = new Intent(FinancialTransaction.this, Login.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                } else if (msg.equals("NotEnoughtCreditMsg")) {
                                    // Here the confirm dialog stays open and only yesButton is
                                    // re-enabled, so the user can top up and press yes again
                                    // without asking for the cost a second time.
                                    yesButton.setClickable(true);
                                    Toast.makeText(FinancialTransaction.this, getResources().getString(R.string.notenough_credit), Toast.LENGTH_LONG).show();

                                } else {
                                    // Other errors close the confirm dialog and return to the pay
                                    // button, showing the server's message.
                                    payButton.setClickable(true);
                                    confirmDialog.dismiss();
                                    Toast.makeText(FinancialTransaction.this, msg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                payButton.setClickable(true);
                                confirmDialog.dismiss();
                                Toast.makeText(FinancialTransaction.this, msg, Toast.LENGTH_LONG).show();

                            }
                        } else {
                            payButton.setClickable(true);
                            confirmDialog.dismiss();
                            Toast.makeText(FinancialTransaction.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Shows the post-payment dialog. Close leaves for Home with a cleared task stack, and share
     * builds the receipt once storage write permission is held.
     */
    public final void showSuccessDialog() {
        Dialog dialog = new Dialog(this);
        // Window features must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout close = dialog.findViewById(R.id.close);

        LinearLayout share = dialog.findViewById(R.id.share);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(FinancialTransaction.this, Home.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            int permissionCheck = ContextCompat.checkSelfPermission(FinancialTransaction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A non-zero result means the permission is not granted (PERMISSION_GRANTED is 0). In
            // that case the tap only requests it with code 100 and draws no receipt.
            if (permissionCheck != 0) {
                ActivityCompat.requestPermissions(FinancialTransaction.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                makeNewReceipt(FinancialTransaction.this);
            }

            }
        });
    }

    /**
     * Builds the confirmation dialog from the stored cost fields and the amount, and wires its
     * buttons.
     */
    public final void showConfirmDialog() {
        confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmDialog.setContentView(R.layout.dialog_financial_transaction);
        yesButton = confirmDialog.findViewById(R.id.yes_fin);
        Button no = confirmDialog.findViewById(R.id.no_fin);
        TextView amount = confirmDialog.findViewById(R.id.fin_amount);
        TextView comission = confirmDialog.findViewById(R.id.fin_commision);
        TextView serviceFees = confirmDialog.findViewById(R.id.fin_service);
        TextView total = confirmDialog.findViewById(R.id.total_fin);
        TextView textSure = confirmDialog.findViewById(R.id.textSure);
        comission.setText(commission.toString());
        serviceFees.setText(serviceFee.toString());
        total.setText(totalCost.toString());
        amount.setText(transferAmount);
        textSure.setText(getResources().getString(R.string.payTransfer));
        // The session's credit balance must be a parseable number string, or this throws
        // NumberFormatException before the dialog appears.
        double credit = Double.parseDouble(sessionManager.getCreditBalance());
        // A zero total hides payButton. Otherwise the credit must be strictly greater than the
        // total: a credit of 102.5 against a total of 102.5 only shows the not-enough-credit
        // toast, but the dialog still opens either way.
        if (totalCost == 0) {
            payButton.setVisibility(View.GONE);
        } else {
            if (credit > totalCost) {
                payButton.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, getResources().getString(R.string.notenough_credit), Toast.LENGTH_SHORT).show();
            }
        }
        loadingDialog.dialog.dismiss();
        // Back-press cancellation and the no button both end here, re-enabling payButton for
        // another cost request.
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                payButton.setClickable(true);
            }
        });
        confirmDialog.show();
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks a second payment request while one is in flight; only payBill's
                // not-enough-credit reply, which keeps the dialog open, turns it back on.
                yesButton.setClickable(false);
                // The loading dialog is shown before the request, so payBill's callbacks have it
                // to dismiss.
                loadingDialog.show(false);
                payBill();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel rather than dismiss, so the cancel listener above runs and re-enables
                // payButton.
                confirmDialog.cancel();
            }
        });
    }

    /**
     * Sends the saved receipt image through a chooser. Request code 10 ties the chooser's return
     * to onActivityResult.
     */
    public final void shareCard(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        File imageFileToShare = new File(path);
        Uri uri;
        // From Android N a file URI cannot be handed to another app. The content URI comes from
        // the app's FileProvider authority, with read access granted to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.drarevel.edfa3lywallet.provider", imageFileToShare);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(imageFileToShare);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        startActivityForResult(Intent.createChooser(intent, "Share card with"), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the share chooser, whatever its result code, leads to Home with the task
        // stack cleared.
        if (requestCode == 10) {
            Intent intent = new Intent(this, Home.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    }

    /**
     * Draws a receipt over a copy of the logo bitmap, saves it under the public Downloads folder
     * and shares it. It reads mobileNumber, transferAmount, totalCost, invoiceId and serviceName
     * from the activity.
     */
    public static void makeNewReceipt(FinancialTransaction myActivity) {
        Bitmap logo = BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.newimage);
        // The canvas takes the logo's exact size, so text rows drawn below its height fall outside
        // the image.
        Bitmap bmp = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmp);
        String title = "الرقم  :  " + myActivity.mobileNumber;
        String title2 = "المبلغ  :  " + myActivity.transferAmount;
        String title4 = "اجمالي التكلفة  :  " + myActivity.totalCost;
        String title5 = "رقم العملية  :  " + myActivity.invoiceId;
        String merchantName = myActivity.serviceName;

        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // Screens narrower than 450 pixels use 16 for every row. Wider screens use 26 for the
        // title and total, and 22 for the mobile and amount rows.
        if (myActivity.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }

        int yColumnPosition=0,yRowPosition;
        canvas.drawBitmap(logo, 0, 0, null);
        Bitmap blutoothIcon = BitmapFactory.decodeResource(myActivity.getResources(), R.drawable.image_blutooth);
        // The merchant name's baseline sits 10 pixels above the bottom of the icon, which is drawn
        // from the top edge.
        yRowPosition = blutoothIcon.getHeight() - 10;
        try {

            // Horizontal centring: on a 600-pixel logo a 200-pixel-wide icon starts at x = 200.
            // Each text row is centred the same way using its measured width.
            canvas.drawBitmap(blutoothIcon, (logo.getWidth() - blutoothIcon.getWidth()) / 2, yColumnPosition, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float merchName = paint.measureText(merchantName);
        canvas.drawText(merchantName, (logo.getWidth() - merchName) / 2f, yRowPosition, paint);
        // The title row is followed by a fixed 60-pixel step. Later rows step 40 pixels on narrow
        // screens and 55 on wide ones, so on a wide screen the rows fall at icon height minus 10,
        // then plus 60, 115, 170, 225 and 280.
        yRowPosition += 60;

        if (myActivity.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(22);
        }
        float size = paint.measureText(title);
        canvas.drawText(title, (logo.getWidth() - size) / 2f, yRowPosition, paint);
        if (myActivity.getScreenWidth() < 450) {
            yRowPosition += 40;
        } else {
            yRowPosition += 55;
        }
        float fee = paint.measureText(title2);
        canvas.drawText(title2, (logo.getWidth() - fee) / 2f, yRowPosition, paint);
        if (myActivity.getScreenWidth() < 450) {
            yRowPosition += 40;
        } else {
            yRowPosition += 55;
        }
        if (myActivity.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }
        float total = paint.measureText(title4);
        canvas.drawText(title4, (logo.getWidth() - total) / 2f, yRowPosition, paint);

        if (myActivity.getScreenWidth() < 450) {
            yRowPosition += 40;
        } else {
            yRowPosition += 55;
        }
        float total1 = paint.measureText(title5);
        canvas.drawText(title5, (logo.getWidth() - total1) / 2f, yRowPosition, paint);
        if (myActivity.getScreenWidth() < 450) {
            yRowPosition += 40;
        } else {
            yRowPosition += 55;
        }
        // A row of underscores drawn as a closing rule below the transaction number.
        String name = "_____________________________";
        float size2 = paint.measureText(name);
        canvas.drawText(name, (logo.getWidth() - size2) / 2f, yRowPosition, paint);

        myActivity.getScreenWidth();
        try {
            // Receipts go to a folder named after the app plus Cards inside Downloads, and the
            // folder is created if absent.
            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + myActivity.getResources().getString(R.string.app_name) + "Cards");
            if (!myDir.exists()) myDir.mkdirs();
            // The file name is "card" plus the mobile number, the timestamp and ".png". The bitmap
            // is written JPEG-encoded at quality 100.
            String imgName = myActivity.mobileNumber.concat(myActivity.dateTimeProvider.getTimestamp()).concat(".png");
            OutputStream stream = new FileOutputStream(new File(myDir + "/" + "card" + imgName));
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            // Sharing happens only after the file is written. An IOException is logged, and then
            // nothing is shared and the screen stays put.
            myActivity.shareCard(myDir + "/" + "card" + imgName);
        } catch (IOException e) {
            Log.e("** err", e.toString());
        }
    }
}
