/*
 * Helpers shared by the collection screen tests, all run on the main looper, which is advanced 20
 * ms at a time. Each screen request shows a loading ProgressDialog. request() counts those dialogs
 * shown since the action and waits until they have all closed; open(), the date picker helper and
 * the row readers build on it.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the collection screens' tests share: screens' requests, date pickers and list rows. */
abstract class CollectionTestBase extends AppTestBase {
    /**
     * Taken once when the class loads, so every test here uses the same day as today.
     */
    static final LocalDate TODAY = LocalDate.now();

    /**
     * Runs the action, then waits until that many requests have shown and closed their "Loading"
     * dialog. The clock moves a frame at a time, so layouts and the lists' scroll callbacks run as
     * on a device; a last frame lays the answer out.
     */
    static void request(int requests, Runnable action) throws Exception {
        // Dialogs shown before the action are not counted.
        int before = ShadowDialog.getShownDialogs().size();
        action.run();
        waitFor(() -> {
            frame();
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            int done = 0;
            // Any loading dialog still open means a request is under way. Each closed one counts
            // as done, and other dialogs such as pickers and popups are skipped.
            for (Dialog d : shown.subList(before, shown.size())) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
                done += d instanceof ProgressDialog ? 1 : 0;
            }
            return done >= requests;
        });
        frame();
    }

    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Starts the screen with that intent and waits for its first request. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // A one-slot array is used because the lambda cannot assign a local variable.
        Object[] started = new Object[1];
        request(1, () -> started[0] = Robolectric.buildActivity(screen, intent).setup().get());
        return screen.cast(started[0]);
    }

    /** Sets the date on the date picker the last tap opened and presses its OK button. */
    static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month: March, which is 3 in LocalDate, is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        // onClick only hands over the date; dismiss closes the picker as the OK press would.
        picker.dismiss();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row at that position scrolled into view: its texts, space-separated. */
    static String row(RecyclerView rv, int position) {
        // Scrolling first gets the row laid out, so its holder exists.
        rv.scrollToPosition(position);
        frame();
        return texts(rv.findViewHolderForAdapterPosition(position).itemView).trim();
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts add nothing, so no double spaces appear; row() trims the final space.
            return t.length() == 0 ? "" : t + " ";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
