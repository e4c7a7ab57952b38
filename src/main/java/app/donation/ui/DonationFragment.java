/*
 * Hosts a donation screen whose payment flow runs in three server steps, chained through shared
 * public fields. An inquiry click stores the phone and value, submitDonation fetches the bill and
 * opens a bill dialog, and that dialog's pay button calls payDonation. A successful payment stores
 * the operation number and opens a share dialog. Sharing draws a card bitmap from the same fields,
 * saves it under Downloads and hands it to a share chooser; returning from the chooser restarts
 * the home activity. A separate favorite flow sends addFavorite through inquireDonation, and every
 * network callback dismisses the loader that a click listener placed in progressHelper before the
 * call.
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

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import app.adapter.SpinnerAdapter;
import app.mobile.core.bill.DonationType;
import app.bill.details.BillDetails;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.StringHelper;

/**
 * Fields are public so the click listeners in this package can read and fill them directly.
 */
public class DonationFragment extends Fragment {

    public Button inquiryButton;
    public EditText donationValueInput;
    public EditText phoneInput;
    public Spinner donationTypeSpinner;

    public SessionManager sessionManager;
    public String secretKey;
    /**
     * Holds the agent id from the session, sent as the user token in every request below.
     */
    public String userToken;
    /**
     * Supplies the timestamp that keeps each saved card file name distinct.
     */
    public DateTimeProvider referenceGenerator;
    public String serviceName;
    /**
     * donationValue is copied from the form on each inquiry and sent to the bill request;
     * operationNumber is the invoice id returned by a successful payment and printed on the card.
     */
    public String donationValue,  operationNumber;
    /**
     * phoneNumber is copied from the form on each inquiry; serviceId comes from the arguments;
     * extraInfo starts empty and is set only for the four grouped services, so other services send
     * an empty string with the payment.
     */
    public String phoneNumber,  serviceId, extraInfo = "";


    public LinearLayout donationTypeLayout, backLayout,addFavoriteLayout;

    public TextView titleView;
    /**
     * Created by a click listener before each request and shared by the three network methods,
     * whose callbacks dismiss its dialog.
     */
    public LoadingDialog progressHelper;
    /**
     * Built only when the arguments mark the service as having children; InquiryClickListener
     * indexes it with the spinner position, so list order must match spinner order.
     */
    public ArrayList<DonationType> donationTypes;
    public ResultListener resultListener;
    /**
     * Filled from a successful bill response and shown in the bill dialog; billAmount, totalCost
     * and commissionAmount are also sent with the payment, and totalCost is printed on the card as
     * the donation value.
     */
    public String billAmount, serviceCost, commissionAmount, totalCost;
    /**
     * Looked up again each time showBillDialog runs; payDonation re-enables it when a payment
     * fails.
     */
    public Button payButton;
    /**
     * Copied from the bill response's payable flag; false hides the pay button.
     */
    public boolean canPay;

    /**
     * @param inflater           use to inflate the fragment
     * @param container          help to connect the fragment to its parent
     * @param savedInstanceState for saving data in case of lifecycle
     * @return View to be inflated
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frg_donation_total, container, false);

        donationTypeLayout = view.findViewById(R.id.linDonationType);
        inquiryButton = view.findViewById(R.id.donation_inq);
        donationTypeSpinner = view.findViewById(R.id.spinnerDonationType);
        titleView = view.findViewById(R.id.titleToolbar);
        backLayout = view.findViewById(R.id.back);
        donationValueInput = view.findViewById(R.id.DonationValue);
        phoneInput = view.findViewById(R.id.userPhone);
        addFavoriteLayout=view.findViewById(R.id.addFav);
        referenceGenerator = new DateTimeProvider();
        addFavoriteLayout.setVisibility(View.VISIBLE);
        // set title text
        Bundle bundle = getArguments();
        // Without arguments, the title, service id and type list all stay unset.
        if (bundle != null) {
            this.serviceId = bundle.getString("ServiceID");
            this.serviceName = bundle.getString("ServiceName");
            // hasChildren defaults to false, which hides the type row.
            boolean hasChildren = bundle.getBoolean("hasChildren", false);
            titleView.setText(serviceName);
            if (!hasChildren) {
                donationTypeLayout.setVisibility(View.GONE);
            } else {
                // The service id is first mapped to a case index; an id other than the four listed
                // keeps -1, matches no case below and leaves donationTypes unset and the spinner
                // without an adapter.
                int typeCase = -1;
                switch (serviceId) {
                    case "180":
                        typeCase = 0;
                        break;
                    case "178":
                        typeCase = 1;
                        break;
                    case "181":
                        typeCase = 2;
                        break;
                    case "179":
                        typeCase = 3;
                        break;
                }
                switch (typeCase)
                {
                    case 0:

                        // Each list reuses StringHelper: setDonationType fills the current object
                        // with a name resource and an id, and addDonationType takes the filled
                        // object and returns the one the next call fills. The final object is
                        // added with add directly, so this case yields four entries in the order
                        // written.
                        donationTypes = new ArrayList<>();
                        DonationType type = new DonationType();
                        StringHelper.setDonationType(this, R.string.halat_harga, type, "415");
                        type = StringHelper.addDonationType(donationTypes, type);
                        StringHelper.setDonationType(this, R.string.resala_zaka, type, "411");
                        type = StringHelper.addDonationType(donationTypes, type);
                        StringHelper.setDonationType(this, R.string.resala_sad2a, type, "412");
                        type = StringHelper.addDonationType(donationTypes, type);
                        StringHelper.setDonationType(this, R.string.resala_aytam, type, "410");
                        donationTypes.add(type);
                        setDonationTypes(donationTypes);
                        break;
                    case 1:
                        // Three entries, with spinner position 0 bound to the first one filled.
                        donationTypes = new ArrayList<>();
                        type = new DonationType();
                        StringHelper.setDonationType(this, R.string.zaka_magdy, type, "418");
                        type = StringHelper.addDonationType(donationTypes, type);
                        StringHelper.setDonationType(this, R.string.donation_magdy, type, "294");
                        type = StringHelper.addDonationType(donationTypes, type);
                        StringHelper.setDonationType(this, R.string.sadka_magdy, type, "417");
                        donationTypes.add(type);
                        setDonationTypes(donationTypes);
                        break;
                    case 2:
                        // Two entries; the same build pattern, ending with a direct add.
                        donationTypes = new ArrayList<>();
                        type = new DonationType();
                        StringHelper.setDonationType(this, R.string.masr_zaka, type, "408");
                        type = StringHelper.addDonationType(donationTypes, type);
                        StringHelper.setDonationType(this, R.string.masr_sadka, type, "409");
                        donationTypes.add(type);
                        setDonationTypes(donationTypes);
                        break;
                    case 3:
                        donationTypes = new ArrayList<>();
                        type = new DonationType();
                        StringHelper.setDonationType(this, R.string.haya_shfa, type, "414");
                        type = StringHelper.addDonationType(donationTypes, type);
                        StringHelper.setDonationType(this, R.string.sdaka_shfa, type, "413");
                        donationTypes.add(type);
                        setDonationTypes(donationTypes);
                        break;
                }
            }
        }

        // Session values are read on each view creation, so a rebuilt view picks up the current
        // secret key and agent id.
        sessionManager = new SessionManager(getActivity());
        secretKey = sessionManager.getSecretKey();
        userToken = sessionManager.getAgentId();

        // Each listener keeps this fragment and reaches its public fields directly.
        backLayout.setOnClickListener(new ButtonClickListener(this));
        inquiryButton.setOnClickListener(new InquiryClickListener(this));
        addFavoriteLayout.setOnClickListener(new AddFavoriteClickListener2(this));
        return view;
    }
    /**
     * Copies each type's name into a string list for the spinner adapter. The loop is bounded by
     * the parameter but reads from the field, and every call here passes the field itself.
     */
    public final void setDonationTypes(ArrayList<DonationType> donationTypes) {
        ArrayList<String> donationTypeNames = new ArrayList<>();
        for (int i = 0; i < donationTypes.size(); i++) {
            donationTypeNames.add(this.donationTypes.get(i).getName());
        }
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), donationTypeNames);
        donationTypeSpinner.setAdapter(adapter);
    }

    /**
     * Requests the bill for the stored value and service. On success it saves the four amounts and
     * the payable flag, then opens the bill dialog. On the session-key error it logs out and
     * starts login. Otherwise it re-enables the inquiry button and shows the server message or a
     * connection text. The literal "v2" and two empty strings are sent as given.
     */
    public final void submitDonation() {
        RetrofitClient.getInstance().createService().getShippingInvoice("v2", donationValue, userToken, secretKey, serviceId,"","").enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                // Callbacks can arrive after the fragment is detached; returning early keeps
                // getActivity and getResources, which need an attached fragment, from being
                // called.
                if (!isAdded()) return;
                progressHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    String errorMsg = response.body().getMessage();

                    // Only the exact status "Success" opens the dialog. The logout branch also
                    // needs the message to match exactly, including its trailing space.
                    if (status.equals("Success")) {
                        billAmount = response.body().getAmount();
                        serviceCost = response.body().getServiceCost();
                        commissionAmount = response.body().getCommission();
                        totalCost = response.body().getTotalCost();
                        canPay = response.body().isPayable();
                        showBillDialog();
                    } else if (status.equals("Error") && errorMsg.equals("Invalied SecretKey ")){
                        sessionManager.logout();
                        Intent intt = new Intent(getActivity(), Login.class);
                        // These flags clear the task, so Back cannot return to this screen after
                        // logout.
                        intt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intt);
                    }
                    else {
                        inquiryButton.setClickable(true);
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    inquiryButton.setClickable(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }

            // Failures are sorted by exception type: a socket timeout, a Volley ServerError and
            // anything else each get their own message.
            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                if (!isAdded()) return;
                progressHelper.dialog.dismiss();
                inquiryButton.setClickable(true);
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
     * Returns the display width in pixels; createCardImage compares it with 450 to choose text
     * size and line spacing.
     */
    public final int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }


    /**
     * Sends the payment using fields set by the inquiry and bill steps, so it must run after a
     * successful submitDonation. On success it stores the invoice id as operationNumber before
     * opening the share dialog, because the card reads that field.
     */
    public final void payDonation() {

        RetrofitClient.getInstance().createService().payInvoiceWithDate(userToken, secretKey, serviceId, phoneNumber,"", billAmount,totalCost,commissionAmount,"","",extraInfo).enqueue(new Callback<PayBillResponse>() {

            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                if (!isAdded()) return;
                // Dismisses the loader that the pay click showed again before this call.
                progressHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null){
                    String status = response.body().getResponse();
                    String errorMsg = response.body().getMessage();
                    if (status.equals("Success")) {
                        Toast.makeText(getActivity(), com.drarevel.edfa3lywallet.R.string.paiddone, Toast.LENGTH_LONG).show();
                        operationNumber=response.body().getInvoiceId();
                        showShareDialog();
                    }
                    else if (status.equals("Error") && errorMsg.equals("Invalied SecretKey ")){
                        sessionManager.logout();
                        Intent intt = new Intent(getActivity(), Login.class);
                        intt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intt);
                    }
                    else{
                        // payButton is the button from the latest bill dialog; re-enabling it lets
                        // the user retry if that dialog is reopened.
                        payButton.setClickable(true);
                        Toast.makeText(getActivity(),errorMsg,Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    payButton.setClickable(true);
                    Toast.makeText(getActivity(),getResources().getString(R.string.pleaseTryagain),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                if (!isAdded()) return;
                payButton.setClickable(true);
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
     * After a payment, Close restarts the home activity with a cleared task. Share requests
     * external-storage write permission with request code 100 when it is missing, and draws the
     * card only when the permission is already held.
     */
    public final void showShareDialog(){
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The returned view is cast to the close button's type, and the share button is then found
        // on the same dialog.
        LinearLayout closeBtn = (LinearLayout) StringHelper.setupDialog(0, dialog.getWindow(), dialog, R.layout.dialog_share, R.id.close);
        LinearLayout shareBtn = dialog.findViewById(R.id.share);
        dialog.show();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intt = new Intent(getActivity(), MainHome.class);
                intt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intt);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    createCardImage(DonationFragment.this);
                }
            }
        });
    }

    /**
     * Shows the four amounts from the bill response. payButton is reassigned here on every call,
     * so later code always works with this dialog's button.
     */
    public final void showBillDialog(){
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView billText = (TextView) StringHelper.setupDialog(0, dialog.getWindow(), dialog, com.drarevel.edfa3lywallet.R.layout.diaog_adminstrative_ervices, com.drarevel.edfa3lywallet.R.id.passport_bill);
        TextView commText = dialog.findViewById(com.drarevel.edfa3lywallet.R.id.passport_commision);
        TextView serviceCostText = dialog.findViewById(com.drarevel.edfa3lywallet.R.id.passport_serviceCost);
        TextView totalCostText = dialog.findViewById(com.drarevel.edfa3lywallet.R.id.passport_totalCost);
        payButton = dialog.findViewById(com.drarevel.edfa3lywallet.R.id.passport_send);
        billText.setText(billAmount);
        commText.setText(commissionAmount);
        serviceCostText.setText(serviceCost);
        totalCostText.setText(totalCost);
        dialog.show();

        // A non-payable bill still shows its amounts but offers no pay action.
        if (!canPay) {
            payButton.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.VISIBLE);
        }

        // The pay click checks connectivity, then disables itself against a second tap, shows the
        // existing loader again, closes the bill dialog and starts payDonation.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {
                    payButton.setClickable(false);
                    progressHelper.show(false);
                    dialog.dismiss();
                    payDonation();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void shareCard(String path) {
        Intent shareIntent = StringHelper.createIntent(Intent.ACTION_SEND, "image/*");
        File imageFileToShare = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.drarevel.edfa3lywallet.provider", imageFileToShare);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri photoURI = Uri.fromFile(imageFileToShare);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        }
        // Request code 10 is what onActivityResult waits for to finish the flow.
        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }

    public static void createCardImage(DonationFragment fragment) {
        Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.newimage);
        // The output bitmap has the background's size, so the background fills it exactly when
        // drawn at 0,0.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);

        // Arabic labels joined to the stored values; totalCost, not the typed donationValue, is
        // shown as the value.
        String phoneTitle = "رقم التليفون  :  " + fragment.phoneNumber;
        String valueTitle = "قيمة التبرع  :  " + fragment.totalCost;
        String operationTitle = "رقم العملية  :  " + fragment.operationNumber;

        String type = fragment.serviceName;
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);

        if (fragment.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);

        //bluetooth image
        Bitmap bitmapBlutooth = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.image_blutooth);
        // The first baseline sits 10 px above the bottom of the top image. For example, a 120 px
        // image puts the name at y = 110 and the phone at 170, then the next lines at 210 and 250
        // on a narrow screen or at 225 and 280 on a wide one.
        int y = bitmapBlutooth.getHeight() - 10;
        try {
            // (background width − image width) / 2 centres the image; integer division drops any
            // half pixel.
            canvas.drawBitmap(bitmapBlutooth, (bitmap.getWidth() - bitmapBlutooth.getWidth()) / 2, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each string is measured and drawn from (width − textWidth) / 2; for a 600 px card and
        // 200 px of text, drawing starts at x = 200.
        float nameArabicBolditalicCenter = paint.measureText(type);
        canvas.drawText(type, (bitmap.getWidth() - nameArabicBolditalicCenter) / 2, y, paint);
        // The gap after the name is a fixed 60 px whatever the screen width.
        y += 60;
        if (fragment.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(22);
        }

        float nameEnglishBoldMiddleCenter = paint.measureText(phoneTitle);
        canvas.drawText(phoneTitle, (bitmap.getWidth() - nameEnglishBoldMiddleCenter) / 2, y, paint);

        if (fragment.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }

        float idLabelCenter = paint.measureText(valueTitle);
        canvas.drawText(valueTitle, (bitmap.getWidth() - idLabelCenter) / 2, y, paint);
        if (fragment.getScreenWidth() < 450) {

            y += 40;
        } else {
            y += 55;
        }
        float idNumberCenter = paint.measureText(operationTitle);
        canvas.drawText(operationTitle, (bitmap.getWidth() - idNumberCenter) / 2, y, paint);

        if (fragment.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }
        float separatorCenter = paint.measureText("_____________________________");
        canvas.drawText("_____________________________", (bitmap.getWidth() - separatorCenter) / 2, y, paint);
        fragment.getScreenWidth();

        // output result to sdcard
        try {

            // The folder name is the app name followed by "Cards", and it is created when missing.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + fragment.getResources().getString(R.string.app_name) + "Cards");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Appending the timestamp keeps repeated cards for the same phone number from sharing
            // one file name.
            String fileName = fragment.phoneNumber
                    .concat(fragment.referenceGenerator.getTimestamp()).concat(".png");
            FileOutputStream out = new FileOutputStream(new File(dir + "/card" + fileName));
            // The finally block closes the stream even when compress throws.
            try {
                result.compress(
                        Bitmap.CompressFormat.JPEG, 100,
                        out);
            } finally {
                out.close();
            }
            // Reached only when writing finished without an exception.
            fragment.shareCard(dir + "/card" + fileName);
        } catch (FileNotFoundException fileNotFoundEx) {
            Log.e("** err", fileNotFoundEx.toString());
        } catch (IOException ioEx) {
            Log.e("** err", ioEx.toString());
        }
    }



    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface ResultListener {
        void onResult();
    }

    /**
     * Any return from the share chooser, whatever its result code, sends the user to the home
     * activity with a cleared task.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            Intent i4 = new Intent(getActivity(), MainHome.class);
            i4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i4);
        }
    }
    /**
     * Sends an addFavorite request for the current service with the session credentials. Both
     * callbacks re-enable the favorite layout before anything else, undoing the disable done by
     * AddFavoriteClickListener2.
     */
    public final void inquireDonation() {
        RetrofitClient.getInstance().createService().addFavorite(serviceId,userToken,secretKey).enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                if (!isAdded()) return;
                addFavoriteLayout.setClickable(true);
                progressHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null){
                    String Reason = response.body().getMessage();
                    // "Saved" means success; either of the two not-found messages sends the user
                    // to login and logs out; any other message is shown as sent.
                    if (Reason.equals("Saved")){
                        Toast.makeText(getActivity(), getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();

                    }
                    else if (Reason.equals("tookeen not found")||Reason.equals("user not found")){
                        Intent i4 = new Intent(getActivity(), Login.class);
                        i4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i4);
                        sessionManager.logout();
                    }
                    else{
                        Toast.makeText(getActivity(), Reason, Toast.LENGTH_SHORT).show();

                    }
                }
                else{
                    // A non-2xx response or an empty body ends here, with a generic retry message.
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                if (!isAdded()) return;
                addFavoriteLayout.setClickable(true);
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
}
