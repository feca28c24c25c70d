/*
 * Base for the plain list screens: a subclass passes five fixed strings to the constructor, and
 * onCreate then builds the toolbar and list and posts the action once with the device id. Each row
 * of a Success answer's data array becomes a NewRetailerListDAO whose retailer name, dealer name
 * and address are read from the three field names given. The DAO's own names therefore say only
 * which line a value lands on, not what it is. Failures and malformed JSON end in a toast, and the
 * list only grows, since nothing here clears it.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import liveon.does.com.kanakbiharisakhadmin.Adapter.NewRetailerListAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.NewRetailerListDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A titled list that posts one action on open and shows each data row as a NewRetailerListAdapter
 * row. A subclass names the title, the action and the three fields that fill the name, the second
 * line and the address.
 */
public abstract class PlainListActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private RecyclerView listRv;
    private ArrayList<NewRetailerListDAO> newRetailerListDAOs;
    private NewRetailerListAdapter newRetailerListAdapter;
    private String deviceId = "";
    /**
     * Set by the subclass's no-argument constructor, which runs when the screen is created, so all
     * five are in place before onCreate reads them.
     */
    private final String title, action, nameField, secondField, addressField;
    SessionManager sessionManager;

    /**
     * Protected, so only subclasses supply the strings; e.g. LeadHomeActivity passes Leads,
     * leadlist, leadname, mobile and address.
     */
    protected PlainListActivity(String title, String action, String nameField, String secondField, String addressField) {
        this.title = title;
        this.action = action;
        this.nameField = nameField;
        this.secondField = secondField;
        this.addressField = addressField;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar and listRv ids that initialize looks up.
        setContentView(R.layout.activity_plain_list);
        initialize();
    }

    public void initialize() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listRv = findViewById(R.id.listRv);
        listRv.setLayoutManager(new LinearLayoutManager(PlainListActivity.this));
        // The adapter keeps this list, so rows added in onSuccess show once notifyDataSetChanged
        // runs.
        newRetailerListDAOs = new ArrayList<>();
        newRetailerListAdapter = new NewRetailerListAdapter(PlainListActivity.this, newRetailerListDAOs);
        listRv.setAdapter(newRetailerListAdapter);
        sessionManager = new SessionManager(PlainListActivity.this);
        // A missing token leaves deviceId as the empty string.
        if (sessionManager.getDeviceidToken() != null) {
            deviceId = sessionManager.getDeviceidToken();
        }
        // Offline means no request and no later retry; the screen stays empty until it is opened
        // again.
        if (CheckConnection.haveNetworkConnection(PlainListActivity.this)) {
            getListData();
        } else {
            Toast.makeText(PlainListActivity.this, "Network is not available", Toast.LENGTH_LONG).show();
        }
    }

    private void getListData() {
        final ProgressDialog progressDialog = new ProgressDialog(PlainListActivity.this);
        progressDialog.setMessage("Loading.....");
        // Cancelable, so the dialog can be dismissed while the request keeps running; a late
        // answer still fills the list.
        progressDialog.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("action", action);
        params.put("deviceid", deviceId);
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
                Log.d("list_response", response.toString());
                progressDialog.dismiss();
                try {
                    // A missing or non-Success status leaves the list unchanged and shows no
                    // message.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            NewRetailerListDAO newRetailerListDAO = new NewRetailerListDAO();
                            // A row missing any of the three fields throws, stopping the loop
                            // before notifyDataSetChanged, and the catch shows Error occured.
                            newRetailerListDAO.setRetailerName(jsonObject.getString(nameField));
                            newRetailerListDAO.setDealerName(jsonObject.getString(secondField));
                            newRetailerListDAO.setAddress(jsonObject.getString(addressField));
                            newRetailerListDAOs.add(newRetailerListDAO);
                        }
                        newRetailerListAdapter.notifyDataSetChanged();
                        // An empty array is a Success answer with nothing to show; this toast
                        // tells it apart from a failure.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(PlainListActivity.this, "Data not Found", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(PlainListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressDialog.dismiss();
                Toast.makeText(PlainListActivity.this, "Error occured", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves as back.
        onBackPressed();
        return true;
    }
}
