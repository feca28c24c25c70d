/*
 * Shows employee and territory collection rows for a date range, with their summed amount, fetched
 * from the server with the action collectionempterritry. Both date labels start at today in
 * yyyy-MM-dd form, and initialize runs the first load when a network is present. One
 * DatePickerDialog serves both calendar icons, and choiceDate tells its listener which label to
 * set. After the first load, only an accepted to date clears the list and reloads.
 * getTeritoryCollectionData sends the labels as parameters, and for a non-empty result its handler
 * appends the parsed rows to the shared list, sums them into totalColTv and attaches a fresh
 * adapter.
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

import liveon.does.com.kanakbiharisakhadmin.Adapter.TeritoryCollAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.TeritoryCollDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeritoryCollActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    private RecyclerView teritoryCollRv;
    private TeritoryCollAdapter teritoryCollAdapter;
    private ArrayList<TeritoryCollDAO> teritoryCollDAOs;
    private TeritoryCollDAO teritoryCollDAO;
    private LinearLayoutManager layoutManager;
    private TextView totalColTv;
    /**
     * Running sum of the rows' totdamt values, reset to 0.0 at the start of each non-empty result.
     */
    private Double totalAmount;
    private TextView fromDateTv,toDateTv;
    private ImageView fromDateIv,toDateIv;
    /**
     * yyyy-MM-dd formatter shared by the labels, the range check and, through the labels, the
     * request parameters.
     */
    private SimpleDateFormat sdf;
    /**
     * Single picker for both icons, built once in setDateTimeField; its starting date is the day
     * the activity was created, not the date in either label.
     */
    private DatePickerDialog fromDatePickerDialog;
    // 0 = picking the from date, 1 = picking the to date
    private int choiceDate;
    /** Counts the list's requests: only the latest one's answer is shown. */
    private int requests;
    /**
     * Sent as deviceid; stays null if the session holds no token.
     */
    SessionManager sessionManager;
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teritory_coll);
        sessionManager=new SessionManager(this);
        if (sessionManager!=null){
            String deviceid = sessionManager.getDeviceidToken();
            if (deviceid!=null){
                deviceId = deviceid;
            }
        }

        // Runs after deviceId is read, since initialize may send the first request.
        initialize();
    }

    public void initialize(){
        mToolbar=findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Teritory Collections");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        teritoryCollRv=findViewById(R.id.teritoryCollRv);
        layoutManager=new LinearLayoutManager(this);
        teritoryCollRv.setLayoutManager(layoutManager);

        totalColTv=findViewById(R.id.totalColTv);

        fromDateTv=findViewById(R.id.fromDateTv);
        toDateTv=findViewById(R.id.toDateTv);
        fromDateIv=findViewById(R.id.fromDateIv);
        toDateIv=findViewById(R.id.toDateIv);
        fromDateIv.setOnClickListener(this);
        toDateIv.setOnClickListener(this);

        Calendar today = Calendar.getInstance();
        Date date= today.getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayAsString = sdf.format(date);

        fromDateTv.setText(todayAsString);
        toDateTv.setText(todayAsString);

        // Built before any click can arrive, because onClick shows the dialog without creating it.
        setDateTimeField();

        teritoryCollDAOs=new ArrayList<TeritoryCollDAO>();
        // This list instance is the one onSuccess appends to and the picker clears; this adapter
        // is not attached here, and the RecyclerView first gets one in onSuccess.
        teritoryCollAdapter=new TeritoryCollAdapter(this,teritoryCollDAOs);
        if (CheckConnection.haveNetworkConnection(this)){
            getTeritoryCollectionData();
        }else {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        if (id == android.R.id.home){
            // The toolbar's up arrow closes this screen; the call still falls through to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both icons open the same dialog; choiceDate is set first so onDateSet knows which label
        // the picked date belongs to.
        switch (v.getId()){
            case R.id.fromDateIv:
                choiceDate=0;
                fromDatePickerDialog.show();
                break;
            case R.id.toDateIv:
                choiceDate=1;
                fromDatePickerDialog.show();
                break;
        }
    }
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar's month field, so it is passed straight
                // through without adding one.
                newDate.set(year, monthOfYear, dayOfMonth);
                if (choiceDate==0){
                    // A new from date only changes the label; no reload happens until a to date is
                    // accepted, and that request then sends both labels.
                    fromDateTv.setText(sdf.format(newDate.getTime()));
                }else if (choiceDate==1) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date fromDate=null,toDate=null;
                    try {
                        fromDate = sdf.parse(fromDateTv.getText().toString());
                        // Formatting and then parsing drops the time of day, so both dates stand
                        // at midnight.
                        toDate=sdf.parse(TeritoryCollActivity.this.sdf.format(newDate.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Both dates are reformatted as yyyy-MM-dd, whose fixed-width year, month, day
                    // order makes string order match date order, so a result of zero or less
                    // accepts an equal or later to date.
                    if (TeritoryCollActivity.this.sdf.format(fromDate).compareTo(TeritoryCollActivity.this.sdf.format(toDate)) <= 0) {
                        toDateTv.setText(TeritoryCollActivity.this.sdf.format(newDate.getTime()));
                        // onSuccess appends to this list, so it is emptied first, with its total,
                        // to keep rows from the previous range out.
                        teritoryCollDAOs.clear();
                        teritoryCollAdapter.notifyDataSetChanged();
                        totalColTv.setText("");
                        if (CheckConnection.haveNetworkConnection(TeritoryCollActivity.this)) {
                            getTeritoryCollectionData();
                        } else {
                            Toast.makeText(TeritoryCollActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(TeritoryCollActivity.this, "To date must be greater from date", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public void getTeritoryCollectionData(){
        // The first call gets 1; the handler compares this number with requests to learn whether
        // it is still the latest.
        final int request = ++requests;

        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // The user can dismiss the spinner; the request still runs and its callbacks still fire,
        // though a range asked for since replaces its rows.
        progressDialog.setCancelable(true);
        RequestParams params=new RequestParams();
        params.put("deviceid",deviceId);
        params.put("action","collectionempterritry");
        // The labels only ever get text from sdf, so the server receives yyyy-MM-dd dates.
        params.put("fromdate",fromDateTv.getText().toString());
        params.put("todate",toDateTv.getText().toString());
        Log.e("para_tr_col",params.toString());
        Server.post(params, new JsonResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                if (!progressDialog.isShowing()) {
                    // Shown when the request begins and dismissed by each outcome handled below,
                    // including a superseded answer.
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
                Log.d("ter_collec_response",response.toString());
                try {
                    // The status is matched ignoring case; any other or missing status shows the
                    // server's msg, and a missing msg lands in the JSONException catch.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        progressDialog.dismiss();
                        // On an empty array, the cleared list and total stay empty; only the
                        // toast changes.
                        if (jsonArray.length() > 0) {
                            // For rows with totdamt "150.5", "" and "49.5", the sum is 150.5 +
                            // 49.5 = 200.0, shown as "200.0"; the empty row is still listed with
                            // its raw amount text.
                            totalAmount=0.0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                teritoryCollDAO = new TeritoryCollDAO();
                                teritoryCollDAO.setEmployee(jsonObject.getString("fullname"));
                                teritoryCollDAO.setTeritoryName(jsonObject.getString("territoryname"));
                                teritoryCollDAO.setAmount(jsonObject.getString("totdamt"));
                                teritoryCollDAOs.add(teritoryCollDAO);
                                if (!jsonObject.getString("totdamt").equals("") && !jsonObject.getString("totdamt").equals("null")){
                                    totalAmount=totalAmount+Double.parseDouble(jsonObject.getString("totdamt"));
                                }
                            }
                            totalColTv.setText(String.valueOf(totalAmount));
                            // A new adapter over the same list is attached on each non-empty
                            // result; this is the only place the RecyclerView receives one.
                            teritoryCollAdapter = new TeritoryCollAdapter(TeritoryCollActivity.this, teritoryCollDAOs);
                            teritoryCollRv.setAdapter(teritoryCollAdapter);
                        } else {
                            Toast.makeText(TeritoryCollActivity.this, "Data not Found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(TeritoryCollActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(TeritoryCollActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
                // Unlike onSuccess, this runs without the request check, so any failed request
                // shows its toast.
                Toast.makeText(TeritoryCollActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }
}
