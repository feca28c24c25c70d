/*
 * Shows one attendance record per row: the date, the in and out times, and the status. An in or
 * out time of "00:00:00" or an empty string shows as "-". The status cell gets one background for
 * "P" and another for every other status. The caller's list is kept by reference and read directly
 * on each bind.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.AttedaceDAO;

public class AttedaceAdapter extends RecyclerView.Adapter<AttedaceAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<AttedaceDAO> attedaceDAOS;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateTv,inTimeTv,outTimeTv,statusTv;

        public MyViewHolder(View view) {
            super(view);
            dateTv = view.findViewById(R.id.dateTv);
            inTimeTv = view.findViewById(R.id.inTimeTv);
            outTimeTv = view.findViewById(R.id.outTimeTv);
            statusTv = view.findViewById(R.id.statusTv);
        }
    }

    public AttedaceAdapter(Context context, ArrayList<AttedaceDAO> attedaceDAOS) {
        this.context = context;
        this.attedaceDAOS = attedaceDAOS;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendace_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.dateTv.setText(attedaceDAOS.get(position).getDate());
        // Both the zero time and the empty string become a dash. The getters must not return null,
        // because equals is called on their results.
        if(attedaceDAOS.get(position).getOutTime().equals("00:00:00")||attedaceDAOS.get(position).getOutTime().equals("")){
            holder.outTimeTv.setText("-");
        }
        else {
            holder.outTimeTv.setText(attedaceDAOS.get(position).getOutTime());
        }
        if(attedaceDAOS.get(position).getInTime().equals("00:00:00")||attedaceDAOS.get(position).getInTime().equals("")){
            holder.inTimeTv.setText("-");
        }
        else {
            holder.inTimeTv.setText(attedaceDAOS.get(position).getInTime());
        }

        holder.statusTv.setText(attedaceDAOS.get(position).getStatus());
        // This is an exact, case-sensitive match, so "p" or "P " falls to the else branch. Rows
        // are reused, so both branches set a background and no recycled row keeps an old color.
        if(attedaceDAOS.get(position).getStatus().equals("P")){
            holder.statusTv.setBackgroundColor(Color.parseColor("#32cd32"));
        }
        else {
            holder.statusTv.setBackgroundColor(Color.parseColor("#E64A19"));
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null. An empty list shows no rows.
        return attedaceDAOS.size();
    }
}
