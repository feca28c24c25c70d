/*
 * Records the brand, model, Android release and network kind in public static fields, makes sure
 * the session holds a device id, and after two seconds replaces itself with MainActivity. The
 * static fields are set on each run of Init, so they describe the network as it was at that
 * launch.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import java.util.UUID;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

/**
 * Launcher screen. It notes the device's brand, model, Android version and network for the login
 * screen, keeps a device id in the session and then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Static, so they stay set for the life of the process and are null until Init has run.
     */
    public static String BRAND, MODEL, DETAILS, myNetwork;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Init();
    }

    private void Init() {
        BRAND = Build.BRAND;
        MODEL = Build.MODEL;
        // e.g. a device on release 9 gives Android 9.
        DETAILS = "Android " + Build.VERSION.RELEASE;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Named from the type, since a NetworkInfo's type name can be unset.
        if (networkInfo == null) {
            myNetwork = "No Network";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            myNetwork = "WIFI";
        } else {
            myNetwork = "MOBILE";
        }
        sessionManager = new SessionManager(SplashActivity.this);
        // The device id is stored once and then kept, so every later request sends the same one.
        if (sessionManager.getDeviceidToken() == null) {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // A device (or test runtime) without an ANDROID_ID gets a random id instead.
            sessionManager.setDeviceidToken(androidId != null ? androidId : UUID.randomUUID().toString());
        }
        // The 2000 ms delay is how long the splash shows; finish afterwards keeps back from
        // returning here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }
}
