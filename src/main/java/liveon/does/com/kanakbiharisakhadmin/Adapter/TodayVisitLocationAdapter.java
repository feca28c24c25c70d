/*
 * Binds one day's tracked locations to today_visit_location_row views, one row per list entry in
 * list order. Each bind copies the entry's date, time, address and status into four text views
 * that the holder looks up once. The item count is read from the list on every call, so an empty
 * list shows no rows.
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
import liveon.does.com.kanakbiharisakhadmin.dao.TodayVisitLocationDAO;

/**
 * Lists one employee's tracked locations for a day: date, time, address and battery status. The
 * list is held by reference, so the activity's adds and clears show after a notify.
 */
public class TodayVisitLocationAdapter extends RecyclerView.Adapter<TodayVisitLocationAdapter.ViewHolder> {
    private Context context;
    private ArrayList<TodayVisitLocationDAO> todayVisitLocationDAOS;

    public TodayVisitLocationAdapter(Context context, ArrayList<TodayVisitLocationDAO> todayVisitLocationDAOS) {
        this.context = context;
        this.todayVisitLocationDAOS = todayVisitLocationDAOS;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot set to false, because the
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.today_visit_location_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entry is fetched once and its four fields go straight to the views. A field that was
        // never set shows as empty text.
        TodayVisitLocationDAO current = todayVisitLocationDAOS.get(position);
        holder.inDateTv.setText(current.getInDate());
        holder.inTimeTv.setText(current.getInTime());
        holder.addressTv.setText(current.getAddress());
        // The status is the battery_status the server sent.
        holder.statusTv.setText(current.getStatus());
    }

    @Override
    public int getItemCount() {
        // The count is read live from the caller's list, so after a change and a notify it matches
        // that list.
        return todayVisitLocationDAOS.size();
    }

    /**
     * Finds the four row views once, so binding does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView inDateTv, inTimeTv, addressTv, statusTv;

        public ViewHolder(View view) {
            super(view);
            inDateTv = view.findViewById(R.id.inDateTv);
            inTimeTv = view.findViewById(R.id.inTimeTv);
            addressTv = view.findViewById(R.id.addressTv);
            statusTv = view.findViewById(R.id.statusTv);
        }
    }
}
