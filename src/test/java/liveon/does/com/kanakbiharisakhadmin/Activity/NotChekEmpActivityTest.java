/*
 * Drives the screen listing staff who have not checked in today against the back end that
 * AppTestBase provides, using the row, name, text and search helpers shared from
 * CheckEmpListActivityTest. The screen loads its rows asynchronously, so every read of the list
 * first waits on the adapter's item count. One test follows a row that has a number through its
 * call, SMS and WhatsApp buttons, the initial letter that opens tracking, and a search. The other
 * checks that rows without a usable number start nothing. Each click is read back with
 * getNextStartedActivity, which removes the intent from the queue, so every check sees only the
 * intent its own click started.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static liveon.does.com.kanakbiharisakhadmin.Activity.CheckEmpListActivityTest.names;
import static liveon.does.com.kanakbiharisakhadmin.Activity.CheckEmpListActivityTest.row;
import static liveon.does.com.kanakbiharisakhadmin.Activity.CheckEmpListActivityTest.search;
import static liveon.does.com.kanakbiharisakhadmin.Activity.CheckEmpListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Today's staff not checked in (seed: 5 Sunita Devi with mobile '', 6 Rajesh Singh with the
 * text 'null', 7 Anil Sharma 9876500007), their contact buttons, search and the letter that opens
 * the employee's tracking.
 */
public class NotChekEmpActivityTest extends AppTestBase {

    @Test
    public void notCheckedInStaffCanBeContactedAndTracked() throws Exception {
        // The permission is granted before the screen is built, so the call button is exercised
        // with CALL_PHONE already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        NotChekEmpActivity screen = Robolectric.buildActivity(NotChekEmpActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        RecyclerView rv = screen.findViewById(R.id.employeeRv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The rows come back sorted by name, not by the seeded ids: ids 7, 6, 5 appear in that
        // order.
        assertEquals(Arrays.asList("Anil Sharma", "Rajesh Singh", "Sunita Devi"), names(rv));
        View anil = row(rv, 0);
        assertEquals("anil.sharma", text(anil, R.id.empIdTv));
        assertEquals("9876500007", text(anil, R.id.empNumTv));

        anil.findViewById(R.id.callIv).performClick();
        // Reading the queue straight after each click pairs every intent with the button that
        // started it.
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876500007", call.getDataString());
        anil.findViewById(R.id.smsIv).performClick();
        Intent sms = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS address gets the +91 prefix added to the ten digits, while the call URI above
        // uses the bare number.
        assertEquals("smsto:+919876500007", sms.getDataString());
        anil.findViewById(R.id.whatsappIv).performClick();
        Intent whatsapp = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        // WhatsApp gets the same 91 prefix, but without the plus sign.
        assertEquals("https://wa.me/919876500007", whatsapp.getDataString());

        // The letter opens the tracking screen with the row's id (sysloginid 7).
        assertEquals("A", text(anil, R.id.latterTv));
        anil.findViewById(R.id.latterTv).performClick();
        Intent track = shadow.getNextStartedActivity();
        assertEquals(EmpLocationActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("7", track.getStringExtra("emp_id"));

        // The search ignores case, since the upper-case query still finds the one name containing
        // "Singh".
        search(screen, "SINGH");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Rajesh Singh"), names(rv));
    }

    /**
     * Positions 1 and 2 are the rows whose mobile is empty or the text 'null'. For both, every
     * contact button must toast and start nothing.
     */
    @Test
    public void emptyOrNullNumberIsNotDialled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        NotChekEmpActivity screen = Robolectric.buildActivity(NotChekEmpActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.employeeRv);
        // Waiting for all three rows fixes the positions used below.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        for (int position : new int[] {1, 2}) {
            for (int button : new int[] {R.id.callIv, R.id.smsIv, R.id.whatsappIv}) {
                // Resetting before each click means the latest toast can only come from this
                // button.
                ShadowToast.reset();
                row(rv, position).findViewById(button).performClick();
                assertEquals("Contact number not found", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(screen).getNextStartedActivity());
            }
        }
    }
}
