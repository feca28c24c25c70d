/*
 * Drives the member list screen with a stored login. It pages through members ten at a time as the
 * list scrolls, narrows the list by city through a searchable popup, and opens a member's accounts
 * from the cycle menu on each card. The picked city is written to the session and read back when
 * the screen opens again, and a tapped card's member id is written there too for the account
 * screens. The helpers scroll a row into view before reading it, and started() consumes the next
 * started intent so each check sees only the intent its own tap caused. The last test covers loads
 * that fail and a scroll made while offline.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Members of the session's city, 10 a page; the city popup; each card's cycle menu.
 * Seed: cities Kanpur (1) members 1..23, Lucknow (2) 24..27, Unnao (3) 28..30; 30 in all.
 */
public class MemberListActivityTest extends AppTestBase {
    /**
     * Values written here before open() are what the screen starts with, and values the screen
     * writes are read back through it.
     */
    private SessionManager session;

    @Before
    public void logIn() {
        session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession("1", "Ramesh Kumar", "9876500001");
        // A device token is stored as well as the login before any screen opens.
        session.setDeviceidToken("device-1");
    }

    /** Opens the screen as Home's members tile does and waits for the first page. */
    private MemberListActivity open() throws Exception {
        MemberListActivity activity = Robolectric.buildActivity(MemberListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class)).setup().get();
        RecyclerView rv = list(activity);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView list(MemberListActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_appointment);
    }

    /** Scrolls the row into view as the user would and returns it as laid out on screen. */
    private static View row(RecyclerView rv, int position) {
        // Idling before the scroll applies pending adapter changes, and idling after it runs the
        // layout. Without the second idle the view holder would not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String cityLabel(MemberListActivity activity) {
        // The city label is read through its text, like any other text view.
        return text(activity.getWindow().getDecorView(), R.id.city_spinner);
    }

    /** Taps the city label; returns the popup's list once the cities have come. */
    private static RecyclerView openCityPopup(MemberListActivity activity, String search) throws Exception {
        activity.findViewById(R.id.city_spinner).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView cities = popup.findViewById(R.id.recycler_spinner);
        // Four entries: the Select Territory placeholder first, then the three seeded cities.
        waitFor(() -> cities.getAdapter().getItemCount() == 4);
        assertEquals("Select Territory", text(row(cities, 0), R.id.terryName));
        if (search != null) {
            ((EditText) popup.findViewById(R.id.searchStateEt)).setText(search);
            // The search matches part of a name regardless of case, so NNa leaves only Unnao.
            waitFor(() -> cities.getAdapter().getItemCount() == 1);
        }
        return cities;
    }

    /** Opens the card's cycle menu with its toggle (child 0) and taps item 1..4. */
    private static void tapMenu(View card, int item) {
        ViewGroup menu = card.findViewById(R.id.itemCycleMenuWidget);
        // Child 0 opens the menu. Children 1 to 4 are its items in order: daily, saving, loan, and
        // one that only shows a toast.
        menu.getChildAt(0).performClick();
        menu.getChildAt(item).performClick();
    }

    private static String started(MemberListActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the tap started nothing, as the fourth menu item does.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pickCityThenOpenMemberSavingAccounts() throws Exception {
        MemberListActivity activity = open();
        RecyclerView rv = list(activity);
        // First page only: ten members from all cities, since no city is stored yet.
        assertEquals(10, rv.getAdapter().getItemCount());

        RecyclerView cities = openCityPopup(activity, "NNa");
        assertEquals("Unnao", text(row(cities, 0), R.id.terryName));
        row(cities, 0).findViewById(R.id.terryName).performClick();

        // The city's three members fit on one page, so the load ends with the no-more-data toast.
        waitFor(() -> "More Data not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Unnao", cityLabel(activity));
        // The pick is stored as the city's id, 3.
        assertEquals("3", session.getTerritoryId());
        assertEquals("Brijesh", text(row(rv, 0), R.id.nameTv));
        assertEquals("Date : 07-Jul-2019", text(row(rv, 0), R.id.regdateTv));
        View card = row(rv, 1);
        assertEquals("Suman", text(card, R.id.nameTv));
        assertEquals("29", text(card, R.id.memidTv));
        // Item 2 is Saving, and the tap stores the card's member id, 29, before starting the
        // account screen.
        tapMenu(card, 2);
        assertEquals("Saving", ShadowToast.getTextOfLatestToast());
        assertEquals("29", session.getMemberid());
        assertEquals(SavingAccountActivity.class.getName(), started(activity));
    }

    @Test
    public void cityPickIsKeptAndSelectTerritoryShowsAll() throws Exception {
        // A city stored before opening is the one the screen loads first and shows on its label.
        session.setTerritoryId("2");
        session.setTerritoryName("Lucknow");
        MemberListActivity activity = open();
        RecyclerView rv = list(activity);
        assertEquals("Lucknow", cityLabel(activity));
        waitFor(() -> "More Data not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Naresh", text(row(rv, 0), R.id.nameTv));
        assertEquals("Neelam", text(row(rv, 3), R.id.nameTv));

        row(openCityPopup(activity, null), 0).findViewById(R.id.terryName).performClick();
        // Picking the placeholder lists all cities again, so member 1 leads a full page and the
        // stored id becomes 0.
        waitFor(() -> rv.getAdapter().getItemCount() >= 10 && "Ram".equals(text(row(rv, 0), R.id.nameTv)));
        assertEquals("Select Territory", cityLabel(activity));
        assertEquals("0", session.getTerritoryId());
    }

    @Test
    public void pagesOfTenUntilNoMoreWithRegistrationDates() throws Exception {
        MemberListActivity activity = open();
        RecyclerView rv = list(activity);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("Date : 01-Apr-2015", text(row(rv, 0), R.id.regdateTv));
        // Scrolling to the tenth row, the last one loaded, asks for the next page.
        row(rv, 9);
        // A count of 20 is not enough on its own. The test also waits for view type 0 at the last
        // position, so that position holds a member row.
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && rv.getAdapter().getItemViewType(19) == 0);
        assertEquals("11", text(row(rv, 10), R.id.memidTv));
        assertEquals("Date : 02-Feb-2020", text(row(rv, 10), R.id.regdateTv));
        row(rv, 19);
        waitFor(() -> rv.getAdapter().getItemCount() == 30 && rv.getAdapter().getItemViewType(29) == 0);
        assertEquals("Date : 03-Mar-2023", text(row(rv, 29), R.id.regdateTv));
        // Scrolling to row 30 asks for a fourth page, and that page is empty.
        row(rv, 29);
        waitFor(() -> "More Data not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, rv.getAdapter().getItemCount());
        assertEquals("Devendra", text(row(rv, 29), R.id.nameTv));
    }

    @Test
    public void menuItemsOpenDailySavingLoanOrToast() throws Exception {
        MemberListActivity activity = open();
        RecyclerView rv = list(activity);
        String[] toasts = {"Daily", "Saving", "Loan", "Data Not Available"};
        String[] screens = {DailyAccountActivity.class.getName(), SavingAccountActivity.class.getName(),
                LoanAccountActivity.class.getName(), null};
        // Rows 1 to 4 hold members 2 to 5, and each row is tapped on the menu item matching its
        // position, so the stored member id is item + 1.
        for (int item = 1; item <= 4; item++) {
            tapMenu(row(rv, item), item);
            assertEquals(toasts[item - 1], ShadowToast.getTextOfLatestToast());
            assertEquals(String.valueOf(item + 1), session.getMemberid());
            assertEquals(screens[item - 1], started(activity));
        }
    }

    @Test
    public void citiesOrPageThatDidNotComeLeaveNoDialogOrLoadingRow() throws Exception {
        MemberListActivity activity = open();
        RecyclerView rv = list(activity);
        backEndUnreachable();
        // Tapping the city label opens the popup, and its city load fails.
        activity.findViewById(R.id.city_spinner).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        // The popup is closed by hand before the list is scrolled.
        ShadowDialog.getLatestDialog().dismiss();

        row(rv, 9);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        // A failed page adds no rows.
        assertEquals(10, rv.getAdapter().getItemCount());

        // Offline, the next page is not asked for; back online, the next scroll asks for it.
        backEndReachable();
        // A fresh screen loads its first page now that the back end answers again.
        activity = open();
        RecyclerView members = list(activity);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network makes the screen see itself as offline. The old network info
        // is kept so it can be put back below.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(members, 9);
        // This is checked without waiting, because offline no request is made and the toast comes
        // straight from the scroll.
        assertEquals("Network is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(10, members.getAdapter().getItemCount());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, a scroll to row 5, which is not the last row, still brings page two.
        row(members, 5);
        waitFor(() -> members.getAdapter().getItemCount() == 20 && members.getAdapter().getItemViewType(19) == 0);
        assertEquals("11", text(row(members, 10), R.id.memidTv));
    }

    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a progress dialog that is still showing counts as loading. Other dialogs, and
            // dismissed ones, are passed over.
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
