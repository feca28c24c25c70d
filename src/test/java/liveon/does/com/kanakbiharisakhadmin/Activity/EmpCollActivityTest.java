/*
 * Drives the employee and territory collection screens through the date range they share. Each
 * test opens a screen on today's range, checks its rows and total, and widens the range back one
 * day. It then checks that a to date before the from date is refused and that a range with no data
 * clears the total. The helpers work only by clicking the screen's date icons and picking in the
 * date dialog, and they must run in the order the tests call them, because each step starts from
 * the range the step before it left.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import liveon.does.com.kanakbiharisakhadmin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Employee collection and territory range: rows per employee and territory between two
 * dates, and their total. Seed, today: Dinesh/Aliganj 750, Mahesh/Kalyanpur 900, Suresh/Govind
 * Nagar 850, Suresh/Kidwai Nagar 1450 (3950); yesterday adds Anil/Shuklaganj 500,
 * Mahesh/Kalyanpur 500 and Suresh/Kidwai Nagar 250 (5200 over both days).
 */
public class EmpCollActivityTest extends CollectionTestBase {

    @Test
    public void employeeCollectionCoversTheRangeForThatEmployee() throws Exception {
        // OrdersListAdapter starts it with the employee's id under "emp_id": Suresh is 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmpCollActivity.class).putExtra("emp_id", "2");
        // The screen keeps only rows for id 2, so two of the four rows seeded for today show.
        Activity screen = open(EmpCollActivity.class, intent);
        RecyclerView rv = screen.findViewById(R.id.empCollRv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Suresh Yadav Govind Nagar 850", row(rv, 0));
        assertEquals("Suresh Yadav Kidwai Nagar 1450", row(rv, 1));
        // The total is the sum of the shown rows, 850 + 1450 = 2300, and is printed with one
        // decimal place.
        assertEquals("2300.0", text(screen, R.id.totalColTv));

        widenToYesterday(screen);
        // The list is looked up again after the reload, so the count comes from the list shown for
        // the new range.
        rv = screen.findViewById(R.id.empCollRv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Rows with the same employee and territory add up across days: Kidwai Nagar is 1450 today
        // plus 250 yesterday, 1700. Govind Nagar stays at 850, so the total is 850 + 1700 = 2550.
        assertEquals("Suresh Yadav Kidwai Nagar 1700", row(rv, 1));
        assertEquals("2550.0", text(screen, R.id.totalColTv));
        // The refusal check expects the to date to still read today, and that holds because
        // widenToYesterday ended on today.
        toDateBeforeFromIsRefused(screen);
        emptyRangeHasNoTotal(screen);
    }

    @Test
    public void territoryRangeListsEveryEmployeeAndTheTotal() throws Exception {
        Activity screen = open(TeritoryCollActivity.class, new Intent());
        RecyclerView rv = screen.findViewById(R.id.teritoryCollRv);
        // There is one row for each employee and territory pair seeded for today, and 750 + 900 +
        // 850 + 1450 = 3950.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Dinesh Verma Aliganj 750", row(rv, 0));
        assertEquals("3950.0", text(screen, R.id.totalColTv));

        widenToYesterday(screen);
        rv = screen.findViewById(R.id.teritoryCollRv);
        // Yesterday adds one new pair, Shuklaganj, which makes five rows. Its other two rows fold
        // into pairs that were already shown.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("Anil Sharma Shuklaganj 500", row(rv, 0));
        // Kalyanpur sums both days, 900 + 500 = 1400, and the total is 3950 + 500 + 500 + 250 =
        // 5200.
        assertEquals("Mahesh Gupta Kalyanpur 1400", row(rv, 2));
        assertEquals("5200.0", text(screen, R.id.totalColTv));
        toDateBeforeFromIsRefused(screen);
        emptyRangeHasNoTotal(screen);
    }

    /** From yesterday (only shown) and to today (then reloaded). */
    private static void widenToYesterday(Activity screen) throws Exception {
        screen.findViewById(R.id.fromDateIv).performClick();
        // No request is awaited around this pick, unlike the to date pick below.
        pickDate(TODAY.minusDays(1));
        assertEquals(TODAY.minusDays(1).toString(), text(screen, R.id.fromDateTv));
        screen.findViewById(R.id.toDateIv).performClick();
        // The pick is wrapped in request(1, ...), with 1 for the single reload that the to date
        // pick sets off. The from date is already yesterday by this point.
        request(1, () -> pickDate(TODAY));
    }

    private static void toDateBeforeFromIsRefused(Activity screen) {
        screen.findViewById(R.id.toDateIv).performClick();
        // Two days ago falls before the from date of yesterday.
        pickDate(TODAY.minusDays(2));
        assertEquals("To date must be greater from date", ShadowToast.getTextOfLatestToast());
        // A refused pick leaves the to date label as it was.
        assertEquals(TODAY.toString(), text(screen, R.id.toDateTv));
    }

    /** A range with no collections (tomorrow) clears the list and its total. */
    private static void emptyRangeHasNoTotal(Activity screen) throws Exception {
        screen.findViewById(R.id.fromDateIv).performClick();
        // Moving the from date to tomorrow first keeps the range in order, so picking tomorrow as
        // the to date next is accepted and not refused.
        pickDate(TODAY.plusDays(1));
        screen.findViewById(R.id.toDateIv).performClick();
        request(1, () -> pickDate(TODAY.plusDays(1)));
        assertEquals("Data not Found", ShadowToast.getTextOfLatestToast());
        // With no rows the total shows an empty string, not 0.0.
        assertEquals("", text(screen, R.id.totalColTv));
    }
}
