/*
 * Exercises the collection overview and the branch collection screen it links to, against seeded
 * figures. Each action that triggers loads is wrapped in request with the number of loads it
 * causes. That is three for the overview's agent, branch and bank parts, and one for a branch list
 * reload. agents and branchAndBank flatten the overview's views into one string each, so a single
 * equality check covers a whole section. The overview is kept in a field so these helpers and next
 * can read it. A third test opens four collection screens with the back end unreachable and counts
 * the toasts.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The collection overview and the branch collection (its second "more" link). Seed: agents today
 * Anil (nothing), Dinesh 750, Mahesh 900, Suresh 2300; yesterday Anil 500, Dinesh nothing, Mahesh
 * 500, Suresh 250. Branch today: deposits S-2001 2000, L-3017 3000, S-2024 1000, withdrawal S-2002
 * 1500; yesterday deposit L-3001 2000, withdrawal S-2024 300. Bank: opening 50000 - 10000 + 8000,
 * then +5000 -2000 today; opening 40000, then +8000 yesterday.
 */
public class TodayCollection1ActivityTest extends CollectionTestBase {

    /**
     * Assigned inside the request lambdas and read by agents, branchAndBank and next.
     */
    private TodayCollection1Activity overview;

    @Test
    public void overviewShowsTheDayAndLeadsToTheBranchScreen() throws Exception {
        request(3, () -> overview = buildOverview());
        // Anil's amount comes empty: his card shows 0.0 and adds nothing to the total.
        assertEquals("[Anil Sharma 0.0, Dinesh Verma 750, Mahesh Gupta 900, Suresh Yadav 2300] 3950.0", agents());
        // Branch deposits are 2000 + 3000 + 1000 = 6000 against one 1500 withdrawal. Bank opening
        // is 50000 - 10000 + 8000 = 48000, and 48000 + 5000 - 2000 gives the 51000 balance.
        assertEquals("6000 1500 / 48000 5000 2000 51000", branchAndBank());
        // A new date reloads all three parts.
        overview.findViewById(R.id.calendarIv).performClick();
        request(3, () -> pickDate(TODAY.minusDays(1)));
        assertEquals(TODAY.minusDays(1).toString(), text(overview, R.id.tv_date));
        // Total: 500 + 0 + 500 + 250 = 1250.
        assertEquals("[Anil Sharma 500, Dinesh Verma 0.0, Mahesh Gupta 500, Suresh Yadav 250] 1250.0", agents());
        // Bank: opening 40000 plus an 8000 deposit and no withdrawal gives 48000, the figure
        // today's opening starts from.
        assertEquals("2000 300 / 40000 8000 0 48000", branchAndBank());

        // The agent link is only checked for its target screen.
        overview.findViewById(R.id.lay_moreAgent).performClick();
        assertEquals(AgentWiseCollectionActivity.class.getName(), next().getComponent().getClassName());
        overview.findViewById(R.id.lay_moreMainBranch).performClick();
        BranchWiseCollectionActivity branch = open(BranchWiseCollectionActivity.class, next());
        RecyclerView rv = branch.findViewById(R.id.recycler_list);
        // All of today's branch rows: three deposits and one withdrawal.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Ram Mishra (राम मिश्रा) 2000 DEPOSIT", row(rv, 0));
        assertEquals("Sita Devi (सीता देवी) 1500 WITHDRAW", row(rv, 1));

        // radio2 limits the list to deposits (three today), and radio3 below to withdrawals (one).
        request(1, () -> branch.findViewById(R.id.radio2).performClick());
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Hari Om Tripathi (हरि ओम त्रिपाठी) 3000 DEPOSIT", row(rv, 1));
        request(1, () -> branch.findViewById(R.id.radio3).performClick());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Sita Devi (सीता देवी) 1500 WITHDRAW", row(rv, 0));
        // A new date keeps the chosen type; ALL then shows both of that day's rows.
        branch.findViewById(R.id.calendarIv).performClick();
        request(1, () -> pickDate(TODAY.minusDays(1)));
        // The withdrawal filter is still on after the date change, so only yesterday's 300
        // withdrawal shows.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Naresh Chandra (नरेश चन्द्र) 300 WITHDRAW", row(rv, 0));
        request(1, () -> branch.findViewById(R.id.radio1).performClick());
        // ALL on yesterday gives the 2000 deposit and the 300 withdrawal.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void dateThatCouldNotBeLoadedShowsNoFiguresOfTheDayBefore() throws Exception {
        request(3, () -> overview = buildOverview());
        // The back end goes out of reach only after a successful load, so today's figures are on
        // screen and must be cleared, not kept.
        backEndUnreachable();
        overview.findViewById(R.id.calendarIv).performClick();
        request(3, () -> pickDate(TODAY.minusDays(1)));
        // "[] " means no agent cards and an empty total. "/" means all six figures are empty,
        // since trim removes the spaces around the separator.
        assertEquals("[] ", agents());
        assertEquals("/", branchAndBank());
    }

    /**
     * Branch, territory and territory range collections and the cashbook: with the back-end out of
     * reach, the loading dialog closes and says so.
     */
    @Test
    public void unreachableBackEndClosesTheDialogAndSaysSo() throws Exception {
        // Stores today as both ends of the session's date range, in dd-MM-yyyy, before any screen
        // is opened.
        String today = TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        new SessionManager(RuntimeEnvironment.getApplication()).setFromDate(today);
        new SessionManager(RuntimeEnvironment.getApplication()).setToDate(today);
        backEndUnreachable();
        for (Class<? extends Activity> screen : Arrays.asList(BranchWiseCollectionActivity.class,
                TerritoryWiseCollectionActivity.class, TeritoryCollActivity.class, CashbookActivity.class)) {
            // Counting toasts before each screen checks that each one adds exactly one. The latest
            // text alone could be left over from the previous screen.
            int toasts = ShadowToast.shownToastCount();
            open(screen, new Intent());
            assertEquals(screen.getName(), toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        }
    }

    private static TodayCollection1Activity buildOverview() {
        return Robolectric.buildActivity(TodayCollection1Activity.class).setup().get();
    }

    private String agents() {
        LinearLayout cards = overview.findViewById(R.id.lay_nextdata);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            out.add(text(card, R.id.name_Tv) + " " + text(card, R.id.collect_Tv));
        }
        // The output reads like "[Dinesh Verma 750, Mahesh Gupta 900] 3950.0": each card's name
        // and amount, then the total text.
        return out + " " + text(overview, R.id.totalAgentAmtTv);
    }

    private String branchAndBank() {
        StringBuilder sb = new StringBuilder();
        // 0 is not a view id here; it marks where the "/" between the branch and bank figures
        // goes.
        for (int id : new int[] {R.id.ssbranchDepositTv, R.id.ssbranchWithdrawTv, 0, R.id.jilaBankOpeningTv,
                R.id.jilaBankDepositTv, R.id.jilaBankWithdrawTv, R.id.jilaBankBalanceTv}) {
            sb.append(id == 0 ? "/" : text(overview, id)).append(' ');
        }
        return sb.toString().trim();
    }

    private Intent next() {
        // Pops the overview's queue, so each call returns the intent of the most recent unread
        // click.
        return shadowOf(overview).getNextStartedActivity();
    }
}
