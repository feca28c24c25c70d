/*
 * Shows one day's branch collection entries from the server, filtered by transaction type. init
 * sets up the toolbar, date picker, radio filter and RecyclerView, then loads today's entries.
 * Changing the date or the radio choice clears the shared list collectionDAOS and calls
 * getPrepareData again. getPrepareData posts the action, device id and date, then turns each JSON
 * row into a BranchWiseCollectionDAO: it keeps every row when TYPE is ALL, or only rows whose
 * fullname matches TYPE. The adapter renders that same list, so it must be notified after every
 * change, and both back and up navigation go to TodayCollection1Activity.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Adapter.BranchWiseCollectionAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.BranchWiseCollectionDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks itself through View.OnClickListener; only the calendar icon is registered, so
 * onClick checks for that id alone.
 */
public class BranchWiseCollectionActivity extends AppCompatActivity implements View.OnClickListener{
    private RecyclerView rv;
    private BranchWiseCollectionAdapter mAdapter;
    /**
     * Scratch holder reused by getPrepareData: each parsed row gets a fresh instance assigned here
     * before it is added to collectionDAOS.
     */
    BranchWiseCollectionDAO collectionDAO;
    /**
     * Formatter for yyyy-MM-dd, set in init and reused by the date listener, so the first date and
     * every picked date reach the server in the same format.
     */
    private SimpleDateFormat sdf;
    private ImageView calendarIv;
    private TextView tv_date;
    /**
     * Date sent as fromdate; init sets it to today and the date picker overwrites it.
     */
    private String changeDate = "";
    /**
     * Device token from the session, passed as deviceid on every request; it stays null when the
     * session returns no token.
     */
    private String deviceId;
    private DatePickerDialog fromDatePickerDialog;
    RadioGroup radioGroup;
    RadioButton radio1,radio2,radio3;
    /**
     * Backing list shared with the adapter, which holds this same instance, so rows are cleared
     * and added here and then announced with notifyDataSetChanged rather than handing over a new
     * list.
     */
    private List<BranchWiseCollectionDAO> collectionDAOS = new ArrayList<>();
    SessionManager sessionManager;
    /**
     * Current filter, one of ALL, DEPOSIT or WITHDRAW; getPrepareData reads it while parsing the
     * response, not when building the request, so the request is the same for every filter.
     */
    String TYPE = "";
    Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_wise_collection);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init();
    }

    public void init(){

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The action bar is available here only because setSupportActionBar ran just before;
        // moving these calls above it would leave getSupportActionBar returning null.
        getSupportActionBar().setTitle("Branch Collection");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tv_date = findViewById(R.id.tv_date);
        calendarIv = findViewById(R.id.calendarIv);
        calendarIv.setOnClickListener(this);
        sessionManager = new SessionManager(this);
        if (sessionManager != null) {
            String deviceid = sessionManager.getDeviceidToken();
            if (deviceid != null){
                deviceId =deviceid;
            }
        }
        // Today's date in yyyy-MM-dd is both shown and used as the first fromdate, so the first
        // load covers the current day.
        Date c = Calendar.getInstance().getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        changeDate = sdf.format(c);
        tv_date.setText(changeDate);
        // Must follow the sdf assignment above, since the picker's listener formats the chosen
        // date with sdf.
        setDateTimeField();
        radioGroup = findViewById(R.id.radioGroup);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        radio3 = findViewById(R.id.radio3);

        // The listener uses mAdapter, which is created only further down; it relies on no radio
        // change firing before then, so checking a button in code at this point would hit a null
        // adapter.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                Log.e("You Selected ", ".." + rb.getText().toString());
                // Matching is on the full visible label, ignoring case, so changing the button
                // text in the layout changes which branch runs; any other label, including the
                // third button, falls through to ALL.
                if (rb.getText().toString().equalsIgnoreCase("DEPOSIT (जमा)")){
                    // Clearing and notifying before the request empties the screen at once, so
                    // rows of the previous filter do not linger while the new ones load.
                    collectionDAOS.clear();
                    mAdapter.notifyDataSetChanged();
                    TYPE = "DEPOSIT";
                    // Each choice refetches the same date from the server; the filter itself is
                    // applied while parsing the response.
                    getPrepareData();
                }else if (rb.getText().toString().equalsIgnoreCase("WITHDRAW (निकासी)")){
                    collectionDAOS.clear();
                    mAdapter.notifyDataSetChanged();
                    TYPE = "WITHDRAW";
                    getPrepareData();

                }else {
                    collectionDAOS.clear();
                    mAdapter.notifyDataSetChanged();
                    TYPE = "ALL";
                    getPrepareData();
                }

            }
        });

        rv = findViewById(R.id.recycler_list);
        // The adapter keeps a reference to collectionDAOS, which is why later code changes that
        // list in place.
        mAdapter = new BranchWiseCollectionAdapter(this, collectionDAOS);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(mAdapter);
        // The first load shows every type for today; without a connection only a toast appears and
        // the list stays empty.
        if (CheckConnection.haveNetworkConnection(this)) {
            collectionDAOS.clear();
            mAdapter.notifyDataSetChanged();
            TYPE = "ALL";
            getPrepareData();


        } else {
            Toast.makeText(this, "Network is not available",
                    Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public void onClick(View v) {
        // Only the calendar icon is registered with this listener, so clicks with any other id do
        // nothing.
        if(v.getId()==R.id.calendarIv){
            fromDatePickerDialog.show();

        }


    }
    private void setDateTimeField() {
        // The dialog is built once here, opening on today's date, and is reused for every click on
        // the calendar icon.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based, as are Calendar months, so the value passes
                // straight through; month 0 is printed by sdf as 01.
                newDate.set(year, monthOfYear, dayOfMonth);
                changeDate = sdf.format(newDate.getTime());
                tv_date.setText(changeDate);
                if (CheckConnection.haveNetworkConnection(BranchWiseCollectionActivity.this)) {
                    collectionDAOS.clear();
                    mAdapter.notifyDataSetChanged();
                    // TYPE is left as it was, so the new date is loaded with the filter currently
                    // selected.
                    getPrepareData();

                } else {
                    Toast.makeText(BranchWiseCollectionActivity.this, "Network is not available",
                            Toast.LENGTH_LONG).show();
                }

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }
    private void getPrepareData() {

        // A new non-cancelable dialog for each request; it is shown in onStart and dismissed on
        // the success, server-error, parse-error and failure paths.
        final ProgressDialog progressDialog = new ProgressDialog(BranchWiseCollectionActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        RequestParams params = new RequestParams();
        // The request carries only action, device id and date; the type filter is not sent.
        params.put("action", "mainbranchcollection");
        params.put("deviceid", deviceId);
        params.put("fromdate", changeDate);
        Log.e("EnqDetail_para", params.toString());

        // Server.post is asynchronous: getPrepareData returns at once and the list fills when
        // onSuccess runs.
        Server.post(params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.d("EnqDetail_response", response.toString());
                try {
                    // A status other than Success, compared ignoring case, takes the else branch
                    // and shows the server's msg field.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        JSONArray jsonArray = response.getJSONArray("data");
                        // An empty data array shows Data Not Found and leaves the already cleared
                        // list empty.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // With ALL every row is kept; otherwise only rows whose fullname
                                // equals TYPE ignoring case, so TYPE DEPOSIT keeps a row with
                                // fullname deposit and skips one with WITHDRAW.
                                if (TYPE.equalsIgnoreCase("ALL")){
                                    collectionDAO = new BranchWiseCollectionDAO();
                                    // getString throws JSONException when a key is absent, which
                                    // ends the loop in the catch below; an empty value or the
                                    // literal text null becomes an empty transaction type.
                                    if(jsonObject.getString("fullname").equalsIgnoreCase("")
                                            || jsonObject.getString("fullname").equalsIgnoreCase("null") || jsonObject.getString("fullname")==null){
                                        collectionDAO.setTrtype("");
                                    }else{
                                        collectionDAO.setTrtype(jsonObject.getString("fullname"));
                                    }

                                    if(jsonObject.getString("accountname").equalsIgnoreCase("")
                                            || jsonObject.getString("accountname").equalsIgnoreCase("null") || jsonObject.getString("accountname")==null){
                                        collectionDAO.setName("");
                                    }else{
                                        collectionDAO.setName(jsonObject.getString("accountname"));
                                    }

                                    // A blank or null amount becomes the string 0.0, so the
                                    // adapter gets a number-like value to show.
                                    if(jsonObject.getString("totdamout").equalsIgnoreCase("")
                                            || jsonObject.getString("totdamout").equalsIgnoreCase("null") || jsonObject.getString("totdamout")==null){
                                        collectionDAO.setAmount("0.0");
                                    }else{
                                        collectionDAO.setAmount(jsonObject.getString("totdamout"));
                                    }
                                    // Member name joins membername and sname with a space, so A
                                    // and B give A B; an empty or null sname leaves membername
                                    // alone, and an empty membername blanks the field whatever
                                    // sname holds.
                                    if(jsonObject.getString("membername").equalsIgnoreCase("")
                                            || jsonObject.getString("membername").equalsIgnoreCase("null") || jsonObject.getString("membername")==null){
                                        collectionDAO.setMembername("");
                                    }else{

                                        if(jsonObject.getString("sname").equalsIgnoreCase("") || jsonObject.getString("sname").equalsIgnoreCase("null") || jsonObject.getString("sname")==null){
                                            collectionDAO.setMembername(jsonObject.getString("membername"));
                                        }else{
                                            collectionDAO.setMembername(jsonObject.getString("membername")+" "+jsonObject.getString("sname"));
                                        }
                                    }

                                    // The second name is wrapped in parentheses: hmembername C
                                    // with hsname D gives (C D), and without hsname it gives (C);
                                    // an empty hmembername gives an empty string with no
                                    // parentheses.
                                    if(jsonObject.getString("hmembername").equalsIgnoreCase("")
                                            || jsonObject.getString("hmembername").equalsIgnoreCase("null") || jsonObject.getString("hmembername")==null){
                                        collectionDAO.setHmembername("");
                                    }else{
                                        if(jsonObject.getString("hsname").equalsIgnoreCase("")
                                                || jsonObject.getString("hsname").equalsIgnoreCase("null") || jsonObject.getString("hsname")==null){
                                            collectionDAO.setHmembername("("+jsonObject.getString("hmembername")+")");

                                        }else {
                                            collectionDAO.setHmembername("("+jsonObject.getString("hmembername")+" "+jsonObject.getString("hsname")+")");
                                        }

                                    }
                                    // Rows are added in response order with no deduplication, so a
                                    // row repeated by the server appears twice.
                                    collectionDAOS.add(collectionDAO);

                                }else {
                                    // Same field mapping as the ALL branch, applied only to rows
                                    // matching the selected type; a change to the mapping has to
                                    // be made in both places.
                                    if(jsonObject.getString("fullname").equalsIgnoreCase(TYPE)) {
                                        collectionDAO = new BranchWiseCollectionDAO();
                                        if(jsonObject.getString("fullname").equalsIgnoreCase("")
                                                || jsonObject.getString("fullname").equalsIgnoreCase("null") || jsonObject.getString("fullname")==null){
                                            collectionDAO.setTrtype("");
                                        }else{
                                            collectionDAO.setTrtype(jsonObject.getString("fullname"));
                                        }

                                        if(jsonObject.getString("accountname").equalsIgnoreCase("")
                                                || jsonObject.getString("accountname").equalsIgnoreCase("null") || jsonObject.getString("accountname")==null){
                                            collectionDAO.setName("");
                                        }else{
                                            collectionDAO.setName(jsonObject.getString("accountname"));
                                        }

                                        if(jsonObject.getString("totdamout").equalsIgnoreCase("")
                                                || jsonObject.getString("totdamout").equalsIgnoreCase("null") || jsonObject.getString("totdamout")==null){
                                            collectionDAO.setAmount("0.0");
                                        }else{
                                            collectionDAO.setAmount(jsonObject.getString("totdamout"));
                                        }
                                        if(jsonObject.getString("membername").equalsIgnoreCase("")
                                                || jsonObject.getString("membername").equalsIgnoreCase("null") || jsonObject.getString("membername")==null){
                                            collectionDAO.setMembername("");
                                        }else{

                                            if(jsonObject.getString("sname").equalsIgnoreCase("") || jsonObject.getString("sname").equalsIgnoreCase("null") || jsonObject.getString("sname")==null){
                                                collectionDAO.setMembername(jsonObject.getString("membername"));
                                            }else{
                                                collectionDAO.setMembername(jsonObject.getString("membername")+" "+jsonObject.getString("sname"));
                                            }
                                        }

                                        if(jsonObject.getString("hmembername").equalsIgnoreCase("")
                                                || jsonObject.getString("hmembername").equalsIgnoreCase("null") || jsonObject.getString("hmembername")==null){
                                            collectionDAO.setHmembername("");
                                        }else{
                                            if(jsonObject.getString("hsname").equalsIgnoreCase("")
                                                    || jsonObject.getString("hsname").equalsIgnoreCase("null") || jsonObject.getString("hsname")==null){
                                                collectionDAO.setHmembername("("+jsonObject.getString("hmembername")+")");

                                            }else {
                                                collectionDAO.setHmembername("("+jsonObject.getString("hmembername")+" "+jsonObject.getString("hsname")+")");
                                            }

                                        }
                                        collectionDAOS.add(collectionDAO);

                                    }

                                }

                            }

                            // One notification after the loop redraws the whole list with the new
                            // rows.
                            mAdapter.notifyDataSetChanged();


                        }else {
                            Toast.makeText(BranchWiseCollectionActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        progressDialog.dismiss();
                        // getString throws if msg is missing, which lands in the catch and shows
                        // the generic error toast instead.
                        Toast.makeText(BranchWiseCollectionActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Parse errors dismiss the dialog, so the screen is not left blocked by the
                    // non-cancelable dialog.
                    progressDialog.dismiss();
                    Toast.makeText(BranchWiseCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // On a network or HTTP failure the dialog is dismissed, and the list stays empty
                // because it was cleared before the request.
                progressDialog.dismiss();
                Toast.makeText(BranchWiseCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to TodayCollection1Activity as a new start, not to whatever screen opened this
        // one.
        Intent intent_home = new Intent(BranchWiseCollectionActivity.this,TodayCollection1Activity.class);
        startActivity(intent_home);
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so back from the new screen does not return here.
        ActivityCompat.finishAffinity(BranchWiseCollectionActivity.this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow reuses the back behaviour above.
        onBackPressed();
        return false;
    }
}
