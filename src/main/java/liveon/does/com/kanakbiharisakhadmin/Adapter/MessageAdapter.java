/*
 * Shows each MessageDAO in the list as one notification_view_item row, with its title,
 * notification type, date and time shown as text. The list is kept by reference, so the caller
 * changes it and then notifies the adapter.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.MessageDAO;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * The list must not be null, because getItemCount calls size() on it directly.
     */
    private List<MessageDAO> notificationList;
    Context context;
    /**
     * Overwritten on every bind and used only within onBindViewHolder.
     */
    MessageDAO current;

    public MessageAdapter(Context context, List<MessageDAO> notificationList) {
        this.notificationList = notificationList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent attached set to false, so RecyclerView adds the row itself and the
        // parent's layout params apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_view_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the caller's list directly; there is no filtering or loading row.
        current = notificationList.get(position);
        holder.title.setText(current.getTitle());
        holder.noti_type.setText(current.getNotification_type());
        holder.date.setText(current.getDate());
        holder.noti_time.setText(current.getTime());
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, noti_type, date, noti_time;
        public ImageView notification_pic;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.noti_title);
            noti_type = view.findViewById(R.id.noti_type);
            date = view.findViewById(R.id.noti_date);
            noti_time = view.findViewById(R.id.noti_time);
        }
    }
}
