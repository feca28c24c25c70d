/*
 * Robolectric tests of the employee detail screen. Each card's click is checked against the
 * activity it starts. Date picks go through the shared pickDate, and the toast and the two labels
 * show whether a pick was taken.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static liveon.does.com.kanakbiharisakhadmin.Activity.CheckEmpListActivityTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.util.Calendar;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The four cards open their screens; a to date is taken only after a from date and only when
 * it is a later day.
 */
public class DetailEmployeeActivityTest extends AppTestBase {

    @Test
    public void eachCardOpensItsScreen() {
        DetailEmployeeActivity screen = Robolectric.buildActivity(DetailEmployeeActivity.class).setup().get();
        // Cards and screens are paired by index.
        int[] cards = {R.id.orderCv, R.id.dealersCv, R.id.retailerVrfCv, R.id.newRetailerCv};
        Class<?>[] opened = {TodayCollection1Activity.class, MyDealerVrfActivity.class,
                RetailerVerifyActivity.class, NewRetailersActivity.class};
        for (int i = 0; i < cards.length; i++) {
            screen.findViewById(cards[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // start made by its own card.
            assertEquals(opened[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void toDateMustFollowThePickedFromDate() {
        DetailEmployeeActivity screen = Robolectric.buildActivity(DetailEmployeeActivity.class).setup().get();
        TextView from = screen.findViewById(R.id.fromDateTv);
        TextView to = screen.findViewById(R.id.toDateTv);
        // The to label starts with today's text, which every refused pick must leave unchanged.
        String today = to.getText().toString();

        // No from date picked yet: refused.
        pickDate(screen, R.id.toDateIv, day(2026, Calendar.MARCH, 6));
        assertEquals("Select date is not valid", ShadowToast.getTextOfLatestToast());
        assertEquals(today, to.getText().toString());

        pickDate(screen, R.id.fromDateIv, day(2026, Calendar.MARCH, 5));
        // Labels are written as d-M-yyyy, unpadded and with a 1-based month, even though
        // Calendar.MARCH is 2.
        assertEquals("5-3-2026", from.getText().toString());
        // An earlier day and the same day are refused; the next day is taken.
        for (int refused : new int[] {4, 5}) {
            // Resetting means each check sees only the toast from this pick.
            ShadowToast.reset();
            pickDate(screen, R.id.toDateIv, day(2026, Calendar.MARCH, refused));
            assertEquals("Select date is not valid", ShadowToast.getTextOfLatestToast());
            assertEquals(today, to.getText().toString());
        }
        ShadowToast.reset();
        pickDate(screen, R.id.toDateIv, day(2026, Calendar.MARCH, 6));
        assertEquals("6-3-2026", to.getText().toString());
        // No toast at all, so the accepted pick showed none.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // set changes only the year, month and day, so the current time of day is kept.
        c.set(year, month, dayOfMonth);
        return c;
    }
}
