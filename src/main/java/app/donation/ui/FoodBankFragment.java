/*
 * Runs a food bank donation flow in one fixed category, in three network steps. The spinner and
 * the enquiry button fill the public fields, and verifyDonation asks the server for a quote and
 * stores its costs. showReceiptDialog displays the quote and, if it is payable, lets payDonation
 * charge it; a paid donation then opens a share dialog that draws a receipt card to a file and
 * shares it. The public fields are the state that the separate listener classes and the Retrofit
 * callbacks read and write, so each step relies on the one before it having filled them.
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
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.bill.details.BillDetails;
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

public class FoodBankFragment extends Fragment {
    public TextView titleToolbar;
    public LinearLayout back, addFav;
    public EditText donationsET, nameET, phoneET;
    /**
     * categoryId stays "28" and goes with every request. donationValue, nameOfDonor and
     * phoneOfDonor come from the inputs, and selectedIndex and selectedBank come from the spinner.
     * serviceCost, commission, totalCost and receiptNumber come from a successful quote, and
     * operationId comes from a successful payment.
     */
    public String donationValue, nameOfDonor, phoneOfDonor, categoryId = "28", operationId, selectedIndex, authKey, userKey, receiptNumber, serviceCost, commission, totalCost, selectedBank;
    public Spinner s;
    public ArrayList<String> foodBankNamesArr;
    public Button enquiry, send;
    public FoodBankListener listener;
    /**
     * foodBankStore supplies the timestamp part of the saved card's file name.
     */
    public DateTimeProvider foodBankStore;
    public LoadingDialog progressHelper;
    /**
     * Set from the quote's isPayable; showReceiptDialog hides the send button when this is false.
     */
    public boolean canPay;
    public SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.frg_food_bank, container, false);
        titleToolbar = itemView.findViewById(R.id.titleToolbar);
        back = itemView.findViewById(R.id.back);
        s = itemView.findViewById(R.id.spinner_food_bank);
        enquiry = itemView.findViewById(R.id.enquiry_food_bank);
        donationsET = itemView.findViewById(R.id.valueOf_donations_foodBank);
        nameET = itemView.findViewById(R.id.name_in_foodbank);
        phoneET = itemView.findViewById(R.id.phone_in_foodBank);
        addFav = itemView.findViewById(R.id.addFav);


        titleToolbar.setText(getString(R.string.Food_Bank_donations));
        addFav.setVisibility(View.VISIBLE);
        foodBankStore = new DateTimeProvider();
        sessionManager = new SessionManager(getActivity());
        // The keys are read once here, and every request sends the values captured when the view
        // was created.
        authKey = sessionManager.getSecretKey();
        userKey = sessionManager.getAgentId();
        // The list order fixes each option's spinner position, and FoodBankSpinnerListener maps
        // positions to amounts and to selectedIndex, so inserting or moving an entry shifts both.
        foodBankNamesArr = new ArrayList<>();
        foodBankNamesArr.add(getString(R.string.meat));//0
        foodBankNamesArr.add(getString(R.string.wagabat_madrsya));//1
        foodBankNamesArr.add(getString(R.string.kafara));//2
        foodBankNamesArr.add(getString(R.string.aagl_moaalb));//3
        foodBankNamesArr.add(getString(R.string.aagl));//4
        foodBankNamesArr.add(getString(R.string.sab3));
        foodBankNamesArr.add(getString(R.string.sad2a_garya));
        foodBankNamesArr.add(getString(R.string.zakat_mal));
        foodBankNamesArr.add(getString(R.string.tabar3at_3ama));
        foodBankNamesArr.add(getString(R.string.mosahma));
        foodBankNamesArr.add(getString(R.string.et3am_shahry));
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), foodBankNamesArr);
        s.setAdapter(adapter);
        // Selecting an item presets or unlocks the amount field; a Spinner normally reports its
        // initial selection after layout, so position 0's preset applies before any user choice.
        s.setOnItemSelectedListener(new FoodBankSpinnerListener(this));

        back.setOnClickListener(new BackClickListener2(this));

        enquiry.setOnClickListener(new EnquiryClickListener(this));


        addFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays unclickable until checkAccount's response or failure handler
                // re-enables it, which blocks a second add while one request is in flight.
                addFav.setClickable(false);
                progressHelper = new LoadingDialog(getActivity());
                progressHelper.show(false);
                checkAccount();
            }


        });
        return itemView;
    }


    /**
     * Must be set before the back button is tapped, since BackClickListener2 calls
     * listener.onRequested without a null check.
     */
    public void setListener(FoodBankListener listener) {
        this.listener = listener;
    }

    // Saves the entered account to the user's favourites
    public final void checkAccount() {


        // Sends only the category and the session keys; no entered value is part of this request.
        Call<InquiryResponse> call = RetrofitClient.getInstance().createService().addFavorite(categoryId, userKey, authKey);
        call.enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                // Callbacks can arrive after the fragment is detached, and returning here keeps
                // getActivity and getResources from being used at that point.
                if (!isAdded()) return;

                addFav.setClickable(true);
                progressHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    String msg = response.body().getMessage();

                    // The message text alone decides the outcome: "Saved" confirms, the two
                    // not-found messages end the session, and any other text is shown as it is.
                    if (msg.equals("Saved")) {
                        Toast.makeText(getActivity(), getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                    } else if (msg.equals("tookeen not found") || msg.equals("user not found")) {
                        Intent intent = new Intent(getActivity(), Login.class);
                        // These flags start Login as a fresh task and clear the current one, so
                        // pressing back can't return to this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        sessionManager.logout();
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }


                } else {

                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                }


            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                if (!isAdded()) return;
                addFav.setClickable(true);
                progressHelper.dialog.dismiss();
                // Failures map as follows: timeouts show notConnect, ServerError shows err_try,
                // anything else shows try_again. verifyDonation and payDonation use the same
                // mapping.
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

    public final void verifyDonation() {


        // Requests a quote for donationValue in the fixed category, with "v2" as the first
        // argument and the last two arguments empty.
        Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice("v2", donationValue, userKey, authKey, categoryId, "", "");
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                if (!isAdded()) return;

                progressHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    String msg = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Only the status "Success" stores the quote; receiptNumber takes the
                    // response's amount, which the receipt dialog shows on its bill line.
                    if (msg.equals("Success")) {
                        receiptNumber = response.body().getAmount();
                        serviceCost = response.body().getServiceCost();
                        commission = response.body().getCommission();
                        totalCost = response.body().getTotalCost();
                        canPay = response.body().isPayable();
                        showReceiptDialog();

                    } else {
                        // Only this exact status and message pair, trailing space included, logs
                        // the user out; any other non-success status shows the server's message.
                        if (msg.equals("Error") && message.equals("Invalied SecretKey ")) {
                            sessionManager.logout();
                            Intent intent = new Intent(getActivity(), Login.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            // enquiry is re-enabled here only on error paths. After Success, a
                            // cancelled quote or a refused payment re-enables it; after a logout,
                            // nothing does.
                            enquiry.setClickable(true);

                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    enquiry.setClickable(true);

                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                if (!isAdded()) return;
                progressHelper.dialog.dismiss();
                enquiry.setClickable(true);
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
     * Builds the quote dialog from the stored quote fields and lets send start payDonation.
     */
    public final void showReceiptDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // requestWindowFeature has to run before setContentView, because a window feature can't be
        // requested once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);

        TextView bill = dialog.findViewById(R.id.passport_bill);
        TextView commission = dialog.findViewById(R.id.passport_commision);
        TextView serviceCost = dialog.findViewById(R.id.passport_serviceCost);
        TextView totalCost = dialog.findViewById(R.id.passport_totalCost);
        send = dialog.findViewById(R.id.passport_send);

        bill.setText(receiptNumber);
        // this. selects the String fields, since the local TextViews shadow commission,
        // serviceCost and totalCost.
        commission.setText(this.commission);
        serviceCost.setText(this.serviceCost);
        totalCost.setText(this.totalCost);
        // Only a cancel, such as a back press, runs this listener; the dismiss on send doesn't, so
        // enquiry stays locked while payment runs.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                enquiry.setClickable(true);
            }
        });
        dialog.show();

        if (!canPay) {
            send.setVisibility(View.GONE);
        } else {
            send.setVisibility(View.VISIBLE);
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // When offline the dialog stays open with a toast, so send can be tapped again.
                if (NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {

                    // Disabling send and dismissing the dialog before paying means one tap starts
                    // one payment; progressHelper is the instance EnquiryClickListener created,
                    // shown again.
                    send.setEnabled(false);
                    progressHelper.show(false);
                    dialog.dismiss();
                    payDonation();


                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Charges the quote by sending the donor's name and phone, the spinner's selectedBank and
     * selectedIndex, and the quoted serviceCost, commission and totalCost, so it relies on
     * verifyDonation having filled the cost fields.
     */
    public final void payDonation() {


        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payDonation(userKey, authKey, nameOfDonor, phoneOfDonor, selectedBank, selectedIndex, serviceCost, commission, totalCost, categoryId);
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                if (!isAdded()) return;

                progressHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    String msg = response.body().getResponse();
                    String message = response.body().getMessage();
                    if (msg.equals("Success")) {
                        // operationId is kept for the receipt card's operation line.
                        operationId = response.body().getInvoiceId();
                        Toast.makeText(getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();
                        // After success enquiry stays locked; the share dialog's close button and
                        // the share result both leave for MainHome.
                        showShareDialog();
                    } else {
                        if (msg.equals("Error") && message.equals("Invalied SecretKey ")) {
                            sessionManager.logout();
                            Intent intent = new Intent(getActivity(), Login.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            enquiry.setClickable(true);

                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    enquiry.setClickable(true);

                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                if (!isAdded()) return;
                enquiry.setClickable(true);
                progressHelper.dialog.dismiss();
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
     * Shows the post-payment dialog; close sends the user to MainHome directly, and share does so
     * once the chooser returns.
     */
    public final void showShareDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout close, share;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        close = dialog.findViewById(R.id.close);
        share = dialog.findViewById(R.id.share);

        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission it only requests it, with request code 100, and
                // saves nothing on this tap; with the permission the card is drawn and shared.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    saveCardImage(FoodBankFragment.this);
                }

            }
        });
    }

    /**
     * Returns the default display's width in pixels, which saveCardImage compares with 450 to pick
     * text sizes and line gaps.
     */
    public final int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;

    }

    // Draws the donation receipt card, saves it to Downloads and opens the share chooser
    public static void saveCardImage(FoodBankFragment frg) {
        Bitmap backgroundImage = null;
        backgroundImage = BitmapFactory.decodeResource(frg.getResources(), R.drawable.newimage);
        // The card takes the background resource's size, so its pixel size comes from the drawable
        // while its text size follows the screen width.
        Bitmap tempBitmap = Bitmap.createBitmap(backgroundImage.getWidth(), backgroundImage.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(tempBitmap);

        // The body lines read phoneOfDonor from the enquiry input, totalCost from the quote and
        // operationId from the payment response.
        String areaLabelSecond = "رقم التليفون  :  " + frg.phoneOfDonor;
        String pre5 = "قيمة التبرع  :  " + frg.totalCost;
        String qrIdLabel = "رقم العملية  :  " + frg.operationId;
        String bankName = frg.getResources().getString(R.string.Food_Bank_donations);

        // The white fill comes first and the background is drawn over it, so transparent parts of
        // the background show white.
        canvas.drawColor(Color.WHITE);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        // Below 450 px the title is size 16, otherwise 26; a 1080 px wide screen gets 26 for the
        // title and 22 for the lines below it.
        if (frg.getScreenWidth() < 450) {
            textPaint.setTextSize(16);
        } else {
            textPaint.setTextSize(26);
        }
        canvas.drawBitmap(backgroundImage, 0, 0, null);
        int xPos = 0, yPos;

        Bitmap icon = BitmapFactory.decodeResource(frg.getResources(), R.drawable.image_blutooth);
        // Centres the icon: an 800 px background and a 200 px icon give an xPos of 300.
        xPos = (backgroundImage.getWidth() - icon.getWidth()) / 2;
        // The title's baseline sits 10 px above the icon's bottom edge, since the icon is drawn at
        // y 0.
        yPos = icon.getHeight() - 10;
        try {
            canvas.drawBitmap(icon, xPos, 0, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each line is centred by subtracting its measured width from the card width and halving
        // the result.
        float width = textPaint.measureText(bankName);
        canvas.drawText(bankName, (backgroundImage.getWidth() - width) / 2, yPos, textPaint);


        // Lines step down 60 px after the title, then 40 or 55 px by the same 450 px test; with a
        // 200 px icon on a 400 px screen the baselines are 190, 250, 290, 330 and 370.
        yPos += 60;
        if (frg.getScreenWidth() < 450) {
            textPaint.setTextSize(16);
        } else {
            textPaint.setTextSize(22);
        }
        width = textPaint.measureText(areaLabelSecond);
        canvas.drawText(areaLabelSecond, (backgroundImage.getWidth() - width) / 2, yPos, textPaint);
        if (frg.getScreenWidth() < 450) {
            yPos += 40;
        } else {
            yPos += 55;
        }
        width = textPaint.measureText(pre5);
        canvas.drawText(pre5, (backgroundImage.getWidth() - width) / 2, yPos, textPaint);

        if (frg.getScreenWidth() < 450) {
            yPos += 40;
        } else {
            yPos += 55;
        }
        width = textPaint.measureText(qrIdLabel);
        canvas.drawText(qrIdLabel, (backgroundImage.getWidth() - width) / 2, yPos, textPaint);

        if (frg.getScreenWidth() < 450) {
            yPos += 40;
        } else {
            yPos += 55;
        }

        // A run of underscores drawn as a closing rule under the three lines.
        String str = "_____________________________";
        width = textPaint.measureText(str);
        canvas.drawText(str, (backgroundImage.getWidth() - width) / 2, yPos, textPaint);

        frg.getScreenWidth();
        String timeStamp;
        try {
            // Saves under Downloads in a folder named after app_name plus "Cards", creating it if
            // needed; if it can't be made, opening the stream throws an IOException, which is
            // caught below.
            File path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/" + frg.getResources().getString(R.string.app_name) + "Cards");

            if (!path.exists()) {
                path.mkdirs();
            }
            // The name is "card", then the donor's phone, foodBankStore's timestamp and ".png"; a
            // phone of 0100 with timestamp T gives card0100T.png.
            timeStamp = frg.phoneOfDonor;
            timeStamp = timeStamp.concat(frg.foodBankStore.getTimestamp());
            timeStamp = timeStamp.concat(".png");
            FileOutputStream out = new FileOutputStream(new File(path + "/card" + timeStamp));
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // Sharing starts only after the stream is closed, so the chooser gets the fully
            // written file.
            frg.shareCard(path + "/card" + timeStamp);

        } catch (IOException e) {
            // On an IOException the error is only logged and no share starts, so the user stays on
            // the share dialog.
            Log.e("** err", e.toString());

        }

    }

    /**
     * Builds an ACTION_SEND for the saved image and opens a chooser with request code 10, which
     * onActivityResult turns into a return to MainHome.
     */
    public final void shareCard(String localImageUrl) {
        Intent shareIntent;

        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        File media = new File(localImageUrl);
        // From Android N, a file URI passed to another app throws FileUriExposedException, so a
        // FileProvider content URI with a read grant is used; its authority must match a provider
        // declared for this app whose paths cover the Downloads folder, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.drarevel.edfa3lywallet.provider", media);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(media));

        }
        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the share chooser; any result, cancelled or not, clears the task and
        // opens MainHome.
        if (requestCode == 10) {
            Intent intent = new Intent(getActivity(), MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }

    }

    /**
     * Raised by the back button through BackClickListener2; the host decides what going back
     * means.
     */
    public interface FoodBankListener {
        void onRequested();

    }
}
