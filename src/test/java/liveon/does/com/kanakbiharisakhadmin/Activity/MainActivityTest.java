/*
 * Tests the login screen. signIn builds MainActivity, types a mobile number and taps Sign In. Each
 * test then checks one outcome: the OTP screen started with the back end's login details, a field
 * error for a bad number, a toast with the back end's message for an unknown number, or an error
 * toast when the back end is unreachable. The main field holds the screen from the latest signIn,
 * so tests can inspect its started activities, permission requests and finishing state.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen posts the mobile number and hands over to the OTP screen. */
public class MainActivityTest extends AppTestBase {

    private MainActivity main;

    /** Opens the login screen as SplashActivity does and taps Sign In with the given text. */
    private void signIn(String mobile) {
        // A fresh screen is built on each call and replaces the one main held, so a loop can sign
        // in several times.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(main).getNextStartedActivity(); // the CALL_PHONE request, asked for on opening
        ((EditText) main.findViewById(R.id.et_mobile)).setText(mobile);
        main.findViewById(R.id.btn_signin).performClick();
    }

    @Test
    public void registeredMobileOpensOtpWithLoginExtras() throws Exception {
        signIn("9876500003");
        // Not granted yet, so the screen asks for the permission that the not-checked-in list's
        // call button needs.
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // CALL_PHONE is the only permission asked for, as a one-element array.
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // The handover follows the asynchronous login request, so the test waits until a started
        // activity is queued. Peeking leaves that intent for the next line to take.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), next.getComponent().getClassName());
        Bundle extras = next.getExtras();
        assertEquals("SLIDE", extras.getString("ANIM_TYPE"));
        assertEquals("CODE", extras.getString("TYPE"));
        assertEquals("9876500003", extras.getString("mobile"));
        // sysloginid and msg come from the back end's reply for this number, which belongs to
        // staff id 3.
        assertEquals("3", extras.getString("sysloginid"));
        assertEquals("OTP sent to 9876500003", extras.getString("msg"));
        assertEquals("login", extras.getString("page"));
        // The login screen finishes after starting the OTP screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void emptyOrShortMobileIsRefusedInPlace() throws Exception {
        // The length check runs last, so its message also stands for an empty field.
        for (String typed : new String[] {"", "987650000"}) {
            signIn(typed);
            // No request is expected, so there is nothing to wait for. A short sleep and an idle
            // of the main looper give any request that does start time to show a dialog or toast.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            EditText field = main.findViewById(R.id.et_mobile);
            assertEquals("Mobile length is 10 Digit", String.valueOf(field.getError()));
            // No progress dialog and no toast mean the number was refused before any request was
            // sent.
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void unknownMobileToastsTheBackEndsMessage() throws Exception {
        signIn("9123456789");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile number is not registered", ShadowToast.getTextOfLatestToast());
        // An unknown number leaves the user on the login screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unreachableBackEndClosesTheDialogAndSaysSo() throws Exception {
        // Set before signIn, because the tap sends the request at once.
        backEndUnreachable();
        signIn("9876500003");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
