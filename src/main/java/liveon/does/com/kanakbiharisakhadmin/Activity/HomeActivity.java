/*
 * Shows the admin dashboard. Creating the screen binds the tiles and text views, fills the date
 * fields and reads the stored user and device values from the session. It then posts an
 * "admindashboard" request whose first data row fills four counters. A background task loads the
 * app's store listing page and pulls a version string from it. If the installed version is lower,
 * a dialog offers the update and allows a limited number of skips, counted in the session. Init
 * must run before initNavigationDrawer, because the drawer header shows the username that Init
 * reads from the session.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.thebrownarrow.permissionhelper.ActivityManagePermission;
import com.thebrownarrow.permissionhelper.PermissionResult;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Adapter.HomeGridAdapter;
import liveon.does.com.kanakbiharisakhadmin.Custom.CheckConnection;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Server.JsonResponseHandler;
import liveon.does.com.kanakbiharisakhadmin.Server.Server;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.HomeGridDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Handles clicks for every dashboard tile itself, so onClick tells tiles apart by view id. The
 * parent class supplies askCompactPermissions and openSettingsApp.
 */
public class HomeActivity extends ActivityManagePermission implements View.OnClickListener {

    /**
     * The total, checked-in, not-checked-in and today's-amount views are filled only from the
     * dashboard response in getEmployeeStatus; dateTv is filled in Init.
     */
    private TextView totalEmpTv,checkinTv,notCheckTv,todayCalTv,dateTv,leadTv,memberTv;
    /**
     * Each layout is a clickable tile that Init registers with this activity as its listener.
     */
    private LinearLayout employeeLayout,checkinLayout,notcheckinLayout,ordersLayout,commiteeLayout,newRetailerLayout,
            retailerverifyLayout,leadLayout,memberLayout,lay_cashbook;
    private DrawerLayout drawerLayout;
    Toolbar mToolbar;

    /**
     * Written by checkLocationPermission, either at once or later from the permission callbacks.
     */
    boolean status;
    /**
     * Holds the application context rather than the activity, and is set again on every onCreate.
     */
    public static Context context;
    HomeGridDAO homeGridDAO;
    ArrayList<HomeGridDAO> homeGridDAOS;
    HomeGridAdapter homeGridAdapter;
    /**
     * Static and recreated on every onCreate; the update dialog's cancel handler reads and writes
     * the skip count through it.
     */
    public static SessionManager sessionManager;

    /***this is for update****/
    /**
     * The store listing's prefix; the system property "store.url" replaces it.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Reassigned twice in Init, so after Init it holds the dd-MM-yyyy pattern.
     */
    private SimpleDateFormat sdf;
    /**
     * The skip count parsed from the session when the update dialog's cancel button is pressed,
     * and logged after each version check.
     */
    private int updateCount;
    private String formattedDate;
    String currentVersion;

    /**
     * Requested as one group at startup on API 23 and above, and again by checkLocationPermission
     * when fine location is missing.
     */
    String[] permissionAsk = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};


    /**
     * Empty-string defaults stay in place when the session has no value, so the request parameters
     * are never null.
     */
    private String user_id = "", username = "", session_mpin = "", mobile = "",empusername="",deviceId="";
    /**
     * Today's date as yyyy-MM-dd, sent as the "fromdate" request parameter.
     */
    private String changeDate = "";

    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The session must exist before Init, which reads user details and the device token from
        // it.
        sessionManager = new SessionManager(this);
        context = getApplicationContext();

        // Init fills username, and initNavigationDrawer shows it in the header, so this order must
        // be kept.
        Init();
        initNavigationDrawer();

        /***this for check update***/
        PackageManager packageManager = this.getPackageManager();
        // If the package lookup fails, currentVersion stays null and the version check later shows
        // no dialog.
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Runs the store page fetch off the main thread; its result comes back in onPostExecute on
        // the UI thread.
        new GetVersionCode().execute();

        // Runtime permission prompts exist only from API 23; on older versions these permissions
        // are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askCompactPermissions(permissionAsk, new PermissionResult() {
                @Override
                public void permissionGranted() {

                }

                @Override
                public void permissionDenied() {
                }

                @Override
                public void permissionForeverDenied() {
                    // Once the user has blocked the prompt for good, the app settings screen is
                    // opened so the permissions can be turned on there.
                    openSettingsApp(HomeActivity.this.getApplication());
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /****this for views initialisation******/
    private void Init() {
        mToolbar = findViewById(R.id.toolbar);
        totalEmpTv = findViewById(R.id.totalEmpTv);
        checkinTv = findViewById(R.id.checkinTv);
        notCheckTv = findViewById(R.id.notCheckTv);
        todayCalTv = findViewById(R.id.todayCalTv);
        dateTv = findViewById(R.id.dateTv);
        leadTv = findViewById(R.id.leadTv);
        memberTv = findViewById(R.id.memberTv);

        employeeLayout = findViewById(R.id.employeeLayout);
        checkinLayout = findViewById(R.id.checkinLayout);
        notcheckinLayout = findViewById(R.id.notcheckinLayout);
        ordersLayout = findViewById(R.id.ordersLayout);
        commiteeLayout = findViewById(R.id.commiteeLayout);
        newRetailerLayout = findViewById(R.id.newRetailerLayout);
        retailerverifyLayout = findViewById(R.id.retailerverifyLayout);
        leadLayout = findViewById(R.id.leadLayout);
        memberLayout = findViewById(R.id.memberLayout);
        lay_cashbook = findViewById(R.id.lay_cashbook);

        employeeLayout.setOnClickListener(this);
        checkinLayout.setOnClickListener(this);
        ordersLayout.setOnClickListener(this);
        notcheckinLayout.setOnClickListener(this);
        commiteeLayout.setOnClickListener(this);
        newRetailerLayout.setOnClickListener(this);
        retailerverifyLayout.setOnClickListener(this);
        leadLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        lay_cashbook.setOnClickListener(this);
        // The toolbar must be installed as the action bar before getSupportActionBar is called, or
        // that call returns null.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Dash Board");

        homeGridDAOS = new ArrayList<>();

        // One instant is formatted three ways: yyyy-MM-dd for the request, a long day-month-year
        // form for the header, and dd-MM-yyyy for the session's date range.
        Date c = Calendar.getInstance().getTime();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        changeDate = sdf.format(c);

        String currentDate = new SimpleDateFormat("dd MMMM, yyyy").format(c);
        dateTv.setText(currentDate);

        Calendar cal = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate1 = sdf.format(cal.getTime());

        // From-date and to-date are both set to today, so the stored range starts as a single day
        // whenever this screen is created.
        sessionManager.setFromDate(formattedDate1);
        sessionManager.setToDate(formattedDate1);

        if (sessionManager != null) {
            String deviceid = sessionManager.getDeviceidToken();
            String intime = sessionManager.getEmpIntime();
            String date = sessionManager.getEmpDate();
            String attend = sessionManager.getEmpAttendance();
            String outtime = sessionManager.getEmpOuttime();

            // Each session value replaces its empty default only when it is non-null.
            HashMap<String, String> userDetails = sessionManager.getUserDetails();
            if (userDetails != null) {
                String user_id = userDetails.get("user_id");
                String mpin = sessionManager.getMpin();
                String mobile = userDetails.get("mobile");
                // Written straight to the field, unlike the other values, so a missing username
                // leaves it null for the drawer header.
                username=userDetails.get("username");

                if(user_id!=null){
                    this.user_id = user_id;
                }
                if (mpin != null) {
                    session_mpin = mpin;
                }
                if (mobile != null) {
                    this.mobile = mobile;
                }
                if(username!=null){
                    empusername=username;
                }
            }
            if (deviceid != null) {
                deviceId = deviceid;
            }
            // The dashboard request uses changeDate and deviceId, so it must come after both are set
            // above.
            if (CheckConnection.haveNetworkConnection(HomeActivity.this)) {
                getEmployeeStatus();
            } else {
                Toast.makeText(this, "Network is not available", Toast.LENGTH_LONG).show();
            }
        }

    }
    /*********For Set Navigation Drawer*************/
    public void initNavigationDrawer() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer items open the same screens as some of the dashboard tiles; returning true marks
        // the chosen item as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.home:
                        // Starts a new copy of this dashboard on top of the current one, which
                        // loads the counts again.
                        Intent intent = new Intent(HomeActivity.this,HomeActivity.class);
                        startActivity(intent);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.employee:
                        Intent intent1 = new Intent(HomeActivity.this,TotalEmpListActivity.class);
                        startActivity(intent1);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.checkin_menu:

                        Intent intent2 = new Intent(HomeActivity.this, CheckEmpListActivity.class);
                        startActivity(intent2);
                        break;
                    case R.id.notchek_menu:
                        Intent intent3 = new Intent(HomeActivity.this, NotChekEmpActivity.class);
                        startActivity(intent3);
                        break;
                }
                return true;
            }
        });
        // The first header view holds the label that shows the logged-in username.
        View header = navigationView.getHeaderView(0);
        TextView tv_email = header.findViewById(R.id.tv_email);
        tv_email.setText(username);


        drawerLayout = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's menu icon, so tapping the icon opens and closes the
        // drawer.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();

    }

    /**
     * Returns true at once when fine location is already granted. Otherwise it starts the request
     * and returns whatever status already holds, because the callbacks set status only after the
     * user answers.
     */
    private boolean checkLocationPermission() {
        int res = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (res == PackageManager.PERMISSION_GRANTED) {
            status = true;
            Log.e("jay", "yae");
        } else {
            askCompactPermissions(permissionAsk, new PermissionResult() {
                @Override
                public void permissionGranted() {
                    status = true;
                }

                @Override
                public void permissionDenied() {
                    status = false;
                }

                @Override
                public void permissionForeverDenied() {
                    status = false;
                }
            });
        }
        return status;
    }

    @Override
    protected void onDestroy() {
        Log.e("App_is closed", "now.....");
        super.onDestroy();
    }

    /**
     * Only request code 1000 with RESULT_OK reads the "result" extra from the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            String result = intent.getStringExtra("result");
        }
    }

    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;

    /**
     * Asks only for fine location, with REQUEST_ID_MULTIPLE_PERMISSIONS as the request code, and
     * does nothing when it is already granted.
     */
    private void checkPermissions() {
        int locationPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * Closes this screen directly rather than using the default back handling.
     */
    @Override
    public void onBackPressed() {
        Log.e("jay ", "back press");
        finish();
    }

    /**
     * Maps each tile's view id to the screen it opens; ids with no case do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.employeeLayout:
                Intent i = new Intent(HomeActivity.this, TotalEmpListActivity.class);
                startActivity(i);
                break;
            case R.id.checkinLayout:
                Intent intent2 = new Intent(HomeActivity.this, CheckEmpListActivity.class);
                startActivity(intent2);
                break;
            case R.id.notcheckinLayout:
                Intent intent3 = new Intent(HomeActivity.this, NotChekEmpActivity.class);
                startActivity(intent3);
                break;
            case R.id.ordersLayout:
                Intent intent4 = new Intent(HomeActivity.this, TodayCollection1Activity.class);
                startActivity(intent4);
                break;
            case R.id.commiteeLayout:
                Intent intent5 = new Intent(HomeActivity.this, CommitteeListActivity.class);
                startActivity(intent5);
                break;
            case R.id.newRetailerLayout:
                Intent intent6 = new Intent(HomeActivity.this, NewRetailersActivity.class);
                startActivity(intent6);
                break;
            case R.id.retailerverifyLayout:
                Intent intent7 = new Intent(HomeActivity.this, RetailerVerifyActivity.class);
                startActivity(intent7);
                break;
            case R.id.leadLayout:
                Intent intent8 = new Intent(HomeActivity.this, LeadHomeActivity.class);
                startActivity(intent8);
                break;
            case R.id.memberLayout:
                Intent intent9 = new Intent(HomeActivity.this, MemberListActivity.class);
                startActivity(intent9);
                break;
            case R.id.lay_cashbook:
                Intent intent10 = new Intent(HomeActivity.this, CashbookActivity.class);
                startActivity(intent10);
                break;

        }
    }


    /**
     * Sends today's date, the device id and the action name, then fills the counters from the
     * reply. The dialog is shown when the request starts, and it is dismissed on success, on a
     * non-success status, on a JSON error and on network failure.
     */
    public void getEmployeeStatus() {
        final ProgressDialog progressDialog = new ProgressDialog(HomeActivity.this);
        progressDialog.setMessage("Loading.....");
        // Cancelable, so the user can dismiss the loader while the request continues; the response
        // still updates the views.
        progressDialog.setCancelable(true);
        RequestParams authparams = new RequestParams();
        authparams.put("fromdate", changeDate);
        authparams.put("deviceid", deviceId);
        authparams.put("action", "admindashboard");
        Log.e("para", authparams.toString());
        Server.post(authparams, new JsonResponseHandler() {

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
                Log.d("emplyee_status", response.toString());
                try {
                    // The status check ignores case, and a reply without "status" is handled as
                    // non-success.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("Success")) {


                                JSONArray jsonArray = response.getJSONArray("data");
                                progressDialog.dismiss();
                                // Only the first object of the data array is read; an empty array
                                // leaves the counters unchanged and shows a toast.
                                if (jsonArray.length() != 0) {
                                    totalEmpTv.setText(jsonArray.getJSONObject(0).getString("totalemp"));
                                    checkinTv.setText(jsonArray.getJSONObject(0).getString("totalcheckin"));
                                    notCheckTv.setText(jsonArray.getJSONObject(0).getString("notcheckin"));
                                    // The amount is shown as the server sends it, followed by the
                                    // rupee sign.
                                    todayCalTv.setText(jsonArray.getJSONObject(0).getString("totdamout")+" ₹" );

                                } else {
                                    Toast.makeText(HomeActivity.this, "Data not Found", Toast.LENGTH_LONG).show();
                                }

                    }
                    else {
                        progressDialog.dismiss();
                        // If a non-success reply has no "msg", getString throws, and the catch
                        // below shows the generic error instead.
                        String jsonMessage = response.getString("msg");
                        Toast.makeText(HomeActivity.this, jsonMessage + "hii", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(HomeActivity.this, "Error occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                progressDialog.dismiss();
                Toast.makeText(HomeActivity.this, "Error occured", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Gets the store's version string in the background and compares it on the UI thread with the
     * installed version.
     */
    class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            // Stays null when the page fetch throws or no "Current Version" label is found.
            String newVersion = null;
            try {
                // The URL is the prefix, then the package name, then an English-language
                // parameter. The request waits up to 30 seconds and sends a fixed browser user
                // agent and referrer.
                Document document = Jsoup.connect(System.getProperty("store.url", STORE_URL) + HomeActivity.this.getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();

                if (document != null) {
                    // Finds elements whose own text contains the label. Each sibling's text
                    // overwrites newVersion, so the last sibling of the last match wins.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result means no version was found, so no dialog is shown; nor is
            // one once the screen has been left.
            if (onlineVersion != null && !onlineVersion.isEmpty() && !isFinishing()) {

                // Versions are compared as floats, so both strings must read as one number, else
                // no dialog is shown. For example, "2.1" installed against "2.3" online gives
                // 2.1 < 2.3, and the dialog appears.
                if (currentVersion != null && currentVersion.matches("\\d+(\\.\\d+)?")
                        && onlineVersion.matches("\\d+(\\.\\d+)?")
                        && Float.valueOf(currentVersion) < Float.valueOf(onlineVersion)) {

                    View view;
                    LayoutInflater layoutInflater = LayoutInflater.from(HomeActivity.this);
                    // The popup uses a custom layout with update and cancel buttons, and a touch
                    // outside the dialog does not close it.
                    view = layoutInflater.inflate(R.layout.update_app_popup, null);
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(HomeActivity.this);
                    alertbuilder.setView(view);
                    final AlertDialog alertdialog = alertbuilder.create();
                    alertdialog.setCanceledOnTouchOutside(false);

                    Button button_updt = view.findViewById(R.id.updateButton);
                    Button button_cancel = view.findViewById(R.id.notButton);

                    button_updt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the same store listing page through ACTION_VIEW, and then
                            // closes the dialog.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(System.getProperty("store.url", STORE_URL) + getPackageName() + "&hl=en"));
                            startActivity(intent);
                            alertdialog.dismiss();


                        }
                    });

                    // The update prompt may be dismissed only while the stored skip count is below five
                    button_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tracing the skip count: nothing stored means the tap stores "1" and
                            // the dialog stays open. From "1" to "4", each tap closes it and
                            // stores the next number, so "4" becomes "5". At "5" a tap does
                            // nothing and the dialog stays open. A stored value that isn't a
                            // number makes parseInt throw.
                            if (sessionManager.getMobVersion() != null) {
                                updateCount = Integer.parseInt(sessionManager.getMobVersion());
                                Log.e("value_is", ".." + String.valueOf(updateCount));
                                if (updateCount < 5) {
                                    alertdialog.dismiss();
                                    updateCount++;
                                    sessionManager.setMobVersion(String.valueOf(updateCount));
                                }
                            } else {
                                sessionManager.setMobVersion("1");
                            }
                        }
                    });
                    alertdialog.show();
                }
            }
            // Logs both versions and the skip count after every check, whether or not the dialog
            // was shown.
            Log.d("update", "Current version " + currentVersion + " playstore version " + onlineVersion + "count " + String.valueOf(updateCount));
        }
    }

}
