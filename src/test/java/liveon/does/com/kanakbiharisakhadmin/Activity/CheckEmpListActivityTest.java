/*
 * Robolectric tests of the all-staff list and the checked-in list. Each screen fills its
 * RecyclerView after start, so the tests poll the adapter count before reading rows. The static
 * helpers pick a date, type into the toolbar search, and read names and texts from rows laid out
 * at a fixed size; other screen tests use pickDate too. pickDate stops running the looper as soon
 * as the picker closes, which lets a test see what the pick alone did before the answer is
 * handled.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * TotalEmpListActivity and CheckEmpListActivity: the day's staff from the stand-in, the
 * search box, and a new date replacing the list. Seed: D0 checked in Ramesh 09:00, Suresh 09:15
 * (out 17:45), Mahesh 09:30, Dinesh 10:05; D-1 Ramesh, Suresh, Mahesh, Anil; seven staff in all.
 */
public class CheckEmpListActivityTest extends AppTestBase {

    /**
     * All seven staff appear, sorted by name. Today's in and out times fill the rows of those who
     * checked in, and the search box narrows the list.
     */
    @Test
    public void allStaffWithTodaysTimesAndSearchByName() throws Exception {
        TotalEmpListActivity screen = Robolectric.buildActivity(TotalEmpListActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.employeeRv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Every staff member by name; those not in today have empty times.
        assertEquals(Arrays.asList("Anil Sharma", "Dinesh Verma", "Mahesh Gupta", "Rajesh Singh",
                "Ramesh Kumar", "Sunita Devi", "Suresh Yadav"), names(rv));
        // Index 6 is the last of the seven in name order.
        View suresh = row(rv, 6);
        assertEquals("In : 09:15:00", text(suresh, R.id.empIdTv));
        assertEquals("Out : 17:45:00", text(suresh, R.id.empNumTv));
        assertEquals("S", text(suresh, R.id.latterTv));
        // The first name has no entry today, so only the prefix is left.
        assertEquals("In : ", text(row(rv, 0), R.id.empIdTv));

        // Any case, any part of the name; an empty box shows everyone again.
        search(screen, "SU");
        // 'SU' keeps two of the seven names.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Sunita Devi", "Suresh Yadav"), names(rv));
        search(screen, "");
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
    }

    /**
     * The checked-in list shows only that day's staff, in check-in order (09:00, 09:15, 09:30,
     * 10:05). A date pick empties the list before the new day's rows arrive.
     */
    @Test
    public void newDateClearsTheListBeforeLoadingThatDay() throws Exception {
        CheckEmpListActivity screen = Robolectric.buildActivity(CheckEmpListActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.employeeRv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Ramesh Kumar", "Suresh Yadav", "Mahesh Gupta", "Dinesh Verma"), names(rv));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(screen, R.id.calendarIv, yesterday);
        // The pick itself empties the list; the answer has not been handled yet.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()),
                ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Yesterday's four share three names with today's; only the last one differs.
        assertEquals(Arrays.asList("Ramesh Kumar", "Suresh Yadav", "Mahesh Gupta", "Anil Sharma"), names(rv));
    }

    /**
     * Two picks are made before either answer is handled: yesterday first, then today. The list
     * must end on today's rows, so the answer for the older pick may not replace them.
     */
    @Test
    public void answerForAnEarlierDateIsDropped() throws Exception {
        CheckEmpListActivity screen = Robolectric.buildActivity(CheckEmpListActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.employeeRv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Yesterday, then (its loading dialog cancelled) today again, before yesterday's answer.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // request waits until the loading dialogs of both picks have shown and closed.
        CollectionTestBase.request(2, () -> {
            for (Calendar day : new Calendar[] {yesterday, Calendar.getInstance()}) {
                screen.findViewById(R.id.calendarIv).performClick();
                DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
                dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                // onClick delivers the day without running the looper, so both requests are under
                // way at the same time.
                dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        assertEquals(Arrays.asList("Ramesh Kumar", "Suresh Yadav", "Mahesh Gupta", "Dinesh Verma"), names(rv));
    }

    /**
     * Taps the date icon, sets the day and presses OK; runs the main looper only until the
     * dialog has closed, so the back-end's answer to the new date is not yet handled.
     */
    static void pickDate(Activity screen, int icon, Calendar day) {
        screen.findViewById(icon).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // A real button press, unlike a direct onClick, also closes the dialog through its usual
        // path, which the loop below waits for.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        while (dialog.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Opens the toolbar's search item and types the text, as a user would. */
    static void search(Activity screen, String text) {
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        // Expanding the item first shows the SearchView. setQuery with false types the text
        // without submitting it, so filtering follows the text change.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
    }

    static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(text(row(rv, i), R.id.empNameTv));
        }
        return names;
    }

    static View row(RecyclerView rv, int position) {
        // An exact 1080 x 10000 size lays out every row of these short lists, so a holder exists
        // for any position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
