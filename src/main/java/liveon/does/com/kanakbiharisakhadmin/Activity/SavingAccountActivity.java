/*
 * Lists a member's savings accounts in a RecyclerView and fills a header with the holder's name in
 * two forms and mobile number. init sets up the toolbar, reads the device and member ids from the
 * session, and binds SavingAccountAdapter to the shared savingAccountDAOS list. It then clears
 * that list and calls getSavingData when the network is available. The response handler turns each
 * entry of every member's "account" array into a SavingAccountDAO, adds it to the list and
 * notifies the adapter. Back and Up both lead to MemberListActivity through onBackPressed.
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

import liveon.does.com.kanakbiharisakhadmin.Adapter.SavingAccountAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.SavingAccountDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavingAccountActivity extends AppCompatActivity {

    Toolbar mToolbar;
    ProgressBar  progressBar_cyclic;
    TextView hAccnameTv,eAccnameTv,mobilenoTv;
    private RecyclerView rv;
    private SavingAccountAdapter savingAccountAdapter;
    SavingAccountDAO savingAccountDAO;
    SessionManager sessionManager;
    private String Member_Id    = "";
    private String DeviceId     = "";
    private List<SavingAccountDAO> savingAccountDAOS;
    private String  IMAGE_BASE_URL="http://app.example/";

    /**
     * The list exists before onCreate so init can hand this same list to the adapter;
     * getSavingData later adds to it and calls notifyDataSetChanged on that adapter.
     */
    public  SavingAccountActivity(){

        savingAccountDAOS = new ArrayList<>();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saving_account);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        init();

    }

    public  void init(){
        progressBar_cyclic  = findViewById(R.id.progressBar_cyclic);
        mToolbar    = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("बचत खाते/ Saving Accounts");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sessionManager = new SessionManager(this);
        if(sessionManager!=null)
        {
            String deviceid = sessionManager.getDeviceidToken();
            String memberid = sessionManager.getMemberid();
            if(deviceid!=null)
                DeviceId=deviceid;
            if(memberid!=null)
                Member_Id=memberid;
        }

        hAccnameTv  = findViewById(R.id.hAccnameTv);
        eAccnameTv  = findViewById(R.id.eAccnameTv);
        mobilenoTv  = findViewById(R.id.mobilenoTv);
        rv          = findViewById(R.id.recycler_list);
        LinearLayoutManager llm=new LinearLayoutManager(getApplicationContext());
        rv.setLayoutManager(llm);
        // The adapter gets the activity as its context and the list that getSavingData fills.
        savingAccountAdapter = new SavingAccountAdapter(SavingAccountActivity.this,savingAccountDAOS);
        rv.setAdapter(savingAccountAdapter);

        if (CheckConnection.haveNetworkConnection(this)) {
            progressBar_cyclic.setVisibility(View.VISIBLE);
            // Clearing and notifying before the request makes the list start empty for this fetch,
            // since the list is appended to, never replaced.
            savingAccountDAOS.clear();
            savingAccountAdapter.notifyDataSetChanged();
            getSavingData();
        }else {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    public  void  getSavingData(){
        final ProgressDialog pDialog = new ProgressDialog(SavingAccountActivity.this);
        pDialog.setMessage("Loading.....");
        pDialog.setCancelable(true);

        RequestParams para = new RequestParams();
        // Only the session ids are sent; the server picks the accounts from them, with no account
        // number in the request.
        para.put("action","savingacclist");
        para.put("deviceid",DeviceId);
        para.put("memberid",Member_Id);

        Log.e("para",para.toString());
        Server.post(para, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pDialog.isShowing();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("get_res ",""+response.toString());
                try {
                    // Only a case-insensitive "Success" status leads to parsing. Otherwise the
                    // server's "msg" is shown, and a missing "msg" throws into the catch below.
                    if(response.has("status") && response.getString("status").equalsIgnoreCase("Success")){
                        progressBar_cyclic.setVisibility(View.GONE);
                        JSONArray jsonArray = response.getJSONArray("data");
                        if(jsonArray.length()>0){
                             // Every element of "data" rewrites the same three header views, so
                             // the last member shown wins. For example, with two members in
                             // "data", the header shows the second member's name and number, while
                             // the accounts of both members are listed.
                             for(int i=0;i<jsonArray.length();i++){
                                 JSONObject object = jsonArray.getJSONObject(i);

                                 // Blankness is checked on "hmembername" only. "hsname" is
                                 // appended after a space as given, and a missing "hsname" throws
                                 // JSONException.
                                 if(!object.getString("hmembername").equalsIgnoreCase("")&&!object.getString("hmembername").equalsIgnoreCase("null")&&object.getString("hmembername")!=null)
                                 {hAccnameTv.setText(object.getString("hmembername")+" "+object.getString("hsname"));}
                                 else {hAccnameTv.setText(""); }

                                 if(!object.getString("membername").equalsIgnoreCase("")&&!object.getString("membername").equalsIgnoreCase("null")&&object.getString("membername")!=null)
                                 {eAccnameTv.setText(object.getString("membername"));}
                                 else { eAccnameTv.setText(""); }

                                 if(!object.getString("mobno").equalsIgnoreCase("")&&!object.getString("mobno").equalsIgnoreCase("null")&&object.getString("mobno")!=null)
                                 {mobilenoTv.setText(object.getString("mobno"));}
                                 else { mobilenoTv.setText(""); }

                                 // Each member must have an "account" array, or JSONException
                                 // stops parsing. An empty array adds nothing and skips notifying
                                 // the adapter for that member.
                                 JSONArray accountArray = object.getJSONArray("account");
                                 if(accountArray.length()>0){
                                     for(int j=0;j<accountArray.length();j++){
                                         JSONObject jsonObject = accountArray.getJSONObject(j);
                                         // A fresh DAO per account keeps list entries from sharing
                                         // state; the field only holds the most recently built
                                         // one.
                                         savingAccountDAO = new SavingAccountDAO();

                                         if(!jsonObject.getString("saccountname").equalsIgnoreCase("")&&!jsonObject.getString("saccountname").equalsIgnoreCase("null")&&jsonObject.getString("saccountname")!=null)
                                         {savingAccountDAO.setAccountNo(jsonObject.getString("saccountname"));}
                                         else {  savingAccountDAO.setAccountNo(""); }

                                         // The "acclosedt" value becomes the account status, with
                                         // empty or "null" normalised to "". An empty status is
                                         // what SavingAccStatementActivity shows as active when it
                                         // receives it as "acc_status".
                                         if(!jsonObject.getString("acclosedt").equalsIgnoreCase("")&&!jsonObject.getString("acclosedt").equalsIgnoreCase("null")&&jsonObject.getString("acclosedt")!=null)
                                         {savingAccountDAO.setAccStatus( jsonObject.getString("acclosedt"));}
                                         else { savingAccountDAO.setAccStatus("");}

                                         // "detail" is optional. When it is absent, balance, last
                                         // transaction date and amount are never set on the DAO.
                                         // When it is present, all three keys are required.
                                         if(jsonObject.has("detail")){
                                             JSONObject detailObject = jsonObject.getJSONObject("detail");
                                             if(!detailObject.getString("closingbalance").equalsIgnoreCase("")&&!detailObject.getString("closingbalance").equalsIgnoreCase("null")&&detailObject.getString("closingbalance")!=null)
                                             {savingAccountDAO.setAvailBalance(detailObject.getString("closingbalance"));}
                                             else {savingAccountDAO.setAvailBalance("");}

                                             if(!detailObject.getString("trndate").equalsIgnoreCase("")&&!detailObject.getString("trndate").equalsIgnoreCase("null")&&detailObject.getString("trndate")!=null)
                                             {savingAccountDAO.setLastTransDate(detailObject.getString("trndate"));}
                                             else {savingAccountDAO.setLastTransDate("");}

                                             // The transaction amount is taken from "debit" only;
                                             // a credit in "detail" is not read.
                                             if(!detailObject.getString("debit").equalsIgnoreCase("")&&!detailObject.getString("debit").equalsIgnoreCase("null")&&detailObject.getString("debit")!=null)
                                             {savingAccountDAO.setTransAmount(detailObject.getString("debit"));}
                                             else {savingAccountDAO.setTransAmount(""); }
                                         }


                                         // Accounts are appended in response order across all
                                         // members, so the list order follows the JSON order.
                                         savingAccountDAOS.add(savingAccountDAO);
                                     }
                                     // Notifying once per member, after its accounts are added,
                                     // refreshes the list as each member's entries arrive.
                                     savingAccountAdapter.notifyDataSetChanged();

                                 }

                             }

                        }
                        else {
                            // An empty "data" array still notifies the adapter, which keeps the
                            // cleared list on screen, and then reports that nothing was returned.
                            savingAccountAdapter.notifyDataSetChanged();
                            Toast.makeText(SavingAccountActivity.this, "Data not Available", Toast.LENGTH_LONG).show();
                        }

                    }
                    else {
                        progressBar_cyclic.setVisibility(View.GONE);
                        Toast.makeText(SavingAccountActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Entries added before a JSON error stay in the list, though the adapter is
                    // not notified of the last batch.
                    progressBar_cyclic.setVisibility(View.GONE);
                    Toast.makeText(SavingAccountActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressBar_cyclic.setVisibility(View.GONE);
                Log.e("error..is..",".."+res.toString());
                Toast.makeText(SavingAccountActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Opens the member list as a new activity, then finishAffinity finishes this activity and
        // those below it with the same affinity, so the account screens are not left in the back
        // stack.
        Intent intent = new Intent(SavingAccountActivity.this ,MemberListActivity.class);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }
}
