/*
 * Lists the logged-in member's loan accounts. init sets up the toolbar, a RecyclerView bound to
 * loanAccountDAOS and the session ids, then calls getLoanData. That method posts a "loanacclist"
 * request; its success callback fills the name and mobile header from each member object and
 * flattens every member's "account" array into loanAccountDAO rows, notifying the adapter after
 * each member. Back and Up both reopen MemberListActivity and finish the activity stack.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Adapter.LoanAccountAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.LoanAccountDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanAccountActivity extends AppCompatActivity {
    Toolbar mToolbar;
    /**
     * Holds the row currently being filled in the parse loop; a new instance is assigned for every
     * account, so rows already added are not overwritten.
     */
    LoanAccountDAO loanAccountDAO;
    private String Member_Id = "";
    private String DeviceId = "";
    private RecyclerView rv;
    private LoanAccountAdapter loanAccountAdapter;
    /**
     * The same list instance is handed to LoanAccountAdapter in init. Rows therefore have to be
     * added to this list, not to a new one, for notifyDataSetChanged to show them.
     */
    private List<LoanAccountDAO> loanAccountDAOS = new ArrayList<>();
    private String IMAGE_BASE_URL = "http://app-host.example/";
    SessionManager sessionManager;

    ProgressBar progressBar_cyclic;
    /**
     * Header views for the member; if the response holds several member objects, each one
     * overwrites them and the last one remains.
     */
    TextView hAccnameTv,eAccnameTv
            ,mobilenoTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_account);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init();
    }


    /**
     * Order matters here: the adapter must be attached to rv before getLoanData runs, because the
     * callback only mutates the list and notifies.
     */
    public void init() {
        progressBar_cyclic = findViewById(R.id.progressBar_cyclic);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("ऋण खाते/ Loan Accounts");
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
        hAccnameTv = findViewById(R.id.hAccnameTv);
        eAccnameTv = findViewById(R.id.eAccnameTv);
        mobilenoTv = findViewById(R.id.mobilenoTv);
        rv = findViewById(R.id.recycler_list);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        rv.setLayoutManager(llm);
        // The adapter is created over the still-empty list; it is filled later by the network
        // callback.
        loanAccountAdapter = new LoanAccountAdapter(this, loanAccountDAOS);
        rv.setAdapter(loanAccountAdapter);

        if (CheckConnection.haveNetworkConnection(this)) {
            progressBar_cyclic.setVisibility(View.VISIBLE);
            // Clears any rows and redraws before the request, so a repeated init does not show
            // stale accounts next to fresh ones.
            loanAccountDAOS.clear();
            loanAccountAdapter.notifyDataSetChanged();
            getLoanData();
        } else {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Posts the account-list request with only the session ids. The method returns immediately,
     * and the callbacks fill the header views and the list.
     */
    public void getLoanData() {
        final ProgressDialog progressDialog = new ProgressDialog(LoanAccountActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("action", "loanacclist");
        params.put("deviceid", DeviceId);
        params.put("memberid", Member_Id);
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
                    // Any status other than a case-insensitive "Success" shows the server's "msg";
                    // a missing "msg" falls into the catch instead.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressBar_cyclic.setVisibility(View.GONE);

                        JSONArray jsonArray = response.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // The same blank test is used throughout: a missing key throws
                                // into the catch, and JSON null arrives as the text "null" and is
                                // treated like "".
                                if (!jsonObject.getString("hmembername").equalsIgnoreCase("") && !jsonObject.getString("hmembername").equalsIgnoreCase("null")
                                        && jsonObject.getString("hmembername") != null) {
                                    // Joins hmembername and hsname with one space, e.g. "A" and
                                    // "B" give "A B"; only hmembername is tested for blank values.
                                    hAccnameTv.setText(jsonObject.getString("hmembername")+" "+jsonObject.getString("hsname"));
                                } else {
                                    hAccnameTv.setText("");
                                }
                                if (!jsonObject.getString("membername").equalsIgnoreCase("") && !jsonObject.getString("membername").equalsIgnoreCase("null")
                                        && jsonObject.getString("membername") != null) {
                                    eAccnameTv.setText(jsonObject.getString("membername") );
                                } else {
                                    eAccnameTv.setText("");
                                }
                                if (!jsonObject.getString("mobno").equalsIgnoreCase("") && !jsonObject.getString("mobno").equalsIgnoreCase("null")
                                        && jsonObject.getString("mobno") != null) {
                                    mobilenoTv.setText(jsonObject.getString("mobno"));
                                } else {
                                    mobilenoTv.setText("");
                                }
                                // "account" is required on every member object; if it is missing,
                                // the JSONException abandons the remaining members.
                                JSONArray jsonArray1 = jsonObject.getJSONArray("account");
                                if (jsonArray1.length() > 0) {
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                        loanAccountDAO = new LoanAccountDAO();
                                        if (!jsonObject1.getString("daccountname").equalsIgnoreCase("") && !jsonObject1.getString("daccountname").equalsIgnoreCase("null")
                                                && jsonObject1.getString("daccountname") != null) {
                                            loanAccountDAO.setAccountNo(jsonObject1.getString("daccountname"));
                                        } else {
                                            loanAccountDAO.setAccountNo("");
                                        }
                                        if (!jsonObject1.getString("acclosedt").equalsIgnoreCase("") && !jsonObject1.getString("acclosedt").equalsIgnoreCase("null")
                                                && jsonObject1.getString("acclosedt") != null) {
                                            // The close date is stored as the account status text,
                                            // blank when missing or null; the statement screen
                                            // receives an acc_status extra and treats an empty one
                                            // as ACTIVE.
                                            loanAccountDAO.setAccStatus(jsonObject1.getString("acclosedt"));
                                        } else {
                                            loanAccountDAO.setAccStatus("");
                                        }
                                        // "detail" is optional. Without it, none of the balance,
                                        // date or amount setters run for that row, so those fields
                                        // keep whatever LoanAccountDAO starts with.
                                        if (jsonObject1.has("detail")) {
                                            if (!jsonObject1.getJSONObject("detail").getString("closingbalance").equalsIgnoreCase("") &&
                                                    !jsonObject1.getJSONObject("detail").getString("closingbalance").equalsIgnoreCase("null")
                                                    && jsonObject1.getJSONObject("detail").getString("closingbalance") != null) {
                                                loanAccountDAO.setAvailBalance(jsonObject1.getJSONObject("detail").getString("closingbalance"));
                                            } else {
                                                loanAccountDAO.setAvailBalance("");
                                            }
                                            if (!jsonObject1.getJSONObject("detail").getString("trndate").equalsIgnoreCase("") &&
                                                    !jsonObject1.getJSONObject("detail").getString("trndate").equalsIgnoreCase("null")
                                                    && jsonObject1.getJSONObject("detail").getString("trndate") != null) {
                                                loanAccountDAO.setLastTransDate(jsonObject1.getJSONObject("detail").getString("trndate"));
                                            } else {
                                                loanAccountDAO.setLastTransDate("");
                                            }
                                            if (!jsonObject1.getJSONObject("detail").getString("debit").equalsIgnoreCase("") &&
                                                    !jsonObject1.getJSONObject("detail").getString("debit").equalsIgnoreCase("null")
                                                    && jsonObject1.getJSONObject("detail").getString("debit") != null) {
                                                // The transaction amount shown in the list is taken
                                                // from the debit field of the latest detail.
                                                loanAccountDAO.setTransAmount(jsonObject1.getJSONObject("detail").getString("debit"));
                                            } else {
                                                loanAccountDAO.setTransAmount("");
                                            }
                                        }

                                        // Accounts from all members go into one flat list in
                                        // response order, e.g. two members with 2 and 3 accounts
                                        // give 5 rows.
                                        loanAccountDAOS.add(loanAccountDAO);

                                    }
                                    // Notified once per member with at least one account. A member
                                    // with an empty "account" array adds nothing and triggers no
                                    // refresh.
                                    loanAccountAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // An empty "data" array leaves the list empty; the notify redraws it
                            // and the toast explains why.
                            loanAccountAdapter.notifyDataSetChanged();
                            Toast.makeText(LoanAccountActivity.this, "Data not Available", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        progressBar_cyclic.setVisibility(View.GONE);
                        Toast.makeText(LoanAccountActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    progressBar_cyclic.setVisibility(View.GONE);
                    Toast.makeText(LoanAccountActivity.this, "Error occured", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressBar_cyclic.setVisibility(View.GONE);
                Log.e("error..is..", ".." + responseString);
                Toast.makeText(LoanAccountActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Returns to the member list and finishes all activities below this one in the task with
        // the same affinity, so Back never lands on an older copy of this screen.
        startActivity(new Intent(LoanAccountActivity.this, MemberListActivity.class));
        ActivityCompat.finishAffinity(LoanAccountActivity.this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }
}
