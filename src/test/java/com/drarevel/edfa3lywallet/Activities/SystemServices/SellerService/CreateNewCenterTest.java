/*
 * Tests the new-centre form in both of its modes, chosen by the typeOp intent extra: inSystem
 * returns to Home and outSystem returns to Login. Each test signs in, resets the server and grants
 * the camera permission so that TestSupport.takePhoto can go through the photo flow. After a save,
 * the test finds the centre among the server's agents by phone to check what was stored. Refused
 * saves are checked by their toast and by an unchanged agent count.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * R6 (and A6): create a new centre, from Home's seller menu ("inSystem": it becomes one of my
 * centres) or from the sign-in screen ("outSystem").
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNewCenterTest {

    private StubState state;

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        state = TestSupport.server();
        // Granted before any screen opens, because every test here takes a photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void createsMyCentreAndReturnsHome() throws Exception {
        CreateNewCenter screen = open("inSystem");
        // The national id has 14 digits, the length the form checks for.
        fill(screen, "Nile Store", "nile@shop.eg", "01233334444", "29001011234568");
        // The photo is attached before save, as in every successful save here.
        TestSupport.takePhoto(screen, R.id.upload);
        screen.save.performClick();
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.getString(R.string.doneReqSuccess), ShadowToast.getTextOfLatestToast());
        StubState.Agent centre = byPhone("01233334444");
        assertEquals("Nile Store", centre.accountName);
        // A centre created this way is stored as not activated.
        assertFalse(centre.activated);
    }

    @Test
    public void createsCentreFromSignInAndReturnsThere() throws Exception {
        CreateNewCenter screen = open("outSystem");
        fill(screen, "Delta Kiosk", "delta@shop.eg", "01255556666", "29001011234569");
        TestSupport.takePhoto(screen, R.id.upload);
        screen.save.performClick();
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Delta Kiosk", byPhone("01255556666").accountName);
    }

    @Test
    public void refusesShortNationalIdAndTakenPhone() throws Exception {
        CreateNewCenter screen = open("inSystem");
        // The agent count taken before, used to show that neither refused save added an agent.
        int before = state.agents().size();
        // A 7-digit national id fails the length check with num_14 straight away, without a wait,
        // so no request is sent.
        fill(screen, "Short Id", "short@shop.eg", "01277778888", "2900101");
        TestSupport.takePhoto(screen, R.id.upload);
        screen.save.performClick();
        assertEquals(screen.getString(R.string.num_14), ShadowToast.getTextOfLatestToast());

        // This phone already belongs to an agent on the server, which answers phoneExist. The
        // photo from the first attempt is still attached.
        fill(screen, "Taken Phone", "taken@shop.eg", "01000000001", "29001011234570");
        screen.save.performClick();
        // The server's refusal arrives asynchronously, hence the wait.
        TestSupport.waitUntil(() -> screen.getString(R.string.phoneExist).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertEquals(before, state.agents().size());
    }

    private static CreateNewCenter open(String typeOp) {
        // typeOp decides which screen a successful save leads to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNewCenter.class).putExtra("typeOp", typeOp);
        return Robolectric.buildActivity(CreateNewCenter.class, intent).setup().get();
    }

    private static void fill(CreateNewCenter screen, String name, String email, String mobile, String nationalId) {
        ((EditText) screen.findViewById(R.id.Agent_Name)).setText(name);
        ((EditText) screen.findViewById(R.id.Agent_Email)).setText(email);
        ((EditText) screen.findViewById(R.id.Agent_Mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.Agent_NationalIdNumber)).setText(nationalId);
        ((EditText) screen.findViewById(R.id.city)).setText("Giza");
        ((EditText) screen.findViewById(R.id.gov)).setText("Giza");
        ((EditText) screen.findViewById(R.id.village)).setText("Dokki");
    }

    /** Takes a photo through the screen's photo dialog and the camera app's answer. */
    private StubState.Agent byPhone(String phone) {
        // Scans the server's agents for the phone. assertNotNull with a null value always throws,
        // so a missing centre fails the test with the phone in the message and the return is never
        // reached.
        List<StubState.Agent> agents = state.agents();
        for (StubState.Agent agent : agents) {
            if (agent.phone.equals(phone)) {
                return agent;
            }
        }
        assertNotNull("no centre with phone " + phone, null);
        return null;
    }
}
