/*
 * Checks HomeActivity after a stored login: the dashboard figures it fetches, the tiles and drawer
 * items that start other screens, and the update offer. A version check shows that offer when the
 * listing's version is newer than the installed one. home() writes the session before building the
 * activity, so each test starts from a chosen login and skip count. updateOffer() waits for the
 * offer among all dialogs shown so far. The last test pauses the asynchronous version check so the
 * test decides when its result arrives.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The dashboard and the update offer, on HomeActivity opened after a stored login. */
public class HomeActivityTest extends AppTestBase {

    /**
     * The app's package name, used both in the listing link the update button opens and as the key
     * to the installed package info.
     */
    private static final String PACKAGE = "liveon.does.com.kanakbiharisakhadmin";

    /** Stores Ramesh Kumar's login (and a skip count, unless null) and opens Home as OtpActivity does. */
    private static HomeActivity home(String skipCount) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The login is stored before the activity is built, and the drawer header later shows the
        // stored name.
        session.createLoginSession("1", "Ramesh Kumar", "9876500001");
        if (skipCount != null) {
            // The skip count is stored as a string.
            session.setMobVersion(skipCount);
        }
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Waits for the update offer (update_app_popup) that GetVersionCode shows. */
    private static Dialog updateOffer() throws Exception {
        // A one-element array lets the lambda hand back the dialog it finds.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The offer is told apart from other dialogs by its update button, and a dialog
                // that is no longer showing is passed over.
                if (d.isShowing() && d.findViewById(R.id.updateButton) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void dashboardShowsTodaysFiguresAndTheUsersName() throws Exception {
        HomeActivity home = home(null);
        // The figures load asynchronously, and an empty staff count means they have not arrived
        // yet.
        waitFor(() -> !text(home, R.id.totalEmpTv).isEmpty());
        // seed: 7 staff, 4 checked in today, 3 not; agents collected 2300 + 900 + 750 today.
        assertEquals("7", text(home, R.id.totalEmpTv));
        assertEquals("4", text(home, R.id.checkinTv));
        assertEquals("3", text(home, R.id.notCheckTv));
        // The rupee sign follows the figure after a space.
        assertEquals("3950 ₹", text(home, R.id.todayCalTv));
        // Today as day, full month name and year.
        assertEquals(new SimpleDateFormat("dd MMMM, yyyy").format(new Date()), text(home, R.id.dateTv));
        TextView header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv_email);
        assertEquals("Ramesh Kumar", header.getText().toString());
    }

    @Test
    public void tilesAndDrawerItemsOpenTheirScreens() {
        HomeActivity home = home(null);
        int[] tiles = {R.id.employeeLayout, R.id.checkinLayout, R.id.notcheckinLayout, R.id.ordersLayout,
                R.id.commiteeLayout, R.id.newRetailerLayout, R.id.retailerverifyLayout, R.id.leadLayout,
                R.id.memberLayout, R.id.lay_cashbook};
        Class<?>[] tileScreens = {TotalEmpListActivity.class, CheckEmpListActivity.class, NotChekEmpActivity.class,
                TodayCollection1Activity.class, CommitteeListActivity.class, NewRetailersActivity.class,
                RetailerVerifyActivity.class, LeadHomeActivity.class, MemberListActivity.class, CashbookActivity.class};
        // Each click starts one activity, and getNextStartedActivity consumes it, so each check
        // reads only the intent its own tile started.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(tileScreens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        int[] items = {R.id.home, R.id.employee, R.id.checkin_menu, R.id.notchek_menu};
        Class<?>[] itemScreens = {HomeActivity.class, TotalEmpListActivity.class, CheckEmpListActivity.class,
                NotChekEmpActivity.class};
        NavigationView drawer = home.findViewById(R.id.nav_view);
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction returns true when the item handled the action. The home item
            // starts HomeActivity again.
            assertTrue(drawer.getMenu().performIdentifierAction(items[i], 0));
            assertEquals(itemScreens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newerListingOffersUpdateThatOpensTheListing() throws Exception {
        HomeActivity home = home(null);
        Dialog offer = updateOffer();
        // The tap must both start a view intent and close the offer.
        offer.findViewById(R.id.updateButton).performClick();

        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The package name and the English language parameter are appended to the test server's
        // listing address.
        assertEquals(server.storeUrl() + PACKAGE + "&hl=en", view.getDataString());
        assertFalse(offer.isShowing());
    }

    @Test
    public void notNowFollowsTheSkipCount() throws Exception {
        // Created once, it reads the same stored values that each home(...) call writes.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // No stored count: the first tap stores "1" and the offer stays.
        home(null);
        Dialog offer = updateOffer();
        offer.findViewById(R.id.notButton).performClick();
        assertEquals("1", session.getMobVersion());
        assertTrue(offer.isShowing());
        // Dismissed by hand so that the updateOffer call below does not find this dialog again.
        offer.dismiss();

        // Stored "4": the tap closes the offer and stores "5".
        home("4");
        // Only the new Home's offer is showing now, since the earlier one was dismissed.
        offer = updateOffer();
        offer.findViewById(R.id.notButton).performClick();
        assertEquals("5", session.getMobVersion());
        assertFalse(offer.isShowing());

        // Stored "5": the offer can no longer be put off.
        home("5");
        offer = updateOffer();
        offer.findViewById(R.id.notButton).performClick();
        // A tap at 5 leaves the count at 5 and the offer open.
        assertEquals("5", session.getMobVersion());
        assertTrue(offer.isShowing());
    }

    @Test
    public void noOfferOnALeftScreenOrForAVersionThatIsNotOneNumber() throws Exception {
        PausedExecutorService versionCheck = new PausedExecutorService();
        // Async tasks now queue on versionCheck and run only when runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(versionCheck);
        // The listing's 1.1 is newer, but Home was left (Back) before the check came back.
        home(null).finish();
        versionCheck.runAll();
        // Idling the main looper delivers the task's result to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
        // An installed version of three parts reads as no number: no offer, and no crash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(PACKAGE).versionName = "1.0.1";
        // This second Home reads the three-part version name set just above.
        home(null);
        versionCheck.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Every dialog shown by either Home must lack the update button, which means neither run
        // showed the offer.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(d.findViewById(R.id.updateButton) == null);
        }
    }
}
