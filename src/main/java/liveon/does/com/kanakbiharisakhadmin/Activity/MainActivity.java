/*
 * Login screen that takes a 10-digit mobile number and posts it with the session device token as a
 * "login" action. On a "Success" status it opens OtpActivity with the mobile, server login id and
 * message, then finishes itself. Any other status, a parse failure or a transport error dismisses
 * the progress dialog and shows a toast. On API 23 and later it also asks for the CALL_PHONE
 * permission at start when it is not yet granted.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    TextView signinbtn, tv_version, tv_brand, tv_model, tv_net_type;
    EditText mobile, fname;
    TextView tv_singup;

    /**
     * Sent as "deviceid" on login; filled once in Init from the session.
     */
    private String deviceId = "";
    SessionManager sessionManager;
    String deviceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Init();
        // Runtime permission requests only exist from Android M; below that, permissions are
        // granted at install time, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkIfAlreadyhavePermission()) {
            requestForSpecificPermission();
        }
    }

    private void Init() {
        signinbtn = findViewById(R.id.btn_signin);
        mobile = findViewById(R.id.et_mobile);
        tv_version = findViewById(R.id.txt_version);
        tv_brand = findViewById(R.id.txt_brand);
        tv_model = findViewById(R.id.txt_model);
        tv_net_type = findViewById(R.id.txt_net_type);


        sessionManager = new SessionManager(MainActivity.this);
        signinbtn.setOnClickListener(this);
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // If the session has no device token, deviceId stays "" and is still sent as "deviceid".
        if (sessionManager != null) {
            String did = sessionManager.getDeviceidToken();
            if (did != null) {
                deviceId = did;
            }
        }
        // The device details come from static fields set elsewhere; they are shown only when all
        // four are non-null, otherwise the labels keep their layout text.
        if (SplashActivity.BRAND != null && SplashActivity.DETAILS != null && SplashActivity.MODEL != null && SplashActivity.myNetwork != null) {
            tv_brand.setText(SplashActivity.BRAND);
            tv_version.setText(SplashActivity.DETAILS);
            tv_model.setText(SplashActivity.MODEL);
            tv_net_type.setText(SplashActivity.myNetwork);
        }

    }

    private void requestForSpecificPermission() {
        // Request code 101 identifies this CALL_PHONE request in any permission result callback.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 101);

    }

    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Log.e("permission1", "fine");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the sign-in button is registered with this listener, so other clicks are ignored.
        if (view.getId() == R.id.btn_signin) {
            if (validate()) {
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    Log.e("jay", "login");
                    // The trimmed number is sent, so surrounding spaces never reach the server.
                    login(mobile.getText().toString().trim());
                } else {
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    //input validations method

    public Boolean validate() {
        // Both checks run in turn, and each one sets or clears the same error on the field.
        Boolean valid = true;
        if (mobile.getText().toString().trim().equals("")) {
            mobile.setError("mobile number is invalid");
            valid = false;
        } else {
            mobile.setError(null);
        }
        // length() counts the untrimmed text. For empty input both checks fail and this message
        // replaces "mobile number is invalid". A 10-digit number passes and clears the error.
        if (mobile.length() != 10) {
            valid = false;
            mobile.setError("Mobile length is 10 Digit");
        } else {
            mobile.setError(null);
        }


        return valid;
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    // Server login method
    public void login(final String mobile) {
        // The dialog is shown in onStart and dismissed on every outcome below, including the JSON
        // error path.
        final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("deviceid", deviceId);
        params.put("action", "login");
        Log.e("para", params.toString());
        Server.post(params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("success", response.toString());
                try {
                    // The status match ignores case. Only this branch leaves the screen; every
                    // other path keeps the user here to retry.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(MainActivity.this, OtpActivity.class);
                        bundle.putString("ANIM_TYPE", "SLIDE");
                        bundle.putString("TYPE", "CODE");
                        bundle.putString("mobile", mobile);
                        // "sysloginid" and "msg" must both be present; if either is missing,
                        // getString throws and the user sees "Error occured" instead of the OTP
                        // screen.
                        bundle.putString("sysloginid", response.getString("sysloginid"));
                        bundle.putString("msg", response.getString("msg"));
                        bundle.putString("page", "login");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing removes the login screen, so Back from the OTP screen does not
                        // return here.
                        finish();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(MainActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(MainActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Transport failures and non-JSON replies end here; the raw response text,
                // possibly null, is only logged.
                progressDialog.dismiss();
                Log.e("error..is", "..." + responseString);
                Toast.makeText(MainActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

}
