package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.time.format.DateTimeFormatter;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J11 agent collection, J13 territory collection (its link) and J14 territory detail (J13's
 * link). Seed, today: 17 agent collections, in order Suresh 12 (Ram Mishra 100 first), Mahesh 3
 * (Hari Om Tripathi 500, Savitri Devi 250, Kailash Nath 150; all Kalyanpur), Dinesh 2 (Shanti
 * Devi 350 last). Per agent and territory: Dinesh/Aliganj 750, Mahesh/Kalyanpur 900, Suresh/Govind
 * Nagar 850, Suresh/Kidwai Nagar 1450. Yesterday adds Anil/Shuklaganj 500, Mahesh/Kalyanpur 500
 * (Hari Om Tripathi) and Suresh/Kidwai Nagar 250.
 */
public class AgentWiseCollectionActivityTest extends CollectionTestBase {

    private static final String RAM = "Ram Mishra (राम मिश्रा) 100";
    private static final String HARI_OM = "Hari Om Tripathi (हरि ओम त्रिपाठी) 500";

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

    @Test
    public void listIsPagedThenReloadedForThePickedAgent() throws Exception {
        AgentWiseCollectionActivity screen = open(AgentWiseCollectionActivity.class, new Intent());
        RecyclerView rv = screen.findViewById(R.id.recycler_list);
        pageToTheEnd(rv);

        // Picked once the list has reached its end (picking while pages remain loses a row).
        RecyclerView agents = popup(screen, R.id.request_spinner);
        assertEquals(4, agents.getAdapter().getItemCount());
        EditText search = popupDialog().findViewById(R.id.searchStateEt);
        search.setText("esh");
        waitFor(() -> agents.getAdapter().getItemCount() == 3);
        search.setText("mah");
        waitFor(() -> agents.getAdapter().getItemCount() == 1);
        assertEquals("mahesh.gupta", row(agents, 0));
        // Three rows leave the end in sight, so the next page is asked for at once: none.
        request(2, () -> tap(agents, 0));
        assertEquals("mahesh.gupta", text(screen, R.id.request_spinner));
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(HARI_OM, row(rv, 0));
        assertEquals("Kailash Nath (कैलाश नाथ) 150", row(rv, 2));
    }

    @Test
    public void territoryFromDateMayNotPassTheToDate() throws Exception {
        TerritoryWiseCollectionActivity screen = openTerritories(new Intent());
        String label = text(screen, R.id.set_cal);
        screen.findViewById(R.id.lay_cal_app).performClick();
        pickDate(TODAY.plusDays(1));
        assertEquals("Select date is not valid", ShadowToast.getTextOfLatestToast());
        assertEquals(label, text(screen, R.id.set_cal));

        screen.findViewById(R.id.lay_cal_app).performClick();
        request(1, () -> pickDate(TODAY.minusDays(1)));
        RecyclerView rv = screen.findViewById(R.id.recycler_list);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("Anil Sharma Shuklaganj 500", row(rv, 0));
        assertEquals("Suresh Yadav Kidwai Nagar 1700", row(rv, 4));
        String yesterday = TODAY.minusDays(1).format(DateTimeFormatter.ofPattern("d-M-yyyy"));
        assertEquals(yesterday, new SessionManager(RuntimeEnvironment.getApplication()).getFromDate());
    }

    @Test
    public void territoryDetailWantsAnAgentBeforeATerritory() throws Exception {
        TerryWiseDetailCollectionActivity screen = open(TerryWiseDetailCollectionActivity.class, new Intent());
        screen.findViewById(R.id.terry_spinner).performClick();
        assertEquals("Please Select Agent First!", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = screen.findViewById(R.id.recycler_list);
        pageToTheEnd(rv);

        RecyclerView agents = popup(screen, R.id.request_spinner);
        assertEquals("mahesh.gupta", row(agents, 2));
        request(2, () -> tap(agents, 2));
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(HARI_OM, row(rv, 0));

        RecyclerView territories = popup(screen, R.id.terry_spinner);
        assertEquals(1, territories.getAdapter().getItemCount());
        request(2, () -> tap(territories, 0));
        assertEquals("Kalyanpur", text(screen, R.id.terry_spinner));
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(HARI_OM, row(rv, 0));

        screen.findViewById(R.id.calendarIv).performClick();
        request(2, () -> pickDate(TODAY.minusDays(1)));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(HARI_OM, row(rv, 0));
    }

    /** Today's 17: a page of 10, the next 7 when scrolled to the end, then no more. */
    private static void pageToTheEnd(RecyclerView rv) throws Exception {
        assertEquals(10, rv.getAdapter().getItemCount());
        request(1, () -> rv.scrollBy(0, 10000));
        assertEquals(17, rv.getAdapter().getItemCount());
        request(1, () -> rv.scrollBy(0, 10000));
        assertEquals("More Data not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(17, rv.getAdapter().getItemCount());
        assertEquals("Shanti Devi (शान्ति देवी) 350", row(rv, 16));
    }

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
        request(1, () -> screen.findViewById(opener).performClick());
        return popupDialog().findViewById(R.id.recycler_spinner);
    }

    private static Dialog popupDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError("no popup open");
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.terryName).performClick();
    }
}
