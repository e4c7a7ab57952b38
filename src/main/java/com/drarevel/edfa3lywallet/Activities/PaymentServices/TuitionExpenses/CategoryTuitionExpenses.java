/*
 * Shows the tuition payment categories as cards and hides those that the stored privilege list
 * switches off. Privilege strings are read from a shared preferences set, and each one is split
 * into its digit and non-digit characters. A card is hidden when the digits match a given service
 * number and the remaining text is exactly "false". Every card then gets a click listener that
 * receives this activity, so hidden cards keep their listeners but cannot be tapped while GONE.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.tuition.listeners.EnrollmentFeeInquiryListener;
import app.tuition.listeners.ExamFeeInquiryListener;
import app.tuition.listeners.ExhaustionAbsenceCategoryListener;
import app.tuition.listeners.HomeNavigationListener;
import app.tuition.listeners.JapaneseSchoolInquiryListener;
import app.tuition.listeners.MinistryOfEducationInquiryListener;
import app.tuition.listeners.PayOramnaInquiryListener;
import app.tuition.listeners.UniversityCategoryListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class CategoryTuitionExpenses extends BaseActivity {
    public LinearLayout backButton;
    public TextView titleView;
    public CardView ministryCard;
    public CardView examFeeCard;
    public CardView universityCard;
    public CardView exhaustionCard;
    public CardView feeEnrollmentCard;
    public CardView achievementCard;
    public CardView expensesCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_scholastic_expenses);

        ministryCard = findViewById(R.id.TheMinistryofEducation);
        titleView = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        examFeeCard = findViewById(R.id.ExamFee);
        universityCard = findViewById(R.id.universityExpenses);
        exhaustionCard = findViewById(R.id.exhaustionAbsence);
        feeEnrollmentCard = findViewById(R.id.Fee_enrollment_teachers);
        achievementCard = findViewById(R.id.japanese_school_achievement);
        expensesCard = findViewById(R.id.ormanExpenses);

        titleView.setText(getResources().getString(R.string.ScholasticExpenses));

        // A missing set leaves the list empty, so every card stays visible.
        SharedPreferences preferences = getSharedPreferences("pref_privilage", MODE_PRIVATE);
        // The set is copied into a list only for index-based access; its order is the set's
        // iteration order, which does not matter because each entry is handled on its own.
        Set<String> set = preferences.getStringSet("arr_priviliage",null);
        ArrayList<String> arr_priviliage = new ArrayList<>();

        if (set != null) {
            arr_priviliage = new ArrayList<>(set);
        }
        // For each entry, the non-digit characters are collected in order into alphabet; for
        // example "217false" and "fa217lse" both give "false", and "true258" gives "true".
        for (int i = 0; i < arr_priviliage.size(); i++) {
            String k = arr_priviliage.get(i);
            String alphabet = "";
            for (int j = 0; j < k.length(); j++) {
                if (!Character.isDigit(k.charAt(j))) {
                    alphabet = alphabet + k.charAt(j);
                } }

            // The digits are joined the same way, so "217false" yields "217"; between the two
            // parts, where the digits sit inside the entry makes no difference.
            String keyNumberBill = arr_priviliage.get(i).replaceAll("[^0-9]", "");
            // Matching is exact and case-sensitive: "217false" hides the ministry card, while
            // "217False" or "217true" leaves it visible. The first matching branch wins, so each
            // entry hides at most one card.
            if (keyNumberBill.equals("217") &&alphabet.equals("false")) {
                ministryCard.setVisibility(View.GONE);
            } else if (keyNumberBill.equals("258") &&alphabet.equals("false")) {
               examFeeCard.setVisibility(View.GONE);
            } else if (keyNumberBill.equals("293")&&alphabet.equals("false")) {
                universityCard.setVisibility(View.GONE);
            } else if (keyNumberBill.equals("322") &&alphabet.equals("false")) {
                exhaustionCard.setVisibility(View.GONE);
            } else if (keyNumberBill.equals("") &&alphabet.equals("false")) {
                feeEnrollmentCard.setVisibility(View.GONE);
            } else if (keyNumberBill.equals("") &&alphabet.equals("false")) {
               achievementCard.setVisibility(View.GONE);
            } else if (keyNumberBill.equals("") &&alphabet.equals("false")) {
                expensesCard.setVisibility(View.GONE);
            } }

        // Listeners are attached after the visibility pass and go to every card, whether it is
        // hidden or not.
        backButton.setOnClickListener(new HomeNavigationListener(CategoryTuitionExpenses.this));
        ministryCard.setOnClickListener(new MinistryOfEducationInquiryListener(CategoryTuitionExpenses.this));
        examFeeCard.setOnClickListener(new ExamFeeInquiryListener(CategoryTuitionExpenses.this));
        universityCard.setOnClickListener(new UniversityCategoryListener(CategoryTuitionExpenses.this));
        exhaustionCard.setOnClickListener(new ExhaustionAbsenceCategoryListener(CategoryTuitionExpenses.this));
        feeEnrollmentCard.setOnClickListener(new EnrollmentFeeInquiryListener(CategoryTuitionExpenses.this));
        achievementCard.setOnClickListener(new JapaneseSchoolInquiryListener(CategoryTuitionExpenses.this));
        expensesCard.setOnClickListener(new PayOramnaInquiryListener(CategoryTuitionExpenses.this));
    }
}
