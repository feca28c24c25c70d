/*
 * Shows a paged list of collection entries for one agent, territory and date, loaded from the
 * server. init sets up the toolbar, today's date, the date picker and a RecyclerView whose adapter
 * calls onLoadMore for further pages. Each reset (start, date picked, agent chosen, territory
 * chosen) clears the list, sets index and count to zero and calls getPrepareData, which posts
 * agentId, terryId, count as the offset and changeDate. Agents and territories are picked in
 * searchable dialogs filled from the server, and a territory can only be asked for once an agent
 * is set. Replies append rows, drop the null loading row when paging, and are ignored once a newer
 * list request has been sent.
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

import liveon.does.com.kanakbiharisakhadmin.Adapter.AgentName2Adapter;
import liveon.does.com.kanakbiharisakhadmin.Adapter.AgentWiseCollectionAdapter;
import liveon.does.com.kanakbiharisakhadmin.Adapter.TerritoryNameAdapter;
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

public class TerryWiseDetailCollectionActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView calendarIv;
    /**
     * Date sent as "fromdate", always in the yyyy-MM-dd form of sdf; init sets it to today and the
     * date picker replaces it.
     */
    private String changeDate="";
    private DatePickerDialog fromDatePickerDialog;
    private TextView tv_date;
    /**
     * One pattern serves both the first date and picked dates, so the shown text and the sent
     * value always match.
     */
    private SimpleDateFormat sdf;
    private RecyclerView rv;
    private AgentWiseCollectionAdapter mAdapter;
    /**
     * List shared with mAdapter, which holds the same object. A null entry, only ever last, is the
     * loading row added by onLoadMore.
     */
    private List<AgentWiseCollectionDAO> collectionDAOS=new ArrayList<>();
    /** Counts the list's requests: only the latest one's answer is shown. */
    private int requests;
    /**
     * index is the list size, loading row included, when a page is requested, and 0 after a reset.
     * end is index + 10 and is only read by the setAdapter check and a log in getPrepareData.
     * Resets never set end back, so end stays 10 only until the first onLoadMore.
     */
    private int index=0,end=10;
    /**
     * Offset sent as "from": 0 on a reset, plus 10 for each onLoadMore, minus 10 in
     * dropLoadingRow. Example: first load from=0, first scroll from=10, second scroll from=20.
     */
    private int count=0;

    /**
     * Scratch row reused while parsing a reply; each parsed entry gets a new object before it is
     * added.
     */
    AgentWiseCollectionDAO collectionDAO;

    /**
     * Holds whichever popup was built last; both popups and both pick handlers dismiss it through
     * this field.
     */
    private AlertDialog alertDialog;
    TextView request_spinner,terry_spinner;

    /**
     * Agents from the last agent reply; onClick replaces it with a new empty list before each
     * popup.
     */
    ArrayList<AgentNameDAO> agentNameDAOS=new ArrayList<>();
    AgentName2Adapter agentNameAdapter;
    /**
     * All start empty. getPrepareData sends agentId and terryId even when they are still empty, as
     * on the first load.
     */
    String agentName="",agentId="",terryName="",terryId="";
    SessionManager sessionManager;
    /**
     * Stays null when the session has no device token.
     */
    private String deviceId;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terry_wise_detail_collection);
        // Keeps the soft keyboard hidden when the screen first gets focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init();
    }

    Toolbar mToolbar;
    /**
     * Order matters: sdf and changeDate are set before the first getPrepareData, and mAdapter
     * exists before any reply can reach it.
     */
    public void init(){
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Agent Collection");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_date=findViewById(R.id.tv_date);
        calendarIv=findViewById(R.id.calendarIv);
        calendarIv.setOnClickListener(this);
        sessionManager=new SessionManager(this);
        // Only a non-null token is copied, so deviceId keeps its earlier value otherwise.
        String deviceid = sessionManager.getDeviceidToken();
        if (deviceid != null) {
            deviceId = deviceid;
        }
        // The first load therefore asks for today's entries.
        Date today = Calendar.getInstance().getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        changeDate = sdf.format(today);
        tv_date.setText(changeDate);
        setDateTimeField();
        request_spinner=findViewById(R.id.request_spinner);
        request_spinner.setOnClickListener(this);

        terry_spinner=findViewById(R.id.terry_spinner);
        terry_spinner.setOnClickListener(this);
        rv = findViewById(R.id.recycler_list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv.setLayoutManager(linearLayoutManager);
        // The adapter is given this list object, so rows added here show after a notify call,
        // without passing a new list.
        mAdapter=new AgentWiseCollectionAdapter(rv,collectionDAOS,this);
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs on a later turn of the main-thread queue, after the scroll callback, since
                // the adapter may not change during layout.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        //add null , so the adapter will check view_type and show progress bar at bottom
                        collectionDAOS.add(null);
                        mAdapter.notifyItemInserted(collectionDAOS.size() - 1);
                        // index counts the new null row too. Example: 10 rows shown, null added,
                        // size 11, so index=11, end=21, and count goes from 0 to 10.
                        index = collectionDAOS.size();
                        end = index + 10;
                        count = count+10;
                        if(CheckConnection.haveNetworkConnection(getApplicationContext())){
                            getPrepareData();
                        }else{
                            Toast.makeText(getApplicationContext(),"Network is not available",Toast.LENGTH_LONG).show();
                            // Asked for nothing: the next scroll may ask again.
                            dropLoadingRow();
                            mAdapter.setLoaded();
                        }

                    }
                });
            }

        });


        // First load; without a network the list stays empty until a date, agent or territory is
        // picked.
        if (CheckConnection.haveNetworkConnection(this)) {
            index = 0;
            count = 0;
            collectionDAOS.clear();
            mAdapter.notifyDataSetChanged();
            getPrepareData();
        } else {
            Toast.makeText(this, "Network is not available",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View view) {

        // Only the three views registered in init reach here.
        switch (view.getId()){
            case R.id.calendarIv:
                fromDatePickerDialog.show();
                break;
            case R.id.request_spinner:
                if(CheckConnection.haveNetworkConnection(this)){
                    // A new list and adapter for every tap, so agents from an earlier popup never
                    // pile up. The clear and notify act on the list that was just made empty.
                    agentNameDAOS=new ArrayList<>();
                    agentNameAdapter=new AgentName2Adapter(this,agentNameDAOS);
                    agentNameDAOS.clear();
                    agentNameAdapter.notifyDataSetChanged();
                    showAgentPopup();
                }else{
                    Toast.makeText(this, "Network is not available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.terry_spinner:
                // "" and the text "null" both count as no agent chosen.
                if(agentId.equalsIgnoreCase("") || agentId.equalsIgnoreCase("null") || agentId==null){
                    Toast.makeText(this, "Please Select Agent First!", Toast.LENGTH_SHORT).show();
                }else{
                    if(CheckConnection.haveNetworkConnection(this)){
                        // Same fresh start as for agents, so territories of a previously chosen
                        // agent don't remain.
                        terryNameDAOS=new ArrayList<>();
                        territoryNameAdapter=new TerritoryNameAdapter(this,terryNameDAOS);
                        terryNameDAOS.clear();
                        territoryNameAdapter.notifyDataSetChanged();
                        showTerritoryPopup();
                    }else{
                        Toast.makeText(this, "Network is not available", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    AgentNameDAO agentNameDAO;
    /**
     * Builds the dialog, starts the agent request and shows the dialog at once; the list fills in
     * when the reply comes. It opens empty because agentNameAdapter was just built over an empty
     * list by onClick.
     */
    public void showAgentPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.dropdown_search_popup, null);
        TextView cancelTv = view.findViewById(R.id.cancelTx);
        EditText searchEt = view.findViewById(R.id.searchStateEt);
        TextView tv_head_title = view.findViewById(R.id.headtitle);
        tv_head_title.setText("Select Agent");
        RecyclerView agentRv = view.findViewById(R.id.recycler_spinner);
        agentRv.setLayoutManager(new LinearLayoutManager(this));
        agentRv.setItemAnimator(new DefaultItemAnimator());
        agentRv.setAdapter(agentNameAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        // Shown from onStart and dismissed on every outcome; being cancelable, the user can close
        // it while the request goes on.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("deviceid", deviceId);
        params.put("action", "agentlist");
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
                Log.d("terry_res", response.toString());
                try {
                    // Status is matched ignoring case; any other status shows the server's "msg".
                    // If "msg" is missing, getString throws and the catch below shows "Error
                    // occured".
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        JSONArray dataArray = response.getJSONArray("data");
                        Log.e("success data length ", String.valueOf(dataArray.length()));
                        // An empty data array leaves the dialog open with no entries.
                        if (dataArray.length() != 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject object = dataArray.getJSONObject(i);
                                agentNameDAO = new AgentNameDAO();
                                agentNameDAO.setAgentid(object.getString("sysloginid"));
                                agentNameDAO.setAgentname(object.getString("sysloginname"));
                                agentNameDAOS.add(agentNameDAO);
                            }
                            // The field now points to the new adapter, and the search watcher
                            // reads the field on each keystroke, so searches filter this filled
                            // list.
                            agentNameAdapter = new AgentName2Adapter(TerryWiseDetailCollectionActivity.this, agentNameDAOS);
                            agentRv.setAdapter(agentNameAdapter);

                        } else {
                            Toast.makeText(TerryWiseDetailCollectionActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                        }

                    }  else {
                        progressDialog.dismiss();
                        Toast.makeText(TerryWiseDetailCollectionActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(TerryWiseDetailCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(TerryWiseDetailCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
        // Dismisses through the field, which at this point holds this popup.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before any reply the adapter is the empty one from onClick, so filtering has
                // nothing to show.
                if (agentNameAdapter != null) {
                    agentNameAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        alertDialog.show();
    }
    /**
     * Public pick handler: stores the agent, shows its name and reloads the list from offset 0.
     */
    public void onNamePopupClick(String agentId, String name) {
        this.agentId=agentId;
        request_spinner.setText(name);
        // A territory belongs to the previous agent, so it is cleared and the reload asks for the
        // new agent with no territory.
        terryName="";
        terryId="";
        terry_spinner.setText("Select Territory");
        index = 0;
        count = 0;
        collectionDAOS.clear();
        mAdapter.notifyDataSetChanged();
        getPrepareData();

        // Dismissed after the request has started; its reply does not depend on the dialog.
        alertDialog.dismiss();

    }


    /**
     * Territory state mirrors the agent state above and is replaced on each territory popup.
     */
    ArrayList<AgentNameDAO> terryNameDAOS=new ArrayList<>();
    AgentNameDAO terryNameDAO;
    TerritoryNameAdapter territoryNameAdapter;
    /**
     * Same flow as showAgentPopup, but for the chosen agent's territories. Each territory is
     * stored in an AgentNameDAO, with its id and name in the agent fields.
     */
    public void showTerritoryPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.dropdown_search_popup, null);
        TextView cancelTv = view.findViewById(R.id.cancelTx);
        EditText searchEt = view.findViewById(R.id.searchStateEt);
        TextView tv_head_title = view.findViewById(R.id.headtitle);
        tv_head_title.setText("Select Territory");
        RecyclerView territoryRv = view.findViewById(R.id.recycler_spinner);
        territoryRv.setLayoutManager(new LinearLayoutManager(this));
        territoryRv.setItemAnimator(new DefaultItemAnimator());
        territoryRv.setAdapter(territoryNameAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("deviceid", deviceId);
        // Sends the chosen agent, so the list holds only that agent's territories.
        params.put("sysloginid", agentId);
        params.put("action", "empterritorylist");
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
                Log.d("terry_res", response.toString());
                try {
                    // Same status, empty-data and missing-"msg" handling as the agent reply.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();
                        JSONArray dataArray = response.getJSONArray("data");
                        Log.e("success data length ", String.valueOf(dataArray.length()));
                        if (dataArray.length() != 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject object = dataArray.getJSONObject(i);
                                terryNameDAO = new AgentNameDAO();
                                terryNameDAO.setAgentid(object.getString("territoryid"));
                                terryNameDAO.setAgentname(object.getString("territoryname"));
                                terryNameDAOS.add(terryNameDAO);
                            }
                            territoryNameAdapter = new TerritoryNameAdapter(TerryWiseDetailCollectionActivity.this, terryNameDAOS);
                            // Replaces the field, so the search watcher below filters the filled
                            // list.
                            territoryRv.setAdapter(territoryNameAdapter);

                        } else {
                            Toast.makeText(TerryWiseDetailCollectionActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                        }

                    }  else {
                        progressDialog.dismiss();
                        Toast.makeText(TerryWiseDetailCollectionActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(TerryWiseDetailCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(TerryWiseDetailCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field on each change, so it filters whichever adapter the reply set
                // last.
                if (territoryNameAdapter != null) {
                    territoryNameAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        alertDialog.show();
    }
    /**
     * Public pick handler: stores the territory, keeps the agent and reloads from offset 0 for the
     * new pair.
     */
    public void onTerryPopupClick(String terryId, String name) {
        this.terryId=terryId;
        terry_spinner.setText(name);
        index = 0;
        count = 0;
        collectionDAOS.clear();
        mAdapter.notifyDataSetChanged();
        getPrepareData();

        alertDialog.dismiss();

    }

    /**
     * The dialog is made once and opens on the day it was built; picking a date does not move
     * where it opens next time.
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar's month, so it passes straight through;
                // the time of day kept by getInstance is dropped by sdf.
                newDate.set(year, monthOfYear, dayOfMonth);
                changeDate = sdf.format(newDate.getTime());
                tv_date.setText(changeDate);
                // Offline, the shown date changes but the list keeps the rows of the old date
                // until a later reload.
                if (CheckConnection.haveNetworkConnection(TerryWiseDetailCollectionActivity.this)) {
                    index = 0;
                    count = 0;
                    collectionDAOS.clear();
                    mAdapter.notifyDataSetChanged();
                    getPrepareData();
                } else {
                    Toast.makeText(TerryWiseDetailCollectionActivity.this, "Network is not available",Toast.LENGTH_LONG).show();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Posts one page request for the current agent, territory, date and offset, and builds rows
     * from the reply. Callers set index and count first: index 0 means a fresh list, anything else
     * means onLoadMore has added a null row that this reply must remove.
     */
    public void getPrepareData(){
        // Each call takes the next number; a reply whose number is no longer the latest belongs to
        // a request that a newer one replaced.
        final int request = ++requests;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("action", "agentcollmemterrywise");
        params.put("deviceid", deviceId);
        params.put("sysloginid", agentId);
        params.put("territoryid", terryId);
        // Offset counted in steps of 10, as set by the caller before this call.
        params.put("from", String.valueOf(count));
        params.put("fromdate", changeDate);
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
                // A later request, sent after this one's dialog was cancelled, has replaced it.
                if (request != requests) {
                    progressDialog.dismiss();
                    return;
                }
                Log.e("getReview_res ", response.toString());
                try {
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        progressDialog.dismiss();

                        JSONArray dataArray = response.getJSONArray("data");
                        // index != 0 only when onLoadMore started this request, and then the null
                        // row is last, so removing the last entry removes it.
                        if (index != 0) {
                            //  remove progress bar
                            collectionDAOS.remove(collectionDAOS.size() - 1);
                            mAdapter.notifyItemRemoved(collectionDAOS.size());
                        }
                        // Rows are appended in server order.
                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject accIdData = dataArray.getJSONObject(i);
                                collectionDAO = new AgentWiseCollectionDAO();

                                // A missing account name is shown as an empty string.
                                if (!accIdData.getString("accountname").equalsIgnoreCase("") && !accIdData.getString("accountname").equalsIgnoreCase("null") && accIdData.getString("accountname") != null) {
                                    collectionDAO.setName(accIdData.getString("accountname"));
                                } else {
                                    collectionDAO.setName("");
                                }

                                // A missing amount shows "0.0", so the amount column is never
                                // blank.
                                if (!accIdData.getString("depositamt").equalsIgnoreCase("") && !accIdData.getString("depositamt").equalsIgnoreCase("null") && accIdData.getString("depositamt") != null) {
                                    collectionDAO.setAmount(accIdData.getString("depositamt"));
                                } else {
                                    collectionDAO.setAmount("0.0");
                                }

                                // Given name and surname are joined with a space. Example:
                                // membername "A" with sname "B" gives "A B"; with sname "null" it
                                // gives just "A".
                                if (!accIdData.getString("membername").equalsIgnoreCase("") && !accIdData.getString("membername").equalsIgnoreCase("null") && accIdData.getString("membername") != null) {
                                    if (!accIdData.getString("sname").equalsIgnoreCase("") && !accIdData.getString("sname").equalsIgnoreCase("null") && accIdData.getString("sname") != null) {
                                        collectionDAO.setMembername(accIdData.getString("membername") + " " + accIdData.getString("sname"));
                                    } else {
                                        collectionDAO.setMembername(accIdData.getString("membername"));
                                    }
                                } else {
                                    collectionDAO.setMembername("");
                                }

                                // Same joining, wrapped in brackets. Example: hmembername "C" with
                                // hsname "D" gives "(C D)", with hsname "" gives "(C)", and a
                                // missing hmembername gives "".
                                if (!accIdData.getString("hmembername").equalsIgnoreCase("") && !accIdData.getString("hmembername").equalsIgnoreCase("null") && accIdData.getString("hmembername") != null) {
                                    if (!accIdData.getString("hsname").equalsIgnoreCase("") && !accIdData.getString("hsname").equalsIgnoreCase("null") && accIdData.getString("hsname") != null) {
                                        collectionDAO.setHmembername("(" +accIdData.getString("hmembername") + " " + accIdData.getString("hsname")+")");
                                    } else {
                                        collectionDAO.setHmembername("(" +accIdData.getString("hmembername")+")");
                                    }
                                } else {
                                    collectionDAO.setHmembername("");
                                }

                                collectionDAOS.add(collectionDAO);
                            }
                           // True only on a reset before any onLoadMore has run, since end stays
                           // above 10 after that. Later pages just notify the adapter.
                           if(index==0 && end==10) {
                                rv.setAdapter(mAdapter);
                            }else{
                                Log.e("index and end",index+","+end);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Lets the adapter call onLoadMore again after a page has arrived.
                            mAdapter.setLoaded();
                        } else {
                            // The loading row was already removed above, so nothing is added and
                            // count keeps its value.
                            mAdapter.notifyDataSetChanged();
                            Toast.makeText(TerryWiseDetailCollectionActivity.this, "More Data not Found", Toast.LENGTH_LONG).show();
                        }

                    }  else {
                        // A failed status also removes the loading row of a load-more request, so
                        // a spinner is not left at the bottom.
                        progressDialog.dismiss();
                        dropLoadingRow();
                        Toast.makeText(TerryWiseDetailCollectionActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    dropLoadingRow();
                    Toast.makeText(TerryWiseDetailCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The dialog is dismissed for any request, but only the latest one may touch the
                // list.
                progressDialog.dismiss();
                // Only the latest request's loading row can still be there.
                if (request == requests) {
                    dropLoadingRow();
                }
                Log.e("error..is..", ".." + responseString);
                Toast.makeText(TerryWiseDetailCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A page that onLoadMore asked for did not come: its loading row, while still last, goes and
     * the offset steps back to that page. After a failed request paging stays held until the list
     * is loaded afresh, as the layout that follows the row's removal would ask again at once.
     */
    private void dropLoadingRow() {
        // The null check keeps a freshly reset list, whose last entry is a real row, from being
        // trimmed.
        if (!collectionDAOS.isEmpty() && collectionDAOS.get(collectionDAOS.size() - 1) == null) {
            collectionDAOS.remove(collectionDAOS.size() - 1);
            mAdapter.notifyItemRemoved(collectionDAOS.size());
            // Example: count 20 after a second scroll fails, so it drops to 10 and the next scroll
            // asks for from=20 again.
            count = count - 10;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens TerritoryWiseCollectionActivity, and finishAffinity finishes this
        // activity and those below it with the same affinity, so back does not return here.
        Intent intent=new Intent(this,TerritoryWiseCollectionActivity.class);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like back; false is returned with the activity already
        // finishing.
        onBackPressed();
        return false;
    }
}
