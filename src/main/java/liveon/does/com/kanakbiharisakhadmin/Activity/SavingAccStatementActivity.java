/*
 * Shows the transaction statement of one savings account as a stack of inflated cards. init reads
 * the device and member ids from the session and the "acc_number" and "acc_status" extras from the
 * launching intent, then calls getStatementData if the network is up. getStatementData posts the
 * request through Server and, in its response handler, builds one card per element of the returned
 * "data" array. The cards go into lay_nextdata, and the cyclic progress bar is hidden on every
 * response path. Back and Up both return to SavingAccountActivity through onBackPressed.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.ProgressDialog;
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

public class SavingAccStatementActivity extends AppCompatActivity {
    ProgressBar  progressBar_cyclic;
    Toolbar mToolbar;
    /**
     * Both ids start as empty strings and are replaced only by non-null session values, so the
     * request always carries a string for each, possibly an empty one.
     */
    private String Member_Id    = "";
    private String DeviceId     = "";
    SessionManager sessionManager;
    LinearLayout lay_nextdata;
    Bundle bundle;
    TextView accountnoTv,acc_statusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saving_acc_statement);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        init();

    }

    public  void init(){
        progressBar_cyclic  = findViewById(R.id.progressBar_cyclic);
        mToolbar    = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("खाता विवरण/ Account Statement");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The session supplies the deviceid and memberid request fields; they must be read before
        // getStatementData runs, which init ensures by calling it last.
        sessionManager = new SessionManager(this);
        if(sessionManager!=null)
        {
            String deviceid = sessionManager.getDeviceidToken();
            String memberid = sessionManager.getMemberid();
            if(deviceid!=null)
                DeviceId=deviceid;
            if(memberid!=null)
                Member_Id=memberid;
        }

        accountnoTv     = findViewById(R.id.accountnoTv);
        acc_statusTv    = findViewById(R.id.acc_statusTv);

        // Extras are optional here: with no bundle, the account number and status views keep their
        // layout text, but getStatementData still reads "acc_number" straight from the intent.
        bundle          = getIntent().getExtras();
        if(bundle!=null){
            accountnoTv.setText(bundle.getString("acc_number"));
            // Only an empty "acc_status" counts as active; any other text, including "null", shows
            // the deactivated label. For example, "" gives ACTIVE and a date string gives
            // DEACTIVATE.
            if(bundle.getString("acc_status").equalsIgnoreCase("")){
                acc_statusTv.setText("सक्रिय (ACTIVE)");
            }else {
                acc_statusTv.setText("निष्क्रिय (DEACTIVATE)");
            }
        }
        // Container for the statement cards; getStatementData appends to it and nothing here
        // removes views.
        lay_nextdata    = findViewById(R.id.lay_nextdata);

        // Without a connection, only a toast is shown and no request is made, so the statement
        // area stays empty.
        if (CheckConnection.haveNetworkConnection(this)) {
            progressBar_cyclic.setVisibility(View.VISIBLE);
            getStatementData();
        }else {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the "savingaccountdetails" action with the session device and member ids and the
     * "acc_number" extra as vehid. Each call appends rows to lay_nextdata without clearing it, so
     * calling it twice shows every row twice.
     */
    public  void  getStatementData(){
        final ProgressDialog pDialog = new ProgressDialog(SavingAccStatementActivity.this);
        pDialog.setMessage("Loading.....");
        pDialog.setCancelable(true);

        RequestParams para = new RequestParams();
        para.put("action","savingaccountdetails");
        para.put("deviceid",DeviceId);
        para.put("memberid",Member_Id);
        // The account number is sent under the "vehid" key, and the same extra fills the header.
        para.put("vehid",getIntent().getStringExtra("acc_number"));
        Log.e("para",para.toString());
        Server.post(para, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pDialog.isShowing();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("get_res ",""+response.toString());
                try {
                    // Status is compared case-insensitively, so "success" also passes. Any other
                    // status shows the server's "msg" text, and a missing "msg" throws into the
                    // catch below.
                    if(response.has("status") && response.getString("status").equalsIgnoreCase("Success")){
                        progressBar_cyclic.setVisibility(View.GONE);
                        // A missing "data" key throws JSONException and ends in the generic error
                        // toast.
                        JSONArray jsonArray = response.getJSONArray("data");
                        if(jsonArray.length()>0){
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                                View viewCardLayout = layoutInflater.inflate(R.layout.statement_cardview, null);
                                TextView date_Tv            = viewCardLayout.findViewById(R.id.date_Tv);
                                TextView withdrawal_Tv      = viewCardLayout.findViewById(R.id.withdrawal_Tv);
                                TextView deposit_Tv         = viewCardLayout.findViewById(R.id.deposit_Tv);
                                TextView availBalance_Tv    = viewCardLayout.findViewById(R.id.availBalance_Tv);
                                // A field counts as blank when its text is empty or the literal
                                // "null", which org.json returns for a JSON null. For example,
                                // {"showtrndate": null} leaves the date cell empty instead of
                                // printing "null".
                                if(!object.getString("showtrndate").equalsIgnoreCase("")&&!object.getString("showtrndate").equalsIgnoreCase("null")&&object.getString("showtrndate")!=null)
                                {date_Tv.setText(object.getString("showtrndate"));}
                                else { date_Tv.setText(""); }
                                if(!object.getString("debit").equalsIgnoreCase("")&&!object.getString("debit").equalsIgnoreCase("null")&&object.getString("debit")!=null)
                                {withdrawal_Tv.setText(object.getString("debit"));}
                                else { withdrawal_Tv.setText(""); }
                                if(!object.getString("credit").equalsIgnoreCase("")&&!object.getString("credit").equalsIgnoreCase("null")&&object.getString("credit")!=null)
                                {deposit_Tv.setText(object.getString("credit"));}
                                else { deposit_Tv.setText(""); }
                                if(!object.getString("closingbalance").equalsIgnoreCase("")&&!object.getString("closingbalance").equalsIgnoreCase("null")&&object.getString("closingbalance")!=null)
                                {availBalance_Tv.setText(object.getString("closingbalance"));}
                                else { availBalance_Tv.setText(""); }
                                // Cards are added in array order, so the first element of "data"
                                // ends up as the top card.
                                lay_nextdata.addView(viewCardLayout);
                            }
                        }
                        else {
                            Toast.makeText(SavingAccStatementActivity.this, "Data not Available", Toast.LENGTH_LONG).show();
                        }

                    }
                    else {
                        progressBar_cyclic.setVisibility(View.GONE);
                        Toast.makeText(SavingAccStatementActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A JSON error partway through the loop leaves the cards already added on
                    // screen. For example, if the third row lacks "credit", two cards stay and the
                    // error toast appears.
                    progressBar_cyclic.setVisibility(View.GONE);
                    Toast.makeText(SavingAccStatementActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressBar_cyclic.setVisibility(View.GONE);
                Log.e("error..is..",".."+res.toString());
                Toast.makeText(SavingAccStatementActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through onBackPressed, so both kinds of navigation take the same path back
        // to the account list.
        onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Opens the account list as a new activity, then finishAffinity finishes this activity and
        // those below it in the task with the same affinity, so the stack does not grow on each
        // round trip.
        Intent intent = new Intent(SavingAccStatementActivity.this ,SavingAccountActivity.class);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }
}
