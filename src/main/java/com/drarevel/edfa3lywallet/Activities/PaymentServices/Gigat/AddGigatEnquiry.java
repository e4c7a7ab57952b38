/*
 * Runs the first step of a top-up bill payment: the user picks a region, loads the charge types,
 * enters a phone number and asks the server for the bill. onCreate builds the form, fills the
 * region spinner from a fixed list, caches the session credentials and gives each clickable view a
 * listener constructed with this activity. loadChargeTypes, enquireBill and addFavourite each send
 * one asynchronous Retrofit request built from the public fields and handle the reply in its
 * callback. A successful charge-type load switches the form to its submit stage, and a successful
 * enquiry opens AddGigatPay with the returned bill. The request fields and the two progress
 * dialogs are shared state that must be set before the matching request is sent.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import app.adapter.SpinnerAdapter;
import app.bundle.PackageInfo;
import app.bundle.PackagesResponse;
import app.network.RetrofitClient;
import app.payment.gigat.click.EnquiryLoadListener;
import app.payment.gigat.click.EnquirySubmitListener;
import app.payment.gigat.click.EnquiryValidateListener;
import app.payment.gigat.click.NavigateHomeListener;
import app.bill.details.BillDetails;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddGigatEnquiry extends BaseActivity {

    public TextView titleView;
    /**
     * These are read as request parameters, and nothing in this class assigns them, so they must
     * be filled before loadChargeTypes (govCode, typeCode) or enquireBill (chargeType,
     * phoneNumber) runs.
     */
    public String govCode, phoneNumber, chargeType, typeCode;
    /**
     * Every callback path dismisses one of these: chargeTypesProgressDialog for loadChargeTypes,
     * and addFavProgressDialog for both enquireBill and addFavourite. Each must therefore hold a
     * LoadingDialog before its request is sent.
     */
    public LoadingDialog chargeTypesProgressDialog, addFavProgressDialog;
    public LinearLayout backLayout, favLayout;
    public Spinner govSpinner, typeSpinner;
    public EditText phoneInput;
    public Button submitButton, chooseChargeButton;
    public SessionManager session;
    public String accessToken, userId;
    public DateTimeProvider idGenerator;
    /**
     * Built in the same order as chargeTypes, so spinner position i always names
     * chargeTypes.get(i).
     */
    public ArrayList<String> chargeTypeNames ;
    public ArrayList<PackageInfo> chargeTypes;
    public SpinnerAdapter chargeTypeAdapter;
    public TextView chargeTypeText;


    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gigat_enquiry);

        titleView = (TextView) findViewById(R.id.titleToolbar);
        backLayout = (LinearLayout) findViewById(R.id.back);
        govSpinner = (Spinner) findViewById(R.id.spinner_gov_gigat);
        typeSpinner = (Spinner) findViewById(R.id.spinner_type);
        phoneInput = (EditText) findViewById(R.id.tel_gigat);
        submitButton = (Button) findViewById(R.id.btn_gigat);
        chooseChargeButton = (Button) findViewById(R.id.choose_chargeType);
        chargeTypeText = (TextView) findViewById(R.id.texttypeCharge);
        favLayout = (LinearLayout) findViewById(R.id.addFav);
        // Not used by the requests in this class.
        idGenerator = new DateTimeProvider();
        titleView.setText(getResources().getString(R.string.add_gigat));
        favLayout.setVisibility(View.VISIBLE);

        // Each entry joins a numeric code and a region name in one display string. The order of
        // adds fixes the spinner positions, so inserting an entry shifts every later position.
        ArrayList<String> items = new ArrayList<>();
        items.add("84 - Fayoum");
        items.add("2 - Cairo");

        items.add("18 - Badrasheen");
        items.add("86 - Menia");
        items.add("66 - Port Said");
        items.add("96 - Quina");
        items.add("95 - Luxor");
        items.add("92 - Wadi");
        items.add("69 - South");

        items.add("40 - Gharbia");
        items.add("3 - Alex");
        items.add("13 - Qaliobia");
        items.add("15 - El3sher Men Ramadan");
        items.add("62 - Suez");
        items.add("93 - souhag");
        items.add("82 - Beni Souif");

        items.add("65 - Red Sea");
        items.add("50 - Daqahlia");
        items.add("57 - Damietta");
        items.add("47 - Kafr El - Sheikh");
        items.add("88 - Assiut");
        items.add("97 - Aswan");
        items.add("64 - Ismalia");

        items.add("46 - Marsa Matrouh");
        items.add("48 - Menoufia");
        items.add("68 - North Sinai");
        items.add("45 - Behira");
        items.add("55 - Sharkia");


        SpinnerAdapter adapter = new SpinnerAdapter(this, items);
        govSpinner.setAdapter(adapter);
        // The credentials are read once here, and every later request uses these cached copies.
        session = new SessionManager(this);
        accessToken = session.getSecretKey();
        userId = session.getAgentId();
        // Each listener receives this activity, so it can set the public request fields and call
        // the request methods.
        chooseChargeButton.setOnClickListener(new EnquirySubmitListener(this));
        submitButton.setOnClickListener(new EnquiryValidateListener(this));
        backLayout.setOnClickListener(new NavigateHomeListener(this));
        favLayout.setOnClickListener(new EnquiryLoadListener(this));
    }

    public final void loadChargeTypes() {
        // Sends the cached credentials with govCode and typeCode, so both must be set before this
        // call.
        Call<PackagesResponse> call = RetrofitClient
                .getInstance().createService().getTeDataPackages
                        (accessToken, userId, govCode, typeCode);

        call.enqueue(new Callback<PackagesResponse>() {
            @Override
            public void onResponse(Call<PackagesResponse> call, Response<PackagesResponse> response) {
                // Dismissed first, so the dialog closes whatever the reply turns out to be.
                chargeTypesProgressDialog.dialog.dismiss();
                // A success code with an empty body falls through to the generic message below,
                // the same as a client error.
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getResponse();
                    String error = response.body().getMessage();
                    if (status.equals("Success")) {
                        // A fresh list on each success keeps repeated loads from appending
                        // duplicates. For example, packages [A, B] give names [A, B], and spinner
                        // position 1 maps to B.
                        chargeTypeNames = new ArrayList<>();
                        chargeTypes = response.body().getPackages();
                        for (int i = 0; i < chargeTypes.size(); i++) {
                            chargeTypeNames.add(chargeTypes.get(i).getName());
                        }

                        chargeTypeAdapter = new SpinnerAdapter
                                (AddGigatEnquiry.this, chargeTypeNames);
                                typeSpinner.setAdapter(chargeTypeAdapter);
                                // Switches the form to its second stage: the phone and region
                                // inputs are made unclickable, the type spinner and submit button
                                // appear, and the choose button is hidden.
                                phoneInput.setClickable(false);
                                govSpinner.setClickable(false);
                                typeSpinner.setVisibility(View.VISIBLE);
                                submitButton.setVisibility(View.VISIBLE);
                                chooseChargeButton.setVisibility(View.GONE);
                                chargeTypeText.setVisibility(View.VISIBLE);
                    } else {
                        chargeTypesProgressDialog.dialog.dismiss();
                        // The server's own message from the body is shown unchanged.
                        Toast.makeText(AddGigatEnquiry.this, error, Toast.LENGTH_LONG).show();
                    }
                } else if (response.code() >= 500) {
                    Toast.makeText(AddGigatEnquiry.this,
                            getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AddGigatEnquiry.this,
                            getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PackagesResponse> call, Throwable t) {
                chargeTypesProgressDialog.dialog.dismiss();
                // Failures fall into three messages: socket timeout, ServerError, and
                // everything else.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(AddGigatEnquiry.this,
                            getResources().getString(R.string.notConnect),
                            Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(AddGigatEnquiry.this,
                            getResources()
                                    .getString(R.string.err_try),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AddGigatEnquiry.this,
                            getResources()
                                    .getString(R.string.try_again),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public final void enquireBill() {

        // The literal first and fifth arguments and the empty last argument are fixed here; only
        // chargeType, phoneNumber and the credentials vary.
        Call<BillDetails> call = RetrofitClient.getInstance().createService()
                .getShippingInvoice
                        ("v2", chargeType, userId, accessToken, "35", phoneNumber, "");
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                // Dismissing the dialog and re-enabling submit on every response leaves the button
                // usable again whether or not navigation follows.
                addFavProgressDialog.dialog.dismiss();
                submitButton.setClickable(true);
                if (response.isSuccessful() && response.body() != null) {
                    BillDetails billDetails = response.body();
                    String status = billDetails.getStatus();
                    String error = billDetails.getMessage();
                    if (status.equals("Success")) {
                        // AddGigatPay reads the same "BillDetails" and "Phone" keys, so renaming a
                        // key here requires the same change there. BillDetails travels as a
                        // Parcelable extra.
                        Intent intent = new Intent(AddGigatEnquiry.this, AddGigatPay.class);
                        intent.putExtra("BillDetails", billDetails);
                        intent.putExtra("Phone", phoneNumber);
                        startActivity(intent);

                    } else if (status.equals("Error") && error.equals("Invalied SecretKey ")) {
                        // The session is cleared before Login opens. The flags clear the task, so
                        // Back cannot return to this screen.
                        session.logout();
                        Intent intent = new Intent(AddGigatEnquiry.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    } else {
                        Toast.makeText(AddGigatEnquiry.this, error, Toast.LENGTH_SHORT).show();

                    }
                } else if (response.code() >= 500) {
                    Toast.makeText(AddGigatEnquiry.this, getResources().getString(R.string.err_try),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AddGigatEnquiry.this, getResources().getString(R.string.pleaseTryagain),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                submitButton.setClickable(true);

                addFavProgressDialog.dialog.dismiss();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(AddGigatEnquiry.this, getResources().getString(R.string.notConnect),
                            Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(AddGigatEnquiry.this, getResources().getString(R.string.err_try),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AddGigatEnquiry.this, getResources().getString(R.string.try_again),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public final void addFavourite() {
        // Only the fixed service argument and the credentials are sent, so the favourite does not
        // depend on the phone or charge type entered in the form.
        Call<InquiryResponse> call = RetrofitClient
                .getInstance().createService()
                .addFavorite("35", userId, accessToken);
        call.enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                // Both the favourite view and the dialog are restored on every outcome, mirroring
                // the failure callback below.
                favLayout.setClickable(true);
                addFavProgressDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String resultString = response.body().getStatus();
                    // "Saved" is the only status treated as success. The two not-found statuses
                    // send the user to Login, and any other status text is shown raw.
                    if (resultString.equals("Saved")) {
                        Toast.makeText(AddGigatEnquiry.this,
                                getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                    } else if (resultString.equals("tookeen not found") ||
                            resultString.equals("user not found")) {
                        Intent intent = new Intent(AddGigatEnquiry.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        session.logout();
                    } else {
                        Toast.makeText(AddGigatEnquiry.this, resultString, Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() >= 500) {
                    Toast.makeText(AddGigatEnquiry.this, getResources().getString(R.string.err_try),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AddGigatEnquiry.this, getResources().getString(R.string.pleaseTryagain),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                // Restored before the message so the user can retry immediately.
                favLayout.setClickable(true);
                addFavProgressDialog.dialog.dismiss();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(AddGigatEnquiry.this, getResources().getString(R.string.notConnect),
                            Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(AddGigatEnquiry.this, getResources().getString(R.string.err_try),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AddGigatEnquiry.this, getResources().getString(R.string.try_again),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
