/*
 * Shows a one-day cashbook: it posts the action todaycashbook with the device id and a yyyy-MM-dd
 * date, builds one card per returned row, and derives the opening, closing and grand totals. init
 * runs from onCreate: it wires the views, sets today's date, builds the date dialog and fetches
 * once if a network is available. Picking a date in the dialog blanks every figure, removes the
 * cards and fetches again. All the arithmetic lives in getPrepareData's success callback, which
 * fills the outer field and the total views. Back and Up both start HomeActivity and finish this
 * activity together with those below it that share its affinity.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashbookActivity extends AppCompatActivity implements View.OnClickListener{
    Toolbar mToolbar;
    private TextView tv_date;
    private ImageView calendarIv;
    /**
     * Container for the inflated row cards; it gets one card per data row, and is emptied only
     * when a new date is picked.
     */
    LinearLayout linearLayoutLot;
    TextView txt_opening_credit,txt_opening_debit,txt_closing_credit,txt_closing_debit,txt_total_credit,txt_total_debit;
    TextView txt_grand_debit,txt_grand_credit;
    /**
     * Opening balances of the latest response, keyed by fromtbl and holding the server's strings;
     * it is recreated on every successful response before any row is read.
     */
    JSONObject outer;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat sdf;
    /**
     * The yyyy-MM-dd date sent as fromdate; init sets it to today and the date dialog overwrites
     * it.
     */
    private String changeDate = "";
    /**
     * Read once from the session in init; it stays null when the session holds no token.
     */
    private String deviceId;
    /**
     * Two fixed decimals with no grouping, so 1234.5 is shown as 1234.50.
     */
    DecimalFormat toTheFormat;
    SessionManager sessionManager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbook);
        // Keeps the soft keyboard hidden when the screen opens, since nothing here takes typed
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        init();


    }

    /**
     * Must run before any click, because onClick shows fromDatePickerDialog, which
     * setDateTimeField creates here.
     */
    public void init(){

        mToolbar=findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Cashbook");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_date=findViewById(R.id.tv_date);
        calendarIv=findViewById(R.id.calendarIv);
        calendarIv.setOnClickListener(this);
        toTheFormat = new DecimalFormat("0.00");

        txt_total_debit=findViewById(R.id.txt_total_debit);
        txt_closing_debit=findViewById(R.id.txt_closing_debit);
        txt_grand_debit=findViewById(R.id.txt_grand_debit);
        txt_grand_credit=findViewById(R.id.txt_grand_credit);
        txt_closing_credit=findViewById(R.id.txt_closing_credit);
        txt_total_credit=findViewById(R.id.txt_total_credit);
        txt_opening_credit=findViewById(R.id.txt_opening_credit);
        txt_opening_debit=findViewById(R.id.txt_opening_debit);
        sessionManager=new SessionManager(CashbookActivity.this);
        if (sessionManager != null) {
            String deviceID = sessionManager.getDeviceidToken();
            if (deviceID != null) {
                deviceId = deviceID;
            }
        }
        Date c = Calendar.getInstance().getTime();

        // The same formatter is reused by the date dialog, so the shown date and the posted
        // fromdate always share this pattern.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        changeDate = sdf.format(c);
        tv_date.setText(changeDate);
        setDateTimeField();
        linearLayoutLot = findViewById(R.id.lay_nextplaces);
        // Without a connection nothing is fetched and the screen keeps its empty cards and totals.
        if (CheckConnection.haveNetworkConnection(CashbookActivity.this)) {
            getPrepareData();
        } else {
            Toast.makeText(CashbookActivity.this, "Network is not available", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.calendarIv:
                fromDatePickerDialog.show();
                break;
        }

    }
    /**
     * Builds the dialog once, opening on the day it is built; onClick only shows it.
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(CashbookActivity.this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear from the picker is zero-based, like Calendar's month field, so it
                // can be passed straight to set.
                newDate.set(year, monthOfYear, dayOfMonth);
                changeDate = sdf.format(newDate.getTime());
                tv_date.setText(changeDate);

                if (CheckConnection.haveNetworkConnection(CashbookActivity.this)) {
                    // Every figure is blanked and the cards are removed before the refetch,
                    // because the response handler appends cards and only overwrites the total
                    // views it reaches.
                    txt_total_debit.setText("");
                    txt_closing_debit.setText("");
                    txt_grand_debit.setText("");
                    txt_grand_credit.setText("");
                    txt_closing_credit.setText("");
                    txt_total_credit.setText("");
                    txt_opening_credit.setText("");
                    txt_opening_debit.setText("");
                    linearLayoutLot.removeAllViews();
                    getPrepareData();
                } else {
                    Toast.makeText(CashbookActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }

    private void getPrepareData() {
        // The dialog cannot be cancelled, so it covers the screen until success, an error or a
        // failure dismisses it; this keeps the date dialog out of reach while a load runs.
        ProgressDialog prgDialog = new ProgressDialog(CashbookActivity.this);
        prgDialog.setMessage("Loading.....");
        prgDialog.setCancelable(false);

        RequestParams params = new RequestParams();
        params.put("action", "todaycashbook");
        params.put("deviceid", deviceId);
        params.put("fromdate", changeDate);
        Log.e("cashbook_para",params.toString());
        Server.post(params, new JsonResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                if (!prgDialog.isShowing())
                    prgDialog.show();
            }

            // RequiresApi only informs lint; it does not keep the callback from running on older
            // versions.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("cashbook_para", response.toString());

                try {
                    // A missing status, or any value other than Success ignoring case, falls
                    // through to the branch that shows the server's msg.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        prgDialog.dismiss();
                        JSONArray msgArray = response.getJSONArray("data");
                        outer = new JSONObject();
                        // Running sums of the top-level rows' debit and credit balances; they
                        // start at zero for each response.
                        double tot_deb = 0.0;
                        double tot_cre = 0.0;
                        if(msgArray.length()>0){
                            for (int i = 0; i < msgArray.length(); i++) {
                                JSONObject msgObj = msgArray.getJSONObject(i);
                                // Inflating with a null root drops the XML root's layout params,
                                // which is why match-parent width and wrap-content height are set
                                // on the next line.
                                LinearLayout addView = (LinearLayout) getLayoutInflater().inflate(R.layout.cashbook_card_view, null);
                                addView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                LinearLayout layout;
                                TextView txt_perticular,txt_debit,txt_credit;
                                layout = addView.findViewById(R.id.lay_background);
                                txt_perticular = addView.findViewById(R.id.txt_perticular);
                                txt_debit = addView.findViewById(R.id.txt_debit);
                                txt_credit = addView.findViewById(R.id.txt_credit);
                                // A row whose debit and credit are both the text 0 has its
                                // background layout hidden, but its card is still added to the
                                // container below.
                                if((msgObj.getString("debitbal").equalsIgnoreCase("0")) && (msgObj.getString("creditbal").equalsIgnoreCase("0"))){
                                    layout.setVisibility(View.GONE);

                                }else{
                                    layout.setVisibility(View.VISIBLE);

                                }

                                // Top-level rows (child == "0") are highlighted
                                if(msgObj.getString("child").equalsIgnoreCase("0")){
                                    layout.setBackgroundColor(Color.WHITE);
                                    txt_perticular.setTextColor(Color.BLACK);
                                    txt_debit.setTextColor(Color.BLACK);
                                    txt_credit.setTextColor(Color.BLACK);


                                    // On Android a JSON null comes back from getString as the text
                                    // null, so it is treated like an empty name.
                                    if ((!msgObj.getString("name").equalsIgnoreCase("")) && (!msgObj.getString("name").equalsIgnoreCase("null")) && (msgObj.getString("name") != null)) {
                                        txt_perticular.setText(msgObj.getString("name"));

                                    } else {
                                        txt_perticular.setText("");
                                    }

                                }else{
                                    if ((!msgObj.getString("name").equalsIgnoreCase("")) && (!msgObj.getString("name").equalsIgnoreCase("null")) && (msgObj.getString("name") != null)) {
                                        txt_perticular.setText(msgObj.getString("name"));

                                    } else {
                                        txt_perticular.setText("");
                                    }

                                }

                                // Debit text is shown unless it is empty, null or 0. Only
                                // top-level rows add it to tot_deb: a top-level row with 300 and a
                                // child row with 120 raise tot_deb by 300 alone.
                                if ((!msgObj.getString("debitbal").equalsIgnoreCase("")) && (!msgObj.getString("debitbal").equalsIgnoreCase("null")) && (msgObj.getString("debitbal") != null)) {
                                    if(msgObj.getString("debitbal").equalsIgnoreCase("0")){
                                        txt_debit.setText("");
                                    }else{
                                        txt_debit.setText(msgObj.getString("debitbal"));
                                        if(msgObj.getString("child").equalsIgnoreCase("0")){
                                            tot_deb += Double.parseDouble(msgObj.getString("debitbal"));
                                        }
                                    }

                                } else {
                                    txt_debit.setText("");
                                }


                                // Credit follows the same rules as debit: hidden for empty, null
                                // or 0, and summed into tot_cre only for top-level rows.
                                if ((!msgObj.getString("creditbal").equalsIgnoreCase("")) && (!msgObj.getString("creditbal").equalsIgnoreCase("null")) && (msgObj.getString("creditbal") != null)) {
                                    if(msgObj.getString("creditbal").equalsIgnoreCase("0")){
                                        txt_credit.setText("");
                                    }else{
                                        txt_credit.setText(msgObj.getString("creditbal"));
                                        if(msgObj.getString("child").equalsIgnoreCase("0")){
                                            tot_cre += Double.parseDouble(msgObj.getString("creditbal"));
                                        }
                                    }

                                } else {
                                    txt_credit.setText("");
                                }

                                // Only top-level rows with a non-zero openbal go into outer, under
                                // their fromtbl; a repeated fromtbl overwrites, so only the last
                                // such row's value for that key counts.
                                if ((!msgObj.getString("openbal").equalsIgnoreCase("")) && (!msgObj.getString("openbal").equalsIgnoreCase("null")) && (msgObj.getString("openbal") != null)) {
                                    if(msgObj.getString("child").equalsIgnoreCase("0")){
                                        if(!(msgObj.getString("openbal").equalsIgnoreCase("0"))){
                                            try {

                                                outer.put(msgObj.getString("fromtbl"),msgObj.getString("openbal"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    }

                                }

                                // Each card is added in response order, so the screen lists rows
                                // as the server sends them.
                                linearLayoutLot.addView(addView);
                            }


                        }else{
                            // With no rows the totals below still run and show 0.00 for every
                            // figure.
                            Toast.makeText(CashbookActivity.this,"Data Not Found",Toast.LENGTH_LONG).show();
                        }


                        txt_total_debit.setText(String.valueOf(toTheFormat.format(tot_deb)));
                        txt_total_credit.setText(String.valueOf(toTheFormat.format(tot_cre)));
                        // The opening strings are copied out of outer through a JSONArray into a
                        // string list, in outer's key order.
                        Iterator<String> keys = outer.keys();
                        JSONArray jArray = new JSONArray();

                        while (keys.hasNext()) {
                            String currentKey = keys.next();
                            Object value = outer.get(currentKey);
                            jArray.put(value);
                        }
                        List<String> data = new ArrayList<String>();
                        int len = jArray.length();
                        for (int i = 0; i < len; i++) {
                            data.add(jArray.get(i).toString());
                        }

                        // Sums every opening value; for example 150 and -50 give 100. With outer
                        // empty, opening stays 0.
                        double opening = 0.0;
                        if(outer.length()>0){
                            Iterator<String> iter = data.iterator();
                            while (iter.hasNext()) {
                                opening += Double.parseDouble(iter.next());
                            }
                        }

                        Log.e("Oeping..",".."+String.valueOf(opening));

                        double closing = 0.0;
                        double grand_credit =0.0;
                        double grand_debit = 0.0;
                        // All four branches below reduce to total_closing - opening, i.e. tot_cre
                        // - tot_deb - opening. With credits 500, debits 200 and opening 100,
                        // closing is 200.
                        double total_closing = tot_cre - tot_deb;
                        if((total_closing>= 0) && (opening>=0)){
                            closing = total_closing - opening;
                        }else if ((total_closing < 0) && (opening>=0)){
                            closing = total_closing + -(opening);
                        }else if ((total_closing >= 0) && (opening<0)){
                            closing = total_closing + -(opening);
                        }else if ((total_closing < 0) && (opening<0)){
                            closing = total_closing + -(opening);
                        }
                        // The closing figure is always shown without its sign in the debit column,
                        // so -250 is shown as 250.00.
                        if(closing>=0){
                            txt_closing_debit.setText(String.valueOf(toTheFormat.format(closing)));
                        }else{
                            txt_closing_debit.setText(String.valueOf(toTheFormat.format(-(closing))));
                        }

                        // A negative opening is shown as a positive credit, and zero or positive
                        // as a debit; it is summed into the grand total of the column it is shown
                        // in. Grand credit is tot_cre, plus a credit opening, and grand debit is
                        // |closing| + tot_deb, plus a debit opening. With the numbers above, that
                        // gives grand credit 500.00 and grand debit 500.00.
                        if(opening<0){
                            // Worked case for a negative opening: credits 500, debits 200, opening
                            // -100 give closing 400, opening credit 100.00, grand credit 600.00
                            // and grand debit 600.00.
                            txt_opening_credit.setText(String.valueOf(toTheFormat.format(-(opening))));
                            grand_credit = -(opening) + tot_cre;
                            txt_grand_credit.setText(String.valueOf(toTheFormat.format(grand_credit)));

                            if(closing<0){
                                grand_debit = -(closing)+ tot_deb;
                            }else{
                                grand_debit = closing+ tot_deb;
                            }

                            txt_grand_debit.setText(String.valueOf(toTheFormat.format(grand_debit)));


                        }else{
                            txt_opening_debit.setText(String.valueOf(toTheFormat.format(opening)));
                            grand_credit = tot_cre;
                            txt_grand_credit.setText(String.valueOf(toTheFormat.format(grand_credit)));
                            // Worked case for a negative closing: credits 100, debits 300, opening
                            // 50 give closing -250, grand credit 100.00 and grand debit 250 + 300
                            // + 50 = 600.00.
                            if(closing<0){
                                grand_debit = -(closing)+ tot_deb + opening;
                            }else{
                                grand_debit = closing+ tot_deb + opening;
                            }

                            txt_grand_debit.setText(String.valueOf(toTheFormat.format(grand_debit)));

                        }

                    }else {
                        // Shows the server's msg text; if msg is absent, getString throws and the
                        // catch below shows the generic error instead.
                        prgDialog.dismiss();
                        Toast.makeText(CashbookActivity.this,response.getString("msg"),Toast.LENGTH_LONG).show();


                    }
                } catch (JSONException e) {
                    // A row missing any of the keys read above throws here, which stops the loop;
                    // cards already added stay on screen and the totals are not updated.
                    prgDialog.dismiss();
                    Toast.makeText(CashbookActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // Network or HTTP failure: the dialog is dismissed and no figure is changed.
                prgDialog.dismiss();
                Toast.makeText(CashbookActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Home is opened first, then finishAffinity finishes this activity and those below it in
        // the task that share its affinity.
        Intent intent=new Intent(CashbookActivity.this,HomeActivity.class);
        startActivity(intent);
        ActivityCompat.finishAffinity(CashbookActivity.this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up does the same as Back, which has already started HomeActivity and finished this
        // screen.
        onBackPressed();
        return false;
    }
}
