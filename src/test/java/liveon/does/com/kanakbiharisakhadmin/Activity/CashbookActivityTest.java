/*
 * Robolectric tests that open the cashbook screen and wait until the total debit text is filled,
 * as the sign that the day's answer is shown. They then compare each row under lay_nextplaces and
 * the summary figures. Today is loaded at start; yesterday comes through the date dialog, which
 * must clear the old rows and figures. The text helper reads a view from either the screen or a
 * row.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import liveon.does.com.kanakbiharisakhadmin.AppTestBase;
import liveon.does.com.kanakbiharisakhadmin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cashbook of a day. Figures from seed.sql: heads Cash Account (cashbook), Bank Account
 * (bankbook), Office Expenses (expense); a head's openbal is debit - credit of its entries before
 * the day, its debit/credit that day's sums, and each head is followed by that day's entries.
 */
public class CashbookActivityTest extends AppTestBase {

    /**
     * Today: openbal -2500 + 2300 = -200 (cashbook), 1000 (bankbook), -200 (expense) -> opening 600.
     * Heads: cashbook 2500/1000, bankbook 0/800, expense 0/0 -> totals 2500 and 1800 (child rows
     * 2500, 1000, 0/0 and 800 not summed). Closing = (1800 - 2500) - 600 = -1300, shown as 1300;
     * grand credit 1800, grand debit 600 + 1300 + 2500: the opening joins the column it is shown in.
     */
    @Test
    public void todayShowsRowsTotalsAndPositiveOpening() throws Exception {
        CashbookActivity activity = open();
        LinearLayout rows = activity.findViewById(R.id.lay_nextplaces);
        // Each head is followed by its entries: cash 1 + 3, bank 1 + 1, expense 1 + 0, which makes
        // 7.
        assertEquals(7, rows.getChildCount());
        String[][] expected = {
                {"Cash Account", "2500", "1000", "shown"},
                {"Agent collections", "2500", "", "shown"},
                {"Loan disbursed", "", "1000", "shown"},
                {"Adjustment", "", "", "hidden"},
                {"Bank Account", "", "800", "shown"},
                {"Bank deposit", "", "800", "shown"},
                {"Office Expenses", "", "", "hidden"}};
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(expected[i][0], text(row, R.id.txt_perticular));
            assertEquals(expected[i][0], expected[i][1], text(row, R.id.txt_debit));
            assertEquals(expected[i][0], expected[i][2], text(row, R.id.txt_credit));
            // In this data a row is hidden exactly when both of its columns are empty, for heads
            // and entries alike.
            assertEquals(expected[i][0], expected[i][3].equals("shown") ? View.VISIBLE : View.GONE,
                    row.getVisibility());
        }
        // The opening of 600 is positive, so it fills opening debit and leaves opening credit
        // empty.
        assertFigures(activity, "2500.00", "1800.00", "600.00", "", "1300.00", "1800.00", "4400.00");
    }

    /**
     * Yesterday, picked in the date dialog: openbal cashbook 1500 - 4000 = -2500, bankbook 1000,
     * expense 0 (not kept) -> opening -1500, shown as credit 1500. Heads: cashbook 3000/700,
     * bankbook 0/0 (hidden), expense 0/200 -> totals 3000 and 900. Closing = (900 - 3000) + 1500 =
     * -600, shown as 600; grand credit 1500 + 900, grand debit 600 + 3000. Today's rows and its
     * opening debit are cleared.
     */
    @Test
    public void pickedDateClearsAndReloadsWithNegativeOpening() throws Exception {
        CashbookActivity activity = open();
        Calendar yesterday = Calendar.getInstance();
        // add rolls the month and year back as needed, so the test also holds on the first day of
        // a month.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        activity.findViewById(R.id.calendarIv).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH));
        // onClick with the positive button hands the chosen day to the screen's date listener, as
        // a tap on OK would.
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // All three fields read the same argument, so the label is yyyy-MM-dd with zero padding.
        assertEquals(String.format("%1$tY-%1$tm-%1$td", yesterday), text(activity, R.id.tv_date));
        // The figures arrive later than the label. assertFigures then tells yesterday's 3000.00
        // apart from today's 2500.00.
        waitFor(() -> !text(activity, R.id.txt_total_debit).isEmpty());

        LinearLayout rows = activity.findViewById(R.id.lay_nextplaces);
        // The rows are the cash head and its 2 entries, the hidden bank head with none, then the
        // expense head (index 4, credit 200) and its 1 entry.
        assertEquals(6, rows.getChildCount());
        assertEquals("Cash Account", text(rows.getChildAt(0), R.id.txt_perticular));
        assertEquals("Bank Account", text(rows.getChildAt(3), R.id.txt_perticular));
        assertEquals(View.GONE, rows.getChildAt(3).getVisibility());
        assertEquals("200", text(rows.getChildAt(4), R.id.txt_credit));
        assertFigures(activity, "3000.00", "900.00", "", "1500.00", "600.00", "2400.00", "3600.00");
    }

    private CashbookActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashbookActivity.class);
        CashbookActivity activity = Robolectric.buildActivity(CashbookActivity.class, intent).setup().get();
        waitFor(() -> !text(activity, R.id.txt_total_debit).isEmpty());
        return activity;
    }

    /**
     * Closing credit is checked as empty in every case, since both days close on a negative figure
     * that is shown as positive in the debit column.
     */
    private static void assertFigures(CashbookActivity a, String totalDebit, String totalCredit,
            String openingDebit, String openingCredit, String closingDebit, String grandCredit,
            String grandDebit) {
        assertEquals(totalDebit, text(a, R.id.txt_total_debit));
        assertEquals(totalCredit, text(a, R.id.txt_total_credit));
        assertEquals(openingDebit, text(a, R.id.txt_opening_debit));
        assertEquals(openingCredit, text(a, R.id.txt_opening_credit));
        assertEquals(closingDebit, text(a, R.id.txt_closing_debit));
        assertEquals("", text(a, R.id.txt_closing_credit));
        assertEquals(grandCredit, text(a, R.id.txt_grand_credit));
        assertEquals(grandDebit, text(a, R.id.txt_grand_debit));
    }

    /**
     * Looks up the view inside the row when given a View, and inside the screen otherwise.
     */
    private static String text(Object parent, int id) {
        View v = parent instanceof View ? ((View) parent).findViewById(id)
                : ((CashbookActivity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
