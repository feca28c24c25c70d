/*
 * Adapts a member's saving accounts to the shared daily-account row by passing them with
 * SavingAccStatementActivity to DailyAccountAdapter, which binds the rows and opens that screen on
 * a tap.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Activity.SavingAccStatementActivity;
import liveon.does.com.kanakbiharisakhadmin.dao.SavingAccountDAO;

/**
 * Shows a member's saving accounts on the daily account row. Tapping a row opens
 * SavingAccStatementActivity with the account number and its status (the close date, "" when open).
 */
public class SavingAccountAdapter extends DailyAccountAdapter {

    /**
     * Only the statement screen differs from the loan adapter; the context and the list go
     * straight to the parent constructor.
     */
    public SavingAccountAdapter(Context context, List<SavingAccountDAO> savingAccountDAOS) {
        super(context, savingAccountDAOS, SavingAccStatementActivity.class);
    }
}
