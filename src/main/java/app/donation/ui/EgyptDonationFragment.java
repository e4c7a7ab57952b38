/*
 * Runs a donation flow in chained network steps followed by a receipt. The pay button's listener
 * reads the name, phone and amount fields and calls submitDonation. A successful reply fills the
 * fee fields and opens showCardDialog, whose send button calls payDonation, and a successful
 * payment opens showShareDialog. Sharing draws a receipt bitmap in saveCard, writes it under
 * Downloads and hands its path to shareCard, and the chooser's return in onActivityResult restarts
 * MainHome. The favourite button calls checkDonationStatus instead, and all three request methods
 * dismiss loadingDialog in their callbacks, so it must already exist and be showing when they are
 * called.
 */
package app.donation.ui;

import android.Manifest;
import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;

import app.adapter.SpinnerAdapter;
import app.bill.details.BillDetails;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.bill.payment.PayBillResponse;
import com.android.volley.ServerError;
import app.util.StringHelper;
import app.network.RetrofitClient;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EgyptDonationFragment extends Fragment {

    public LinearLayout backLayout, favLayout;
    public TextView titleView;
    public Spinner projectSpinner;
    public EditText phoneInput, nameInput, amountInput;
    /**
     * Set from the invoice reply's payable flag in submitDonation and read by showCardDialog to
     * show or hide the send button; it holds no value until an invoice request has succeeded.
     */
    public Boolean canPay;
    /**
     * State shared between the steps: PayClickListener fills amount, phoneNumber and donorName;
     * submitDonation fills billAmount, serviceCost, commission and donationValue;
     * ProjectSelectedListener fills selectedProject and projectId; onCreateView fills userId and
     * token; payDonation fills operationNumber for the receipt.
     */
    public String donationValue, commission, serviceCost, selectedProject, phoneNumber, amount,
            donorName, userId, token, projectId, operationNumber, billAmount;
    /**
     * Fixed type id sent with the favourite, invoice and payment requests alike.
     */
    public String donationTypeId = "29";
    /**
     * Supplies the timestamp appended to each saved receipt's file name.
     */
    public DateTimeProvider idGenerator ;
    /**
     * Spinner labels; their order fixes projectId, which is the label's position plus one.
     */
    public ArrayList<String> projects ;
    /**
     * sendButton exists only after showCardDialog has run, and the payment callbacks make it
     * clickable again when a payment does not go through.
     */
    public Button payButton , sendButton;
    public SessionManager session;
    /**
     * Created by PayClickListener or FavoriteClickListener just before a request and dismissed by
     * that request's callbacks.
     */
    public LoadingDialog loadingDialog;

    /**
     * The host must call this before the back button is tapped, because DoneClickListener calls
     * doneListener without a check.
     */
    public void setDoneListener(DoneListener doneListener) {
        this.doneListener = doneListener;
    }

    public DoneListener doneListener;

    /**
     * Callback the host implements to learn that the user left this screen with the back button.
     */
    public interface DoneListener{
        void onDone();
    }

    public EgyptDonationFragment() {
    }


    /**
     * Inflates the layout, fills the project spinner, reads the session values and attaches the
     * separate listener classes, each of which holds this fragment so it can read and write the
     * public fields above.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_donation_egypt, container, false);
        titleView = rootView.findViewById(R.id.titleToolbar);
        backLayout = rootView.findViewById(R.id.back);
        projectSpinner = rootView.findViewById(R.id.spinner_egypt);
        nameInput = rootView.findViewById(R.id.eg_name);
        phoneInput = rootView.findViewById(R.id.eg_phnum);
        amountInput = rootView.findViewById(R.id.eg_val);
        payButton = rootView.findViewById(R.id.eg_pay);
        favLayout = rootView.findViewById(R.id.addFav);
        titleView.setText(getResources().getString(R.string.Donations_Long_live_Egypt));
        favLayout.setVisibility(View.VISIBLE);
        idGenerator = new DateTimeProvider();
        projects=new ArrayList<>();
        // Order matters here: index 0 maps to projectId 1, index 1 to 2 and index 2 to 3 on the
        // server side.
        projects.add(getResources().getString(R.string.project_devlopment));
        projects.add(getResources().getString(R.string.project_Debt));
        projects.add(getResources().getString(R.string.project_virus_c));
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), projects);
        projectSpinner.setAdapter(adapter);
        session = new SessionManager(getActivity());
        // userId takes the session's secret key and token takes its agent id; both go into every
        // request below.
        userId = session.getSecretKey();
        token = session.getAgentId();
        // A spinner usually reports its initial item once it is laid out, so selectedProject and
        // projectId get a value without any user action.
        projectSpinner.setOnItemSelectedListener( new ProjectSelectedListener(this));
        backLayout.setOnClickListener( new DoneClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
        favLayout.setOnClickListener(new FavoriteClickListener(this));
        return rootView;
    }


    /**
     * Sends the add-favourite request for donationTypeId and turns the reply message into a toast,
     * or into a logout and a fresh Login task when the message says the token or user was not
     * found.
     */
    public final void checkDonationStatus() {
        RetrofitClient.getInstance().createService()
                .addFavorite(donationTypeId, token, userId).enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                // The reply can arrive after the user has left the screen; without this guard
                // getResources and the views below would be used on a detached fragment.
                if (!isAdded()) return;
                // Undoes the lock FavoriteClickListener set against repeated taps, on every
                // outcome.
                favLayout.setClickable(true);
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    String status = response.body().getMessage();

                    // Messages are compared as exact text, and any message other than the three
                    // known ones is shown to the user as it came.
                    if (status.equals("Saved")) {
                        Toast.makeText(getActivity(), getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                    } else if (status.equals("tookeen not found") || status.equals("user not found")) {
                        // The flags clear the back stack so Login becomes the only task; the
                        // stored session is then cleared.
                        Intent i = new Intent(getActivity(), Login.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        session.logout();
                    } else {
                        Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                    }

                } else if (response.code() >= 500) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                if (!isAdded()) return;
                favLayout.setClickable(true);
                loadingDialog.dialog.dismiss();
                // Timeouts, server errors and every other failure each map to a different string
                // resource.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect), Toast.LENGTH_LONG)
                            .show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }


    /**
     * Asks the server to price a donation of the entered amount. On status Success it stores the
     * bill amount, service cost, commission, total and payable flag and opens showCardDialog. On
     * the exact expired-key error it logs out; otherwise it makes the pay button clickable again
     * and shows the message.
     */
    public final void submitDonation() {
        RetrofitClient.getInstance().createService().getShippingInvoice("v2",
                amount, token, userId, donationTypeId, "", "").enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                if (!isAdded()) return;
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    String response1 = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Status and message are matched as exact strings, and the trailing space in
                    // the key-error text is part of the match.
                    if (response1.equals("Success")) {

                        billAmount = response.body().getAmount();
                        serviceCost = response.body().getServiceCost();
                        commission = response.body().getCommission();
                        donationValue = response.body().getTotalCost();
                        canPay = response.body().isPayable();

                        // Opens the dialog only after all five values are stored, because the
                        // dialog reads them at once.
                        showCardDialog();

                    } else if (response1.equals("Error") && message.equals("Invalied SecretKey ")) {

                        // The session is cleared first, then Login is started as a new task with
                        // the back stack cleared.
                        session.logout();
                        Intent i = new Intent(getActivity(), Login.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } else {
                        payButton.setClickable(true);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    payButton.setClickable(true);
                    // Codes of 500 and above get the server-error text; any other unsuccessful
                    // code, for example 404, gets the no-connection text.
                    Toast.makeText(getActivity(), getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                if (!isAdded()) return;
                loadingDialog.dialog.dismiss();
                payButton.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * Sends the payment with the donor's name and phone, the spinner's project label and id, and
     * the fee values from submitDonation, so it must only run after an invoice has succeeded. On
     * Success it keeps the invoice id, confirms with a toast and opens showShareDialog.
     */
    public final void payDonation() {

        RetrofitClient.getInstance().createService()
                .payDonation(token, userId, donorName, phoneNumber, selectedProject, projectId, serviceCost, commission, donationValue, donationTypeId)
                .enqueue(new Callback<PayBillResponse>() {
                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                        if (!isAdded()) return;
                        loadingDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String response1 = response.body().getResponse();
                            String message = response.body().getMessage();

                            if (response1.equals("Success")) {
                                // saveCard prints operationNumber on the receipt, so it has to be
                                // stored before the share dialog opens.
                                operationNumber = response.body().getInvoiceId();
                                Toast.makeText(getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();
                                showShareDialog();
                            } else if (response1.equals("Error") && message.equals("Invalied SecretKey ")) {
                                session.logout();
                                Intent i = new Intent(getActivity(), Login.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            } else {
                                sendButton.setClickable(true);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            sendButton.setClickable(true);
                            // Unlike submitDonation, unsuccessful codes below 500 here show the
                            // try-again text.
                            Toast.makeText(getActivity(), getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        if (!isAdded()) return;
                        sendButton.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });


    }


    /**
     * Shows the post-payment dialog: close restarts MainHome as a fresh task, and share saves and
     * shares the receipt once storage write permission is held.
     */
    public final void showShareDialog() {
        final Dialog maindialog = new Dialog(getActivity());
        maindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // StringHelper.setupDialog receives the dialog, its window, the layout and the close
        // view's id, and the view it returns is used as the close button.
        LinearLayout close = (LinearLayout) StringHelper.setupDialog(0, maindialog.getWindow(), maindialog, R.layout.dialog_share, R.id.close);
        LinearLayout share = (LinearLayout) maindialog.findViewById(R.id.share);
        maindialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MainHome.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission this tap only asks for it and does not call saveCard.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    saveCard(EgyptDonationFragment.this);
                }
            }
        });


    }

    /**
     * Shows the fee breakdown that submitDonation stored and, when canPay is true, a send button
     * that starts payDonation.
     */
    public final void showCardDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // The transparent window background lets only the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);
        TextView donationBill_text = (TextView) dialog.findViewById(R.id.passport_bill);
        TextView donationCommission_text = (TextView) dialog.findViewById(R.id.passport_commision);
        TextView donationServiceCost_text = (TextView) dialog.findViewById(R.id.passport_serviceCost);
        TextView donationTotalcost_text = (TextView) dialog.findViewById(R.id.passport_totalCost);
        // Kept in a field so the payDonation callbacks can still reach it after this method has
        // returned.
        sendButton = dialog.findViewById(R.id.passport_send);

        donationBill_text.setText(billAmount);
        donationCommission_text.setText(commission);
        donationServiceCost_text.setText(serviceCost);
        donationTotalcost_text.setText(donationValue);

        dialog.show();

        // canPay is unboxed here, so submitDonation must have stored a value before this dialog
        // opens.
        if (!canPay) {
             sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on each tap; when offline the dialog stays open so the
                // user can try again.
                if (NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {
                    // The button is disabled and the loading dialog that PayClickListener created
                    // is shown again before the request, so a second tap cannot send a second
                    // payment while the first is running.
                    sendButton.setEnabled(false);
                    loadingDialog.show(false);
                    dialog.dismiss();
                    payDonation();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the display width in pixels; saveCard compares it with 450 to choose text sizes and
     * line gaps.
     */
    public final int getScreenWidth(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }


    /**
     * Draws the receipt: a white canvas the size of the background image, the background itself, a
     * logo centred at the top, then the title, phone, amount and operation lines and a separator,
     * each centred horizontally. The result is written to a folder under Downloads and its path is
     * passed to shareCard. It is static and reads everything through the fragment it is given.
     */
    public static void saveCard(EgyptDonationFragment aThis) {

        String project, amount, operation;

        Bitmap bmp = BitmapFactory.decodeResource(aThis.getResources(),
                R.drawable.newimage);
        Bitmap logo_bmp = BitmapFactory.decodeResource(aThis.getResources(), R.drawable.image_blutooth);

        // A blank bitmap with the background's size, so the decoded background is drawn onto it
        // rather than changed itself.
        Bitmap bmp_dup = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmp_dup);

        // Each line is an Arabic label, a spaced colon and the stored value; the variable named
        // project holds the phone line.
        project = "رقم التليفون"+"  :  "+aThis.phoneNumber;
        amount = "قيمة التبرع"+"  :  "+aThis.donationValue ;
        operation = "رقم العملية"+"  :  "+aThis.operationNumber;
        String TitleEgypt=aThis.getResources().getString(R.string.Donations_Long_live_Egypt);

        canvas.drawColor(Color.WHITE);
        Paint paint = StringHelper.createPaint(true, Color.BLACK);

        // Below 450 pixels of screen width every line is drawn at size 16; wider screens use 26
        // for the title and 22 for the lines after it.
        if(aThis.getScreenWidth()<450){
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);

        }

        canvas.drawBitmap(bmp, 0, 0, null);

        // The title baseline starts 10 pixels above the logo's bottom edge and moves down after
        // each line. For a logo 200 pixels high the title sits at 190 and the phone line at 250;
        // on a wide screen the amount follows at 305, the operation at 360 and the separator at
        // 415, while a narrow screen gives 290, 330 and 370.
        int startYBlutooth = logo_bmp.getHeight() - 10;

        try {
            // Subtracting the logo width and halving centres it; the try block only logs a drawing
            // failure, so the text is still drawn.
            canvas.drawBitmap(logo_bmp, (bmp.getWidth() - logo_bmp.getWidth())/2, 0, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //TitleProject
        float text_width = paint.measureText(TitleEgypt);
        // Every line uses the same centring: half of the width the text leaves free on the
        // background goes to its left.
        canvas.drawText(TitleEgypt, (bmp.getWidth() - text_width)/2, startYBlutooth, paint);
        startYBlutooth = startYBlutooth+60;

        if(aThis.getScreenWidth()<450){
            paint.setTextSize(16);
        } else {
            paint.setTextSize(22);

        }
        //phone number
        float text_width_1= paint.measureText(project);
        canvas.drawText(project, (bmp.getWidth() - text_width_1)/2, startYBlutooth, paint);

     if(aThis.getScreenWidth()<450){
         startYBlutooth = startYBlutooth +40;
        } else {
         startYBlutooth = startYBlutooth +55;

        }

        //AmountProject
        float text_width_2= paint.measureText(amount);
        canvas.drawText(amount, (bmp.getWidth() - text_width_2)/2, startYBlutooth, paint);

        if(aThis.getScreenWidth()<450){
            startYBlutooth = startYBlutooth+40;
        } else {
            startYBlutooth = startYBlutooth +55;

        }

        //operation number
        float text_width_5= paint.measureText(operation);
        canvas.drawText(operation, (bmp.getWidth() - text_width_5)/2, startYBlutooth, paint);

        if(aThis.getScreenWidth()<450){
            startYBlutooth = startYBlutooth+40;
        } else {
            startYBlutooth = startYBlutooth +55;

        }

        //separator line
        float text_width3= paint.measureText("_____________________________");
        canvas.drawText("_____________________________", (bmp.getWidth() - text_width3)/2, startYBlutooth, paint);

        if(aThis.getScreenWidth()<450){
            startYBlutooth = startYBlutooth +40;
        } else {
            startYBlutooth = startYBlutooth +50;

        }


        try { // save the card image into Downloads


            // The folder is Downloads followed by the app name and the word Cards; mkdirs also
            // creates any missing parent folders.
            File root = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/"+aThis.getResources().getString(R.string.app_name) +"Cards");
            if(!root.exists()){
                root.mkdirs(); // this will create folder.
            }

            // The file name is card, the phone number, the timestamp and .png, so two saves for
            // the same phone differ only by their timestamp.
            String code =  aThis.phoneNumber.concat(aThis.idGenerator.getTimestamp()).concat(".png");

            FileOutputStream out = new FileOutputStream(new File(root + "/card" + code));
            try {
                // Quality 100 is the highest setting, and the finally block closes the stream even
                // when compression throws.
                bmp_dup.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }

            // share the saved card
            aThis.shareCard (root + "/card" + code) ;

        } catch (IOException e) {

            // A file that cannot be opened or written is caught; the card is then not shared.
            Log.e("** err",e.toString());
        }

    }

    /**
     * Wraps the saved file in an ACTION_SEND image intent and opens a chooser with request code
     * 10, which onActivityResult uses to leave this screen.
     */
    public final void shareCard(String s) {
        Intent shareIntent = StringHelper.createIntent(Intent.ACTION_SEND, "image/*");

        // file of the saved card image
        File file = new File(s);

        // From Android N on, file URIs passed in intents are rejected, so a FileProvider content
        // URI with a read grant is used there; older versions get the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This authority must match the FileProvider declared in the app manifest, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(getActivity(),
                    "com.drarevel.edfa3lywallet.provider",
                    file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }


    /**
     * Any result for request 10, including a cancelled chooser, restarts MainHome as a fresh task;
     * other request codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {

            super.onActivityResult(i, i2, intent);
        // back from the share chooser started with request code 10
        if (i == 10) {
            Intent i3 = new Intent(getActivity(), MainHome.class);
            i3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i3);
        }

    }

}
