/*
 * Runs the real login flow into the OTP screen and checks both outcomes of verification.
 * otpAfterLogin types a mobile on MainActivity and submits it. It then builds OtpActivity from the
 * very intent the login screen started, so the OTP screen gets exactly the extras login produced.
 * The code to enter comes from server.lastCode, the back end's record of the last code sent to
 * that mobile. This lets a test enter the right code, or on purpose a different one. Success is
 * judged by the HomeActivity intent and the values SessionManager holds; failure by the toast, no
 * started activity and no stored user id.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The OTP screen, opened by a real login post, verifies the code and stores the login. */
public class OtpActivityTest extends AppTestBase {

    /** Logs in on the login screen and opens the OTP screen with the intent it starts. */
    private OtpActivity otpAfterLogin(String mobile) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This intent must be drained first, or the later peek would find the permission request
        // instead of the OTP screen's intent.
        shadowOf(main).getNextStartedActivity(); // the CALL_PHONE request, asked for on opening
        ((EditText) main.findViewById(R.id.et_mobile)).setText(mobile);
        main.findViewById(R.id.btn_signin).performClick();
        // Sign-in posts asynchronously, so wait until the next intent is queued, peeking so it
        // stays there for the line below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(OtpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Typing into the field and clicking verify is the same path a user takes.
     */
    private static void enter(OtpActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.et_otp)).setText(code);
        otp.findViewById(R.id.btn_verify).performClick();
    }

    @Test
    public void sentCodeOpensHomeAndStoresTheLogin() throws Exception {
        OtpActivity otp = otpAfterLogin("9876500002");
        assertEquals("OTP sent to 9876500002", ((TextView) otp.findViewById(R.id.tv_msg)).getText().toString());
        enter(otp, server.lastCode("9876500002"));
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        HashMap<String, String> user = new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
        // The stored id and name are those the back end returns for this mobile after
        // verification.
        assertEquals("2", user.get("user_id"));
        assertEquals("Suresh Yadav", user.get("username"));
        assertEquals("9876500002", user.get("mobile"));
    }

    @Test
    public void wrongCodeToastsTheBackEndsMessage() throws Exception {
        OtpActivity otp = otpAfterLogin("9876500004");
        int sent = Integer.parseInt(server.lastCode("9876500004"));
        // Adds one and wraps modulo a million, padded to six digits, so the code always differs
        // from the sent one. For example, 999999 becomes 000000 and 41 becomes 000042.
        enter(otp, String.format(Locale.ROOT, "%06d", (sent + 1) % 1000000));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
        // A failed verification stores no user id.
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get("user_id"));
    }
}
