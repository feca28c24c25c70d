/*
 * Opens onto a from and to range that both show today as yyyy-MM-dd, with four cards that start
 * another screen: orders, dealers, retailer verification and new retailers. All taps go to
 * onClick, which either launches an activity or opens a date picker. Both pickers write their pick
 * back as day-month-year, and the to picker first checks it against fromDate. The range is not
 * sent anywhere and is not passed to the screens the cards open.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

/**
 * A date range plus four cards that each open another screen. The picked range is kept only in the
 * two text views and in fromDate and toDate.
 */
public class DetailEmployeeActivity extends AppCompatActivity implements View.OnClickListener{
    private Toolbar mToolbar;
    private ImageView fromDateIv,toDateIv;
    private CardView orderCv,dealersCv,retailerVrfCv,newRetailerCv;
    private TextView fromDateTv,toDateTv;
    private DatePickerDialog fromDatePickerDialog;
    // Today until the from-date picker stores the day it opens on; the to-date picker opens on it.
    private int mYear = Calendar.getInstance().get(Calendar.YEAR),
            mMonth = Calendar.getInstance().get(Calendar.MONTH),
            mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private SimpleDateFormat sdf;
    /**
     * fromDate and toDate stay null until their pickers return; d1 is never assigned.
     */
    private Date d1, fromDate, toDate;
    SessionManager sessionManager;

    /**
     * changeDate holds today's date as the text first shown in both date views.
     */
    private String Id="",changeDate="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_employee);
        initialize();
    }
    public void initialize(){
        mToolbar=findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Detail Employee");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fromDateIv=findViewById(R.id.fromDateIv);
        toDateIv=findViewById(R.id.toDateIv);

        fromDateTv=findViewById(R.id.fromDateTv);
        toDateTv=findViewById(R.id.toDateTv);

        orderCv=findViewById(R.id.orderCv);
        dealersCv=findViewById(R.id.dealersCv);
        retailerVrfCv=findViewById(R.id.retailerVrfCv);
        newRetailerCv=findViewById(R.id.newRetailerCv);

        fromDateIv.setOnClickListener(this);
        toDateIv.setOnClickListener(this);

        orderCv.setOnClickListener(this);
        dealersCv.setOnClickListener(this);
        retailerVrfCv.setOnClickListener(this);
        newRetailerCv.setOnClickListener(this);
        Date currentTime=Calendar.getInstance().getTime();
        sdf=new SimpleDateFormat("yyyy-MM-dd");
        // The first text uses yyyy-MM-dd, while picked dates are written as day-month-year, so the
        // format of a view changes after a pick.
        changeDate=sdf.format(currentTime);

        fromDateTv.setText(changeDate);
        toDateTv.setText(changeDate);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:{
                // After finish the item is still passed to the superclass.
                finish();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.dealersCv:{
                Intent in = new Intent(this, MyDealerVrfActivity.class);
                startActivity(in);
            }
            break;
            case R.id.fromDateIv:{
                // The fields are set to today before the dialog opens, so the from picker always
                // starts on today.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                        // Day and month are not zero-padded: day 5 of the month with index 2 gives
                        // "5-3-" followed by the year, since the picker's months count from 0.
                        String dateTime = (dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year;
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            // A lenient parse with dd-MM-yyyy reads the unpadded text; if it
                            // throws, fromDate keeps its last value while the text view still
                            // changes.
                            fromDate = sdf.parse(dateTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        fromDateTv.setText(dateTime);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
            break;
            case R.id.toDateIv:{
                // Opens on the day last stored by the from-date picker, or today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                        String dateTime = (dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year;
                        final Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            // toDate is overwritten even when the pick is rejected below.
                            toDate = sdf.parse(dateTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The end must be strictly after the start, so the same day is refused;
                        // before any from-date pick fromDate is null and every end date is
                        // refused, although the from view shows today.
                        if(fromDate != null && toDate.after(fromDate)){
                            toDateTv.setText(dateTime);
                        }else{
                            // A rejected pick leaves the to text view showing its previous date.
                            Toast.makeText(DetailEmployeeActivity.this, "Select date is not valid", Toast.LENGTH_LONG).show();
                        }
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
            break;
            case R.id.newRetailerCv:{
                Intent in = new Intent(this, NewRetailersActivity.class);
                startActivity(in);
            }
            break;
            case R.id.orderCv:{
                // The orders card opens TodayCollection1Activity.
                Intent in = new Intent(this, TodayCollection1Activity.class);
                startActivity(in);
            }
            break;
            case R.id.retailerVrfCv:{
                Intent in = new Intent(this, RetailerVerifyActivity.class);
                startActivity(in);
            }
            break;
        }
    }
}
