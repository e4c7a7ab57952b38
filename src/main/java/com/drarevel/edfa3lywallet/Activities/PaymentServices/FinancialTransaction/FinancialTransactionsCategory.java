/*
 * Shows the financial-transaction service cards and hides the ones the stored privileges turn off.
 * onCreate reads a string set from the "pref_privilage" preferences and splits each entry into its
 * digits and its other characters. A card is hidden when the digits equal its service number and
 * the rest is exactly "false". Every card then gets its own listener class, built with this
 * activity, and the back row returns via CategoryHomeListener.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.payment.callbacks.Category73TransactionListener;
import app.payment.callbacks.Category74TransactionListener;
import app.payment.callbacks.CategoryHomeListener;
import app.payment.callbacks.CategoryTransactionAltListener;
import app.payment.callbacks.CategoryTransactionDupListener;
import app.payment.callbacks.CategoryTransactionListener;
import app.payment.callbacks.CategoryTransactionThirdListener;
import app.payment.callbacks.AmanMachineListener;
import app.payment.callbacks.BTechCategoryListener;
import app.payment.callbacks.FawryMachineListener;
import app.payment.callbacks.OrangeMoneyCategoryListener;
import app.payment.callbacks.PayEgyptBankListener;
import app.payment.callbacks.TransactionServiceListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class FinancialTransactionsCategory extends BaseActivity {

    public CardView orangeMoneyCard , vodafoneCashCard ,etisalatCashCard, activeOrangeMoneyCard ,fawryCard,machineAmanCard,payBankEgyptCard,bTechCard,chargeMomknCard,chargeMassaryCard,chargeCashMasrCard,chargeKhatmatyCard;

    public LinearLayout backLayout;

    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_transactions_category);

        orangeMoneyCard           = (CardView) findViewById(R.id.orange_mone);
        vodafoneCashCard          = (CardView) findViewById(R.id.vodafone_cash);
        etisalatCashCard          = (CardView) findViewById(R.id.etisalt_cash);
        activeOrangeMoneyCard     = (CardView) findViewById(R.id.active_orangeMoney);
        payBankEgyptCard          = (CardView) findViewById(R.id.payBankEgypt);
        machineAmanCard          = (CardView) findViewById(R.id.machineAman);
        fawryCard        = (CardView) findViewById(R.id.fawry);
        bTechCard        = (CardView) findViewById(R.id.bTech);
        backLayout               = (LinearLayout) findViewById(R.id.back);
        chargeMassaryCard               = (CardView) findViewById(R.id.chargeMassary);
        chargeMomknCard               = (CardView) findViewById(R.id.chargeMomkn);
        chargeCashMasrCard               = (CardView) findViewById(R.id.chargeCashMasr);
        chargeKhatmatyCard               = (CardView) findViewById(R.id.chargeKhatmaty);

        titleView              = (TextView) findViewById(R.id.titleToolbar);

        titleView.setText(getResources().getString(R.string.Financial_transactions));


        // When the "arr_priviliage" key is absent, getStringSet returns the null default. The list
        // then stays empty and every card remains visible.
        SharedPreferences prefs = getSharedPreferences("pref_privilage", Context.MODE_PRIVATE);

        Set<String> set= prefs.getStringSet("arr_priviliage", null);


        ArrayList<String> arr=new ArrayList<>();
        if (set != null) {
            arr =new ArrayList<String>(set);
        }

        // Each entry is handled on its own. For example, "164false" gives part "164" and
        // onlystring "false", which hides fawryCard, while "164true" leaves it shown.
        for (int i = 0; i <arr.size() ; i++) {
            String ss=arr.get(i);

            ///////get only string
            String onlystring="";
            // Collects every non-digit character in order. "false73" also yields "false" and "73",
            // but "73 false" yields " false" with a leading space and hides nothing.
            for (int j = 0; j <ss.length() ; j++) {
                if(!Character.isDigit(ss.charAt(j))){
                    onlystring=onlystring+ss.charAt(j);
                }
            }
            // Removes every non-digit character, so an entry without digits gives an empty part.
            String part=arr.get(i).replaceAll("[^0-9]","");  ///only numbers

            // Only the first matching branch runs for an entry. An entry that does not match any
            // branch changes nothing.
            if(part.equals("73")&&onlystring.equals("false")){
                orangeMoneyCard.setVisibility(View.GONE);
            }else if(part.equals("74")&&onlystring.equals("false")){
                vodafoneCashCard.setVisibility(View.GONE);
            }else if(part.equals("75")&&onlystring.equals("false")){
                etisalatCashCard.setVisibility(View.GONE);
            }else if(part.equals("79")&&onlystring.equals("false")){
                payBankEgyptCard.setVisibility(View.GONE);
            }else if(part.equals("77")&&onlystring.equals("false")){
                activeOrangeMoneyCard.setVisibility(View.GONE);
            }else if(part.equals("164")&&onlystring.equals("false")){
                fawryCard.setVisibility(View.GONE);
            }else if(part.equals("204")&&onlystring.equals("false")){
                machineAmanCard.setVisibility(View.GONE);
            }else if(part.equals("236")&&onlystring.equals("false")){
                bTechCard.setVisibility(View.GONE);
            }else if(part.equals("")&&onlystring.equals("false")){
                chargeMomknCard.setVisibility(View.GONE);
            }else if(part.equals("")&&onlystring.equals("false")){
                chargeMassaryCard.setVisibility(View.GONE);
            }else if(part.equals("")&&onlystring.equals("false")){
                chargeKhatmatyCard.setVisibility(View.GONE);
            }else if(part.equals("")&&onlystring.equals("false")){
                chargeCashMasrCard.setVisibility(View.GONE);
            }

        }
        // Listeners are attached to all cards regardless of visibility. A card set to GONE is not
        // shown and cannot be tapped.
        backLayout.setOnClickListener(new CategoryHomeListener(this));

        orangeMoneyCard.setOnClickListener(new Category73TransactionListener(this));

        vodafoneCashCard.setOnClickListener(new Category74TransactionListener(this));

        etisalatCashCard.setOnClickListener(new TransactionServiceListener(this));

        activeOrangeMoneyCard.setOnClickListener(new OrangeMoneyCategoryListener(this));

        payBankEgyptCard.setOnClickListener(new PayEgyptBankListener(this));

        fawryCard.setOnClickListener(new FawryMachineListener(this));

        machineAmanCard.setOnClickListener(new AmanMachineListener(this));

        bTechCard.setOnClickListener(new BTechCategoryListener(this));


        chargeMomknCard.setOnClickListener(new CategoryTransactionListener(this));
        chargeMassaryCard.setOnClickListener(new CategoryTransactionAltListener(this));
        chargeCashMasrCard.setOnClickListener(new CategoryTransactionDupListener(this));
        chargeKhatmatyCard.setOnClickListener(new CategoryTransactionThirdListener(this));

    }
}
