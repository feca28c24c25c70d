/*
 * Shows one day's collection entries for one agent, fetched from the server ten rows at a time and
 * added as the list scrolls. Every fresh load, whether at start, after a new date from the picker
 * or after onNamePopupClick, resets index and count, clears the rows and calls getPrepareData.
 * onLoadMore instead appends a null loading row and advances the offset before calling it.
 * getPrepareData posts the agent id, date and offset, numbers each request so that only the latest
 * answer is applied, and turns each JSON row into an AgentWiseCollectionDAO. The agent popup loads
 * its own list from the server and filters it as the user types.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Adapter.AgentNameAdapter;
import liveon.does.com.kanakbiharisakhadmin.Adapter.AgentWiseCollectionAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.Interface.OnLoadMoreListener;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.AgentNameDAO;
import liveon.does.com.kanakbiharisakhadmin.dao.AgentWiseCollectionDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener of the calendar icon, the agent field and the territory link,
 * and tells them apart by view id in onClick.
 */
public class AgentWiseCollectionActivity extends AppCompatActivity implements View.OnClickListener{

    Toolbar mToolbar;
    SessionManager sessionManager;
    private RecyclerView rv;
    private AgentWiseCollectionAdapter mAdapter;
    AgentWiseCollectionDAO collectionDAO;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat sdf;
    /**
     * Date sent as fromdate, in sdf's yyyy-MM-dd form; it starts as today and changes only through
     * the date picker.
     */
    private String changeDate="";
    private TextView tv_date;
    private ImageView calendarIv;
    /**
     * Rows of the list, with a trailing null while a further page is being fetched; the adapter is
     * handed this list and notified after each change made here.
     */
    private List<AgentWiseCollectionDAO> collectionDAOS = new ArrayList<>();
    /** Counts the list's requests: only the latest one's answer is shown. */
    private int requests;
    /**
     * Paging state: count is the offset sent as from and grows by 10 per requested page; index is
     * 0 on a fresh load and otherwise the list size including the loading row; end is index plus
     * 10 and is read only by the first-page check and a log line in getPrepareData.
     */
    private int  index=0,end=10,count=0;
    /**
     * Sent as deviceid with both kinds of request; it stays null if the session holds no token.
     */
    private String deviceId;
    AgentNameDAO agentNameDAO;
    AgentNameAdapter agentNameAdapter;
    /**
     * The agent popup last shown; onNamePopupClick and the popup's cancel text dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Filled by the agentlist request and replaced with a new empty list each time the agent field
     * is tapped.
     */
    ArrayList<AgentNameDAO> agentNameDAOS=new ArrayList<>();
    /**
     * agentId is sent as sysloginid; it is empty until onNamePopupClick sets it, so loads before
     * that send an empty id.
     */
    String agentName="",agentId="";
    TextView territorywiseTv,request_spinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_wise_collection);
        // Keeps the soft keyboard hidden when the screen gains focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init();
    }

    public void init(){
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Agent Collection");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_date    = findViewById(R.id.tv_date);
        calendarIv = findViewById(R.id.calendarIv);
        calendarIv.setOnClickListener(this);

        sessionManager = new SessionManager(this);
        // deviceId is assigned only when the session returns a token.
        if (sessionManager != null) {
            String deviceid = sessionManager.getDeviceidToken();
            if (deviceid != null) {
                deviceId = deviceid;
            }
        }

        // The shown date and the first request both start from today, formatted as yyyy-MM-dd.
        Date c = Calendar.getInstance().getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        changeDate = sdf.format(c);
        tv_date.setText(changeDate);
        // The picker is built here so the calendar icon's click can show it; it opens on today.
        setDateTimeField();

        request_spinner = findViewById(R.id.request_spinner);
        territorywiseTv = findViewById(R.id.territorywiseTv);
        request_spinner.setOnClickListener(this);
        territorywiseTv.setOnClickListener(this);

        rv = findViewById(R.id.recycler_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv.setLayoutManager(mLayoutManager);
        mAdapter = new AgentWiseCollectionAdapter(rv, collectionDAOS,this);
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //Load more data for reyclerview
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the scroll callback returns, since the adapter may not change
                        // during layout. Null marks the loading row. getPrepareData removes the
                        // last element whenever index is non-zero, so this must be appended before
                        // index is computed.
                        collectionDAOS.add(null);
                        mAdapter.notifyItemInserted(collectionDAOS.size() - 1);
                        // index counts the null placeholder. After a first page of 10 rows:
                        // index=11, end=21, count=10, and the server gets from=10.
                        index=collectionDAOS.size();
                        end=index+10;
                        count=count+10;
                        if(CheckConnection.haveNetworkConnection(getApplicationContext()))
                        {
                            getPrepareData();
                        }else
                        {
                            Toast.makeText(getApplicationContext(),"Network is not available",Toast.LENGTH_LONG).show();
                            // Asked for nothing: the next scroll may ask again.
                            dropLoadingRow();
                            mAdapter.setLoaded();
                        }
                    }
                });
            }
        });

        // The first page loads only when a network is present; otherwise the list stays empty
        // until a later reload.
        if (CheckConnection.haveNetworkConnection(this)) {
            // index 0 tells getPrepareData there is no loading row to remove, and count 0 asks for
            // rows from the first one.
            index=0;
            count=0;
            collectionDAOS.clear();
            mAdapter.notifyDataSetChanged();
            getPrepareData();

        }else
        {
            Toast.makeText(this,"Network is not available",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.calendarIv:
                // Shows the dialog built in setDateTimeField; picking a date there reloads the
                // list.
                fromDatePickerDialog.show();
                break;

            case R.id.request_spinner:
                if (CheckConnection.haveNetworkConnection(this)) {
                    // A fresh empty list and adapter each time, so agents from an earlier popup
                    // are not shown while the new list loads.
                    agentNameDAOS = new ArrayList<>();
                    agentNameAdapter = new AgentNameAdapter(this,agentNameDAOS);
                    agentNameDAOS.clear();
                    agentNameAdapter.notifyDataSetChanged();

                    showAgentPopup();

                }else
                {
                    Toast.makeText(this, "Network is not available", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.territorywiseTv:
                // Opens the territory-wise screen on top of this one; this activity is not
                // finished.
                startActivity(new Intent(this,TerritoryWiseCollectionActivity.class));
                break;
        }
    }

    /**
     * Builds the agent dialog, posts the agentlist request and shows the dialog at once; the rows
     * appear when the request answers, with a progress dialog covering the wait.
     */
    public void showAgentPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.dropdown_search_popup, null);
        TextView cancelTv = popupView.findViewById(R.id.cancelTx);
        EditText searchEt = popupView.findViewById(R.id.searchStateEt);
        TextView headtitle = popupView.findViewById(R.id.headtitle);

        headtitle.setText("Select Agent");

        final RecyclerView agentRv = popupView.findViewById(R.id.recycler_spinner);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        agentRv.setLayoutManager(layoutManager);
        agentRv.setItemAnimator(new DefaultItemAnimator());
        // Starts with the empty adapter made in onClick; the success handler sets a new one.
        agentRv.setAdapter(agentNameAdapter);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(popupView);
        alertDialog = dialog.create();
        // Touches outside do not close it; the cancel text, the back key or onNamePopupClick do.
        alertDialog.setCanceledOnTouchOutside(false);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams params=new RequestParams();
        params.put("deviceid",deviceId);
        params.put("action","agentlist");

        Log.e("para",params.toString());

        Server.post(params, new JsonResponseHandler(){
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
                Log.d("terry_res", response.toString());
                try {
                    // Status is matched ignoring case; any other status shows the server's msg
                    // text.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        JSONArray data = response.getJSONArray("data");
                        Log.e("success data length ", String.valueOf(data.length()));

                        if(data.length() != 0){
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);

                                agentNameDAO = new AgentNameDAO();
                                // sysloginid and sysloginname give each agent's id and display
                                // name.
                                agentNameDAO.setAgentid(jsonObject.getString("sysloginid"));
                                agentNameDAO.setAgentname(jsonObject.getString("sysloginname"));
                                agentNameDAOS.add(agentNameDAO);
                            }

                            // The field is replaced as well, so the search filter below works on
                            // the loaded agents rather than on the empty adapter.
                            agentNameAdapter = new AgentNameAdapter(AgentWiseCollectionActivity.this, agentNameDAOS);
                            agentRv.setAdapter(agentNameAdapter);
                        }else{
                            // An empty array shows a toast and leaves the popup list empty.
                            Toast.makeText(AgentWiseCollectionActivity.this,"Data Not Found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(AgentWiseCollectionActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A missing key in any row ends parsing here and shows a generic error.
                    progressDialog.dismiss();
                    Toast.makeText(AgentWiseCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
                Toast.makeText(AgentWiseCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });


        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Each keystroke filters whichever adapter agentNameAdapter holds at that moment.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(agentNameAdapter!=null) {
                    agentNameAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shown before the request answers; the list fills in when it does.
        alertDialog.show();
    }

    /**
     * Switches the list to the given agent: stores its id, shows its name, resets paging, clears
     * the rows, reloads and closes the popup. Unlike the other reloads it does not check the
     * network first.
     */
    public void onNamePopupClick(String agentId, String name) {
        this.agentId = agentId;
        request_spinner.setText(name);
        index=0;
        count=0;
        collectionDAOS.clear();
        mAdapter.notifyDataSetChanged();
        getPrepareData();
        alertDialog.dismiss();
    }

    /**
     * Creates the date dialog on the current date; a chosen date replaces changeDate and reloads
     * the list from its first page.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar.set expects, so picking the third month
                // gives 03 in the formatted date.
                newDate.set(year, monthOfYear, dayOfMonth);
                changeDate = sdf.format(newDate.getTime());
                tv_date.setText(changeDate);
                if (CheckConnection.haveNetworkConnection(AgentWiseCollectionActivity.this)) {
                    // Same reset as the first load, so the new date is fetched from offset 0 with
                    // no loading row to remove.
                    index=0;
                    count=0;
                    collectionDAOS.clear();
                    mAdapter.notifyDataSetChanged();
                    getPrepareData();

                }else
                {
                    Toast.makeText(AgentWiseCollectionActivity.this,"Network is not available",Toast.LENGTH_LONG).show();
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Posts one page request for agentId on changeDate starting at offset count, and on success
     * appends that page's rows to collectionDAOS.
     */
    public void getPrepareData(){
        // Tags this call so its handlers can tell whether a newer request has been made since.
        final int request = ++requests;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Cancelable: the user may dismiss it and start another load while this one is still in
        // flight.
        progressDialog.setCancelable(true);
        RequestParams params=new RequestParams();
        params.put("action","angentwisecollection");
        params.put("deviceid",deviceId);
        params.put("sysloginid",agentId);
        // Offset of the first row wanted: 0 for a fresh load, 10 for the second page, 20 for the
        // third.
        params.put("from",String.valueOf(count));
        params.put("fromdate",changeDate);
        Log.e("para",params.toString());
        Server.post(params, new JsonResponseHandler(){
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
                // A later request, sent after this one's dialog was cancelled, has replaced it.
                if (request != requests) {
                    progressDialog.dismiss();
                    return;
                }
                Log.e("getReview_res ", response.toString());
                try {
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        JSONArray data = response.getJSONArray("data");

                        // drop the loading placeholder appended by onLoadMore
                        if(index!=0)
                        {
                            collectionDAOS.remove(collectionDAOS.size() - 1);
                            mAdapter.notifyItemRemoved(collectionDAOS.size());
                        }

                        if(data.length()>0)
                        {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                collectionDAO = new AgentWiseCollectionDAO();
                                // Empty text and the text "null" both count as absent, so the
                                // account number becomes empty; a missing key makes getString
                                // throw and leads to the catch below.
                                if(!jsonObject.getString("acno").equalsIgnoreCase("")&&!jsonObject.getString("acno").equalsIgnoreCase("null")&&jsonObject.getString("acno")!=null) {
                                    collectionDAO.setName(jsonObject.getString("acno"));
                                }else {
                                    collectionDAO.setName(""); }

                                // An absent amount is shown as 0.0.
                                if(!jsonObject.getString("damount").equalsIgnoreCase("")&&!jsonObject.getString("damount").equalsIgnoreCase("null")&&jsonObject.getString("damount")!=null) {
                                    collectionDAO.setAmount(jsonObject.getString("damount"));
                                }else {
                                    collectionDAO.setAmount("0.0"); }

                                // Member name and sname are joined by a space, so A and B give "A
                                // B"; without sname only the member name is used.
                                if(!jsonObject.getString("membername").equalsIgnoreCase("")&&!jsonObject.getString("membername").equalsIgnoreCase("null")&&jsonObject.getString("membername")!=null) {
                                    if(!jsonObject.getString("sname").equalsIgnoreCase("")&&!jsonObject.getString("sname").equalsIgnoreCase("null")&&jsonObject.getString("sname")!=null){
                                        collectionDAO.setMembername(jsonObject.getString("membername") + " " + jsonObject.getString("sname"));
                                    }else{
                                        collectionDAO.setMembername(jsonObject.getString("membername"));
                                    }
                                }else {
                                    collectionDAO.setMembername(""); }

                                // The h names are built the same way but wrapped in parentheses,
                                // giving "(C D)" or "(C)", and are empty when hmembername is
                                // absent.
                                if(!jsonObject.getString("hmembername").equalsIgnoreCase("")&&!jsonObject.getString("hmembername").equalsIgnoreCase("null")&&jsonObject.getString("hmembername")!=null) {
                                    if(!jsonObject.getString("hsname").equalsIgnoreCase("")&&!jsonObject.getString("hsname").equalsIgnoreCase("null")&&jsonObject.getString("hsname")!=null){
                                        collectionDAO.setHmembername("(" + jsonObject.getString("hmembername") + " " + jsonObject.getString("hsname") + ")");
                                    }else{
                                        collectionDAO.setHmembername("(" + jsonObject.getString("hmembername") + ")");
                                    }
                                }else {
                                    collectionDAO.setHmembername(""); }
                                collectionDAOS.add(collectionDAO);
                            }
                            // True on the first page before any onLoadMore has run, since end
                            // stays 10 until one does; the adapter is then set on rv again.
                            if(index==0&&end==10)
                            {
                                rv.setAdapter(mAdapter);
                            }else
                            {
                                Log.e("index and end",index+","+end);
                            }
                            mAdapter.notifyDataSetChanged();
                            // setLoaded is reached only when rows arrived.
                            mAdapter.setLoaded();
                        }else
                        {
                            // An empty page adds nothing and shows a toast; setLoaded is not
                            // called on this path.
                            mAdapter.notifyDataSetChanged();
                            Toast.makeText(AgentWiseCollectionActivity.this,"More Data not Found",Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        // The server refused the request: the loading row, if still last, goes and
                        // count steps back, for example from 10 to 0, so the same page is asked
                        // for next time.
                        dropLoadingRow();
                        Toast.makeText(AgentWiseCollectionActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    // If the error comes before the loading row was removed, dropLoadingRow
                    // removes it; rows already parsed stay in the list.
                    dropLoadingRow();
                    Toast.makeText(AgentWiseCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // Closed even for a stale request, since each request has its own dialog.
                progressDialog.dismiss();
                // Only the latest request's loading row can still be there.
                if (request == requests) {
                    dropLoadingRow();
                }
                Log.e("error..is..",".."+res.toString());
                Toast.makeText(AgentWiseCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A page that onLoadMore asked for did not come: its loading row, while still last, goes and
     * the offset steps back to that page. After a failed request paging stays held until the list
     * is loaded afresh, as the layout that follows the row's removal would ask again at once.
     */
    private void dropLoadingRow() {
        // Example: after one onLoadMore count is 10; if that page fails, the null is removed and
        // count returns to 0, so the next onLoadMore asks from 10 again.
        if (!collectionDAOS.isEmpty() && collectionDAOS.get(collectionDAOS.size() - 1) == null) {
            collectionDAOS.remove(collectionDAOS.size() - 1);
            mAdapter.notifyItemRemoved(collectionDAOS.size());
            count = count - 10;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens TodayCollection1Activity; finishAffinity then finishes this activity
        // and those below it in the task with the same affinity, so Back cannot return here.
        startActivity(new Intent(this,TodayCollection1Activity.class));
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like Back; returning false leaves no further up
        // navigation to the support library.
        onBackPressed();
        return false;
    }
}
