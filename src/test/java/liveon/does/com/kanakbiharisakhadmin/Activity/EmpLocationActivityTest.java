/*
 * Opens the employee location screen for staff id 2. It checks the tracked places loaded for
 * today, then a day with none, and how the screen reacts when the back end cannot be reached.
 * pickDate, row and text come from CheckEmpListActivityTest, and waitFor and backEndUnreachable
 * come from AppTestBase. waitFor holds the test until the condition that the load brings about is
 * true.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static liveon.does.com.kanakbiharisakhadmin.Activity.CheckEmpListActivityTest.pickDate;
import static liveon.does.com.kanakbiharisakhadmin.Activity.CheckEmpListActivityTest.row;
import static liveon.does.com.kanakbiharisakhadmin.Activity.CheckEmpListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One employee's tracked places for a day, all of them in one request. Seed: staff 2 has twelve
 * today (09:20 14 Kidwai Nagar 90%, the fourth 16:10 Dabauli .. 19:10 Kidwai Nagar 35%); nobody
 * has any two days ago.
 */
public class EmpLocationActivityTest extends AppTestBase {

    @Test
    public void showsTheDaysPlacesAndSaysWhenThereAreNone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmpLocationActivity.class);
        intent.putExtra("emp_id", "2");
        EmpLocationActivity screen = Robolectric.buildActivity(EmpLocationActivity.class, intent).setup().get();
        RecyclerView rv = screen.findViewById(R.id.leadListRv);
        // The load is asynchronous, so the count is read only once the first row has arrived. A
        // single request brings all twelve.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(12, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        // Today in yyyy-MM-dd: the day the screen asks for on opening and prints on each row.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()),
                text(first, R.id.inDateTv));
        assertEquals("09:20:00", text(first, R.id.inTimeTv));
        assertEquals("14 Kidwai Nagar, Kanpur", text(first, R.id.addressTv));
        assertEquals("90%", text(first, R.id.statusTv));
        assertEquals("Dabauli, Govind Nagar, Kanpur", text(row(rv, 3), R.id.addressTv));
        assertEquals("19:10:00", text(row(rv, 11), R.id.inTimeTv));

        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        // Picking a day through the calendar icon reloads the list for that day.
        pickDate(screen, R.id.calendarIv, twoDaysAgo);
        waitFor(() -> "Data not Found".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter is emptied, so today's twelve rows do not stay on screen.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void unreachableBackEndClosesTheDialogAndSaysSo() throws Exception {
        // This must come before the screen is built, because building it starts the load.
        backEndUnreachable();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmpLocationActivity.class);
        Robolectric.buildActivity(EmpLocationActivity.class, intent.putExtra("emp_id", "2")).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the progress dialog the load showed, and the failure dismisses it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
