/*
 * Verifies the one-time code sent after login. Init reads mobile, sysloginid and the message to
 * show from the starting intent, and the device id from the session. The verify button checks that
 * the field is not blank and that a network is up before verifyOtp posts them all together. On a
 * Success answer the session is started from the server's row and this screen finishes; any other
 * answer shows the server's msg text.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

/**
 * OTP screen opened by MainActivity after "login". It posts the code with action "verifyotp" and,
 * on success, stores the login in the session and opens HomeActivity.
 */
public class OtpActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_msg;
    EditText et_otp;
    Button btn_verify;

    /**
     * Empty unless the session holds a device id token.
     */
    private String deviceId = "";
    private String mobile, sysloginid;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        Init();
    }

    private void Init() {
        tv_msg = findViewById(R.id.tv_msg);
        et_otp = findViewById(R.id.et_otp);
        btn_verify = findViewById(R.id.btn_verify);
        btn_verify.setOnClickListener(this);
        sessionManager = new SessionManager(OtpActivity.this);
        // mobile and sysloginid come from MainActivity's login answer and are sent back unchanged.
        Intent i = getIntent();
        mobile = i.getStringExtra("mobile");
        sysloginid = i.getStringExtra("sysloginid");
        tv_msg.setText(i.getStringExtra("msg"));
        // A missing token leaves deviceId as the empty string.
        if (sessionManager != null) {
            String did = sessionManager.getDeviceidToken();
            if (did != null) {
                deviceId = did;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_verify) {
            // Validation runs before the network check, so a blank code shows the field error even
            // when offline.
            if (validate()) {
                if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                    verifyOtp(et_otp.getText().toString().trim());
                } else {
                    Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Rejects only a code that is blank after trimming; any other text, of any length or
     * characters, goes to the server. A valid entry clears an earlier error on the field.
     */
    public Boolean validate() {
        Boolean valid = true;
        if (et_otp.getText().toString().trim().equals("")) {
            et_otp.setError("otp is invalid");
            valid = false;
        } else {
            et_otp.setError(null);
        }
        return valid;
    }

    // Server otp verification method
    public void verifyOtp(String otp) {
        // A new dialog per tap; it is shown when the request starts and dismissed on every outcome
        // below.
        final ProgressDialog progressDialog = new ProgressDialog(OtpActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("sysloginid", sysloginid);
        params.put("otp", otp);
        params.put("deviceid", deviceId);
        params.put("action", "verifyotp");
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
                    // A missing status counts as failure and goes to the else branch, where
                    // getString("msg") throws if msg is missing too, ending in the catch's toast.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        // The first data row is the verified staff member.
                        JSONObject jsonObject = response.getJSONArray("data").getJSONObject(0);
                        // The session is filled from the server's row, not from the intent's
                        // mobile and sysloginid.
                        sessionManager.createLoginSession(jsonObject.getString("sysloginid"), jsonObject.getString("fullname"), jsonObject.getString("mobileno"));
                        Intent intent = new Intent(OtpActivity.this, HomeActivity.class);
                        startActivity(intent);
                        // finish removes the OTP screen from the back stack, so going back from
                        // HomeActivity does not reopen it.
                        finish();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(OtpActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(OtpActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Log.e("error..is", "..." + responseString);
                Toast.makeText(OtpActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }
}
