package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.EmpCollDAO;

/**
 * Lists one employee's collection per territory for a date range: employee, territory, amount.
 */
public class EmpCollAdapter extends RecyclerView.Adapter<EmpCollAdapter.ViewHolder> {
    private Context context;
    private ArrayList<EmpCollDAO> empCollDAOs;

    public EmpCollAdapter(Context context, ArrayList<EmpCollDAO> empCollDAOs) {
        this.context = context;
        this.empCollDAOs = empCollDAOs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teritory_coll_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EmpCollDAO current = empCollDAOs.get(position);
        holder.empNameTv.setText(current.getEmpName());
        holder.teritoryNameTv.setText(current.getTrName());
        holder.amountTv.setText(current.getAmount());
    }

    @Override
    public int getItemCount() {
        return empCollDAOs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView empNameTv, teritoryNameTv, amountTv;

        public ViewHolder(View view) {
            super(view);
            empNameTv = (TextView) view.findViewById(R.id.empNameTv);
            teritoryNameTv = (TextView) view.findViewById(R.id.teritoryNameTv);
            amountTv = (TextView) view.findViewById(R.id.amountTv);
        }
    }
}
