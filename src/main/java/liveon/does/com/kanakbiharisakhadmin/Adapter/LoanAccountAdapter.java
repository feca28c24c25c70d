package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Activity.LoanAccStatementActivity;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.LoanAccountDAO;

/**
 * Shows a member's loan accounts on the daily account row. Tapping a row opens
 * LoanAccStatementActivity with the account number and its status (the close date, "" when
 * open).
 */
public class LoanAccountAdapter extends RecyclerView.Adapter<LoanAccountAdapter.ViewHolder> {
    private Context context;
    private List<LoanAccountDAO> loanAccountDAOS;

    public LoanAccountAdapter(Context context, List<LoanAccountDAO> loanAccountDAOS) {
        this.context = context;
        this.loanAccountDAOS = loanAccountDAOS;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_account_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LoanAccountDAO current = loanAccountDAOS.get(position);
        holder.accountNoTv.setText(current.getAccountNo());
        holder.accStatusTv.setText(current.getAccStatus().equals("") ? "सक्रिय (ACTIVE)" : "निष्क्रिय (DEACTIVATE)");
        // Null when the account came without "detail"; a null text shows as blank.
        holder.availBalanceTv.setText(current.getAvailBalance());
        holder.lastTransDateTv.setText(current.getLastTransDate());
        holder.transAmountTv.setText(current.getTransAmount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LoanAccStatementActivity.class);
                intent.putExtra("acc_number", current.getAccountNo());
                // The statement screen calls equalsIgnoreCase on this, so it must not be null.
                intent.putExtra("acc_status", current.getAccStatus());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return loanAccountDAOS.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView accountNoTv, accStatusTv, availBalanceTv, lastTransDateTv, transAmountTv;

        public ViewHolder(View view) {
            super(view);
            accountNoTv = (TextView) view.findViewById(R.id.accountNoTv);
            accStatusTv = (TextView) view.findViewById(R.id.accStatusTv);
            availBalanceTv = (TextView) view.findViewById(R.id.availBalanceTv);
            lastTransDateTv = (TextView) view.findViewById(R.id.lastTransDateTv);
            transAmountTv = (TextView) view.findViewById(R.id.transAmountTv);
        }
    }
}
