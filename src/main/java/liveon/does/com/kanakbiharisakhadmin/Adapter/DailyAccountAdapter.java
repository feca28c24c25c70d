/*
 * Binds each account to daily_account_row, turning the status field into an active or deactivated
 * label and showing balance, last date and amount as stored. The public constructor is for plain
 * daily accounts, whose rows take no tap. The protected one lets a subclass pass a list of a
 * DailyAccountDAO subtype and a statement screen class, and every bound row then gets a listener
 * that starts that screen with the account number and status.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.DailyAccountDAO;

/**
 * Shows a member's daily accounts, each with its number, status, balance and last transaction.
 * The list is held by reference, so the activity's adds and clears show after a notify. The saving
 * and loan adapters add a tap that opens the account's statement.
 */
public class DailyAccountAdapter extends RecyclerView.Adapter<DailyAccountAdapter.ViewHolder> {
    private Context context;
    /**
     * A wildcard type lets one adapter serve lists of DailyAccountDAO subtypes; the adapter only
     * reads from it.
     */
    private List<? extends DailyAccountDAO> dailyAccountDAOS;
    /**
     * The statement screen a tap opens; null for daily accounts, whose rows open nothing.
     */
    private Class<?> statementActivity;

    public DailyAccountAdapter(Context context, List<DailyAccountDAO> dailyAccountDAOS) {
        this(context, dailyAccountDAOS, null);
    }

    protected DailyAccountAdapter(Context context, List<? extends DailyAccountDAO> accountDAOS, Class<?> statementActivity) {
        this.context = context;
        this.dailyAccountDAOS = accountDAOS;
        this.statementActivity = statementActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_account_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DailyAccountDAO current = dailyAccountDAOS.get(position);
        holder.accountNoTv.setText(current.getAccountNo());
        // The status holds the close date, "" while the account is open.
        holder.accStatusTv.setText(current.getAccStatus().equals("") ? "सक्रिय (ACTIVE)" : "निष्क्रिय (DEACTIVATE)");
        // Balance, date and amount stay null when the account came without "detail"; a null
        // text shows as blank.
        holder.availBalanceTv.setText(current.getAvailBalance());
        holder.lastTransDateTv.setText(current.getLastTransDate());
        holder.transAmountTv.setText(current.getTransAmount());
        // statementActivity is fixed per adapter, so a recycled row either gets a fresh listener
        // on every bind or never gets one, and no listener is left over from another account.
        if (statementActivity != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // current is final, so the listener opens the account bound here, not whatever the
                // position holds later.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, statementActivity);
                    intent.putExtra("acc_number", current.getAccountNo());
                    // The statement screen calls equalsIgnoreCase on this, so it must not be null.
                    intent.putExtra("acc_status", current.getAccStatus());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dailyAccountDAOS.size();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView accountNoTv, accStatusTv, availBalanceTv, lastTransDateTv, transAmountTv;

        public ViewHolder(View view) {
            super(view);
            accountNoTv = view.findViewById(R.id.accountNoTv);
            accStatusTv = view.findViewById(R.id.accStatusTv);
            availBalanceTv = view.findViewById(R.id.availBalanceTv);
            lastTransDateTv = view.findViewById(R.id.lastTransDateTv);
            transAmountTv = view.findViewById(R.id.transAmountTv);
        }
    }
}
