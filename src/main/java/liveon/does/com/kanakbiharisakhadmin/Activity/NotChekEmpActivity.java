/*
 * Shows the employees the server reports as not checked in for one date, starting with today.
 * initialize builds the list and its adapter, prepares a date picker and loads today's rows.
 * Picking a date clears the shared list and posts the adminnotcheckinemp action again through
 * getEmployeeData. Each request takes a number from requests, and a successful answer is used only
 * if no newer request has been sent since. The search menu hands each typed text to the adapter's
 * filter.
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
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import liveon.does.com.kanakbiharisakhadmin.Adapter.NotCheckinAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.NotCheckinDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists employees who did not check in on a selected date, each with call, SMS and WhatsApp
 * buttons. The search box filters the list by name through the adapter's filter.
 */
public class NotChekEmpActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private ArrayList<NotCheckinDAO> notCheckinDAOs;
    private NotCheckinAdapter notCheckinAdapter;
    private RecyclerView employeeRv;
    /**
     * Stays empty when the session holds no device id token; it is sent as deviceid with every
     * request.
     */
    private String deviceId = "";
    private DatePickerDialog fromDatePickerDialog;
    private ImageView calendarIv;
    /**
     * One pattern, yyyy-MM-dd, serves both tv_date's text and, through that text, the fromdate
     * sent to the server.
     */
    private SimpleDateFormat sdf;
    /**
     * Holds the selected date; its text is what getEmployeeData receives, so it is set before each
     * fetch.
     */
    private TextView tv_date;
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
        getSupportActionBar().setTitle("Not Check In Employees");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        employeeRv = findViewById(R.id.employeeRv);
        employeeRv.setLayoutManager(new LinearLayoutManager(NotChekEmpActivity.this));
        tv_date = findViewById(R.id.tv_date);
        calendarIv = findViewById(R.id.calendarIv);
        calendarIv.setOnClickListener(this);
        sessionManager = new SessionManager(NotChekEmpActivity.this);
        // A missing token leaves deviceId as the empty string.
        if (sessionManager.getDeviceidToken() != null) {
            deviceId = sessionManager.getDeviceidToken();
        }
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // newCalendar supplies both today's text for tv_date and the picker's starting year, month
        // and day, so the first fetch and the picker agree.
        Calendar newCalendar = Calendar.getInstance();
        tv_date.setText(sdf.format(newCalendar.getTime()));
        // The adapter holds this same list, so each change to it is followed by
        // notifyDataSetChanged.
        notCheckinDAOs = new ArrayList<>();
        notCheckinAdapter = new NotCheckinAdapter(NotChekEmpActivity.this, notCheckinDAOs, employeeRv);
        employeeRv.setAdapter(notCheckinAdapter);
        // Built once here and only shown by onClick from the calendar icon.
        fromDatePickerDialog = new DatePickerDialog(NotChekEmpActivity.this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar.set expects, so picking 5 March gives
                // month 2 and tv_date shows yyyy-03-05.
                newDate.set(year, monthOfYear, dayOfMonth);
                tv_date.setText(sdf.format(newDate.getTime()));
                // The previous date's rows go before the fetch, so two dates never mix.
                notCheckinDAOs.clear();
                notCheckinAdapter.notifyDataSetChanged();
                // When offline the list stays cleared, so no rows show for the newly picked date.
                if (CheckConnection.haveNetworkConnection(NotChekEmpActivity.this)) {
                    getEmployeeData(tv_date.getText().toString());
                } else {
                    Toast.makeText(NotChekEmpActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // The first load uses today's date from tv_date; without a network the list stays empty
        // until a date is picked while online.
        if (CheckConnection.haveNetworkConnection(getApplicationContext())) {
            getEmployeeData(tv_date.getText().toString());
        } else {
            Toast.makeText(NotChekEmpActivity.this, "Network Connection not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends date, as yyyy-MM-dd, as fromdate. Results are appended to notCheckinDAOs.
     */
    public void getEmployeeData(String date) {
        // With two quick date picks the first request gets 1 and the second 2; when the first
        // answer arrives requests is 2, so that answer is dropped.
        final int request = ++requests;
        final ProgressDialog progressDialog = new ProgressDialog(NotChekEmpActivity.this);
        progressDialog.setMessage("Loading.....");
        // Cancelable, so the user can back out of a slow request and pick another date while the
        // old one is still pending.
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("fromdate", date);
        params.put("deviceid", deviceId);
        params.put("action", "adminnotcheckinemp");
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
                progressDialog.dismiss();
                try {
                    // A missing or non-Success status leaves the list as it is and shows no
                    // message.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // A row missing any of the four keys throws JSONException, which ends the
                        // loop; rows added before it stay in the list and the catch shows a toast.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // As in CheckEmpListActivity, sysloginname goes to EmpId and
                            // sysloginid to EmployeeId.
                            NotCheckinDAO notCheckinDAO = new NotCheckinDAO();
                            notCheckinDAO.setEmpId(jsonObject.getString("sysloginname"));
                            notCheckinDAO.setEmployeeId(jsonObject.getString("sysloginid"));
                            notCheckinDAO.setEmpName(jsonObject.getString("fullname"));
                            notCheckinDAO.setMobile(jsonObject.getString("mobileno"));
                            notCheckinDAOs.add(notCheckinDAO);
                        }
                        notCheckinAdapter.notifyDataSetChanged();
                        // An empty data array still counts as Success; only that case shows Data
                        // Not Found.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(NotChekEmpActivity.this, "Data Not Found", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(NotChekEmpActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
                Toast.makeText(NotChekEmpActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the calendar icon is registered with this listener, in initialize.
        if (view.getId() == R.id.calendarIv) {
            fromDatePickerDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The search item from menu_main carries a support SearchView as its action view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including the empty text of a cleared box, goes to the filter.
                notCheckinAdapter.getFilter().filter(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back button, returning to the screen that opened this
        // one.
        onBackPressed();
        return true;
    }
}
