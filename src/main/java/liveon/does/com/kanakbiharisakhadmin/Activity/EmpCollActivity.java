/*
 * Shows one employee's collection totals per territory for a date range, together with their grand
 * total. onCreate reads the device token from the session and the employee id from the launching
 * intent, then fills both date fields with today's date and fetches at once. One date picker
 * serves both calendar icons. choiceDate, set by onClick, tells the picker's callback which field
 * to fill, and only a to-date that is not before the from-date clears the list and fetches again.
 * Each fetch posts the range to Server; a successful answer appends rows to the shared list, sums
 * their amounts into the total view and sets a new adapter on the list.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import liveon.does.com.kanakbiharisakhadmin.Adapter.EmpCollAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.EmpCollDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmpCollActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    private RecyclerView empCollRv;
    private EmpCollAdapter empCollAdapter;
    private ArrayList<EmpCollDAO> empCollDAOs;
    /**
     * Which date field the picker's callback fills: 0 for the from-date, 1 for the to-date.
     * onClick sets it just before the dialog is shown, and it starts at 0.
     */
    private int choiceDate;
    /** Counts the list's requests: only the latest one's answer is shown. */
    private int requests;
    private LinearLayoutManager layoutManager;
    private EmpCollDAO empCollDAO;
    private String deviceId;
    /**
     * Sum of the usable totdamt values of the latest successful answer; it is reset to zero only
     * when that answer has rows.
     */
    private Double totalAmount;
    /**
     * yyyy-MM-dd, created in initialize and used both for the date fields and for the request. The
     * year comes first and every part is zero-padded, so comparing two formatted strings orders
     * them as calendar dates.
     */
    private SimpleDateFormat sdf;
    private TextView fromDateTv, toDateTv, totalColTv;
    private DatePickerDialog fromDatePickerDialog;
    private ImageView fromDateIv, toDateIv;
    private Bundle bundle;


    /**
     * Sent as empid with every fetch; it stays empty only when the intent carries no extras.
     */
    private String empId = "";


    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_coll);

        // When the session has a device token it is sent as deviceid with every fetch; otherwise
        // deviceId stays null.
        sessionManager = new SessionManager(EmpCollActivity.this);
        if (sessionManager != null) {
            String deviceidToken = sessionManager.getDeviceidToken();
            if (deviceidToken != null) {
                deviceId = deviceidToken;
            }
        }

        initialize();



    }

    /**
     * Wires the views, sets both dates to today, builds the picker and starts the first fetch. It
     * runs after onCreate has read the session, because the fetch sends deviceId.
     */
    public void initialize(){
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Employee Collections");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        empCollRv = findViewById(R.id.empCollRv);
        layoutManager = new LinearLayoutManager(EmpCollActivity.this);
        empCollRv.setLayoutManager(layoutManager);

        totalColTv = findViewById(R.id.totalColTv);
        fromDateTv = findViewById(R.id.fromDateTv);
        toDateTv = findViewById(R.id.toDateTv);
        fromDateIv = findViewById(R.id.fromDateIv);
        toDateIv = findViewById(R.id.toDateIv);
        // Both icons share this activity's onClick, which tells them apart by view id.
        fromDateIv.setOnClickListener(this);
        toDateIv.setOnClickListener(this);

        empCollDAOs = new ArrayList<>();

        bundle = getIntent().getExtras();
        if (bundle != null){
            empId = bundle.getString("emp_id");
        }



        Date currentTime = Calendar.getInstance().getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(currentTime);
        fromDateTv.setText(currentDate);
        toDateTv.setText(currentDate);


        // Must come after sdf is assigned, since the picker's callback formats the chosen day with
        // it.
        setDateTimeField();

        // The adapter built here is not attached to the RecyclerView; the list only gets an
        // adapter once a fetch returns rows.
        empCollDAOs = new ArrayList<>();
        empCollAdapter = new EmpCollAdapter(EmpCollActivity.this,empCollDAOs);

        if (CheckConnection.haveNetworkConnection(EmpCollActivity.this)) {
            getEmployeeCollectionData();


        } else {
            Toast.makeText(EmpCollActivity.this,
                    "Network is not available",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the single DatePickerDialog shared by both icons, opened on today's date; its
     * callback acts on the field chosen by choiceDate.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new
                DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // A new from-date is only displayed. The list keeps the old range's rows until a
                // to-date is picked.
                if (choiceDate == 0) {
                    fromDateTv.setText(sdf.format(newDate.getTime()));


                } else if (choiceDate == 1) {

                    // This local sdf shadows the field. Both use the same pattern, so parsing and
                    // formatting agree.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date fromDate = null;
                    Date toDate = null;

                    try {
                        fromDate = sdf.parse(fromDateTv.getText().toString());
                        toDate = sdf.parse(EmpCollActivity.this.sdf
                                .format(newDate.getTime()));
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }

                    // The dates are compared as yyyy-MM-dd strings, which sort in calendar order.
                    // Equal days pass, so a one-day range is allowed, while a to-date one day
                    // before the from-date only shows the toast.
                    if (EmpCollActivity.this.sdf.format(fromDate).compareTo(EmpCollActivity.this.sdf.format(toDate)) <= 0) {
                        toDateTv.setText(sdf.format(newDate.getTime()));

                        // The response handler appends rows, so the old rows, and their total,
                        // are removed before fetching the new range.
                        empCollDAOs.clear();
                        empCollAdapter.notifyDataSetChanged();
                        totalColTv.setText("");

                        if (CheckConnection.haveNetworkConnection(EmpCollActivity.this)) {

                            getEmployeeCollectionData();
                        } else {
                            Toast.makeText(EmpCollActivity.this,
                                    "Network is not available",
                                    Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(
                                EmpCollActivity.this,
                                "To date must be greater from date",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar
                .get(Calendar.MONTH), newCalendar
                .get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public void onClick(View v) {
        // Both icons open the same dialog, so choiceDate is set first to tell the callback which
        // field the picked date belongs to.
        switch (v.getId()) {
            case R.id.fromDateIv:

                choiceDate = 0;
                fromDatePickerDialog.show();

                break;
            case R.id.toDateIv:

                choiceDate = 1;
                fromDatePickerDialog.show();
                break;

            default:
                break;
        }

    }

    /**
     * Posts the range in the two date fields for empId and fills the list from the answer. Rows
     * are only ever added here, so a caller that changes the range must clear the list first.
     */
    public void getEmployeeCollectionData() {
        final int request = ++requests;

        final ProgressDialog progressDialog = new ProgressDialog(EmpCollActivity.this);

        progressDialog.setMessage("Loading.....");
        // Cancelable, so the user can dismiss it and pick another range while this request is
        // still running; the counter check below then drops this answer.
        progressDialog.setCancelable(true);


        RequestParams params = new RequestParams();
        params.put("deviceid", deviceId);
        params.put("action", "collectionempterritry");
        params.put("fromdate", fromDateTv.getText().toString());
        params.put("todate", toDateTv.getText().toString());
        params.put("empid", empId);
        Log.e("para_tr_col",params.toString());


        Server.post(params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A later request, sent after this one's dialog was cancelled, has replaced it.
                if (request != requests) {
                    progressDialog.dismiss();
                    return;
                }

                Log.d("emp_collec_response", response.toString());
                JSONArray jsonArray;
                try {
                    String msg = "";
                    // A missing status leaves msg empty, which falls to the else branch. If the
                    // answer also lacks msg, getString throws and the catch shows the generic
                    // error.
                    if (response.has("status")) {
                        msg = response.getString("status");
                    }

                    if (msg.equalsIgnoreCase("Success")) {

                        jsonArray = response.getJSONArray("data");

                        progressDialog.dismiss();

                        // An empty array changes neither the list nor the total. After a new
                        // range, the list therefore stays cleared and the total stays blank.
                        if (jsonArray.length() > 0) {
                            totalAmount = 0.0;
                            for (int i = 0; i<jsonArray.length(); i++){

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                empCollDAO = new EmpCollDAO();
                                empCollDAO.setEmpName(jsonObject.getString("fullname"));
                                empCollDAO.setAmount(jsonObject.getString("totdamt"));
                                empCollDAO.setTrName(jsonObject.getString("territoryname"));

                                empCollDAOs.add(empCollDAO);

                                // An amount that is empty or the text null still adds a row but is
                                // left out of the sum. For totdamt values "120.5", "null" and
                                // "30", three rows are listed and the total becomes 150.5.
                                if (!jsonObject.getString("totdamt").equals("") && !jsonObject.getString("totdamt").equals("null")){
                                    totalAmount+= Double.parseDouble(jsonObject.getString("totdamt"));
                                }

                            }

                            // String.valueOf on a Double prints Java's default form, such as 150.5
                            // or 0.0.
                            totalColTv.setText(String.valueOf(totalAmount));

                            // A fresh adapter over the same list replaces any earlier one, so the
                            // RecyclerView shows every row appended above.
                            empCollAdapter = new EmpCollAdapter(
                                    EmpCollActivity.this, empCollDAOs);
                            empCollRv
                                    .setAdapter(empCollAdapter);

                        }else {
                            Toast.makeText(EmpCollActivity.this, "Data not Found", Toast.LENGTH_LONG).show();

                        }
                    } else {
                        // On a non-success status the server's msg text is shown as it is.
                        progressDialog.dismiss();
                        Toast.makeText(EmpCollActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {

                    progressDialog.dismiss();
                    Toast.makeText(EmpCollActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }


            }

            // A failure dismisses this request's dialog whether or not a later request exists, and
            // it leaves the list unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
                Toast.makeText(EmpCollActivity.this, "Error occured", Toast.LENGTH_LONG).show();

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the activity; the item is still passed to the superclass, whose result is
        // returned.
        if (menuItem.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
