/*
 * Lists breakdown expense entries, one per row. Each row fills its part, date, amount, workstation
 * and description text from a BreakdownListDAO: the part column takes getHeadname, and the
 * description takes getExpDes. The list reference is kept as passed, and each bind reads the
 * record at that position with no formatting or checks.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.BreakdownListDAO;

public class BreackDowListAdapter extends RecyclerView.Adapter<BreackDowListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<BreakdownListDAO> breakdownListDAOs;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView partTv,dateTv,amountTv,workStationTv,descriptionTv;

        public MyViewHolder(View view) {
            super(view);
            partTv = view.findViewById(R.id.partTv);
            dateTv = view.findViewById(R.id.dateTv);
            amountTv = view.findViewById(R.id.amountTv);
            workStationTv = view.findViewById(R.id.workStationTv);
            descriptionTv = view.findViewById(R.id.descriptionTv);
        }
    }

    public BreackDowListAdapter(Context context, ArrayList<BreakdownListDAO> breakdownListDAOs) {
        this.context = context;
        this.breakdownListDAOs = breakdownListDAOs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.breack_down_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each field is fetched from the list by position separately, so all five reads see the
        // same record only while the list stays unchanged during the bind.
        holder.partTv.setText(breakdownListDAOs.get(position).getHeadname());
        holder.dateTv.setText(breakdownListDAOs.get(position).getExpDate());
        holder.amountTv.setText(breakdownListDAOs.get(position).getAmount());
        holder.workStationTv.setText(breakdownListDAOs.get(position).getWorkstation());
        holder.descriptionTv.setText(breakdownListDAOs.get(position).getExpDes());

    }

    @Override
    public int getItemCount() {
        // The list must be non-null. An empty list yields an empty view.
        return breakdownListDAOs.size();
    }
}
