/*
 * Robolectric tests that drive the agent collection screen, its territory totals screen and the
 * territory detail screen against the seeded back end, checking row counts and texts after each
 * tap, scroll or date pick. Every action that makes a screen fetch runs inside request(), which
 * returns only once that many loading dialogs have shown and closed. Lists come in pages of 10,
 * and the next page is asked for at the end of a scroll. The helpers open the territory screen
 * with session dates set, and find and tap rows of the open search popup.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Agent collection, territory collection (its link) and territory detail (territory collection's
 * link). Seed, today: 17 agent collections, in order Suresh 12 (Ram Mishra 100 first, Rekha
 * Srivastava 200 last; Govind Nagar 4 of them, Arun Tiwari 250 first), Mahesh 3, Dinesh 2. Per agent
 * and territory: Dinesh/Aliganj 750, Mahesh/Kalyanpur 900, Suresh/Govind Nagar 850, Suresh/Kidwai
 * Nagar 1450. Yesterday adds Anil/Shuklaganj 500, Mahesh/Kalyanpur 500 and Suresh/Kidwai Nagar 250.
 */
public class AgentWiseCollectionActivityTest extends CollectionTestBase {

    /**
     * Text of the first row of today's unfiltered list on both the agent screen and the detail
     * screen: its name and amount joined by a space, as row() builds it.
     */
    private static final String RAM = "Ram Mishra (राम मिश्रा) 100";

    /**
     * Follows both links in turn. Each paging screen opens on its first 10 of the 17 rows, while
     * the territory screen shows all 4 agent and territory totals at once, ordered by agent and
     * then by territory.
     */
    @Test
    public void agentScreenLeadsToTheTerritoryScreens() throws Exception {
        AgentWiseCollectionActivity agents = open(AgentWiseCollectionActivity.class, new Intent());
        RecyclerView rv = agents.findViewById(R.id.recycler_list);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(RAM, row(rv, 0));

        agents.findViewById(R.id.territorywiseTv).performClick();
        TerritoryWiseCollectionActivity territories = openTerritories(shadowOf(agents).getNextStartedActivity());
        rv = territories.findViewById(R.id.recycler_list);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Dinesh Verma Aliganj 750", row(rv, 0));
        assertEquals("Suresh Yadav Kidwai Nagar 1450", row(rv, 3));

        territories.findViewById(R.id.lay_terrymoreTv).performClick();
        Intent next = shadowOf(territories).getNextStartedActivity();
        rv = open(TerryWiseDetailCollectionActivity.class, next).findViewById(R.id.recycler_list);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(RAM, row(rv, 0));
    }

    /**
     * The agent popup holds 4 logins and filters as the search text changes: 'esh' leaves 3 of
     * them and 'sur' leaves 1. Picking that agent while a full first page is shown must restart
     * paging for that agent alone, which pageToTheEnd checks.
     */
    @Test
    public void agentPickedOnAFullFirstPageIsPagedAlone() throws Exception {
        AgentWiseCollectionActivity screen = open(AgentWiseCollectionActivity.class, new Intent());
        RecyclerView rv = screen.findViewById(R.id.recycler_list);
        assertEquals(10, rv.getAdapter().getItemCount());

        RecyclerView agents = popup(screen, R.id.request_spinner);
        assertEquals(4, agents.getAdapter().getItemCount());
        EditText search = popupDialog().findViewById(R.id.searchStateEt);
        search.setText("esh");
        waitFor(() -> agents.getAdapter().getItemCount() == 3);
        search.setText("sur");
        waitFor(() -> agents.getAdapter().getItemCount() == 1);
        assertEquals("suresh.yadav", row(agents, 0));
        // One request: its answer replaces the first 10 rows of all agents with the first 10 of
        // this agent's 12, and the picked login becomes the spinner's text.
        request(1, () -> tap(agents, 0));
        assertEquals("suresh.yadav", text(screen, R.id.request_spinner));
        pageToTheEnd(rv);
    }

    /**
     * Agent collection and territory detail: a page that did not come leaves no loading row;
     * offline, it is asked for again.
     */
    @Test
    public void pageThatDidNotComeLeavesNoLoadingRow() throws Exception {
        pageThatDidNotCome(open(AgentWiseCollectionActivity.class, new Intent()));
        pageThatDidNotCome(open(TerryWiseDetailCollectionActivity.class, new Intent()));
    }

    private void pageThatDidNotCome(Activity screen) throws Exception {
        RecyclerView rv = screen.findViewById(R.id.recycler_list);
        backEndUnreachable();
        request(1, () -> rv.scrollBy(0, 10000));
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rv.getAdapter().getItemCount());

        // Offline, the next page is not asked for; back online, the next scroll asks for it.
        backEndReachable();
        screen.findViewById(R.id.calendarIv).performClick();
        request(1, () -> pickDate(TODAY));
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the scroll only shows a toast. frame() runs the scroll callback
        // without waiting on a request that never starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        rv.scrollBy(0, 10000);
        frame();
        assertEquals("Network is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rv.getAdapter().getItemCount());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The list already sits at its end, so a small upward scroll is enough to fire the scroll
        // callback and ask for page 2 again.
        request(1, () -> rv.scrollBy(0, -100));
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rows.add(row(rv, i));
        }
        // All 17 of today's rows are present and distinct, so the retried page brought the 7 that
        // were missing.
        assertEquals(17, rows.size());
    }

    /**
     * The screen starts with today as both session dates. A from date after the to date is
     * refused, and so is a to date two days back, before the kept from date. Accepted picks reload
     * the totals.
     */
    @Test
    public void territoryFromDateMayNotPassTheToDate() throws Exception {
        TerritoryWiseCollectionActivity screen = openTerritories(new Intent());
        String label = text(screen, R.id.set_cal);
        screen.findViewById(R.id.lay_cal_app).performClick();
        pickDate(TODAY.plusDays(2));
        assertEquals("Select date is not valid", ShadowToast.getTextOfLatestToast());
        assertEquals(label, text(screen, R.id.set_cal));
        // A refused date is not kept: the to date is checked against today, as is the from date.
        screen.findViewById(R.id.lay_cal_app2).performClick();
        request(1, () -> pickDate(TODAY.plusDays(1)));
        screen.findViewById(R.id.lay_cal_app2).performClick();
        pickDate(TODAY.minusDays(2));
        assertEquals("Select date is not valid", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.lay_cal_app).performClick();
        // Yesterday to tomorrow spans both seeded days. The pair seen only yesterday makes a fifth
        // row. Pairs seen on both days add up: 1450 + 250 = 1700 for the last row, and 900 + 500
        // for another.
        request(1, () -> pickDate(TODAY.minusDays(1)));
        RecyclerView rv = screen.findViewById(R.id.recycler_list);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("Anil Sharma Shuklaganj 500", row(rv, 0));
        assertEquals("Suresh Yadav Kidwai Nagar 1700", row(rv, 4));
        // The kept from date is stored unpadded as d-M-yyyy, unlike the dd-MM-yyyy that
        // openTerritories writes.
        String yesterday = TODAY.minusDays(1).format(DateTimeFormatter.ofPattern("d-M-yyyy"));
        assertEquals(yesterday, new SessionManager(RuntimeEnvironment.getApplication()).getFromDate());
    }

    /**
     * With no dates kept, either date may be picked first. Both orders set yesterday to yesterday
     * and end on yesterday's 3 totals, 500, 500 and 250. Clearing the preferences file gives each
     * pass a start with no kept dates.
     */
    @Test
    public void territoryDatesMayBePickedBeforeAnyIsKept() throws Exception {
        for (int first : new int[] {R.id.lay_cal_app, R.id.lay_cal_app2}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("KanakBihariAdmin", 0).edit().clear().commit();
            Activity screen = Robolectric.buildActivity(TerritoryWiseCollectionActivity.class).setup().get();
            screen.findViewById(first).performClick();
            request(1, () -> pickDate(TODAY.minusDays(1)));
            screen.findViewById(first == R.id.lay_cal_app ? R.id.lay_cal_app2 : R.id.lay_cal_app).performClick();
            request(1, () -> pickDate(TODAY.minusDays(1)));
            assertEquals(3, ((RecyclerView) screen.findViewById(R.id.recycler_list)).getAdapter().getItemCount());
        }
    }

    /**
     * The territory picker needs an agent first. Once an agent and the first of its 2 territories
     * are picked, the list holds only that pair's 4 rows.
     */
    @Test
    public void territoryDetailWantsAnAgentBeforeATerritory() throws Exception {
        TerryWiseDetailCollectionActivity screen = open(TerryWiseDetailCollectionActivity.class, new Intent());
        screen.findViewById(R.id.terry_spinner).performClick();
        assertEquals("Please Select Agent First!", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = screen.findViewById(R.id.recycler_list);
        assertEquals(10, rv.getAdapter().getItemCount());

        RecyclerView agents = popup(screen, R.id.request_spinner);
        assertEquals("suresh.yadav", row(agents, 3));
        request(1, () -> tap(agents, 3));
        pageToTheEnd(rv);

        RecyclerView territories = popup(screen, R.id.terry_spinner);
        assertEquals(2, territories.getAdapter().getItemCount());
        // Four rows leave the end in sight, so the next page is asked for at once: none.
        request(2, () -> tap(territories, 0));
        assertEquals("Govind Nagar", text(screen, R.id.terry_spinner));
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Arun Tiwari (अरुण तिवारी) 250", row(rv, 0));

        screen.findViewById(R.id.calendarIv).performClick();
        // Yesterday this agent has an entry only in its other territory, so the list empties
        // instead of showing yesterday's rows. Both filters outlive the date change.
        request(1, () -> pickDate(TODAY.minusDays(1)));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** Suresh's 12 today, each once: a page of 10 at once, the 2 more when scrolled to the end. */
    private static void pageToTheEnd(RecyclerView rv) throws Exception {
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(RAM, row(rv, 0));
        request(1, () -> rv.scrollBy(0, 10000));
        assertEquals(12, rv.getAdapter().getItemCount());
        request(1, () -> rv.scrollBy(0, 10000));
        assertEquals("More Data not Found", ShadowToast.getTextOfLatestToast());
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rows.add(row(rv, i));
        }
        assertEquals(12, rows.size());
        assertEquals("Rekha Srivastava (रेखा श्रीवास्तव) 200", row(rv, 11));
        // No change to the list inside a scroll callback, which stops it redrawing on a device.
        assertEquals(0, ShadowLog.getLogsForTag("RecyclerView").size());
    }

    /**
     * Opens the territory screen with both session dates set to today, so its first request covers
     * one known day. The intent may be one that another screen started.
     */
    private static TerritoryWiseCollectionActivity openTerritories(Intent intent) throws Exception {
        // As HomeActivity keeps it: today to today, dd-MM-yyyy.
        String today = TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setFromDate(today);
        session.setToDate(today);
        return open(TerritoryWiseCollectionActivity.class, intent);
    }

    /** Taps the view that opens a search popup; returns the popup's list once filled. */
    private static RecyclerView popup(Activity screen, int opener) throws Exception {
        // Opening the popup fetches its choices in one request, so once that request is done the
        // list is filled when it is returned.
        request(1, () -> screen.findViewById(opener).performClick());
        return popupDialog().findViewById(R.id.recycler_spinner);
    }

    /**
     * Only the support library's AlertDialog matches. Platform ProgressDialogs and
     * DatePickerDialogs extend the platform class and are skipped, so the open search popup is
     * what comes back.
     */
    private static Dialog popupDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError("no popup open");
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must be on screen. The click goes to the row's terryName view.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.terryName).performClick();
    }
}
