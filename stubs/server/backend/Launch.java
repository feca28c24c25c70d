/*
 * The host's stand-in for a local run, not part of the app: starts the back-end stand-in on
 * 127.0.0.1 (port: system property "port", default any free one), points the app's settings at
 * it, starts the app from SplashActivity under Robolectric as the launcher does, follows its
 * intent to the first screen and prints what that screen shows. Run it alone (see README, "Run").
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import liveon.does.com.kanakbiharisakhadmin.Activity.SplashActivity;
import liveon.does.com.kanakbiharisakhadmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(Integer.getInteger("port", 0));
        try {
            System.setProperty("server.url", server.url());
            System.setProperty("store.url", server.storeUrl());
            System.out.println("Back-end stand-in: " + server.url());

            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity first = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

            System.out.println("First screen: " + first.getClass().getSimpleName());
            System.out.println("  brand:   " + text(first, R.id.txt_brand));
            System.out.println("  model:   " + text(first, R.id.txt_model));
            System.out.println("  version: " + text(first, R.id.txt_version));
            System.out.println("  network: " + text(first, R.id.txt_net_type));
            System.out.println("  mobile field hint: " + ((TextView) first.findViewById(R.id.et_mobile)).getHint());
            System.out.println("  button:  " + text(first, R.id.btn_signin));
        } finally {
            server.stop();
        }
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
