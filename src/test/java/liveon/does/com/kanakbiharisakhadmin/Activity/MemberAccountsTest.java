/*
 * Opens the daily, saving and loan account screens with a member id and device token placed in the
 * session, waits for the account list, and compares everything shown, as pipe-joined text lines,
 * against the seed. For saving and loan, a row tap starts a statement screen. openStatement checks
 * which screen that intent names, builds the screen from the same intent and waits for its rows,
 * which statement() then reads. Expected dates are computed from today, so they follow the seed's
 * days counted back from today. The last test takes a statement intent while the back end still
 * answers, then cuts it off and opens both screens to check the failure path.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A member's daily, saving and loan accounts, opened as the member card's menu opens
 * them (the member id in the session), and the saving and loan statements a row tap opens.
 * Figures from seed.sql: member 1 (daily) and member 17 (saving, loan).
 */
public class MemberAccountsTest extends AppTestBase {
    /**
     * Status texts as the screens print them, in Hindi with the English word in brackets.
     */
    private static final String ACTIVE = "सक्रिय (ACTIVE)";
    private static final String DEACTIVATE = "निष्क्रिय (DEACTIVATE)";

    /** The day n days before today, as the list (yyyy-MM-dd) or the statement (dd-MM-yyyy) shows it. */
    private static String day(int n, String pattern) {
        // n = 0 gives today. The list rows and the statement rows print dates in different
        // patterns, so the caller names the pattern.
        return LocalDate.now().minusDays(n).format(DateTimeFormatter.ofPattern(pattern));
    }

    private static <T extends Activity> T openAccounts(Class<T> screen, String memberId) throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The intent carries no extras, so the screen gets the member and the token from the
        // session.
        session.setDeviceidToken("device-1");
        session.setMemberid(memberId);
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycler_list);
        // Waits for the first rows, then idles the main looper so every row is bound and laid out
        // before shown() reads it.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String texts(View view, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // The separator goes before every text except the first, so two fields give a | b.
            sb.append(sb.length() == 0 ? "" : " | ").append(((TextView) view.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /** The header line (Hindi name, English name, mobile) and each account row as shown. */
    private static List<String> shown(Activity activity) {
        List<String> lines = new ArrayList<>();
        // The header fields sit outside the list, so they are found from the decor view.
        lines.add(texts(activity.getWindow().getDecorView(), R.id.hAccnameTv, R.id.eAccnameTv, R.id.mobilenoTv));
        RecyclerView rv = activity.findViewById(R.id.recycler_list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // this relies on every account row fitting on screen.
            lines.add(texts(rv.findViewHolderForAdapterPosition(i).itemView, R.id.accountNoTv,
                    R.id.accStatusTv, R.id.availBalanceTv, R.id.lastTransDateTv, R.id.transAmountTv));
        }
        return lines;
    }

    /** Taps the account row and opens the statement screen it starts, with that intent. */
    private static Activity openStatement(Activity accounts, int position, Class<? extends Activity> screen)
            throws Exception {
        RecyclerView rv = accounts.findViewById(R.id.recycler_list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Takes the intent the tap started, and the statement screen is built from it, so it gets
        // whatever extras the tap put in.
        Intent next = shadowOf(accounts).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity statement = Robolectric.buildActivity(screen, next).setup().get();
        ViewGroup rows = statement.findViewById(R.id.lay_nextdata);
        // Statement rows become children of lay_nextdata once the load returns.
        waitFor(() -> rows.getChildCount() > 0);
        return statement;
    }

    /** The account line (number, status) and each statement row (date, withdrawal, deposit, balance). */
    private static List<String> statement(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add(texts(activity.getWindow().getDecorView(), R.id.accountnoTv, R.id.acc_statusTv));
        ViewGroup rows = activity.findViewById(R.id.lay_nextdata);
        for (int i = 0; i < rows.getChildCount(); i++) {
            lines.add(texts(rows.getChildAt(i), R.id.date_Tv, R.id.withdrawal_Tv, R.id.deposit_Tv, R.id.availBalance_Tv));
        }
        return lines;
    }

    @Test
    public void dailyAccountsShowBalanceAndLastCredit() throws Exception {
        DailyAccountActivity daily = openAccounts(DailyAccountActivity.class, "1");
        // Each line reads number, status, balance, last transaction date and amount. The active
        // account holds 400 and was last credited 100 today.
        assertEquals(Arrays.asList("राम मिश्रा | Ram | 9450000001",
                "D-1101 | " + DEACTIVATE + " | 0 | " + day(10, "yyyy-MM-dd") + " | 0",
                "D-1001 | " + ACTIVE + " | 400 | " + day(0, "yyyy-MM-dd") + " | 100"), shown(daily));
    }

    @Test
    public void savingAccountOpensItsOwnStatement() throws Exception {
        SavingAccountActivity saving = openAccounts(SavingAccountActivity.class, "17");
        assertEquals(Arrays.asList("हरि ओम त्रिपाठी | Hari Om | 9450000017",
                "S-2017 | " + ACTIVE + " | 2500 | " + day(15, "yyyy-MM-dd") + " | 0",
                "S-2117 | " + DEACTIVATE + " | 0 | " + day(150, "yyyy-MM-dd") + " | 1200"), shown(saving));

        // Row 1 is S-2117, so its statement opens and not the first row's.
        Activity statement = openStatement(saving, 1, SavingAccStatementActivity.class);
        // The balance runs down the rows: a deposit of 800 gives 800, a further 400 gives 1200,
        // and a withdrawal of 1200 brings it to 0, which is the balance the list shows.
        assertEquals(Arrays.asList("S-2117 | " + DEACTIVATE,
                day(300, "dd-MM-yyyy") + " | 0 | 800 | 800",
                day(200, "dd-MM-yyyy") + " | 0 | 400 | 1200",
                day(150, "dd-MM-yyyy") + " | 1200 | 0 | 0"), statement(statement));
    }

    @Test
    public void loanAccountOpensItsOwnStatement() throws Exception {
        LoanAccountActivity loan = openAccounts(LoanAccountActivity.class, "17");
        assertEquals(Arrays.asList("हरि ओम त्रिपाठी | Hari Om | 9450000017",
                "L-3117 | " + DEACTIVATE + " | 0 | " + day(100, "yyyy-MM-dd") + " | 0",
                "L-3017 | " + ACTIVE + " | 12000 | " + day(0, "yyyy-MM-dd") + " | 0"), shown(loan));

        // In the loan list the active account is row 1, the other way round from the saving list.
        Activity statement = openStatement(loan, 1, LoanAccStatementActivity.class);
        // A 15000 withdrawal opens the loan, and today's 3000 deposit leaves 12000, the balance
        // the list shows with today's date.
        assertEquals(Arrays.asList("L-3017 | " + ACTIVE,
                day(45, "dd-MM-yyyy") + " | 15000 | 0 | 15000",
                day(0, "dd-MM-yyyy") + " | 0 | 3000 | 12000"), statement(statement));
    }

    @Test
    public void unreachableBackEndHidesTheSpinnerAndSaysSo() throws Exception {
        RecyclerView rv = (RecyclerView) openAccounts(SavingAccountActivity.class, "17").findViewById(R.id.recycler_list);
        // The statement intent is taken while the back end still answers, because the list must
        // load before a row can be tapped.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent statement = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        backEndUnreachable();
        // The saving list is built with no intent of its own and still reads member 17, the id
        // that openAccounts left in the session.
        Activity[] screens = {Robolectric.buildActivity(SavingAccountActivity.class).setup().get(),
                Robolectric.buildActivity(SavingAccStatementActivity.class, statement).setup().get()};
        // There is one failure toast per screen, so both screens have reported before the spinners
        // are checked.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        for (Activity screen : screens) {
            // Each screen hides its cyclic progress bar on failure.
            assertEquals(View.GONE, screen.findViewById(R.id.progressBar_cyclic).getVisibility());
        }
    }
}
