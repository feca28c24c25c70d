/*
 * Shows one day's collection figures: a list of agent rows with their summed total, the branch
 * deposit and withdrawal, and the bank opening, deposit, withdrawal and balance. init formats
 * today's date as yyyy-MM-dd, builds the date picker and sends three POST requests that differ
 * only in their action value, each carrying the session's device token and the date. Picking a
 * date bumps the picks counter, blanks the figures whose request can be sent and sends those
 * requests again; every success handler compares the counter it captured at send time with the
 * current one and drops its answer on a mismatch. Back and Up both lead to the home screen.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the calendar icon and the two detail rows itself, so one onClick switch
 * serves all three views registered in init.
 */
public class TodayCollection1Activity extends AppCompatActivity implements View.OnClickListener{
    Toolbar mToolbar;
    private TextView tv_date;
    /**
     * Device token read from the session once in init; it is sent with every request and stays
     * null when the session returns none.
     */
    private String deviceId;
    /**
     * Container the agent handler appends one inflated card to per row; it keeps growing across
     * responses until a date pick with network available clears it.
     */
    LinearLayout lay_nextdata;
    /**
     * Created once by setDateTimeField, preset to the day it was built, and shown by the calendar
     * icon.
     */
    private DatePickerDialog fromDatePickerDialog;
    SessionManager sessionManager;
    /**
     * Assigned in init before setDateTimeField runs, and reused by the date listener, so the first
     * load and every later pick send the same yyyy-MM-dd pattern.
     */
    private SimpleDateFormat sdf;
    /**
     * The date last written to tv_date and sent as fromdate; empty only until init formats today.
     */
    private String changeDate = "";
    /** Counts the date picks: an answer for an earlier pick, its dialog cancelled, is dropped. */
    private int picks;
    private ImageView calendarIv;
    /**
     * Figure fields filled as text straight from the server's emptotdamt strings, except
     * totalAgentAmtTv, which shows the agent sum computed in getAgentData.
     */
    TextView ssbranchDepositTv, ssbranchWithdrawTv, jilaBankOpeningTv, jilaBankBalanceTv, jilaBankDepositTv,
            jilaBankWithdrawTv, totalAgentAmtTv;
    /**
     * Rows that open the agent-wise and branch-wise detail screens.
     */
    LinearLayout lay_moreAgent, lay_moreMainBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since init looks up every view by id.
        setContentView(R.layout.activity_today_collection1);
        init();
    }

    public void init() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The Up arrow enabled here is handled by onSupportNavigateUp.
        getSupportActionBar().setTitle("Collection");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tv_date = findViewById(R.id.tv_date);
        calendarIv = findViewById(R.id.calendarIv);
        calendarIv.setOnClickListener(this);
        ssbranchDepositTv = findViewById(R.id.ssbranchDepositTv);
        ssbranchWithdrawTv = findViewById(R.id.ssbranchWithdrawTv);
        jilaBankOpeningTv = findViewById(R.id.jilaBankOpeningTv);
        jilaBankBalanceTv = findViewById(R.id.jilaBankBalanceTv);
        jilaBankDepositTv = findViewById(R.id.jilaBankDepositTv);
        jilaBankWithdrawTv = findViewById(R.id.jilaBankWithdrawTv);
        totalAgentAmtTv = findViewById(R.id.totalAgentAmtTv);
        lay_moreAgent = findViewById(R.id.lay_moreAgent);
        lay_moreMainBranch = findViewById(R.id.lay_moreMainBranch);
        lay_moreAgent.setOnClickListener(this);
        lay_moreMainBranch.setOnClickListener(this);

        // The token is copied a single time at start; a token changed later in the session does
        // not reach this screen's requests.
        sessionManager = new SessionManager(this);
        if (sessionManager != null) {
            String deviceidtoken = sessionManager.getDeviceidToken();
            if (deviceidtoken != null) {
                deviceId = deviceidtoken;
            }
        }

        // Today's date is both shown and sent, zero-padded; the ninth day of the fourth month
        // formats with -04-09 at the end.
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        changeDate = sdf.format(date);
        tv_date.setText(changeDate);
        setDateTimeField();

        // Looked up before any request is sent, since the agent handler adds its cards here.
        lay_nextdata = findViewById(R.id.lay_nextdata);
        // agent collection
        if (CheckConnection.haveNetworkConnection(this)) {
            getAgentData(changeDate);
        } else {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }
        // branch totals
        if (CheckConnection.haveNetworkConnection(this)) {
            getBranchData(changeDate);
        } else {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }
        // bank totals
        if (CheckConnection.haveNetworkConnection(this)) {
            getBankData(changeDate);
        } else {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the collectionemp_1 request for the given date and, on success, adds one card per row
     * to lay_nextdata and writes the sum of the amounts to totalAgentAmtTv.
     */
    public void getAgentData(final String date) {
        // Snapshot of the pick counter at send time; on the first load it is 0, and if the user
        // picks a date before this answer arrives picks becomes 1, so onSuccess sees 0 != 1 and
        // only dismisses the dialog.
        final int pick = picks;
        // Each call builds its own dialog, so the three loads can show three dialogs at once;
        // onStart shows it only if it is not already up.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Cancelling only hides the dialog. The request keeps running and its result is still
        // applied, unless another date has been picked since.
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("action", "collectionemp_1");
        params.put("deviceid", deviceId);
        params.put("fromdate", date);

        Log.e("para", params.toString());
        Server.post(params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                // A stale answer still has to close its own dialog, since no other code holds a
                // reference to it.
                if (pick != picks) {
                    progressDialog.dismiss();
                    return;
                }
                Log.e("get_res ", jsonObject.toString());
                try {
                    // A status other than Success, or none at all, goes to the else branch and
                    // shows the server's msg; if msg is missing, getString throws and the catch
                    // shows the generic error instead.
                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        // getJSONArray throws when data is missing or not an array, which lands in
                        // the catch and shows the generic error.
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // The total starts at zero for each response, so it reflects only this
                        // answer's rows; with no rows it is shown as 0.0 after the toast.
                        double total = 0.0;
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jsonObject1 = dataArray.getJSONObject(i);
                                // A fresh card is inflated for every row with no parent, then
                                // added to lay_nextdata as its own child.
                                LayoutInflater layoutInflater = (LayoutInflater) getSystemService
                                        (Context.LAYOUT_INFLATER_SERVICE);
                                View view_day = layoutInflater.inflate(R.layout.agent_collection_cardview, null);
                                TextView name_Tv = view_day.findViewById(R.id.name_Tv);
                                TextView collect_Tv = view_day.findViewById(R.id.collect_Tv);

                                // getString turns a JSON null into the text null, so both the
                                // empty string and that text count as no name and leave the name
                                // blank.
                                if (!jsonObject1.getString("fullname").equalsIgnoreCase("") &&
                                        !jsonObject1.getString("fullname").equalsIgnoreCase("null")
                                        && jsonObject1.getString("fullname") != null) {
                                    name_Tv.setText(jsonObject1.getString("fullname"));
                                } else {
                                    name_Tv.setText("");
                                }
                                // For rows with amounts 100, 250.5 and null, the cards show 100,
                                // 250.5 and 0.0 and the total becomes 350.5; an empty or null
                                // amount adds nothing.
                                if (!jsonObject1.getString("emptotdamt").equalsIgnoreCase("") &&
                                        !jsonObject1.getString("emptotdamt").equalsIgnoreCase("null") &&
                                        jsonObject1.getString("emptotdamt") != null) {
                                    collect_Tv.setText(jsonObject1.getString("emptotdamt"));
                                    total = total + Double.parseDouble(jsonObject1.getString("emptotdamt"));
                                } else {
                                    collect_Tv.setText("0.0");
                                }

                                lay_nextdata.addView(view_day);
                            }
                        } else {
                            Toast.makeText(TodayCollection1Activity.this, "Data not Available", Toast.LENGTH_LONG).show();
                        }
                        // String.valueOf on the double gives its Java form, so a sum of 350 is
                        // shown as 350.0.
                        totalAgentAmtTv.setText(String.valueOf(total));
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(TodayCollection1Activity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(TodayCollection1Activity.this, "Error occured",
                            Toast.LENGTH_LONG).show();
                }

            }

            // Failure always closes the dialog and shows the generic error with no pick check, so
            // an outdated failed request still shows its toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Log.e("error..is..", ".." + responseString);
                Toast.makeText(TodayCollection1Activity.this, "Error occured",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills only the branch Deposit and Withdraw fields. Other names are ignored. If a name
     * repeats, the last row wins. A field with no matching row stays empty, as a new date clears
     * it.
     */
    public void getBranchData(final String date) {
        // The same stale-answer guard as the agent load: a pick made while this request runs
        // reduces its answer to closing the dialog.
        final int pick = picks;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        // Only this action value separates the request from the agent and bank loads.
        params.put("action", "collectionemp_2");
        params.put("deviceid", deviceId);
        params.put("fromdate", date);

        Log.e("para", params.toString());
        Server.post(params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                if (pick != picks) {
                    progressDialog.dismiss();
                    return;
                }
                Log.e("get_res ", jsonObject.toString());
                try {
                    // Rows are read only when status is Success; the data array is required then,
                    // and its absence falls into the catch.
                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jsonObject1 = dataArray.getJSONObject(i);

                                // Rows whose name is empty or the text null are skipped before the
                                // name is compared.
                                if (!jsonObject1.getString("fullname").equalsIgnoreCase("") &&
                                        !jsonObject1.getString("fullname").equalsIgnoreCase("null")
                                        && jsonObject1.getString("fullname") != null) {
                                    // Names match case-insensitively, so deposit or DEPOSIT fill
                                    // the same field.
                                    if (jsonObject1.getString("fullname").equalsIgnoreCase("Deposit")) {
                                        if (!jsonObject1.getString("emptotdamt").equalsIgnoreCase("") &&
                                                !jsonObject1.getString("emptotdamt").equalsIgnoreCase("null") &&
                                                jsonObject1.getString("emptotdamt") != null) {
                                            ssbranchDepositTv.setText(jsonObject1.getString("emptotdamt"));
                                        } else {
                                            // A matching row whose amount is empty or null shows
                                            // 0.0, which differs from a missing row leaving the
                                            // field blank.
                                            ssbranchDepositTv.setText("0.0");
                                        }
                                    } else if (jsonObject1.getString("fullname").equalsIgnoreCase("Withdraw")) {
                                        if (!jsonObject1.getString("emptotdamt").equalsIgnoreCase("") &&
                                                !jsonObject1.getString("emptotdamt").equalsIgnoreCase("null") &&
                                                jsonObject1.getString("emptotdamt") != null) {
                                            ssbranchWithdrawTv.setText(jsonObject1.getString("emptotdamt"));
                                        } else {
                                            ssbranchWithdrawTv.setText("0.0");
                                        }
                                    }
                                }
                            }
                        } else {
                            // An empty array sets neither field, so after a date pick both stay
                            // blank and only the toast explains why.
                            Toast.makeText(TodayCollection1Activity.this, "Data not Available", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(TodayCollection1Activity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(TodayCollection1Activity.this, "Error occured",
                            Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Log.e("error..is..", ".." + responseString);
                Toast.makeText(TodayCollection1Activity.this, "Error occured",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills the bank Opening, Withdraw, Deposit and Balance fields. As with branch data, unmatched
     * names are ignored and a field with no matching row stays empty.
     */
    public void getBankData(final String date) {
        // Captured like the other loads, so only answers for the latest pick reach the bank
        // fields.
        final int pick = picks;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("action", "collectionemp_3");
        params.put("deviceid", deviceId);
        params.put("fromdate", date);

        Log.e("para", params.toString());
        Server.post(params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                if (pick != picks) {
                    progressDialog.dismiss();
                    return;
                }
                Log.e("get_res ", jsonObject.toString());
                try {
                    // As in the other loads, a non-Success status shows msg and a missing msg or
                    // data key ends in the generic error.
                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jsonObject1 = dataArray.getJSONObject(i);

                                if (!jsonObject1.getString("fullname").equalsIgnoreCase("") &&
                                        !jsonObject1.getString("fullname").equalsIgnoreCase("null")
                                        && jsonObject1.getString("fullname") != null) {
                                    // Two separate if chains test the names; since Opening,
                                    // Withdraw, Deposit and Balance are distinct, each row still
                                    // sets at most one field.
                                    if (jsonObject1.getString("fullname").equalsIgnoreCase("Opening")) {
                                        if (!jsonObject1.getString("emptotdamt").equalsIgnoreCase("") &&
                                                !jsonObject1.getString("emptotdamt").equalsIgnoreCase("null") &&
                                                jsonObject1.getString("emptotdamt") != null) {
                                            jilaBankOpeningTv.setText(jsonObject1.getString("emptotdamt"));
                                        } else {
                                            jilaBankOpeningTv.setText("0.0");
                                        }
                                    } else if (jsonObject1.getString("fullname").equalsIgnoreCase("Withdraw")) {
                                        if (!jsonObject1.getString("emptotdamt").equalsIgnoreCase("") &&
                                                !jsonObject1.getString("emptotdamt").equalsIgnoreCase("null") &&
                                                jsonObject1.getString("emptotdamt") != null) {
                                            jilaBankWithdrawTv.setText(jsonObject1.getString("emptotdamt"));
                                        } else {
                                            jilaBankWithdrawTv.setText("0.0");
                                        }
                                    }
                                    if (jsonObject1.getString("fullname").equalsIgnoreCase("Deposit")) {
                                        if (!jsonObject1.getString("emptotdamt").equalsIgnoreCase("") &&
                                                !jsonObject1.getString("emptotdamt").equalsIgnoreCase("null") &&
                                                jsonObject1.getString("emptotdamt") != null) {
                                            jilaBankDepositTv.setText(jsonObject1.getString("emptotdamt"));
                                        } else {
                                            jilaBankDepositTv.setText("0.0");
                                        }
                                    } else if (jsonObject1.getString("fullname").equalsIgnoreCase("Balance")) {
                                        if (!jsonObject1.getString("emptotdamt").equalsIgnoreCase("") &&
                                                !jsonObject1.getString("emptotdamt").equalsIgnoreCase("null") &&
                                                jsonObject1.getString("emptotdamt") != null) {
                                            jilaBankBalanceTv.setText(jsonObject1.getString("emptotdamt"));
                                        } else {
                                            jilaBankBalanceTv.setText("0.0");
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(TodayCollection1Activity.this, "Data not Available", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(TodayCollection1Activity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(TodayCollection1Activity.this, "Error occured",
                            Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Log.e("error..is..", ".." + responseString);
                Toast.makeText(TodayCollection1Activity.this, "Error occured",
                        Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Builds the picker once, preset to the day it is created; its listener is the only place that
     * advances picks and reloads the screen for a new date.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so monthOfYear goes into set
                // unchanged; month index 3 formats as 04.
                newDate.set(year, monthOfYear, dayOfMonth);
                changeDate = sdf.format(newDate.getTime());
                // picks is bumped before the network checks, so even when no request can be sent,
                // answers still pending for the earlier date are dropped and the fields keep what
                // they showed.
                picks++;

                tv_date.setText(changeDate);

                // agent collection
                if (CheckConnection.haveNetworkConnection(TodayCollection1Activity.this)) {
                    // Old agent rows and figures are removed only when the network is available.
                    // Otherwise the previous date's stay under the new date.
                    lay_nextdata.removeAllViews();
                    totalAgentAmtTv.setText("");
                    getAgentData(changeDate);
                } else {
                    Toast.makeText(TodayCollection1Activity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }
                // branch totals
                if (CheckConnection.haveNetworkConnection(TodayCollection1Activity.this)) {
                    // Only the fields this load fills are blanked, so a response lacking a Deposit
                    // or Withdraw row leaves that field empty instead of showing the old date's
                    // value.
                    ssbranchDepositTv.setText("");
                    ssbranchWithdrawTv.setText("");
                    getBranchData(changeDate);
                } else {
                    Toast.makeText(TodayCollection1Activity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }
                // bank totals
                if (CheckConnection.haveNetworkConnection(TodayCollection1Activity.this)) {
                    // All four bank fields are blanked together before the bank request, for the
                    // same reason as the branch fields.
                    jilaBankOpeningTv.setText("");
                    jilaBankDepositTv.setText("");
                    jilaBankWithdrawTv.setText("");
                    jilaBankBalanceTv.setText("");
                    getBankData(changeDate);
                } else {
                    Toast.makeText(TodayCollection1Activity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }

            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Dispatches on view id; any other id matches no case and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendarIv:
                // Shows the single dialog built in setDateTimeField.
                fromDatePickerDialog.show();
                break;
            case R.id.lay_moreAgent:
                startActivity(new Intent(this, AgentWiseCollectionActivity.class));
                break;

            case R.id.lay_moreMainBranch:
                startActivity(new Intent(this, BranchWiseCollectionActivity.class));
                break;
        }
    }

    /**
     * Back never returns to the previous screen: it opens the home screen and then finishes this
     * activity and every activity below it in the task that shares its affinity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));

        ActivityCompat.finishAffinity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }
}
