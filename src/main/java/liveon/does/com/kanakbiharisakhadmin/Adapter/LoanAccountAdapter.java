/*
 * Adapts a member's loan accounts to the shared daily-account row by handing the list and the loan
 * statement screen to DailyAccountAdapter, which binds the rows and handles taps.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Activity.LoanAccStatementActivity;
import liveon.does.com.kanakbiharisakhadmin.dao.LoanAccountDAO;

/**
 * Shows a member's loan accounts on the daily account row. Tapping a row opens
 * LoanAccStatementActivity with the account number and its status (the close date, "" when open).
 */
public class LoanAccountAdapter extends DailyAccountAdapter {

    /**
     * LoanAccountDAO extends DailyAccountDAO with no fields of its own, so the parent binds a loan
     * row exactly like a daily one.
     */
    public LoanAccountAdapter(Context context, List<LoanAccountDAO> loanAccountDAOS) {
        super(context, loanAccountDAOS, LoanAccStatementActivity.class);
    }
}
