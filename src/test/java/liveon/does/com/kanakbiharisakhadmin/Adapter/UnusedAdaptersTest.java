/*
 * Hosts each adapter directly in a RecyclerView, since no screen shows these rows. show places a
 * fresh RecyclerView as the content of a plain AppCompatActivity, rebuilt before every test. It
 * lays the view out at a fixed size so view holders exist, then returns one row whose TextViews
 * the tests read. The message and breakdown tests check each field binds as set. The attendance
 * test checks time dashing and status colour. The orders test checks the amount suffix and the
 * intent a tap starts.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import liveon.does.com.kanakbiharisakhadmin.Activity.EmpCollActivity;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.AttedaceDAO;
import liveon.does.com.kanakbiharisakhadmin.dao.BreakdownListDAO;
import liveon.does.com.kanakbiharisakhadmin.dao.MessageDAO;
import liveon.does.com.kanakbiharisakhadmin.dao.TodayCollectionListDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The adapters no screen uses bind their rows as written, each shown in a RecyclerView.
 */
@RunWith(RobolectricTestRunner.class)
public class UnusedAdaptersTest {
    /**
     * A new activity per test; each call to show replaces its content view.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void messageAndBreakdownRowsShowTheirFields() {
        MessageDAO m = new MessageDAO();
        m.setTitle("Collection closed");
        m.setNotification_type("Alert");
        m.setDate("2024-05-01");
        m.setTime("18:30");
        View row = show(new MessageAdapter(activity, Arrays.asList(m)), 0);
        assertEquals("Collection closed", text(row, R.id.noti_title));
        assertEquals("Alert", text(row, R.id.noti_type));
        assertEquals("2024-05-01", text(row, R.id.noti_date));
        assertEquals("18:30", text(row, R.id.noti_time));

        BreakdownListDAO b = new BreakdownListDAO();
        b.setHeadname("Tyre");
        b.setExpDate("2024-05-02");
        b.setAmount("1200");
        b.setWorkstation("Kanpur");
        b.setExpDes("Puncture on route");
        row = show(new BreackDowListAdapter(activity, new ArrayList<>(Arrays.asList(b))), 0);
        assertEquals("Tyre", text(row, R.id.partTv));
        assertEquals("2024-05-02", text(row, R.id.dateTv));
        assertEquals("1200", text(row, R.id.amountTv));
        assertEquals("Kanpur", text(row, R.id.workStationTv));
        assertEquals("Puncture on route", text(row, R.id.descriptionTv));
    }

    /** In or out time "00:00:00" or empty shows "-"; only status "P" is green, the rest red. */
    @Test
    public void attendanceRowsDashEmptyTimesAndColourTheStatus() {
        // Three cases: zero in-time with empty out-time; two real times; empty in-time with zero
        // out-time and a lower-case status.
        ArrayList<AttedaceDAO> list = new ArrayList<>(Arrays.asList(
                attendance("2024-05-01", "00:00:00", "", "P"),
                attendance("2024-05-02", "09:15:00", "17:45:00", "A"),
                attendance("2024-05-03", "", "00:00:00", "p")));
        AttedaceAdapter adapter = new AttedaceAdapter(activity, list);
        // Both "00:00:00" and empty become "-", whichever column they are in.
        String[][] expected = {{"-", "-"}, {"09:15:00", "17:45:00"}, {"-", "-"}};
        // Only the first row's "P" is green; the lower-case "p" in the third row is red, so the
        // status check is case-sensitive.
        int[] colours = {Color.parseColor("#32cd32"), Color.parseColor("#E64A19"), Color.parseColor("#E64A19")};
        for (int i = 0; i < list.size(); i++) {
            View row = show(adapter, i);
            assertEquals(list.get(i).getDate(), text(row, R.id.dateTv));
            assertEquals(expected[i][0], text(row, R.id.inTimeTv));
            assertEquals(expected[i][1], text(row, R.id.outTimeTv));
            assertEquals(list.get(i).getStatus(), text(row, R.id.statusTv));
            // The status view's background must be a plain ColorDrawable for its colour to be read
            // this way.
            assertEquals(colours[i], ((ColorDrawable) row.findViewById(R.id.statusTv).getBackground()).getColor());
        }
    }

    @Test
    public void ordersRowShowsAmountAndTapOpensEmployeeCollection() {
        TodayCollectionListDAO first = new TodayCollectionListDAO();
        first.setCollectionId("2");
        first.setName("Suresh Yadav");
        first.setAmount("2300");
        TodayCollectionListDAO second = new TodayCollectionListDAO();
        second.setCollectionId("3");
        second.setName("Mahesh Gupta");
        second.setAmount("900");
        // The second row is used so the tap must carry that row's collection id, "3", not the
        // first row's.
        View row = show(new OrdersListAdapter(activity, new ArrayList<>(Arrays.asList(first, second))), 1);
        assertEquals("Mahesh Gupta", text(row, R.id.orderNameTv));
        // The amount is followed by a space and the rupee sign, U+20B9.
        assertEquals("900 \u20B9", text(row, R.id.amountTv));
        row.findViewById(R.id.collectionCv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmpCollActivity.class.getName(), next.getComponent().getClassName());
        // The collection id travels as the emp_id extra.
        assertEquals("3", next.getStringExtra("emp_id"));
    }

    /** Shows the adapter in a laid-out RecyclerView and returns the row at that position. */
    private View show(RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // Without measure and layout no view holders are created and
        // findViewHolderForAdapterPosition returns null. A height of 10000 pixels fits every row
        // these tests bind.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds one attendance record from its four fields, as the adapter reads them.
     */
    private static AttedaceDAO attendance(String date, String in, String out, String status) {
        AttedaceDAO a = new AttedaceDAO();
        a.setDate(date);
        a.setInTime(in);
        a.setOutTime(out);
        a.setStatus(status);
        return a;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
