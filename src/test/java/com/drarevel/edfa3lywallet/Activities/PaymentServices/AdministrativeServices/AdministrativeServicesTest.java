/*
 * Checks the administrative services screen for a signed-in user. It covers the MainHome drawer
 * entry that starts the screen, the cards fragment shown in its frame, and the form fragment each
 * card swaps in, whose back restores the cards. It also covers the government card and the back
 * that start other activities, and the privileges that hide cards. Each test builds the activity
 * with Robolectric and idles the main looper before reading frame_adminstrative_service, because
 * fragment changes run as posted work.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesCategory;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.certificate.AdminServicesFragment;
import app.certificate.CommercialRegisterFragment;
import app.certificate.ExternalDocFragment;
import app.certificate.ExtractReportFragment;
import app.certificate.FirstBirthFragment;
import app.certificate.IdAlexFragment;
import app.certificate.MarriageCertificateFragment;
import app.certificate.MechanicalDeathFragment;
import app.certificate.MechanicalDivorceFragment;
import app.certificate.PassportFragment;
import app.certificate.ReceiptFragment;
import app.certificate.ReceiptFragment2;

import static com.drarevel.edfa3lywallet.Activities.PaymentServices.BillScreens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area N, job N0: the administrative services screen, opened from MainHome's drawer; each card
 * opens its certificate form and each form's back returns to the cards.
 */
@RunWith(RobolectricTestRunner.class)
public class AdministrativeServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Signs in before every test so each screen opens with a session.
        TestSupport.signIn(context);
        // As on a device: unbinding a connection that was never bound throws (the forms catch it).
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
    }

    /** N0: the "services" group of MainHome's drawer opens this screen. */
    @Test
    public void drawerEntryOpensAdministrativeServices() {
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        ExpandableListView drawer = home.expandableList;
        // Group 1 must be expanded before its children have flat positions in the list.
        drawer.expandGroup(1);
        idle();
        // performItemClick takes a flat position, which counts every visible group and child row.
        // Child 6 of group 1 is therefore converted to that position instead of being passed as 6.
        int row = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 6));
        drawer.performItemClick(null, row, 6);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AdministrativeServices.class.getName(), next.getComponent().getClassName());
    }

    /** N0: every card opens its own form, whose back returns to the list. */
    @Test
    public void cardsOpenTheirFormsAndBackReturns() {
        // Each row pairs a card's view id with the fragment class its click must show.
        Object[][] cards = {
                {R.id.passport, PassportFragment.class},
                {R.id.extract_a_success_statement, ExtractReportFragment.class},
                {R.id.Commercial_Register_Extractor, CommercialRegisterFragment.class},
                {R.id.National_ID_card, ReceiptFragment2.class},
                {R.id.external_documentation_of_mechanized_birth_certificates, ExternalDocFragment.class},
                {R.id.national_ID_card_Development_of_an_Alexandrian, IdAlexFragment.class},
                {R.id.first_birth_certificate, FirstBirthFragment.class},
                {R.id.mechanical_birth_certificate, ReceiptFragment.class},
                {R.id.mechanical_marriage_certificate, MarriageCertificateFragment.class},
                {R.id.mechanical_divorce_certificate, MechanicalDivorceFragment.class},
                {R.id.mechanical_death_certificate, MechanicalDeathFragment.class},
        };
        AdministrativeServices host = launch();
        assertEquals(AdminServicesFragment.class, shown(host).getClass());
        // Back is clicked after every form, so each pass starts from the cards fragment, as the
        // first pass does.
        for (Object[] card : cards) {
            click(host, (Integer) card[0]);
            assertEquals(card[1], shown(host).getClass());
            click(host, R.id.back);
            assertEquals(AdminServicesFragment.class, shown(host).getClass());
        }
    }

    /** N0/N12: the government services card opens their list; the list's back goes Home. */
    @Test
    public void governmentCardAndBackLeaveTheScreen() {
        AdministrativeServices host = launch();
        // Unlike the other cards, this one starts GovernmentServicesCategory as an activity
        // instead of swapping in a fragment.
        click(host, R.id.paymentGovernmentServices);
        assertEquals(GovernmentServicesCategory.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // With the cards fragment still shown, back starts Home.
        click(host, R.id.back);
        assertEquals(Home.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** A privilege stored as "false" with a service id hides that card only, in either order. */
    @Test
    public void privilegesHideTheirCards() {
        // Entries join a service id with true or false in either order. The test expects exactly
        // the passport and Alexandrian ID cards hidden, and the other three checked cards shown.
        TestSupport.privileges(context, "11false", "false22", "14true", "17false");
        try {
            AdministrativeServices host = launch();
            assertEquals(View.GONE, host.findViewById(R.id.passport).getVisibility());
            assertEquals(View.GONE, host.findViewById(R.id.national_ID_card_Development_of_an_Alexandrian).getVisibility());
            assertEquals(View.VISIBLE, host.findViewById(R.id.mechanical_divorce_certificate).getVisibility());
            assertEquals(View.VISIBLE, host.findViewById(R.id.Commercial_Register_Extractor).getVisibility());
            assertEquals(View.VISIBLE, host.findViewById(R.id.paymentGovernmentServices).getVisibility());
        } finally {
            // Clearing in finally keeps these privileges from hiding cards in later tests, even
            // when an assertion above fails.
            TestSupport.clearPrivileges(context);
        }
    }

    /**
     * setup creates, starts and resumes the screen, so its cards fragment is attached before the
     * test reads it.
     */
    private AdministrativeServices launch() {
        return Robolectric.buildActivity(AdministrativeServices.class,
                new Intent(context, AdministrativeServices.class)).setup().get();
    }

    /**
     * Idles first so any pending fragment transaction has committed before the frame is read.
     */
    private static Fragment shown(AdministrativeServices host) {
        idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.frame_adminstrative_service);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
