/*
 * Opens each of five PlainListActivity subclasses with an explicit intent naming the class, as the
 * home screen does. It waits for the list to fill, then checks the action-bar title, the row count
 * and the first row's fields. Each entry in cases holds the class, the expected title and row
 * count, then the first row's three texts in view order; the initial letter is derived from the
 * first text. Every assertion passes the class's simple name as its message, so a failure names
 * the tile it came from.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The five plain list tiles, each opened as HomeActivity opens it, show their title and the
 * stand-in's rows (seed.sql: committees by name, new retailers added in the last 30 days newest
 * first, unverified retailers newest first, leads newest first, the one unverified dealer).
 */
public class PlainListActivityTest extends AppTestBase {

    @Test
    public void eachTileListsItsRows() throws Exception {
        // The same three views carry different data per tile; for leads, for example, dealerNameTv
        // shows a phone number.
        Object[][] cases = {
                {CommitteeListActivity.class, "Committees", 3,
                        "Kisan Sahayata Samiti", "Hari Om Tripathi", "Kalyanpur, Kanpur"},
                {NewRetailersActivity.class, "New Retailers", 3,
                        "Shree Ganesh Store", "Rajendra Agarwal", "12 Kidwai Nagar, Kanpur"},
                {RetailerVerifyActivity.class, "Retailer Verify", 3,
                        "Maa Durga Kirana", "Rajendra Agarwal", "8 Govind Nagar, Kanpur"},
                {LeadHomeActivity.class, "Leads", 3, "Vinod Kumar", "9415000001", "Panki, Kanpur"},
                {MyDealerVrfActivity.class, "Dealer Verify", 1,
                        "Imran Khan", "Khan Enterprises", "Chaman Ganj, Kanpur"}};
        for (Object[] c : cases) {
            // The cast cannot be checked because cases is an Object array; every entry is a
            // PlainListActivity subclass.
            @SuppressWarnings("unchecked")
            Class<? extends PlainListActivity> type = (Class<? extends PlainListActivity>) c[0];
            PlainListActivity activity = Robolectric.buildActivity(type,
                    new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
            RecyclerView rv = activity.findViewById(R.id.listRv);
            waitFor(() -> rv.getAdapter().getItemCount() > 0);
            // Runs the main looper's pending work, so whatever the load posted has been applied
            // before the title and rows are read.
            shadowOf(Looper.getMainLooper()).idle();
            String name = type.getSimpleName();
            assertEquals(name, c[1], activity.getSupportActionBar().getTitle().toString());
            assertEquals(name, c[2], rv.getAdapter().getItemCount());
            // A RecyclerView creates view holders only once it has been measured and laid out. An
            // exact 1080 by 10000 pixel frame gives room for position 0; without it,
            // findViewHolderForAdapterPosition would return null.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 10000);
            View row = rv.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(name, c[3], text(row, R.id.retNameTv));
            assertEquals(name, c[4], text(row, R.id.dealerNameTv));
            assertEquals(name, c[5], text(row, R.id.retAddressTv));
            // The letter is the first character of the first text: "Kisan Sahayata Samiti" gives
            // "K".
            assertEquals(name, ((String) c[3]).substring(0, 1), text(row, R.id.latterTv));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
