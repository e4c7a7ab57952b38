/*
 * Hosts the donation flow in R.id.frame_donations using five fragment instances built in onCreate.
 * The launching intent decides the first screen: with no "ServiceId" extra it shows the
 * categories, three fixed ids open their own fragments, and any other id opens the shared
 * DonationFragment with the id, name and children flag. Later callbacks either swap fragments in
 * place or, for the finishing callbacks, start MainHome in a cleared task, which removes this
 * activity along with the rest of the task.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.donation.ui.BeitZakahFragment;
import app.donation.ui.DonationFragment;
import app.donation.ui.DonationsFragment;
import app.donation.ui.EgyptDonationFragment;
import app.donation.ui.FoodBankFragment;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

public class Donations extends BaseActivity implements DonationsFragment.DonationListener,
        FoodBankFragment.FoodBankListener, EgyptDonationFragment.DoneListener, BeitZakahFragment.OnFinishListener,
        DonationFragment.ResultListener {

    /**
     * Shows the categories; a selection arrives in onDonationSelected.
     */
    public DonationsFragment categoriesFragment;
    /**
     * The fragments for the fixed ids: firstGroupFragment for "28", secondGroupFragment for "29"
     * and thirdGroupFragment for "30".
     */
    public FoodBankFragment firstGroupFragment;
    public EgyptDonationFragment secondGroupFragment;
    /**
     * Shared by every other service id and configured each time through its arguments bundle.
     */
    public DonationFragment childrenFragment;
    public BeitZakahFragment thirdGroupFragment;

    /**
     * The task is cleared, this activity included, so MainHome starts afresh as its only screen.
     * onRequested, onDone and onResult do the same.
     */
    @Override
    public void onFinish() {

        Intent intent = new Intent(Donations.this, MainHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDonationSelected(String ServiceId, String ServiceName, Boolean hasChild) {

        // These bundle keys match the ones onCreate uses for the same fragment, so both entry
        // paths configure it the same way.
        Bundle bundle = new Bundle();
        bundle.putString("ServiceID", ServiceId);
        bundle.putString("ServiceName", ServiceName);
        bundle.putBoolean("hasChildren", hasChild);
        childrenFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_donations, childrenFragment);
        transaction.commit();
    }

    @Override
    public void onCancel() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Shows the same thirdGroupFragment instance that id "30" opens.
        transaction.replace(R.id.frame_donations, thirdGroupFragment);
        transaction.commit();
    }


    @Override
    public void onRequested() {

        Intent intent = new Intent(Donations.this, MainHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onConfirm() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Shows secondGroupFragment, the instance that id "29" opens.
        transaction.replace(R.id.frame_donations, secondGroupFragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donations);

        // Initializing fragments
        categoriesFragment = new DonationsFragment();
        firstGroupFragment = new FoodBankFragment();
        secondGroupFragment = new EgyptDonationFragment();
        childrenFragment = new DonationFragment();

        categoriesFragment.setDonationListener(this);
        secondGroupFragment.setDoneListener(this);
        firstGroupFragment.setListener(this);

        // Created after the others but before the first transaction, so its listener is set before
        // it can be shown.
        thirdGroupFragment = new BeitZakahFragment();
        thirdGroupFragment.setListener(this);

        childrenFragment.setResultListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Checking whether this activity was called by another or not
        if (getIntent().getStringExtra("ServiceId") != null) {
            String serviceId = getIntent().getStringExtra("ServiceId");
            String serviceName = getIntent().getStringExtra("ServiceName");
            // A missing "hasChildren" extra counts as false.
            boolean hasChildren = getIntent().getBooleanExtra("hasChildren", false);

            // For example, an intent with ServiceId "29" skips the categories and opens
            // secondGroupFragment directly; ServiceName and hasChildren then go unused.
            if (serviceId.equals("28")) {
                transaction.replace(R.id.frame_donations,firstGroupFragment);
            }
            else if (serviceId.equals("29")) {
                transaction.replace(R.id.frame_donations,secondGroupFragment);
            }
            else if (serviceId.equals("30")) {
                transaction.replace(R.id.frame_donations,thirdGroupFragment);
            }
            else {
                Bundle bundle = new Bundle();
                bundle.putString("ServiceID", serviceId);
                bundle.putString("ServiceName", serviceName);
                bundle.putBoolean("hasChildren", hasChildren);
                childrenFragment.setArguments(bundle);

                // A fresh transaction takes the place of the unused one begun above; the single
                // commit at the end applies whichever transaction the variable holds.
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_donations, childrenFragment);
            }

        }

        else {

                // Otherwise the donation categories are displayed
                transaction.replace(R.id.frame_donations, categoriesFragment);
            }
        // Each path has put exactly one replace into the transaction being committed.
        transaction.commit();
    }

    @Override
    public void onClose() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Shows firstGroupFragment, the instance that id "28" opens.
        transaction.replace(R.id.frame_donations, firstGroupFragment);
        transaction.commit();
    }

    @Override
    public void onDone() {

        Intent intent = new Intent(Donations.this, MainHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Override
    public void onResult() {

        Intent intent = new Intent(Donations.this, MainHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
