/*
 * Lists employees for a chosen day. It posts screenAction's action with the device id and a
 * yyyy-MM-dd date, and appends each returned record to employeeListDAOs, the list that backs the
 * RecyclerView's EmployeeListAdapter. initialize builds the views, fills in today's date and
 * fetches once; picking a date empties the list, refreshes the adapter and fetches again.
 * screenTitle and screenAction are protected, so a subclass reuses the whole flow with its own
 * title and action. The requests counter lets only the newest request's success fill the list, and
 * text typed into the toolbar search is passed to the adapter's filter.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import liveon.does.com.kanakbiharisakhadmin.Adapter.EmployeeListAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.EmployeeListDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckEmpListActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private ArrayList<EmployeeListDAO> employeeListDAOs;
    private EmployeeListAdapter employeeListAdapter;
    private RecyclerView employeeRv;
    private LinearLayoutManager layoutManager;
    private int count = 0;
    /**
     * Starts empty and keeps that value when the session returns no token, so fromdate is then
     * sent with an empty deviceid.
     */
    private String deviceId = "";
    private DatePickerDialog fromDatePickerDialog;
    private ImageView calendarIv;
    private SimpleDateFormat sdf;
    private String changeDate = "";
    private TextView tv_date;
    /**
     * Reassigned to a fresh object for every response row, so each list entry is a separate
     * instance.
     */
    private EmployeeListDAO employeeListDAO;
    /** Counts the list's requests: only the latest one's answer is shown. */
    private int requests;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_emp);
        initialize();
    }

    public void initialize() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Called while onCreate runs, so an override is used for the title from the first frame.
        getSupportActionBar().setTitle(screenTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        employeeRv = findViewById(R.id.employeeRv);
        layoutManager = new LinearLayoutManager(CheckEmpListActivity.this);
        employeeRv.setLayoutManager(layoutManager);
        tv_date = findViewById(R.id.tv_date);
        calendarIv = findViewById(R.id.calendarIv);
        calendarIv.setOnClickListener(this);
        sessionManager = new SessionManager(CheckEmpListActivity.this);
        employeeListDAOs = new ArrayList<>();
        AnimationUtils.loadAnimation(CheckEmpListActivity.this, R.anim.button_anim);
        if (sessionManager != null) {
            String deviceID = sessionManager.getDeviceidToken();
            if (deviceID != null) {
                deviceId = deviceID;
            }
        }

        Date c = Calendar.getInstance().getTime();

        sdf = new SimpleDateFormat("yyyy-MM-dd");
        changeDate = sdf.format(c);
        tv_date.setText(changeDate);
        // The adapter is given this same list object, so later add and clear calls become visible
        // after notifyDataSetChanged; replacing the list with a new one would detach it from the
        // adapter.
        employeeListAdapter = new EmployeeListAdapter(CheckEmpListActivity.this, employeeListDAOs, employeeRv);
        employeeRv.setAdapter(employeeListAdapter);
        // Creates the date dialog before any click can reach onClick, which shows it without a
        // null check.
        setDateTimeField();
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getEmployeeData(changeDate);
        } else {
            Toast.makeText(CheckEmpListActivity.this, "Network Connection not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The toolbar title; TotalEmpListActivity gives its own.
     */
    protected String screenTitle() {
        return "Check In Employees";
    }

    /**
     * The action posted with the date; TotalEmpListActivity gives its own.
     */
    protected String screenAction() {
        return "admincheckinemp";
    }

    /**
     * Sends date, as yyyy-MM-dd, as fromdate. Results are appended to employeeListDAOs, so
     * the caller must clear the list first when switching dates.
     */
    public void getEmployeeData(String date) {
        // Each call takes the next number; for example, request 1 is sent, its dialog is cancelled
        // and a new date sends request 2, so request 1's success finds requests at 2 and is
        // dropped.
        final int request = ++requests;
        final ProgressDialog progressDialog = new ProgressDialog(CheckEmpListActivity.this);
        progressDialog.setMessage("Loading.....");
        // Unlike the cashbook dialog, this one can be cancelled. The request keeps running and
        // still appends rows when it returns, unless another date has been asked for since.
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("fromdate", date);
        params.put("deviceid", deviceId);
        params.put("action", screenAction());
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

                Log.d("emplyee_response", response.toString());
                try {
                    // On a non-success status the dialog is closed with no message, and the list
                    // stays as it was.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {

                        JSONArray jsonArray = response.getJSONArray("data");
                        progressDialog.dismiss();
                        // An empty data array leaves the list unchanged and only shows the toast.
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                employeeListDAO = new EmployeeListDAO();
                                // sysloginname is stored through setEmpId and sysloginid through
                                // setEmployeeId.
                                employeeListDAO.setEmpId(jsonObject.getString("sysloginname"));
                                employeeListDAO.setEmployeeId(jsonObject.getString("sysloginid"));
                                employeeListDAO.setEmpName(jsonObject.getString("fullname"));
                                employeeListDAO.setAttenDate(jsonObject.getString("attendancedate"));
                                employeeListDAO.setInTime(jsonObject.getString("intime"));
                                employeeListDAO.setOutTime(jsonObject.getString("outtime"));
                                employeeListDAO.setMobileNum(jsonObject.getString("mobileno"));
                                // A row missing any of these keys throws before
                                // notifyDataSetChanged runs, so rows appended earlier in the loop
                                // are in the list while the adapter has not been told about them.
                                employeeListDAOs.add(employeeListDAO);
                            }

                            // One refresh after the whole loop redraws every appended row at once.
                            employeeListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(CheckEmpListActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                        }

                    }else {
                        progressDialog.dismiss();
                    }


                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(CheckEmpListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // Network or HTTP failure closes the dialog and shows a generic error, whichever
                // request it belongs to.
                progressDialog.dismiss();
                Toast.makeText(CheckEmpListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }


    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(CheckEmpListActivity.this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                changeDate = sdf.format(newDate.getTime());
                tv_date.setText(changeDate);
                // The list is emptied and redrawn before the network check, so it is left empty
                // even when no new request can be sent.
                employeeListDAOs.clear();
                employeeListAdapter.notifyDataSetChanged();
                if (CheckConnection.haveNetworkConnection(CheckEmpListActivity.this)) {
                    getEmployeeData(changeDate);
                } else {
                    Toast.makeText(CheckEmpListActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }

            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendarIv:
                fromDatePickerDialog.show();
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes the screen; the search item needs no handling here, because its
            // SearchView listener does the filtering.
            case android.R.id.home:
                finish();
                break;
            case R.id.search:
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        // The search action view comes from the menu_main menu, so the listener can only be
        // attached once that menu has been inflated here.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        search(searchView);
        return true;
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false lets the SearchView handle submit in its default way;
                        // filtering has already happened as each character was typed.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (employeeListAdapter != null) {
                            // Every change, including clearing the text to an empty string, is
                            // passed on, so the adapter's filter decides which rows show for each
                            // query.
                            employeeListAdapter.getFilter().filter(newText);
                        }
                        return true;
                    }
                });
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        // Returning true reports that the Up navigation was handled.
        return true;
    }
}
