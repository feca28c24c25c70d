/*
 * Lists employees with name, id, mobile number and an initial badge, and supports case-insensitive
 * search by name through getFilter. Binding and click handlers read from mFilteredList, which the
 * filter replaces on the main thread, while notCheckinDAOs keeps the full list. Buttons on each
 * row start a phone call, an SMS or a wa.me chat for the employee's mobile number. Tapping the
 * badge opens EmpLocationActivity for that employee.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Activity.EmpLocationActivity;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.NotCheckinDAO;

public class NotCheckinAdapter extends RecyclerView.Adapter<NotCheckinAdapter.MyViewHolder> implements Filterable {
    private Context context;
    private EditText result;
    /**
     * The full list that every search runs against; filtering never changes it.
     */
    private ArrayList<NotCheckinDAO> notCheckinDAOs;
    /**
     * Starts out as the same list object as notCheckinDAOs and is replaced by each published
     * filter result, so positions in bind and getItemCount refer to this list.
     */
    private ArrayList<NotCheckinDAO> mFilteredList;
    private int visibleThreshold = 5;

    public NotCheckinAdapter(Context context, ArrayList<NotCheckinDAO> notCheckinDAOs, RecyclerView recyclerView) {
        this.context = context;
        this.notCheckinDAOs = notCheckinDAOs;
        this.mFilteredList = notCheckinDAOs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.not_chekin_employee_list_row, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Uses the filtered list, so after a search position 0 is the first match, not the first
        // employee overall.
        holder.empNameTv.setText(mFilteredList.get(position).getEmpName());
        holder.empIdTv.setText(mFilteredList.get(position).getEmpId());
        // The first character of the name becomes the badge; an empty name throws
        // StringIndexOutOfBoundsException.
        holder.latterTv.setText(String.valueOf(mFilteredList.get(position).getEmpName().charAt(0)));
        holder.empNumTv.setText(mFilteredList.get(position).getMobile());
        // Listeners are set again on every bind and capture this bind's position, and
        // notifyDataSetChanged after filtering rebinds them with the new positions.
        holder.callIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty number, or the literal text "null", counts as missing, and a toast is
                // shown instead of any action.
                if(mFilteredList.get(position).getMobile().equals("") || mFilteredList.get(position).getMobile().equals("null")){

                    Toast.makeText(context,"Contact number not found",Toast.LENGTH_SHORT).show();
                }else{
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + mFilteredList.get(position).getMobile()));
                    // If CALL_PHONE is not granted, the tap returns without calling or asking for
                    // the permission.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(callIntent);
                }

            }
        });
        holder.smsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mFilteredList.get(position).getMobile().equals("") || mFilteredList.get(position).getMobile().equals("null")){

                    Toast.makeText(context,"Contact number not found",Toast.LENGTH_SHORT).show();
                }else{
                    // The +91 prefix goes before the stored number, so "1234567890" becomes
                    // "smsto:+911234567890"; the stored number is therefore expected without a
                    // country code.
                    Uri uri = Uri.parse("smsto:" +"+91" +mFilteredList.get(position).getMobile());
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    context.startActivity(smsIntent);
                }



            }
        });
        holder.latterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, EmpLocationActivity.class);
                // Sends getEmployeeId under "emp_id", which is a different getter from the
                // getEmpId value shown in empIdTv.
                intent.putExtra("emp_id",mFilteredList.get(position).getEmployeeId());
                context.startActivity(intent);
            }
        });

        holder.whatsappIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFilteredList.get(position).getMobile().equals("") || mFilteredList.get(position).getMobile().equals("null")){
                    Toast.makeText(context,"Contact number not found",Toast.LENGTH_SHORT).show();
                }else{
                    Uri uri =
                            Uri.parse("https://wa.me/"+"91"+mFilteredList.get(position).getMobile());

                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(sendIntent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // Built on the filter's worker thread; publishResults shows it on the main thread.
                List<NotCheckinDAO> filtered;
                Log.e("charString",charString);
                // An empty query restores the full list object itself rather than a copy.
                if (charString.isEmpty()) {

                    filtered = notCheckinDAOs;
                } else {

                    ArrayList<NotCheckinDAO> filteredList = new ArrayList<>();

                    for (NotCheckinDAO employee : notCheckinDAOs) {

                        // Case-insensitive substring match on the name, so the query "ra" keeps
                        // both "Ravi" and "Kiran" and keeps them in their original order.
                        if (employee.getEmpName().toLowerCase().contains(charString.toLowerCase())) {

                            Log.e("searchname",employee.getEmpName());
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
                // The cast holds because both branches above produce an ArrayList: either the
                // original list or the new filtered one.
                mFilteredList = (ArrayList<NotCheckinDAO>) filterResults.values;
                // A full refresh is needed because the item count and every position may have
                // changed.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the row's text fields and the call, SMS and chat icons whose listeners are set in
     * onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView empNameTv;
        TextView empIdTv;
        TextView latterTv;
        ImageView callIv;
        ImageView smsIv;
        TextView empNumTv;
        ImageView whatsappIv;


        public MyViewHolder(View view) {
            super(view);

            empNameTv = view.findViewById(R.id.empNameTv);
            empIdTv = view.findViewById(R.id.empIdTv);
            latterTv = view.findViewById(R.id.latterTv);
            callIv=view.findViewById(R.id.callIv);
            smsIv=view.findViewById(R.id.smsIv);
            empNumTv=view.findViewById(R.id.empNumTv);
            whatsappIv=view.findViewById(R.id.whatsappIv);

        }
    }
}
