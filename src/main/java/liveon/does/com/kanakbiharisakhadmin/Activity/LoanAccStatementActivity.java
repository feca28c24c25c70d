/*
 * Shows the transaction statement of one loan account. The account number and status come from the
 * launching intent, and the member and device ids come from the session. init fills the header
 * and, when a network is available, calls getStatementData. That method posts a
 * "loanaccountdetails" request; its async callback inflates one card per returned row and appends
 * it to lay_nextdata. Back and Up both reopen LoanAccountActivity and finish this task's activity
 * stack.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanAccStatementActivity extends AppCompatActivity {
    Toolbar mToolbar;
    /**
     * Both ids default to "" and keep that value when SessionManager returns null, so the request
     * still sends the keys, just empty.
     */
    private String Member_Id = "";
    private String DeviceId = "";
    SessionManager sessionManager;
    TextView accountnoTv, acc_statusTv;
    /**
     * Container that the success callback appends one inflated statement card to per transaction
     * row, in the order the server returns them.
     */
    LinearLayout lay_nextdata;

    ProgressBar progressBar_cyclic;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_acc_statement);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init();
    }


    /**
     * Builds the toolbar, reads the session ids and intent extras, then starts the fetch. The
     * fetch is last because its callback writes into lay_nextdata and progressBar_cyclic, which
     * must already be looked up.
     */
    public void init() {
        progressBar_cyclic = findViewById(R.id.progressBar_cyclic);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("खाता विवरण/ Account Statement");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sessionManager = new SessionManager(this);
        if (sessionManager != null) {
            String deviceid = sessionManager.getDeviceidToken();
            String memberId = sessionManager.getMemberid();
            if (deviceid != null) {
                DeviceId = deviceid;
            }
            if (memberId != null) {
                Member_Id = memberId;
            }

        }
        accountnoTv = findViewById(R.id.accountnoTv);
        acc_statusTv = findViewById(R.id.acc_statusTv);

        // Extras are optional; with no bundle the account number and status fields stay at their
        // layout defaults, but the request still reads "acc_number" from the intent.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            accountnoTv.setText(bundle.getString("acc_number"));
            String accStatus = bundle.getString("acc_status");
            // An empty acc_status means the account shows as ACTIVE, and any non-empty value shows
            // DEACTIVATE. For example, "" gives "सक्रिय (ACTIVE)".
            if (accStatus.equalsIgnoreCase("")) {
                acc_statusTv.setText("सक्रिय (ACTIVE)");
            } else {
                acc_statusTv.setText("निष्क्रिय (DEACTIVATE)");
            }

        }


        lay_nextdata = findViewById(R.id.lay_nextdata);


        // Without a network the spinner is never made visible and no request is sent; the screen
        // only shows the toast.
        if (CheckConnection.haveNetworkConnection(this)) {
            progressBar_cyclic.setVisibility(View.VISIBLE);
            getStatementData();
        } else {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Posts the statement request for the account in the intent and renders the rows when the
     * response arrives. The method returns at once; all UI changes happen in the callbacks.
     */
    public void getStatementData() {
        final ProgressDialog progressDialog = new ProgressDialog(LoanAccStatementActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("action", "loanaccountdetails");
        params.put("deviceid", DeviceId);
        params.put("memberid", Member_Id);
        // The account number travels under the "vehid" key, taken again from the intent rather
        // than from the TextView.
        params.put("vehid", getIntent().getStringExtra("acc_number"));

        Log.e("para", params.toString());
        Server.post(params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.isShowing();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("get_res ", response.toString());

                try {
                    // The status match ignores case, so "success" or "SUCCESS" also pass. Any
                    // other status shows the server's "msg" text; if "msg" is missing, getString
                    // throws and the catch shows "Error occured".
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressBar_cyclic.setVisibility(View.GONE);

                        JSONArray jsonArray = response.getJSONArray("data");

                        // An empty "data" array leaves the container empty and only shows "Data
                        // not Available"; the spinner was already hidden above.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                LayoutInflater layoutInflater = (LayoutInflater)
                                        LoanAccStatementActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                // Each row gets its own freshly inflated card, so views are never
                                // shared between rows.
                                final View addView = layoutInflater.inflate(R.layout.statement_cardview, null);
                                TextView dateTv = addView.findViewById(R.id.date_Tv);
                                TextView withdrawalTv = addView.findViewById(R.id.withdrawal_Tv);
                                TextView depositTv = addView.findViewById(R.id.deposit_Tv);
                                TextView availBalance_Tv = addView.findViewById(R.id.availBalance_Tv);


                                // getString throws JSONException for a missing key, which aborts
                                // the whole loop into the catch. A JSON null comes back as the
                                // text "null", so it is blanked the same way as "".
                                if (!jsonObject.getString("showtrndate").equalsIgnoreCase("") && !jsonObject.getString("showtrndate").equalsIgnoreCase("null")
                                        && jsonObject.getString("showtrndate") != null) {
                                    dateTv.setText(jsonObject.getString("showtrndate"));
                                } else {
                                    dateTv.setText("");
                                }
                                if (!jsonObject.getString("debit").equalsIgnoreCase("") && !jsonObject.getString("debit").equalsIgnoreCase("null")
                                        && jsonObject.getString("debit") != null) {
                                    withdrawalTv.setText(jsonObject.getString("debit"));
                                } else {
                                    withdrawalTv.setText("");
                                }
                                if (!jsonObject.getString("credit").equalsIgnoreCase("") && !jsonObject.getString("credit").equalsIgnoreCase("null")
                                        && jsonObject.getString("credit") != null) {
                                    depositTv.setText(jsonObject.getString("credit"));
                                } else {
                                    depositTv.setText("");
                                }
                                if (!jsonObject.getString("closingbalance").equalsIgnoreCase("") && !jsonObject.getString("closingbalance").equalsIgnoreCase("null")
                                        && jsonObject.getString("closingbalance") != null) {
                                    availBalance_Tv.setText(jsonObject.getString("closingbalance"));
                                } else {
                                    availBalance_Tv.setText("");
                                }
                                // Cards accumulate and nothing clears lay_nextdata first; this
                                // relies on getStatementData running only once per onCreate.
                                lay_nextdata.addView(addView);
                            }

                        } else {

                            Toast.makeText(LoanAccStatementActivity.this, "Data not Available", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        progressBar_cyclic.setVisibility(View.GONE);
                        Toast.makeText(LoanAccStatementActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    // Reached when any expected key is missing or has the wrong type. Cards
                    // appended before the failing row stay on screen.
                    progressBar_cyclic.setVisibility(View.GONE);
                    Toast.makeText(LoanAccStatementActivity.this, "Error occured", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Covers transport errors and responses the handler could not parse as a JSON
                // object; responseString may be null and is only logged.
                progressBar_cyclic.setVisibility(View.GONE);
                Log.e("error..is..", ".." + responseString);
                Toast.makeText(LoanAccStatementActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Reopens the account list and then finishes every activity below this one with the same
        // affinity, so the list is rebuilt from the server rather than resumed.
        startActivity(new Intent(LoanAccStatementActivity.this, LoanAccountActivity.class));
        ActivityCompat.finishAffinity(LoanAccStatementActivity.this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Navigation is already handled by onBackPressed, so false is returned.
        return false;
    }

}
