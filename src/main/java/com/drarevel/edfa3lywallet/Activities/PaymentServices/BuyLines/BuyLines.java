/*
 * Lets an agent order a new mobile line for one operator, chosen by the "key_card" intent extra.
 * onCreate maps that key to a toolbar title and, when online, requests the available numbers for
 * that operator, handing the reply to LinesLoadCallback along with this activity. The request
 * button and the back row are wired to listener objects that also receive the activity, and its
 * public fields act as state shared with them. showConfirmDialog shows the cost fields and, on
 * confirmation, sends the order through orderMobileNumber, with BuyLineCallback handling the
 * reply.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.adapter.SpinnerAdapter;
import app.bill.inquiry.CompanyInfo;
import app.home.listeners.buylines.BuyLineCallback;
import app.home.listeners.buylines.BuyLinesBackClick;
import app.home.listeners.buylines.LinesLoadCallback;
import app.home.listeners.buylines.RequestLineClick;
import app.network.RetrofitClient;
import app.network.ServiceApi;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

public class BuyLines extends BaseActivity {
    public Spinner spinner_lines;
    public ArrayList<String> names_array;
    public ArrayList<CompanyInfo> arrayList_line_category;
    public SpinnerAdapter spinnerAdapter;
    public Button req_line_btn, yes;
    public ServiceApi serviceApi;
    public SessionManager sessionManager;
    public String userToken, userName;
    public LoadingDialog loadingDialog;
    public LinearLayout progress_ll;
    public EditText clientName_et, id_et, serial_et;
    public CardView category_lines_cardView;
    /**
     * phone starts as an empty string rather than null, so the order request receives a non-null
     * value even if nothing assigns it.
     */
    public String category_name, phone = "";
    /**
     * showConfirmDialog displays these cost strings as they stand, and the order sends
     * bundle_code; each holds null until assigned, so they should be set before the dialog opens.
     */
    public String serviceCost_line, commision_line, totalCost_line, bill_line, bundle_code;
    public String buyLineQuantity, buyLineValue, cardType;
    public Dialog ConfirmDialog;
    public LinearLayout back_ll;
    public TextView title_tv;
    public Boolean serviceEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_lines);
        this.clientName_et = (EditText) findViewById(R.id.clientName);
        this.id_et = (EditText) findViewById(R.id.nationalID);
        this.serial_et = (EditText) findViewById(R.id.serial);
        this.spinner_lines = (Spinner) findViewById(R.id.spinnerLines);
        this.req_line_btn = (Button) findViewById(R.id.btnReqLine);
        this.progress_ll = (LinearLayout) findViewById(R.id.linProgress);
        this.category_lines_cardView = (CardView) findViewById(R.id.cardLines);
        this.back_ll = (LinearLayout) findViewById(R.id.back);
        this.title_tv = (TextView) findViewById(R.id.titleToolbar);
        this.serviceApi = RetrofitClient.getInstance().createService();
        this.sessionManager = new SessionManager(this);
        // Both credentials go with every request this screen makes, agent id first and secret key
        // second.
        this.userToken = this.sessionManager.getSecretKey();
        this.userName = this.sessionManager.getAgentId();
        this.category_name = getIntent().getStringExtra("key_card");
        // Map the operator key to its toolbar title
        int index = -1;
        int hashCode = this.category_name.hashCode();
        if (hashCode != -2117471690) {
            if (hashCode != -1378308297) {
                if (hashCode != -1008851410) {
                    if (hashCode == 3790 && this.category_name.equals("we")) {
                        index = 3;
                    }
                } else if (this.category_name.equals("orange")) {
                    index = 1;
                }
            } else if (this.category_name.equals("etisalat")) {
                index = 2;
            }
        } else if (this.category_name.equals("vodafone")) {
            index = 0;
        }
        if (index == 0) {
            this.cardType = getResources().getString(R.string.lineVod);
        } else if (index == 1) {
            this.cardType = getResources().getString(R.string.lineOrange);
        } else if (index == 2) {
            this.cardType = getResources().getString(R.string.lineEtislat);
        } else if (index == 3) {
            this.cardType = getResources().getString(R.string.lineWe);
        }
        this.title_tv.setText(this.cardType);
        // The number list is requested only here; when offline the toast is the only result, and
        // nothing loads until onCreate runs again.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            serviceApi.getNewLineMobileNumbers(userName, userToken, category_name).enqueue(new LinesLoadCallback(this));
        } else {
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();
        }
        this.req_line_btn.setOnClickListener(new RequestLineClick(this));
        this.back_ll.setOnClickListener(new BuyLinesBackClick(this));
    }

    /**
     * Builds a fresh Dialog on each call and replaces the earlier reference in ConfirmDialog. It
     * fills the four labels from the cost fields, wires No to cancel and wires Yes to submit the
     * order.
     */
    public final void showConfirmDialog() {
        this.ConfirmDialog = new Dialog(this);
        this.ConfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after content has been added.
        this.ConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.ConfirmDialog.setContentView(R.layout.diaolg_evriza);
        TextView totalCost = (TextView) this.ConfirmDialog.findViewById(R.id.passport_totalCost);
        TextView Bill = (TextView) this.ConfirmDialog.findViewById(R.id.passport_bill);
        TextView commission_tv = (TextView) this.ConfirmDialog.findViewById(R.id.passport_commision);
        TextView serviceCost = (TextView) this.ConfirmDialog.findViewById(R.id.passport_serviceCost);
        this.yes = (Button) this.ConfirmDialog.findViewById(R.id.yes);
        Button no = (Button) this.ConfirmDialog.findViewById(R.id.no);
        Bill.setText(this.bill_line);
        totalCost.setText(this.totalCost_line);
        serviceCost.setText(this.serviceCost_line);
        commission_tv.setText(this.commision_line);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyLines.this.ConfirmDialog.cancel();
            }
        });
        this.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again at confirm time, since it may have changed since
                // onCreate.
                if (NetworkUtils.getInstance(BuyLines.this.getApplicationContext()).isConnected()) {
                    // Disabling Yes before enqueueing stops repeated taps from sending the order
                    // again while the request is in flight; on the offline path the button stays
                    // clickable so the user can retry.
                    BuyLines.this.yes.setClickable(false);
                    BuyLines.this.loadingDialog = new LoadingDialog(BuyLines.this);
                    BuyLines.this.loadingDialog.show((Boolean) false);
                    // Arguments go in this order: phone, agent id, secret key, bundle code,
                    // quantity, value; BuyLineCallback, given this activity, handles both the
                    // reply and any failure.
                    BuyLines.this.serviceApi.orderMobileNumber(BuyLines.this.phone, BuyLines.this.userName, BuyLines.this.userToken, BuyLines.this.bundle_code, BuyLines.this.buyLineQuantity, BuyLines.this.buyLineValue)
                            .enqueue(new BuyLineCallback(BuyLines.this));
                    return;
                }
                Toast.makeText(BuyLines.this, BuyLines.this.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();
            }
        });
        this.ConfirmDialog.show();
    }
}
