/*
 * Loads the signed-in member's daily accounts from the server and shows them as a list under a
 * header with the member's name and mobile number. init reads the device and member ids from the
 * session, binds the adapter to dailyAccountDAOS and, when a network is present, calls
 * getDailyData. The response handler fills the header views and appends one DailyAccountDAO per
 * account to that same list, then notifies the adapter. The cyclic progress bar is shown before
 * the request and hidden on every reply path. Back and Up both reopen the member list and close
 * this task's other activities.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Adapter.DailyAccountAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.DailyAccountDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyAccountActivity extends AppCompatActivity {
    Toolbar mToolbar;
    /**
     * DeviceId and Member_Id start empty and stay empty when the session has no value, so the
     * request still sends both keys.
     */
    private String IMAGE_BASE_URL="http://portal.example/",DeviceId="",Member_Id="";
    SessionManager sessionManager;
    ProgressBar progressBar_cyclic;
    TextView mobilenoTv,eAccnameTv,hAccnameTv;
    private RecyclerView rv;
    /**
     * The adapter holds this same list, so appending here and calling notifyDataSetChanged is how
     * rows reach the screen.
     */
    private List<DailyAccountDAO>dailyAccountDAOS=new ArrayList<>();
    private DailyAccountAdapter dailyAccountAdapter;
    DailyAccountDAO dailyAccountDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_account);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init();
    }
    public void init(){
        progressBar_cyclic=findViewById(R.id.progressBar_cyclic);
        mToolbar=findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("दैनिक खाते/ Daily Accounts");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sessionManager=new SessionManager(this);
        // Null session values are skipped, leaving the empty-string defaults in place.
        if(sessionManager!=null){
            String deviceid=sessionManager.getDeviceidToken();
            String memberid=sessionManager.getMemberid();
            if(deviceid!=null)
            {
                DeviceId=deviceid;
            }

            if(memberid!=null)
            {
                Member_Id=memberid;
            }
        }

        hAccnameTv=findViewById(R.id.hAccnameTv);
        eAccnameTv=findViewById(R.id.eAccnameTv);
        mobilenoTv=findViewById(R.id.mobilenoTv);
        rv=findViewById(R.id.recycler_list);


        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getApplicationContext());
        rv.setLayoutManager(linearLayoutManager);

        // The adapter must be bound before getDailyData runs, because the response handler only
        // mutates dailyAccountDAOS and notifies this adapter.
        dailyAccountAdapter=new DailyAccountAdapter(this,dailyAccountDAOS);
        rv.setAdapter(dailyAccountAdapter);

        if (CheckConnection.haveNetworkConnection(this)) {
            progressBar_cyclic.setVisibility(View.VISIBLE);
            // Clearing first keeps rows from an earlier load from being repeated when new ones are
            // appended.
            dailyAccountDAOS.clear();
            dailyAccountAdapter.notifyDataSetChanged();
            getDailyData();
        }
        else{
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    public void getDailyData(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        // The server picks the operation from "action"; deviceid and memberid identify the caller.
        params.put("action", "dailyacclist");
        params.put("deviceid",DeviceId);
        params.put("memberid",Member_Id);
        Log.e("para",params.toString());
        Server.post(params, new JsonResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.isShowing();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("get_res ",response.toString());

                try{
                    // The status is matched without regard to case, so "SUCCESS" also counts; a
                    // reply with no "status" key goes to the else branch.
                    if(response.has("status") && response.getString("status").equalsIgnoreCase("Success"))
                    {
                        progressBar_cyclic.setVisibility(View.GONE);
                        JSONArray dataArray=response.getJSONArray("data");
                        if(dataArray.length()>0)
                        {
                            // Each member object overwrites the same three header views, so with
                            // several members the header shows the last one, while the accounts of
                            // all of them are appended to one list.
                            for(int i=0;i<dataArray.length();i++)
                            {
                                JSONObject obj=dataArray.getJSONObject(i);
                                // A blank value or the text "null", which is what getString
                                // returns for a JSON null, clears the view instead of showing that
                                // text.
                                if(!obj.getString("hmembername").equalsIgnoreCase("") && !obj.getString("hmembername").equalsIgnoreCase("null") && obj.getString("hmembername")!=null)
                                {
                                    // The Hindi name is the first name and the surname joined by a
                                    // space, e.g. "hmembername" "Ram" with "hsname" "Sharma" shows
                                    // "Ram Sharma".
                                    hAccnameTv.setText(obj.getString("hmembername")+" "+obj.getString("hsname"));
                                }
                                else{
                                    hAccnameTv.setText("");
                                }

                                if(!obj.getString("membername").equalsIgnoreCase("") && !obj.getString("membername").equalsIgnoreCase("null") && obj.getString("membername")!=null)
                                {
                                    eAccnameTv.setText(obj.getString("membername"));
                                }
                                else{
                                    eAccnameTv.setText("");
                                }
                                if(!obj.getString("mobno").equalsIgnoreCase("") && !obj.getString("mobno").equalsIgnoreCase("null") && obj.getString("mobno")!=null)
                                {
                                    mobilenoTv.setText(obj.getString("mobno"));
                                }
                                else{
                                    mobilenoTv.setText("");
                                }


                                // A missing "account" key, or any other missing key read with
                                // getString, throws JSONException and lands in the catch, which
                                // leaves entries already appended in the list.
                                JSONArray accountArray=obj.getJSONArray("account");
                                if(accountArray.length()>0)
                                {

                                    for(int j=0;j<accountArray.length();j++)
                                    {
                                        JSONObject accountObj=accountArray.getJSONObject(j);
                                        // A new DAO is made for each account because the list
                                        // keeps each reference; reusing one object would make
                                        // every row show the last account.
                                        dailyAccountDAO=new DailyAccountDAO();
                                        if(!accountObj.getString("daccountname").equalsIgnoreCase("") && !accountObj.getString("daccountname").equalsIgnoreCase("null") && accountObj.getString("daccountname")!=null)
                                        {
                                            dailyAccountDAO.setAccountNo(accountObj.getString("daccountname"));
                                        }
                                        else{
                                            dailyAccountDAO.setAccountNo("");
                                        }

                                        // The closing date is stored as the account status: an
                                        // empty value means no close date was sent.
                                        if(!accountObj.getString("acclosedt").equalsIgnoreCase("") && !accountObj.getString("acclosedt").equalsIgnoreCase("null") && accountObj.getString("acclosedt")!=null)
                                        {
                                            dailyAccountDAO.setAccStatus(accountObj.getString("acclosedt"));
                                        }
                                        else{
                                            dailyAccountDAO.setAccStatus("");
                                        }

                                        // Without a "detail" object the balance, last transaction
                                        // date and amount are never set on this DAO, so they keep
                                        // whatever defaults the DAO has.
                                        if(accountObj.has("detail")){
                                            if(!accountObj.getJSONObject("detail").getString("closingbalance").equalsIgnoreCase("") && !accountObj.getJSONObject("detail").getString("closingbalance").equalsIgnoreCase("null") && accountObj.getJSONObject("detail").getString("closingbalance")!=null)
                                            {
                                                dailyAccountDAO.setAvailBalance(accountObj.getJSONObject("detail").getString("closingbalance"));
                                            }
                                            else{
                                                dailyAccountDAO.setAvailBalance("");
                                            }

                                            if(!accountObj.getJSONObject("detail").getString("trndate").equalsIgnoreCase("") && !accountObj.getJSONObject("detail").getString("trndate").equalsIgnoreCase("null") && accountObj.getJSONObject("detail").getString("trndate")!=null)
                                            {
                                                dailyAccountDAO.setLastTransDate(accountObj.getJSONObject("detail").getString("trndate"));
                                            }
                                            else{
                                                dailyAccountDAO.setLastTransDate("");
                                            }


                                            if(!accountObj.getJSONObject("detail").getString("credit").equalsIgnoreCase("") && !accountObj.getJSONObject("detail").getString("credit").equalsIgnoreCase("null") && accountObj.getJSONObject("detail").getString("credit")!=null)
                                            {
                                                // The credit of the last transaction is stored as
                                                // the transaction amount.
                                                dailyAccountDAO.setTransAmount(accountObj.getJSONObject("detail").getString("credit"));
                                            }
                                            else{
                                                dailyAccountDAO.setTransAmount("");
                                            }
                                        }


                                        dailyAccountDAOS.add(dailyAccountDAO);
                                    }
                                    // Notifying once per member, after all of its accounts, saves
                                    // a refresh for each row.
                                    dailyAccountAdapter.notifyDataSetChanged();

                                }


                            }
                        }
                        else{
                            // The progress bar was already hidden above, so an empty list only
                            // needs the toast.
                            dailyAccountAdapter.notifyDataSetChanged();
                            Toast.makeText(DailyAccountActivity.this, "Data not Available", Toast.LENGTH_LONG).show();
                        }

                    }
                    else{
                        progressBar_cyclic.setVisibility(View.GONE);
                        // The server's "msg" is shown as is; if it is missing, getString throws
                        // and the generic error toast appears instead.
                        Toast.makeText(DailyAccountActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e) {
                    progressBar_cyclic.setVisibility(View.GONE);
                    Toast.makeText(DailyAccountActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A transport or HTTP failure hides the progress bar and leaves the list as it
                // was.
                progressBar_cyclic.setVisibility(View.GONE);
                Log.e("error..is..", ".." + responseString.toString());
                Toast.makeText(DailyAccountActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Going back always opens the member list, whatever screen came before.
        Intent in=new Intent(this, MemberListActivity.class);
        startActivity(in);
        // finishAffinity closes this activity and those below it in the task, so back from the
        // member list does not return here.
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back; returning false leaves the navigation to onBackPressed.
        onBackPressed();
        return false;
    }
}
