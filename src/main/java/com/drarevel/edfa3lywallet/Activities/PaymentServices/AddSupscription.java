/*
 * Runs a subscription flow inside one container, R.id.frameAddSubscrip, by swapping among three
 * fragment instances that onCreate builds once and keeps in fields. Callbacks from the fragments
 * and adapters drive every move: showSubscriptionDetails opens SpeedFragment with the chosen
 * "id_sub", showPackagesWithPrice opens AddSubscriptionFragment with provider, package and price,
 * onBack returns to SpeedFragment and onBack2 returns to the providers list. All callbacks reuse
 * those same instances, so they rely on onCreate having run first.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.adapter.ProvidersAdapter;
import app.adapter.SpeedAdapter;
import app.subscription.AddSubscriptionFragment;
import app.subscription.SpeedFragment;
import app.subscription.SubscriptionProvidersFragment;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

public class AddSupscription extends BaseActivity implements ProvidersAdapter.ProviderClickListener,
        SpeedAdapter.PackageClickListener, SpeedFragment.OnSpeedBackListener, AddSubscriptionFragment.OnAddSubscriptionListener {

    public SubscriptionProvidersFragment providersFragment;
    public SpeedFragment subscriptionFragment;
    public AddSubscriptionFragment packagesFragment;

    @Override
    public void onBack() {

        // Goes back to the same SpeedFragment instance, which still holds the bundle set by the
        // last showSubscriptionDetails call.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameAddSubscrip, subscriptionFragment);
        transaction.commit();
    }

    @Override
    public void showPackagesWithPrice(String ServiceProviderId, String ServiceId, String price) {

        Bundle bundle = new Bundle();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // These keys must stay exactly as written, spelling included, to match what
        // AddSubscriptionFragment reads from its arguments.
        bundle.putString("ServiecProviderId", ServiceProviderId);
        bundle.putString("ServicePackageId", ServiceId);
        bundle.putString("price", price);
        packagesFragment.setArguments(bundle);
        transaction.replace(R.id.frameAddSubscrip, packagesFragment);
        transaction.commit();

    }

    @Override
    public void showSubscriptionDetails(String idSub) {

        Bundle bundle = new Bundle();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // "id_sub" is the only argument SpeedFragment receives here, and each call replaces the
        // bundle set by the previous one.
        bundle.putString("id_sub", idSub);
        subscriptionFragment.setArguments(bundle);
        transaction.replace(R.id.frameAddSubscrip, subscriptionFragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supscription);

        // Initializing fragments
        providersFragment = new SubscriptionProvidersFragment();
        subscriptionFragment = new SpeedFragment();
        packagesFragment = new AddSubscriptionFragment();
        // Only these two fragments get this activity as their back listener; providersFragment
        // gets none here.
        subscriptionFragment.setBackListener(this);
        packagesFragment.setBackListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The flow always starts on the providers list.
        transaction.replace(R.id.frameAddSubscrip, providersFragment);
        transaction.commit();
    }

    @Override
    public void onBack2() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameAddSubscrip, providersFragment);
        transaction.commit();
    }
}
