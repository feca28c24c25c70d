/*
 * Shows a paged list of members for one city (territory), fetched from the server ten at a time,
 * and lets the user switch city through a searchable popup. init reads the device id, employee id
 * and saved territory from SessionManager, wires the list's load-more callback and asks for the
 * first page. Each page comes from getPrepareData, which posts a "memberlist" request at offset
 * count and appends the parsed members to memberListDAOs. The offset fields, the requests counter
 * and a trailing null "loading row" are shared between onLoadMore, getPrepareData and
 * dropLoadingRow, so they must change together. Picking a city in the popup saves it to the
 * session and restarts the list from offset zero.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Adapter.CitySearchSpinnerAdapter;
import liveon.does.com.kanakbiharisakhadmin.Adapter.MemberListAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.Interface.OnLoadMoreListener;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.CityDao;
import liveon.does.com.kanakbiharisakhadmin.dao.MemberListDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks itself through onClick, which only reacts to the city field.
 */
public class MemberListActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar mToolbar;
    /**
     * Handed to MemberListAdapter; this class adds and removes entries and then notifies the
     * adapter. While a page asked for by onLoadMore is pending, the last entry is null.
     */
    private List<MemberListDAO> memberListDAOs = new ArrayList<>();
    private RecyclerView rv;
    private MemberListAdapter mAdapter;
    MemberListDAO memberListDAO;
    private String deviceid = "";
    private String Empid = "";
    private String Territory_Id = "";
    /**
     * List size taken when onLoadMore fires, loading row included; non-zero tells getPrepareData
     * that the last entry is the loading row to remove.
     */
    private int index = 0;
    /**
     * Set to index + 10 on each load-more; getPrepareData only re-attaches the adapter when index
     * is 0 and end is still 10.
     */
    private int end = 10;
    /**
     * Server offset sent as "from": 0 for a fresh list, +10 per load-more, -10 when dropLoadingRow
     * takes a row back. Example: after the first page it goes 0 to 10, so the second request asks
     * from=10, to=10.
     */
    private int count = 0;
    /** Counts the list's requests: only the latest one's answer is shown. */
    private int requests;
    SessionManager sessionManager;
    CitySearchSpinnerAdapter citySearchSpinnerAdapter;
    private AlertDialog alertDialog;
    ArrayList<CityDao> cityDAOS;
    CityDao cityDAO;
    TextView city_spinner;
    /**
     * cityId is the territory whose members are listed; it starts from the session in init and is
     * replaced by onCityPopupClick.
     */
    String cityName="",cityId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        init();
    }

    public void init()
    {
        mToolbar = findViewById(R.id.toolbar);
        city_spinner=findViewById(R.id.city_spinner);
        sessionManager = new SessionManager(this);
        // Each session value replaces a field only when it is non-null, so missing values leave
        // the "" defaults that are then sent as request parameters.
        if (sessionManager != null) {
            String deviceId = sessionManager.getDeviceidToken();
            String territoryId = sessionManager.getTerritoryId();
            String territoryName = sessionManager.getTerritoryName();
            HashMap<String, String> user = sessionManager.getUserDetails();
            if (user != null) {
                String empId = user.get("user_id");
                if (empId != null) {
                    Empid = empId;
                }
            }
            if (deviceId != null) {
                deviceid = deviceId;
            }
            if (territoryId != null) {
                cityId= territoryId;
            }
            if (territoryName != null) {
                // Shows the saved territory name on the city field; with none saved the layout's
                // own text stays.
                city_spinner.setText(territoryName);
            }

        }

        cityDAOS = new ArrayList<>();

        // Taps on the city field reach onClick, which opens the city popup.
        city_spinner.setOnClickListener(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Members");
        mToolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rv = findViewById(R.id.recycler_appointment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv.setLayoutManager(linearLayoutManager);
        rv.setHasFixedSize(true);

        // The adapter gets the RecyclerView as well as the list and this activity.
        mAdapter = new MemberListAdapter(rv,memberListDAOs,this);
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // null entry acts as the loading row until the next page arrives
                memberListDAOs.add(null);
                mAdapter.notifyItemInserted(memberListDAOs.size() - 1);
                // The offset update and request run in a later main-thread message, after the null
                // row's insert notification has been handled.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Size includes the null row just added. Example: 10 members plus the row
                        // gives index 11 and end 21.
                        index = memberListDAOs.size();
                        end = index + 10;
                        count = count + 10;
                        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
                            Log.e("Hell...2", "..");
                            getPrepareData();
                        } else {
                            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
                            // Asked for nothing: the next scroll may ask again.
                            dropLoadingRow();
                            mAdapter.setLoaded();
                        }
                    }
                });

            }
        });

        // A fresh load clears the list and offset before the first page; without a network only a
        // toast is shown and the list stays empty.
        if (CheckConnection.haveNetworkConnection(MemberListActivity.this)){
            index = 0;
            count = 0;
            memberListDAOs.clear();
            mAdapter.notifyDataSetChanged();
            Log.e("Hell...1", "..");
            getPrepareData();
        } else {
            Toast.makeText(MemberListActivity.this,"Network is not available",Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public void onClick(View view) {
        if (view == city_spinner) {
            if (CheckConnection.haveNetworkConnection(this)) {
                // A new list and adapter on every opening, so cities from an earlier popup do not
                // carry over; the request in showCityPopup refills them.
                cityDAOS = new ArrayList<>();
                citySearchSpinnerAdapter = new CitySearchSpinnerAdapter(MemberListActivity.this, cityDAOS);
                cityDAOS.clear();
                citySearchSpinnerAdapter.notifyDataSetChanged();
                showCityPopup();
            } else  {
                Toast.makeText(this, "Network is not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showCityPopup() {
        final View popupView = LayoutInflater.from(this).inflate(R.layout.dropdown_search_popup, null);
        TextView text_cancel = popupView.findViewById(R.id.cancelTx);
        final EditText searchEtxt = popupView.findViewById(R.id.searchStateEt);
        TextView headTitle = popupView.findViewById(R.id.headtitle);
        headTitle.setText("Select City");
        RecyclerView rv_entityList = popupView
                .findViewById(R.id.recycler_spinner);
        rv_entityList.setLayoutManager(new LinearLayoutManager(this));
        rv_entityList.setItemAnimator(new DefaultItemAnimator());
        // Starts with the empty adapter built in onClick; a filled one replaces it when the cities
        // arrive.
        rv_entityList.setAdapter(citySearchSpinnerAdapter);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(popupView);
        alertDialog = alertDialogBuilderUserInput.create();
        // Touching outside does not close the popup; the cancel text or picking a city does.
        alertDialog.setCanceledOnTouchOutside(false);

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading.....");
        pd.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("deviceid", deviceid);
        // Asks the server for the cities available to this employee.
        params.put("action", "membercity");
        params.put("empid", Empid);
        Log.e("para", params.toString());
        Server.post(params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

                // The progress dialog is cancelable, so it may be dismissed before the answer
                // arrives.
                if (!pd.isShowing()) {
                    pd.show();
                }


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

              Log.d("terry_res", response.toString());
                try {
                    // The status check is case-insensitive; anything other than "Success" shows
                    // the server's "msg".
                    if (response.has("status")
                            && response.getString("status")
                            .equalsIgnoreCase("Success")) {
                        pd.dismiss();

                        JSONArray jArray = response.getJSONArray("data");

                        Log.e("success data length ",String.valueOf(jArray.length()));
                        if(jArray.length()!=0)
                        {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject result_sub = jArray.getJSONObject(i);
                                // A placeholder with id "0" goes in front of the server's cities
                                // only when at least one came back. Example: three cities give
                                // four entries.
                                if (i == 0) {
                                    cityDAO = new CityDao();
                                    cityDAO.setCityid("0");
                                    cityDAO.setCityname("Select Territory");
                                    cityDAOS.add(cityDAO);
                                }


                                cityDAO = new CityDao();
                                cityDAO.setCityid(result_sub.getString("cityid"));
                                cityDAO.setCityname(result_sub.getString("cityname"));
                                cityDAOS.add(cityDAO);
                            }
                            // The field is replaced as well as the view's adapter, so the search
                            // watcher below filters this filled adapter.
                            citySearchSpinnerAdapter = new CitySearchSpinnerAdapter(MemberListActivity.this, cityDAOS);
                            rv_entityList.setAdapter(citySearchSpinnerAdapter);
                        }
                        else
                        {
                            // An empty city array leaves the popup open with no entries.
                            Toast.makeText(MemberListActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                        }


                    } else {
                        pd.dismiss();
                        // A reply without "msg" throws here and ends in the JSONException branch
                        // below.
                        Toast.makeText(MemberListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException je) {
                    // Also reached when an entry lacks "cityid" or "cityname", since getString
                    // throws for a missing key.
                    pd.dismiss();
                    Toast.makeText(MemberListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String errorResponse, Throwable
                                          e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                pd.dismiss();

                Toast.makeText(MemberListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        searchEtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every keystroke filters the current adapter; before the popup's adapter exists
                // nothing is filtered.
                if (citySearchSpinnerAdapter != null)
                    citySearchSpinnerAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The popup opens right away; its list fills when the city request answers.
        alertDialog.show();
    }

    /**
     * Stores the chosen city in the session so init starts from it next time, then restarts the
     * list at offset 0 for that city.
     */
    public void onCityPopupClick(String city_id, String cityname) {
        cityId=city_id;

        sessionManager.setTerritoryId(city_id);
        sessionManager.setTerritoryName(cityname);
        Log.e("name..is..",".."+cityname);

        city_spinner.setText(cityname);
        memberListDAOs.clear();
        index = 0;
        count = 0;
        // Re-attaching the adapter makes the view rebind to the cleared list before the new page
        // arrives.
        rv.setAdapter(mAdapter);
        getPrepareData();
        alertDialog.dismiss();

    }
    /**
     * Fetches one page for the current cityId at offset count. It appends the page to
     * memberListDAOs and refreshes the adapter.
     */
    public void getPrepareData() {
        // Each call gets a number one higher than the last; the handlers compare it with requests
        // to tell whether a newer call has replaced this one.
        final int request = ++requests;
        final ProgressDialog pd = new ProgressDialog(MemberListActivity.this);
        pd.setMessage("Loading.....");
        pd.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("action", "memberlist");
        params.put("from", String.valueOf(count));
        // "to" is the page size, not an end offset. Example: count 20 asks for from=20, to=10.
        params.put("to", "10");
        params.put("deviceid", deviceid);
        params.put("empid", Empid);
        params.put("cityid", cityId);
        Log.e("para", params.toString());
        Server.post(params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

                if (!pd.isShowing()) {
                    pd.show();
                }


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A later request, sent after this one's dialog was cancelled, has replaced it.
                if (request != requests) {
                    pd.dismiss();
                    return;
                }

                Log.e("getReview_res ", response.toString());
                try {
                    if (response.has("status")
                            && response.getString("status")
                            .equalsIgnoreCase("Success")) {
                        pd.dismiss();

                        JSONArray jArray = response.getJSONArray("data");
                        // A non-zero index means onLoadMore asked for this page, so the last entry
                        // is its null loading row and goes before the new members are added.
                        if (index != 0) {
                            memberListDAOs.remove(memberListDAOs.size() - 1);
                            mAdapter.notifyItemRemoved(memberListDAOs.size());
                        }

                        if (jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject result_sub = jArray.getJSONObject(i);
                                memberListDAO = new MemberListDAO();
                                // Each field is kept only when it is neither empty nor the text
                                // "null" (any case); otherwise it is stored as "". A missing key
                                // throws JSONException.
                                if (!result_sub.getString("memberid").equalsIgnoreCase("") && !result_sub.getString("memberid").equalsIgnoreCase("null") && result_sub.getString("memberid") != null) {
                                    memberListDAO.setMemberid(result_sub.getString("memberid"));
                                } else {
                                    memberListDAO.setMemberid("");
                                }
                                if (!result_sub.getString("membername").equalsIgnoreCase("") && !result_sub.getString("membername").equalsIgnoreCase("null") && result_sub.getString("membername") != null) {
                                    memberListDAO.setMembername(result_sub.getString("membername"));
                                } else {
                                    memberListDAO.setMembername("");
                                }
                                if (!result_sub.getString("gendername").equalsIgnoreCase("") && !result_sub.getString("gendername").equalsIgnoreCase("null") && result_sub.getString("gendername") != null) {
                                    memberListDAO.setGendername(result_sub.getString("gendername"));
                                } else {
                                    memberListDAO.setGendername("");
                                }
                                if (!result_sub.getString("f_name").equalsIgnoreCase("") && !result_sub.getString("f_name").equalsIgnoreCase("null") && result_sub.getString("f_name") != null) {
                                    memberListDAO.setF_name(result_sub.getString("f_name"));
                                } else {
                                    memberListDAO.setF_name("");
                                }
                                if (!result_sub.getString("add1").equalsIgnoreCase("") && !result_sub.getString("add1").equalsIgnoreCase("null") && result_sub.getString("add1") != null) {
                                    memberListDAO.setAdd1(result_sub.getString("add1"));
                                } else {
                                    memberListDAO.setAdd1("");
                                }
                                if (!result_sub.getString("cityname").equalsIgnoreCase("") && !result_sub.getString("cityname").equalsIgnoreCase("null") && result_sub.getString("cityname") != null) {
                                    memberListDAO.setCityname(result_sub.getString("cityname"));
                                } else {
                                    memberListDAO.setCityname("");
                                }
                                if (!result_sub.getString("mobno").equalsIgnoreCase("") && !result_sub.getString("mobno").equalsIgnoreCase("null") && result_sub.getString("mobno") != null) {
                                    memberListDAO.setMobno(result_sub.getString("mobno"));
                                } else {
                                    memberListDAO.setMobno("");
                                }
                                if (!result_sub.getString("age").equalsIgnoreCase("") && !result_sub.getString("age").equalsIgnoreCase("null") && result_sub.getString("age") != null) {
                                    memberListDAO.setAge(result_sub.getString("age"));
                                } else {
                                    memberListDAO.setAge("");
                                }
                                if (!result_sub.getString("occupationname").equalsIgnoreCase("") && !result_sub.getString("occupationname").equalsIgnoreCase("null") && result_sub.getString("occupationname") != null) {
                                    memberListDAO.setOccupationname(result_sub.getString("occupationname"));
                                } else {
                                    memberListDAO.setOccupationname("");
                                }
                                if (!result_sub.getString("aadharno").equalsIgnoreCase("") && !result_sub.getString("aadharno").equalsIgnoreCase("null") && result_sub.getString("aadharno") != null) {
                                    memberListDAO.setAadharno(result_sub.getString("aadharno"));
                                } else {
                                    memberListDAO.setAadharno("");
                                }
                                if (!result_sub.getString("panno").equalsIgnoreCase("") && !result_sub.getString("panno").equalsIgnoreCase("null") && result_sub.getString("panno") != null) {
                                    memberListDAO.setPanno(result_sub.getString("panno"));
                                } else {
                                    memberListDAO.setPanno("");
                                }
                                if (!result_sub.getString("reg_date").equalsIgnoreCase("") && !result_sub.getString("reg_date").equalsIgnoreCase("null") && result_sub.getString("reg_date") != null) {
                                    String oldString = result_sub.getString("reg_date");
                                    // Dates come as year-month-day and are shown as day, short
                                    // month name and year; SimpleDateFormat built this way uses
                                    // the default locale for the month name. Text that does not
                                    // parse throws ParseException.
                                    SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd");

                                    SimpleDateFormat formatTo = new SimpleDateFormat("dd-MMM-yyyy");

                                    String date = formatTo.format(formatFrom.parse(oldString));
                                    memberListDAO.setReg_date(date);
                                } else {
                                    memberListDAO.setReg_date("");
                                }
                                if (!result_sub.getString("dob").equalsIgnoreCase("") && !result_sub.getString("dob").equalsIgnoreCase("null") && result_sub.getString("dob") != null) {
                                    String oldString = result_sub.getString("dob");
                                    SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd");

                                    SimpleDateFormat formatTo = new SimpleDateFormat("dd-MMM-yyyy");

                                    String date = formatTo.format(formatFrom.parse(oldString));
                                    memberListDAO.setDob(date);
                                } else {
                                    memberListDAO.setDob("");
                                }

                                memberListDAOs.add(memberListDAO);
                            }
                            // Only the first page of a fresh list from init re-attaches the
                            // adapter; later pages just notify it.
                            if (index != 0 || end != 10) {
                                Log.e("index and end", "" + index + "," + end);
                            } else {
                                rv.setAdapter(mAdapter);

                            }
                            mAdapter.notifyDataSetChanged();
                            // Lets the adapter ask for the next page again.
                            mAdapter.setLoaded();
                        } else {
                            // setLoaded is not called here, unlike after a filled page; a loading
                            // row, if any, was already removed above.
                            mAdapter.notifyDataSetChanged();
                            Toast.makeText(MemberListActivity.this, "More Data not Found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        pd.dismiss();
                        // A refused page takes its loading row back and steps the offset back, so
                        // a later load asks for the same page.
                        dropLoadingRow();
                        Toast.makeText(MemberListActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();

                    }
                } catch (ParseException pe) {
                    // Only the progress dialog and a toast are handled here; the loading row, if
                    // any, was already removed above.
                    pd.dismiss();
                    Toast.makeText(MemberListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                } catch (JSONException je) {
                    pd.dismiss();
                    // The JSON error may come before or after the row was removed above;
                    // dropLoadingRow only removes a null that is still last.
                    dropLoadingRow();
                    Toast.makeText(MemberListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String errorResponse, Throwable
                                          e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                pd.dismiss();
                // Only the latest request's loading row can still be there.
                if (request == requests) {
                    dropLoadingRow();
                }
                // The error text is logged before the toast.
                Log.e("error..is..",".."+errorResponse.toString());
               Toast.makeText(MemberListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * A page that onLoadMore asked for did not come: its loading row, while still last, goes and
     * the offset steps back to that page. After a failed request paging stays held until the list
     * is loaded afresh, as the layout that follows the row's removal would ask again at once.
     */
    private void dropLoadingRow() {
        // Acts only when the last entry is still the null loading row. Example: 11 entries with a
        // null last drop to 10, item 10 is reported removed, and count goes from 10 back to 0, so
        // the next onLoadMore asks for offset 10 again.
        if (!memberListDAOs.isEmpty() && memberListDAOs.get(memberListDAOs.size() - 1) == null) {
            memberListDAOs.remove(memberListDAOs.size() - 1);
            // After the removal the size equals the removed row's old position.
            mAdapter.notifyItemRemoved(memberListDAOs.size());
            count = count - 10;
        }
    }
    @Override
    public void onBackPressed() {
        // Back always goes to HomeActivity instead of the previous screen.
        Intent intent = new Intent(MemberListActivity.this, HomeActivity.class);
        startActivity(intent);

        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so the fresh HomeActivity is left on top.
        ActivityCompat.finishAffinity(this);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back; false is returned because onBackPressed has
        // already handled navigation.
        onBackPressed();
        return false;
    }
}
