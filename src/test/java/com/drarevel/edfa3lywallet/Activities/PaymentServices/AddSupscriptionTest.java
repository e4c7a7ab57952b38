/*
 * Drives the new-line contract screen through its three fragments for an agent signed in by the
 * SignedInAgent rule. Each test launches AddSupscription and idles the main looper to read the
 * fragment in its frame. It waits for each list to fill before clicking a row. It checks the
 * outcome in the toasts, the next activity started and the contracts CommerceEndpoints reads from
 * the rule's state for the agent.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.SignedInAgent;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.subscription.AddSubscriptionFragment;
import app.subscription.SpeedFragment;
import app.subscription.SubscriptionProvidersFragment;
import app.wallet.core.utils.SessionManager;
import stub.server.CommerceEndpoints;
import stub.server.StubState;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.item;
import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.launch;
import static com.drarevel.edfa3lywallet.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area P7, a new internet line contract: the provider, its speed package, then the customer's
 * form, all fragments of AddSupscription.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSupscriptionTest {

    /**
     * The rule signs an agent in and supplies the state and agent read below. It must stay
     * declared above those fields, because Java runs field initializers in order and signedIn
     * would otherwise still be null when they read it.
     */
    @Rule
    public final SignedInAgent signedIn = new SignedInAgent();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both fields hold the rule's own objects, so a change made through them is seen by the rule
     * too. The stale-session test relies on this when it changes the agent's secret key.
     */
    private final StubState state = signedIn.state;
    private final StubState.Agent agent = signedIn.agent;

    /** P7: provider, then package (its price carried to the form), then the form is sent; Home opens. */
    @Test
    public void contractIsSent() throws Exception {
        AddSupscription screen = launch(AddSupscription.class, new Intent(context, AddSupscription.class));
        SubscriptionProvidersFragment providers = (SubscriptionProvidersFragment) shown(screen);
        // Waits until exactly two providers are listed, then lays the list out so the first row's
        // holder exists to be read and clicked.
        RecyclerView.ViewHolder we = firstLoaded(providers.providersList, 2);
        assertEquals("WE", ((TextView) we.itemView.findViewById(R.id.subscriptionName)).getText().toString());
        assertEquals(View.VISIBLE, providers.titleText.getVisibility());
        // Clicking the provider row replaces the providers fragment with the speeds fragment,
        // which shown reads after idling the looper.
        we.itemView.performClick();

        SpeedFragment speeds = (SpeedFragment) shown(screen);
        RecyclerView list = speeds.speedList;
        // The return value is ignored; the call is made for its wait and layout, which make the
        // holder at position 1 findable on the next line.
        firstLoaded(list, 2);
        RecyclerView.ViewHolder fast = list.findViewHolderForAdapterPosition(1);
        assertEquals("70 Mbps", ((TextView) fast.itemView.findViewById(R.id.speedName)).getText().toString());
        // Picking the second package is what sets the form price to 400.00; the other test picks
        // the first package and sees 250.00.
        fast.itemView.performClick();

        AddSubscriptionFragment form = (AddSubscriptionFragment) shown(screen);
        assertEquals("400.00", form.priceEdit.getText().toString());
        form.agentEdit.setText("Ahmed Samir");
        form.ownerEdit.setText("Ahmed Samir");
        form.mobileEdit.setText("01011122233");
        form.numberEdit.setText("0233445566");
        form.governorateEdit.setText("Cairo");
        form.addressEdit.setText("12 Nile St.");
        // Comparing the count before and after keeps the check true whatever contracts the state
        // already held for this agent.
        int before = CommerceEndpoints.contracts(state, agent.id).size();
        form.sendButton.performClick();

        // A send ends on Home with the done toast, and the newest contract is taken as the last
        // one in the list.
        assertEquals(Home.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(context.getString(R.string.done_add_subscribe), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> contracts = CommerceEndpoints.contracts(state, agent.id);
        assertEquals(before + 1, contracts.size());
        Map<String, String> contract = contracts.get(contracts.size() - 1);
        // The key is spelled as the recorded contract has it; provider 1 and package 12 must be
        // the ids behind the provider row and the second package picked above.
        assertEquals("1", contract.get("ServiecProviderId"));
        assertEquals("12", contract.get("ServicePackageId"));
        // Agent and owner were given the same name, so this holds whichever of the two fields
        // feeds CustomerName.
        assertEquals("Ahmed Samir", contract.get("CustomerName"));
        // ServiceMobileNumber comes from numberEdit and CustomerMobile from mobileEdit; the two
        // values differ, so a swap of the fields fails here.
        assertEquals("0233445566", contract.get("ServiceMobileNumber"));
        assertEquals("01011122233", contract.get("CustomerMobile"));
    }

    /** An empty field is asked for and nothing is sent; the backs go form to speeds to providers to Home. */
    @Test
    public void formNeedsEveryFieldAndBacksStepUp() throws Exception {
        AddSupscription screen = launch(AddSupscription.class, new Intent(context, AddSupscription.class));
        // Takes the first provider and the first package without checking their names; the first
        // package gives the 250.00 price.
        firstLoaded(((SubscriptionProvidersFragment) shown(screen)).providersList, 2).itemView.performClick();
        firstLoaded(((SpeedFragment) shown(screen)).speedList, 2).itemView.performClick();
        AddSubscriptionFragment form = (AddSubscriptionFragment) shown(screen);
        assertEquals("250.00", form.priceEdit.getText().toString());
        form.agentEdit.setText("Ahmed Samir");
        int before = CommerceEndpoints.contracts(state, agent.id).size();
        // Only the agent field is filled, so the send is refused with the fill-all toast, the
        // button stays clickable for another try, and no contract is added.
        form.sendButton.performClick();
        assertEquals(context.getString(R.string.fill_all_f), ShadowToast.getTextOfLatestToast());
        assertTrue(form.sendButton.isClickable());
        assertEquals(before, CommerceEndpoints.contracts(state, agent.id).size());

        // Each back steps up one fragment. assertSame proves the screen shows again the instances
        // it keeps in subscriptionFragment and providersFragment rather than new ones.
        form.backLayout.performClick();
        SpeedFragment speeds = (SpeedFragment) shown(screen);
        assertSame(screen.subscriptionFragment, speeds);
        firstLoaded(speeds.speedList, 2);
        speeds.backLayout.performClick();
        SubscriptionProvidersFragment providers = (SubscriptionProvidersFragment) shown(screen);
        assertSame(screen.providersFragment, providers);
        // From the providers fragment, back leaves the screen for Home.
        providers.backLayout.performClick();
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A session the server no longer knows ends at Login when the providers load. */
    @Test
    public void staleSessionGoesToLogin() throws Exception {
        // Changing the agent's key makes the session the app holds unknown to the server, so the
        // first call, which loads the providers, is refused.
        agent.secretKey = "sk-changed";
        AddSupscription screen = launch(AddSupscription.class, new Intent(context, AddSupscription.class));
        assertEquals(Login.class.getName(), next(screen).getComponent().getClassName());
        // The refusal starts Login and empties the stored secret key, and the providers list never
        // receives an adapter.
        assertEquals("", new SessionManager(context).getSecretKey());
        assertNull(((SubscriptionProvidersFragment) shown(screen)).providersList.getAdapter());
    }

    /**
     * Idles the main looper so pending fragment transactions and posted work run, then returns
     * whichever fragment now fills the frame.
     */
    private static Fragment shown(AddSupscription screen) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.frameAddSubscrip);
    }

    /** Waits for the list's items and returns the first, laid out. */
    private static RecyclerView.ViewHolder firstLoaded(RecyclerView list, int count) throws InterruptedException {
        // The count must match exactly, so a list with any other number of rows never satisfies
        // the wait.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return item(list, 0);
    }
}
