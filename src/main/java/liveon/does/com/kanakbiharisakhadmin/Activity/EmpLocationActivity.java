/*
 * Shows where one employee was tracked on a chosen day; each row holds the date, time, address and
 * battery status of one recorded location. onCreate reads the device token and user id from the
 * session and the employee id from the launching intent. initialize then attaches an adapter over
 * a shared list, sets the day to today and fetches at once. Picking a day in the calendar dialog
 * replaces changeDate, clears the list and fetches again for that day. Each fetch appends the
 * answer's rows to the shared list and notifies the adapter, and a counter drops answers from
 * requests that a later one has replaced.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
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
import java.util.Date;
import java.util.HashMap;

import liveon.does.com.kanakbiharisakhadmin.Adapter.TodayVisitLocationAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.TodayVisitLocationDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmpLocationActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private RecyclerView rv;
    private TodayVisitLocationDAO todayVisitLocationDAO;
    /**
     * Shared with the adapter from initialize onward. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the current rows.
     */
    private ArrayList<TodayVisitLocationDAO> todayVisitLocationDAOS;
    private TodayVisitLocationAdapter todayVisitLocationAdapter;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * sdf is set in initialize and formats days as yyyy-MM-dd, both for tv_date and for the
     * request.
     */
    private SimpleDateFormat dateFormatter, sdf;
    private RecyclerView.LayoutManager layoutManager;
    private ImageView calendarIv;
    String month = "";

    TextView tv_date;


    String cyear = "";

    String user_id = "";
    String deviceId = "";
    /**
     * The selected day in yyyy-MM-dd form, shown in tv_date and sent as fromdate.
     */
    String changeDate = "";
    private Bundle bundle;
    /**
     * Sent as empid; it stays empty only when the intent has no extras.
     */
    String empId = "";
    /** Counts the list's requests: only the latest one's answer is shown. */
    private int requests;

    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_location);
        // The device token, when present, is sent as deviceid with every fetch; the user id is
        // read from the same session details.
        sessionManager = new SessionManager(EmpLocationActivity.this);
        if (sessionManager != null) {
            String deviceidToken = sessionManager.getDeviceidToken();
            HashMap<String, String> userDetails = sessionManager.getUserDetails();
            if (userDetails != null) {
                String userId = userDetails.get("user_id");
                if (userId != null) {
                    user_id = userId;
                }
            }
            if (deviceidToken != null) {
                deviceId = deviceidToken;
            }
        }

        bundle = getIntent().getExtras();
        if (bundle != null){
            empId = bundle.getString("emp_id");
        }

        initialize();
    }

    /**
     * Runs after onCreate has read the session and the intent, so the first fetch already has
     * deviceId and empId.
     */
    public void initialize() {

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Tracking List");
        mToolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        tv_date = findViewById(R.id.tv_date);
        rv = findViewById(R.id.leadListRv);
        calendarIv = findViewById(R.id.calendarIv);


        calendarIv.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(EmpLocationActivity.this);
        rv.setLayoutManager(layoutManager);
        todayVisitLocationDAOS = new ArrayList<TodayVisitLocationDAO>();

        Date currentTime = Calendar.getInstance().getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        changeDate = sdf.format(currentTime);
        tv_date.setText(changeDate);
        // The adapter is attached before the first fetch, so later answers only need
        // notifyDataSetChanged.
        todayVisitLocationAdapter = new TodayVisitLocationAdapter(
                EmpLocationActivity.this, todayVisitLocationDAOS);
        rv.setAdapter(todayVisitLocationAdapter);

        // Must come after sdf is assigned, since the callback formats the picked day with it.
        setDateTimeField();

        if (CheckConnection.haveNetworkConnection(EmpLocationActivity.this)) {

            getLocationData(changeDate);
        } else {
            Toast.makeText(EmpLocationActivity.this,
                    "Network is not available",
                    Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Up runs the back action and then finish, and returns true so the Up press counts as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        this.finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendarIv:
                fromDatePickerDialog.show();
                break;
        }
    }



    /**
     * Builds one dialog opened on today's date. Every pick, even of the same day again, clears and
     * reloads the list.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar.set expects, so it is passed through
                // unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                changeDate = sdf.format(newDate.getTime());

                tv_date.setText(changeDate);
                // Cleared before fetching because getLocationData only appends rows.
                todayVisitLocationDAOS.clear();
                todayVisitLocationAdapter.notifyDataSetChanged();
                if (CheckConnection.haveNetworkConnection(EmpLocationActivity.this)) {

                    getLocationData(changeDate);
                } else {
                    Toast.makeText(EmpLocationActivity.this,
                            "Network is not available",
                            Toast.LENGTH_LONG).show();
                }

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Fetches the tracked locations for one day: date goes as fromdate and from is always 0. The
     * caller must empty the list first.
     */
    public void getLocationData(final String date) {
        final int request = ++requests;

        final ProgressDialog progressDialog = new ProgressDialog(EmpLocationActivity.this);

        progressDialog.setMessage("Loading.....");
        // Cancelable, so the user can dismiss it and pick another day while this request runs; the
        // counter check then drops this answer.
        progressDialog.setCancelable(true);

        RequestParams params = new RequestParams();
        params.put("deviceid", deviceId);
        params.put("action", "adminemplocation");
        params.put("empid", empId);
        params.put("fromdate", date);
        params.put("from", "0");
        Log.e("para", params.toString());


        Server.post(params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing()) progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A later request, sent after this one's dialog was cancelled, has replaced it.
                if (request != requests) {
                    progressDialog.dismiss();
                    return;
                }
                JSONArray jsonArray;
                Log.d("location_response", response.toString());

                try {
                    String msg = "";
                    // Without a status, msg stays empty and the else branch reads msg. If msg is
                    // absent too, that read throws and the catch below handles it.
                    if (response.has("status"))
                        msg = response.getString("status");

                    if (msg.equalsIgnoreCase("Success")) {

                        jsonArray = response.getJSONArray("data");

                        progressDialog.dismiss();

                        // An empty data array leaves the list as the caller left it and only shows
                        // a toast.
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                  todayVisitLocationDAO = new TodayVisitLocationDAO();

                                  todayVisitLocationDAO.setInDate(jsonObject.getString("indate"));
                                  todayVisitLocationDAO.setInTime(jsonObject.getString("intime"));
                                  todayVisitLocationDAO.setAddress(jsonObject.getString("taddress"));
                                  todayVisitLocationDAO.setStatus(jsonObject.getString("battery_status"));

                                  todayVisitLocationDAOS.add(todayVisitLocationDAO);

                            }
                              // One notify after the loop redraws all the rows this answer
                              // appended.
                              todayVisitLocationAdapter.notifyDataSetChanged();



                        } else {
                            Toast.makeText(EmpLocationActivity.this, "Data not Found", Toast.LENGTH_LONG).show();
                        }
                        // Logs the list size after either success branch, counting only this
                        // answer's rows, since the caller cleared the list.
                        Log.e("Success", String.valueOf(todayVisitLocationDAOS.size()));
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(EmpLocationActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {

                    progressDialog.dismiss();
                    Toast.makeText(EmpLocationActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure dismisses this request's dialog whether or not a later request exists,
                // and it leaves the list unchanged.
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(EmpLocationActivity.this, "Error occured", Toast.LENGTH_LONG).show();

            }
        });


    }
}
