/*
 * Launches the splash screen and lets its delayed start run. It checks that the splash opens the
 * login screen and has stored a device token in SessionManager. It then builds MainActivity from
 * that same intent and compares its device labels with Build.BRAND, Build.MODEL and
 * SplashActivity.DETAILS. The test uses the plain Robolectric runner rather than AppTestBase, as
 * nothing here needs the back end.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher reaches the login screen, which shows the device's brand, model, version and
 * network.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchOpensLoginWithDeviceDetails() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper's clock by five seconds runs every delayed post due in that
        // time, including the hand-off to the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(new SessionManager(RuntimeEnvironment.getApplication()).getDeviceidToken());

        // Building from the splash's own intent gives the login screen whatever extras the splash
        // passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(Build.BRAND, ((TextView) main.findViewById(R.id.txt_brand)).getText().toString());
        assertEquals(Build.MODEL, ((TextView) main.findViewById(R.id.txt_model)).getText().toString());
        assertEquals(SplashActivity.DETAILS, ((TextView) main.findViewById(R.id.txt_version)).getText().toString());
        assertEquals("MOBILE", ((TextView) main.findViewById(R.id.txt_net_type)).getText().toString());
    }
}
