/*
 * Runs a two-step donation payment screen. SubmitClickListener reads the form and calls
 * requestPaymentDetails; its quote fills bill, serviceCost, commission, totalCost and sendEnabled,
 * then opens showPaymentDialog. That dialog's send button calls confirmPayment, whose success
 * stores operationNumber and opens showShareDialog, from which generateCard draws a receipt image,
 * saves it and passes it to shareImage. The public fields are the state shared with the listener
 * classes, which write the form values and loadingDialog before the requests read them. payButton
 * stays unclickable while a quote or payment is pending, and every network callback returns early
 * once the fragment is detached.
 */
package app.donation.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.adapter.SpinnerAdapter;
import app.bill.details.BillDetails;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers must call setListener before the back button is used, because BackClickListener calls
 * listener.onFinish() with no null check.
 */
public class BeitZakahFragment extends Fragment {

    /**
     * Quote figures copied from the BillDetails response by requestPaymentDetails;
     * showPaymentDialog displays them, and confirmPayment sends serviceCost, commission and
     * totalCost back, so the payment carries the figures of the most recent quote.
     */
    public String bill;
    public String commission;
    /**
     * Set only by a successful payment and printed on the receipt card.
     */
    public String operationNumber;
    public String totalCost;
    public String serviceCost;
    public String beitType;
    /**
     * Raw text of the form fields, copied by SubmitClickListener on each submit; phone is also
     * part of the receipt file name.
     */
    public String phone;
    public String amount;
    public String beitName;
    /**
     * String "1" or "2" derived from the spinner by SubmitClickListener, with beitType holding the
     * matching label; both are sent with the payment.
     */
    public String beitTypeId;
    /**
     * Read from SessionManager in onCreateView and sent with every request as the session
     * credentials.
     */
    public String secretKey;
    public String userId;

    public EditText amountField;
    public EditText phoneField;
    public EditText beitNameField;
    public Spinner beitSpinner;
    public Button payButton;
    /**
     * Points at the button of the most recent payment dialog and is null until showPaymentDialog
     * first runs.
     */
    public Button sendButton;

    /**
     * Service code sent unchanged with the favorite, quote and payment requests.
     */
    public String serviceId = "30";

    public TextView titleView;
    public LinearLayout backButton;
    public LinearLayout addFavoriteLayout;

    public SessionManager session;
    /**
     * Replaced on each submit or favorite click. Callbacks dismiss whichever instance was stored
     * last, and the payment dialog's send button reuses the one created by the submit.
     */
    public LoadingDialog loadingDialog;
    /**
     * Supplies the timestamp that keeps receipt file names for the same phone distinct.
     */
    public DateTimeProvider cardIdGenerator;
    public OnFinishListener listener;

    /**
     * Copy of the quote's isPayable flag; when false, the payment dialog hides its send button, so
     * cancelling is the only way out.
     */
    public boolean sendEnabled;

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Sends the favorite request asynchronously. The caller has already locked addFavoriteLayout
     * and shown loadingDialog, and both callbacks undo that before reporting. A body message of
     * "Saved" confirms; the two not-found messages send the user to Login on a fresh task and end
     * the session; any other message is shown as it is.
     */
    public final void addFavorite() {

        Call<InquiryResponse> call = RetrofitClient.getInstance().createService().addFavorite(serviceId, userId, secretKey);
        call.enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                // Once the fragment is detached, getResources throws and getActivity returns null,
                // so a late response is dropped without touching the views.
                if (!isAdded()) return;

                addFavoriteLayout.setClickable(true);
                loadingDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {

                    String responseMessage = response.body().getMessage();

                    if (responseMessage.equals("Saved")) {
                        Toast.makeText(getActivity(), getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                    } else if (responseMessage.equals("tookeen not found") || responseMessage.equals("user not found")) {

                        Intent i = new Intent(getActivity(), Login.class);
                        // CLEAR_TASK together with NEW_TASK empties the back stack, so the user
                        // can't navigate back into the wallet screens after being sent to Login.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        session.logout();

                    } else {
                        Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached on a non-2xx status or an empty body.
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                if (!isAdded()) return;

                addFavoriteLayout.setClickable(true);
                loadingDialog.dialog.dismiss();

                // Failures are sorted by type: a socket timeout gets the notConnect message, a
                // ServerError gets err_try, and anything else gets try_again.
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
     * Asks the server for a quote on amount, passing "v2" and two empty trailing arguments. On
     * Success it stores the four cost figures and the payable flag, then opens the payment dialog.
     * payButton stays unclickable on that path; the dialog's cancel listener or the payment
     * outcome re-enables it.
     */
    public final void requestPaymentDetails() {

        Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice("v2", amount, userId, secretKey, serviceId, "", "");
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                if (!isAdded()) return;

                loadingDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {

                    String response_code = response.body().getStatus();
                    String response_message = response.body().getMessage();

                    if (response_code.equals("Success")) {
                        bill = response.body().getAmount();
                        serviceCost = response.body().getServiceCost();
                        commission = response.body().getCommission();
                        totalCost = response.body().getTotalCost();
                        sendEnabled = response.body().isPayable();

                        showPaymentDialog();

                    } else if (response_code.equals("Error") && response_message.equals("Invalied SecretKey ")) {

                        // An invalid key is signalled by status "Error" with that exact message,
                        // trailing space included. The session is cleared before Login opens on a
                        // new task, and payButton stays locked because the screen is being left.
                        session.logout();
                        Intent i = new Intent(getActivity(), Login.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    } else {
                        // Here the pay button is re-enabled only when no quote was obtained.
                        payButton.setClickable(true);
                        Toast.makeText(getActivity(), response_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed HTTP status or empty body unlocks the button and reports a
                    // connectivity problem.
                    payButton.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                if (!isAdded()) return;

                loadingDialog.dialog.dismiss();
                // Every failure unlocks payButton so that another quote can be requested.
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
     * Returns the width of the default display in pixels, read fresh on each call; generateCard
     * compares it with 450 to choose text sizes and line gaps. It needs an attached activity.
     */
    public final int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return width;
    }

    /**
     * Submits the payment with the form values, the spinner's type label and id, and the cost
     * figures of the last quote. Refusals and failures re-enable payButton for a new attempt. The
     * invalid-key reply logs out exactly as in requestPaymentDetails.
     */
    public final void confirmPayment() {

        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payDonation(userId, secretKey, beitName, phone, beitType, beitTypeId, serviceCost, commission, totalCost, serviceId);
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                if (!isAdded()) return;

                loadingDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {

                    String response_code = response.body().getResponse();
                    String response_message = response.body().getMessage();

                    if (response_code.equals("Success")) {

                        // Stored before showShareDialog because generateCard reads it when the
                        // user taps share.
                        operationNumber = response.body().getOperationNumber();
                        Toast.makeText(getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();
                        showShareDialog();


                    } else if (response_code.equals("Error") && response_message.equals("Invalied SecretKey ")) {

                        session.logout();
                        Intent i = new Intent(getActivity(), Login.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    } else {
                        payButton.setClickable(true);
                        Toast.makeText(getActivity(), response_message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    payButton.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                if (!isAdded()) return;

                payButton.setClickable(true);
                loadingDialog.dialog.dismiss();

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
     * Shows the post-payment dialog with two actions. Close goes to MainHome on a cleared task,
     * and share draws and shares the receipt card. Neither handler dismisses the dialog itself.
     */
    public final void showShareDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout airLineImg = dialog.findViewById(R.id.close);
        LinearLayout shareImg = dialog.findViewById(R.id.share);
        dialog.show();

        airLineImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MainHome.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the card to the public Downloads folder uses WRITE_EXTERNAL_STORAGE. If
                // that permission isn't held, this tap only requests it with code 100 and
                // generates no card.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    // BeitZakahFragment.this is needed here, since a plain this would be the
                    // anonymous listener.
                    generateCard(BeitZakahFragment.this);
                }
            }
        });
    }

    /**
     * Reassigns sendButton to this dialog's button each time.
     */
    public final void showPaymentDialog() {

        // Builds a fresh quote dialog on each call, fills it from the fields set by
        // requestPaymentDetails, and shows or hides the send button according to sendEnabled.
        // Cancelling the dialog unlocks payButton. Pressing send calls dismiss instead, which does
        // not fire the cancel listener, so payButton stays locked while confirmPayment runs.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, because that is when the window
        // decor is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);
        final TextView billView = dialog.findViewById(R.id.passport_bill);
        final TextView commisionView = dialog.findViewById(R.id.passport_commision);
        final TextView serviceCostView = dialog.findViewById(R.id.passport_serviceCost);
        final TextView totalCostView = dialog.findViewById(R.id.passport_totalCost);
        sendButton = dialog.findViewById(R.id.passport_send);

        billView.setText(bill);
        commisionView.setText(commission);
        serviceCostView.setText(serviceCost);
        totalCostView.setText(totalCost);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                payButton.setClickable(true);
            }
        });

        dialog.show();


        // With sendEnabled false, the dialog offers no way forward except cancelling.
        if (!sendEnabled) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again at send time; when offline, the dialog stays open
                // and send remains clickable.
                if (NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {
                    sendButton.setClickable(false);
                    // Reuses the LoadingDialog created by SubmitClickListener, which
                    // confirmPayment's callbacks later dismiss.
                    loadingDialog.show(false);
                    dialog.dismiss();
                    confirmPayment();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds the views, reads the session credentials, fills the spinner with two fixed entries and
     * attaches the three listener classes, each of which holds this fragment to reach its public
     * fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_beit_za2a, container, false);

        titleView = view.findViewById(R.id.titleToolbar);
        backButton = view.findViewById(R.id.back);
        beitSpinner = view.findViewById(R.id.Spinner_beitZakah);
        amountField = view.findViewById(R.id.value_beitZakah);
        phoneField = view.findViewById(R.id.phone_num_beitZakah);
        payButton = view.findViewById(R.id.pay_beitZakah);
        beitNameField = view.findViewById(R.id.beit_name);
        addFavoriteLayout = view.findViewById(R.id.addFav);

        titleView.setText(getResources().getString(R.string.Donations_Beit_Zakah));
        addFavoriteLayout.setVisibility(View.VISIBLE);
        cardIdGenerator = new DateTimeProvider();

        session = new SessionManager(getActivity());
        secretKey = session.getSecretKey();
        userId = session.getAgentId();

        ArrayList<String> beitSpinnerList = new ArrayList<>();
        // Entry order matters: SubmitClickListener turns the selected item id plus one into
        // beitTypeId and maps "1" and "2" to labels in this same order.
        beitSpinnerList.add(getResources().getString(R.string.beit_sadkat));
        beitSpinnerList.add(getResources().getString(R.string.beit_zakah));

        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), beitSpinnerList);
        beitSpinner.setAdapter(adapter);


        backButton.setOnClickListener(new BackClickListener(this));
        payButton.setOnClickListener(new SubmitClickListener(this));
        addFavoriteLayout.setOnClickListener(new AddFavoriteClickListener(this));

        return view;
    }

    public final void shareImage(String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        File imageFile = new File(path);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.drarevel.edfa3lywallet.provider", imageFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri uri = Uri.fromFile(imageFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Draws a receipt card over the newimage drawable, writes it under Downloads and shares it.
     * Text lines are centered horizontally and stacked by baseline: the title sits just below the
     * top logo, and each following line moves down by a padding that depends on screen width.
     * Because it reads phone, totalCost and operationNumber, it is only meaningful after a
     * successful payment.
     */
    public static void generateCard(BeitZakahFragment frg) {

        Bitmap icon = BitmapFactory.decodeResource(frg.getResources(), R.drawable.newimage);


        // Canvas needs a mutable target, so drawing goes onto this new bitmap of the same size,
        // and the decoded drawable is copied onto it.
        Bitmap newimage = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_4444); // this creates a MUTABLE bitmap
        Canvas newCanvas = new Canvas(newimage);

        String phoneNumber = "رقم التليفون  :  " + frg.phone;
        // The amount line shows frg.totalCost, the quoted total, not the typed amount.
        String amount = "قيمة التبرع  :  " + frg.totalCost;
        String cardNum = "رقم العملية  :  " + frg.operationNumber;
        String cardTitle = frg.getResources().getString(R.string.Donations_Beit_Zakah);

        // White is filled first and the template is drawn over it at the origin, so transparent
        // parts of the template appear white.
        newCanvas.drawColor(Color.WHITE);

        int color = Color.BLACK;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Below 450 px of screen width, the title and body both use size 16; otherwise the title
        // uses 26 and the body 22. Paint text sizes are in pixels.
        if (frg.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }

        newCanvas.drawBitmap(icon, 0, 0, null);

        Bitmap bluetoothLogo = BitmapFactory.decodeResource(frg.getResources(), R.drawable.image_blutooth);
        // The title baseline sits 10 px above the logo's bottom edge; for example, a 120 px logo
        // puts it at y = 110.
        int startY = bluetoothLogo.getHeight() - 10;

        try {
            // Centers the logo with integer division: an icon width of 600 and a logo width of 200
            // give x = 200.
            newCanvas.drawBitmap(bluetoothLogo, (icon.getWidth() - bluetoothLogo.getWidth()) / 2, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // find the left position to draw the text (centered)
        float startX = (icon.getWidth() - paint.measureText(cardTitle)) / 2;
        newCanvas.drawText(cardTitle, startX, startY, paint);

        // Trace for a screen at least 450 wide with a 120 px logo: title at 110, phone at 170,
        // amount at 225, operation number at 280 and the rule line at 335.
        int padding = 60;
        startY = startY + padding;

        if (frg.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(22);
        }

        startX = (icon.getWidth() - paint.measureText(phoneNumber)) / 2;
        newCanvas.drawText(phoneNumber, startX, startY, paint);
        if (frg.getScreenWidth() < 450) {
            padding = 40;
        } else {
            padding = 55;
        }
        startY = startY + padding;
        startX = (icon.getWidth() - paint.measureText(amount)) / 2;
        newCanvas.drawText(amount, startX, startY, paint);
        if (frg.getScreenWidth() < 450) {
            padding = 40;
        } else {
            padding = 55;
        }
        startY = startY + padding;
        startX = (icon.getWidth() - paint.measureText(cardNum)) / 2;
        newCanvas.drawText(cardNum, startX, startY, paint);

        if (frg.getScreenWidth() < 450) {
            padding = 40;
        } else {
            padding = 55;
        }
        startY = startY + padding;

        float startX_line = (icon.getWidth() - paint.measureText("_____________________________")) / 2;
        newCanvas.drawText("_____________________________", startX_line, startY, paint);
        if (frg.getScreenWidth() < 450) {
            padding = 40;
        } else {
            padding = 50;
        }
        startY = startY + padding;


        try {

            // The folder is named after the app_name string plus "Cards" inside the public
            // Downloads directory. If it can't be created or written, opening the stream throws
            // and the catch below logs it without sharing.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + frg.getResources().getString(R.string.app_name) + "Cards");

            if (!file.exists()) {
                file.mkdirs();
            }

            // The file name is "card" plus phone, timestamp and ".png"; the timestamp keeps
            // repeated cards for the same phone apart.
            String cardName = frg.phone.concat(frg.cardIdGenerator.getTimestamp()).concat(".png");
            FileOutputStream out = new FileOutputStream(new File(file + "/card" + cardName));
            newimage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            // Sharing starts only after the stream is closed, so the receiving app reads a
            // complete file.
            frg.shareImage(file + "/card" + cardName);

        } catch (IOException e) {
            // An I/O failure is only logged: no card is shared and the user sees no message.
            Log.e("** err", e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the request code of the share chooser
        if (requestCode == 10) {
            Intent intent = new Intent(getActivity(), MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
