/*
 * Binds attendance rows from mFilteredList and rebuilds that list on each filter call by scanning
 * employeeListDAOs. Both fields start as the same list object, so rows the activity adds show
 * directly until the first non-empty search. After that the shown list is a separate copy until
 * the query is emptied, which puts the full list back. Tapping the letter badge starts
 * EmpLocationActivity with the row's employee id.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Activity.EmpLocationActivity;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.EmployeeListDAO;

/**
 * Employee list with the day's attendance, filterable by name, on NotCheckinAdapter's row: letter
 * badge (opens the employee's tracking), name, in time and out time. employeeListDAOs is the full
 * list, mFilteredList what is shown.
 */
public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.MyViewHolder> implements Filterable {
    private Context context;
    private ArrayList<EmployeeListDAO> employeeListDAOs;
    private ArrayList<EmployeeListDAO> mFilteredList;

    /**
     * The given list is stored in both fields as one object, not copied.
     */
    public EmployeeListAdapter(Context context, ArrayList<EmployeeListDAO> employeeListDAOs, RecyclerView recyclerView) {
        this.context = context;
        this.employeeListDAOs = employeeListDAOs;
        this.mFilteredList = employeeListDAOs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.not_chekin_employee_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position indexes mFilteredList, so it counts the shown rows, not the full list.
        holder.empNameTv.setText(mFilteredList.get(position).getEmpName());
        // The row's two lower lines carry the attendance times.
        holder.empIdTv.setText("In : " + mFilteredList.get(position).getInTime());
        holder.empNumTv.setText("Out : " + mFilteredList.get(position).getOutTime());
        // The badge is the first character of the name, so names must be non-empty.
        holder.latterTv.setText(String.valueOf(mFilteredList.get(position).getEmpName().charAt(0)));
        // Only the badge, not the whole row, opens the employee's tracking.
        holder.latterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EmpLocationActivity.class);
                intent.putExtra("emp_id", mFilteredList.get(position).getEmployeeId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Case-insensitive substring match on the name; an empty query shows the full list again.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built on the filter's worker thread; publishResults shows it on the main thread.
                List<EmployeeListDAO> filtered;
                if (charString.isEmpty()) {
                    // The empty case returns the full list itself, not a copy, so the shown list
                    // again follows the activity's later additions.
                    filtered = employeeListDAOs;
                } else {
                    ArrayList<EmployeeListDAO> filteredList = new ArrayList<>();
                    for (EmployeeListDAO employee : employeeListDAOs) {
                        // e.g. the query "RAM" and the name "Ramesh" both lowercase to include
                        // ram, so Ramesh is kept.
                        if (employee.getEmpName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(employee);
                        }
                    }
                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // values is always an ArrayList here, either the full list or a new filtered one,
                // so this cast holds.
                mFilteredList = (ArrayList<EmployeeListDAO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView empNameTv;
        TextView empIdTv;
        TextView latterTv;
        TextView empNumTv;

        public MyViewHolder(View view) {
            super(view);
            empNameTv = view.findViewById(R.id.empNameTv);
            empIdTv = view.findViewById(R.id.empIdTv);
            latterTv = view.findViewById(R.id.latterTv);
            empNumTv = view.findViewById(R.id.empNumTv);
            // This list has no call / SMS / WhatsApp actions, so the shared row's icons are hidden.
            view.findViewById(R.id.callIv).setVisibility(View.GONE);
            view.findViewById(R.id.smsIv).setVisibility(View.GONE);
            view.findViewById(R.id.whatsappIv).setVisibility(View.GONE);
        }
    }
}
