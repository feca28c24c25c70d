/*
 * Lists collection rows per employee and territory for a date range kept in the session, using the
 * collectionempterritry request. init reads the stored day-month-year strings, shows them as
 * dd-MMM-yyyy labels, keeps them as Date fields for the range checks, and runs the first load with
 * the labels converted to yyyy-MM-dd. Each picker checks its date against the other field. On
 * acceptance it updates its label, the session and datefrom or dateto, then clears the list and
 * reloads through getPrepareData. The handler appends normalized rows to the list the adapter
 * already holds, and back and Up both restart AgentWiseCollectionActivity.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Adapter.TerritoryWiseCollectionAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.AgentWiseCollectionDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerritoryWiseCollectionActivity extends AppCompatActivity {
    Toolbar mToolbar;
    LinearLayout lay_cal_app,lay_cal_app2,lay_terrymoreTv;
    private TextView   set_cal,set_cal2;
    /**
     * Today's parts, refreshed before each picker opens and used only as that picker's starting
     * date.
     */
    private int mYear, mMonth, mDay;
    /**
     * sdf shows dates as dd-MMM-yyyy; sdf2 parses the session's day-month-year strings, which have
     * no zero padding when a picker wrote them.
     */
    SimpleDateFormat sdf,sdf2;
    private String formattedDate,formattedDate2;
    /**
     * Session strings; they stay empty when the session has none, which makes the parses in init
     * throw.
     */
    private String From_Date = "";
    private String To_Date = "";
    /**
     * Request dates: yyyy-MM-dd after the first load, or unpadded year-month-day after a picker;
     * each picker replaces only its own.
     */
    String datefrom = "";
    String dateto = "";
    AgentWiseCollectionDAO collectionDAO;
    private TerritoryWiseCollectionAdapter mAdapter;
    private RecyclerView rv;
    /**
     * The accepted range as Dates, compared by the pickers; either stays null if its session
     * string did not parse, and then the other picker accepts any date.
     */
    Date fromDate = null;
    Date toDate = null;
    SessionManager sessionManager;
    private String deviceId = "";
    /** Counts the list's requests: only the latest one's answer is shown. */
    private int requests;
    /**
     * Shared with mAdapter: it is cleared before each load and appended to by onSuccess, so
     * notifyDataSetChanged alone refreshes the view.
     */
    private List<AgentWiseCollectionDAO> collectionDAOS=new ArrayList<AgentWiseCollectionDAO>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_territory_wise_collection);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        init();
    }

    public void init(){
        mToolbar=findViewById(R.id.toolbar);
        lay_cal_app=findViewById(R.id.lay_cal_app);
        lay_cal_app2=findViewById(R.id.lay_cal_app2);
        set_cal=findViewById(R.id.set_cal);
        set_cal2=findViewById(R.id.set_cal2);
        lay_terrymoreTv=findViewById(R.id.lay_terrymoreTv);

        sessionManager=new SessionManager(this);
        if (sessionManager!=null){
            String from_date = sessionManager.getFromDate();
            String to_date = sessionManager.getToDate();
            String deviceid = sessionManager.getDeviceidToken();
            if (deviceid != null) {
                deviceId = deviceid;
            }
            if (from_date != null) {
                From_Date = from_date;
            }
            if (to_date != null) {
                To_Date = to_date;
            }
        }

        try {
            sdf = new SimpleDateFormat("dd-MMM-yyyy");
            sdf2 = new SimpleDateFormat("dd-MM-yyyy");
            // A parse failure here leaves the later formatted string, or both, null; setText(null)
            // then shows an empty label.
            Date fromDate = sdf2.parse(From_Date);
            Date toDate = sdf2.parse(To_Date);
            formattedDate = sdf.format(fromDate);
            formattedDate2 = sdf.format(toDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        set_cal.setText(formattedDate);
        set_cal2.setText(formattedDate2);

        // This block, unlike the one above, assigns the fields fromDate and toDate that the pickers
        // later compare.
        try {
            toDate =sdf2.parse(To_Date);
            fromDate = sdf2.parse(From_Date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        lay_cal_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFromCalendar();
            }
        });
        lay_cal_app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setToCalendar();
            }
        });
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Collection");
        mToolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        lay_terrymoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent = new Intent(TerritoryWiseCollectionActivity.this,TerryWiseDetailCollectionActivity.class);
                startActivity(intent);
            }
        });
        rv=findViewById(R.id.recycler_list);
        // The adapter is attached once here over collectionDAOS; later loads only notify it.
        mAdapter=new TerritoryWiseCollectionAdapter(this,collectionDAOS);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(TerritoryWiseCollectionActivity.this);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(mAdapter);
        if (CheckConnection.haveNetworkConnection(this)) {
            try {

                // The first load turns the labels back from dd-MMM-yyyy into yyyy-MM-dd; both
                // formatters use the default locale, so month names round-trip, and a blank label
                // makes parse throw and skips the request.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat dateFormat2 = new SimpleDateFormat("dd-MMM-yyyy");
                Date fromDate = dateFormat2.parse(set_cal.getText().toString());
                Date toDate = dateFormat2.parse(set_cal2.getText().toString());
                String df = dateFormat.format(fromDate);
                String df2 = dateFormat.format(toDate);
                collectionDAOS.clear();
                mAdapter.notifyDataSetChanged();
                datefrom = df;
                dateto = df2;
                getPrepareData();
            } catch (ParseException e) {
                e.printStackTrace();
            }


        } else {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }
    }



    public void setFromCalendar() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        int month = monthOfYear + 1;


                        // Picker values year Y, monthOfYear 2 and day 5 give month 3, date1
                        // "5-3-Y" for parsing and the session, and dateformatapp "Y-3-5" for the
                        // request; neither is zero-padded.
                        String date1 = dayOfMonth + "-" + month + "-" + year;
                        String dateformatapp = year + "-" + (month) + "-"
                                + dayOfMonth;
                        try {
                            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                            Date date = inputFormat.parse(date1);
                            // value is the label text, such as "05-Mar-Y" in an English locale.
                            String value = new SimpleDateFormat("dd-MMM-yyyy").format(date);

                            Date accepted = fromDate;
                            try {
                                // The field is updated before the check so after() can compare it;
                                // if this parse fails, the field keeps its previous value.
                                fromDate= sdf2.parse(date1);

                            } catch (ParseException e) {

                                e.printStackTrace();
                            }

                            // after() is strict, so a from date equal to the to date is accepted,
                            // as is any from date before a to date is chosen. A refused date is
                            // not kept.
                            if(toDate != null && fromDate.after(toDate)){
                                fromDate = accepted;
                                Toast.makeText(TerritoryWiseCollectionActivity.this, "Select date is not valid", Toast.LENGTH_LONG).show();
                            }else {

                                set_cal.setText(value);
                                collectionDAOS.clear();
                                mAdapter.notifyDataSetChanged();
                                datefrom = dateformatapp;
                                // Stored in the same day-month-year form that init parses with
                                // sdf2, so the next creation of this screen starts from this date.
                                sessionManager.setFromDate(date1);
                                // The request pairs this new datefrom with whatever dateto already
                                // holds.
                                getPrepareData();
                            }
                        } catch (ParseException e) {

                            e.printStackTrace();
                        }



                    }
                }, mYear, mMonth, mDay);
        dpd.show();
    }
    public void setToCalendar() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        int month = monthOfYear + 1;
                        // Built as in setFromCalendar: date2 for parsing and the session, and an
                        // unpadded dateformatapp for the request.
                        String date2 = dayOfMonth + "-" + month + "-" + year;

                        String dateformatapp = year + "-" + (month) + "-"
                                + dayOfMonth;

                        try {

                            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                            Date date = inputFormat.parse(date2);

                            String value = new SimpleDateFormat("dd-MMM-yyyy").format(date);

                            Date accepted = toDate;
                            try {
                                // Assigned before the check so it can be compared with fromDate; a
                                // failed parse keeps the previous value.
                                toDate= sdf2.parse(date2);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Log.e("date..is2", ".." +toDate+".."+fromDate);
                            // Rejects a to date earlier than the from date; an equal date is
                            // accepted, as is any to date before a from date is chosen. A refused
                            // date is not kept.
                            if(fromDate != null && fromDate.after(toDate)){
                                toDate = accepted;
                                Toast.makeText(TerritoryWiseCollectionActivity.this, "Select date is not valid", Toast.LENGTH_LONG).show();
                            } else {
                                set_cal2.setText(value);
                                collectionDAOS.clear();
                                mAdapter.notifyDataSetChanged();
                                dateto = dateformatapp;
                                // Written to the session only after the check passes, so a refused
                                // date never reaches init.
                                sessionManager.setToDate(date2);
                                getPrepareData();

                            }

                        } catch (ParseException e) {

                            e.printStackTrace();

                        }

                    }
                }, mYear, mMonth, mDay);
        dpd.show();

    }

    public void getPrepareData() {
        // Numbers this request; onSuccess drops the answer if another call has raised requests
        // since.
        final int request = ++requests;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        // Cancelable, so the user can pick a new range before this one answers; the counter above
        // decides which answer is shown.
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("action", "collectionempterritry");
        params.put("deviceid", deviceId);
        params.put("fromdate", datefrom);
        params.put("todate", dateto);

        Log.e("para",params.toString());
        Server.post(params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (progressDialog.isShowing() == false) {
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
                        JSONArray jsonArray = response.getJSONArray("data");
                        // On an empty array the cleared list stays empty and only the toast shows.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                collectionDAO = new AgentWiseCollectionDAO();
                                // Empty or "null" text, in any letter case, becomes an empty name;
                                // a missing key throws JSONException and ends the loop in the
                                // catch below.
                                if (!jsonObject.getString("fullname").equalsIgnoreCase("") && !jsonObject.getString("fullname").equalsIgnoreCase("null") && jsonObject.getString("fullname") != null) {
                                    collectionDAO.setName(jsonObject.getString("fullname"));
                                } else {
                                    collectionDAO.setName("");
                                }
                                // A blank or "null" amount is stored as "0.0"; no total is
                                // computed on this screen.
                                if (!jsonObject.getString("totdamt").equalsIgnoreCase("") && !jsonObject.getString("totdamt").equalsIgnoreCase("null") && jsonObject.getString("totdamt") != null) {
                                    collectionDAO.setAmount(jsonObject.getString("totdamt"));
                                } else {
                                    collectionDAO.setAmount("0.0");
                                }
                                if (!jsonObject.getString("territoryname").equalsIgnoreCase("") && !jsonObject.getString("territoryname").equalsIgnoreCase("null") && jsonObject.getString("territoryname") != null) {
                                    collectionDAO.setTeritoryname(jsonObject.getString("territoryname"));
                                } else {
                                    collectionDAO.setTeritoryname("");
                                }
                                collectionDAOS.add(collectionDAO);
                            }
                            // One notify after the loop redraws all appended rows.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(TerritoryWiseCollectionActivity.this, "More Data not Found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Any status other than Success, ignoring case, shows the server's msg.
                        progressDialog.dismiss();
                        Toast.makeText(TerritoryWiseCollectionActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(TerritoryWiseCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // Runs without the request check, so a superseded request's failure still shows
                // its toast.
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
                Log.e("error..is..",".."+ res.toString());
                Toast.makeText(TerritoryWiseCollectionActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back starts AgentWiseCollectionActivity, then finishes this activity and those below it
        // in the task that share its affinity, so back does not return to earlier screens.
        startActivity(new Intent(this, AgentWiseCollectionActivity.class));
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is handled exactly like back; false is returned once that navigation has already been
        // done.
        onBackPressed();
        return false;
    }
}
