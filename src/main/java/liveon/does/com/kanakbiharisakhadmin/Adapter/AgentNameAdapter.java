/*
 * Shows agent names as a clickable, searchable list and hands the chosen agent's id and name to
 * the hosting AgentWiseCollectionActivity. The caller's list serves as the full set, and at first
 * it is also the displayed set. The Filter from getFilter replaces the displayed set with the
 * names that match a query. Row count, binding and click lookups all use the displayed set, so
 * positions index the filtered list.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Activity.AgentWiseCollectionActivity;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.AgentNameDAO;

public class AgentNameAdapter extends RecyclerView.Adapter<AgentNameAdapter.ViewHolder> {

    Context context;
    /**
     * The complete list, kept by reference as passed. It is the source for every filter pass and
     * is never modified here.
     */
    private List<AgentNameDAO> agentNameDAOS;
    /**
     * The list being displayed. It begins as the same object as agentNameDAOS and is reassigned in
     * publishResults.
     */
    private List<AgentNameDAO> mFilteredList;
    AgentNameDAO current;
    SessionManager sessionManager;

    public AgentNameAdapter(Context context, List<AgentNameDAO> agentNameDAOS) {
        this.context = context;
        this.agentNameDAOS = agentNameDAOS;
        this.mFilteredList= agentNameDAOS;
        sessionManager=new SessionManager(context);

    }


    @Override
    public AgentNameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dropdown_list_raw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AgentNameAdapter.ViewHolder holder, final int position) {

        // Since every bind reassigns current, it only reflects the last row bound.
        current = mFilteredList.get(position);
        holder.terryName.setText(current.getAgentname());

        holder.terryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to the constructor must be an AgentWiseCollectionActivity, or
                // this cast throws ClassCastException when a name is tapped.
                AgentWiseCollectionActivity activity=(AgentWiseCollectionActivity) context;
                // Looks the row up again from the displayed list at tap time instead of using
                // current, which has since been overwritten by other binds.
                activity.onNamePopupClick(mFilteredList.get(position).getAgentid(),mFilteredList.get(position).getAgentname());

            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built on the filter's worker thread; publishResults shows it on the main thread.
                List<AgentNameDAO> filtered;
                Log.e("charString",charString);
                // With no query text, the full list object is published unchanged, so every agent
                // shows again.
                if (charString.isEmpty()) {
                    filtered = agentNameDAOS;
                } else {
                    ArrayList<AgentNameDAO> filteredList = new ArrayList<>();
                    for (AgentNameDAO agent : agentNameDAOS) {
                        // The match ignores case and may fall anywhere in the name. For example,
                        // "esh" keeps "Mahesh" and "Eshan" but drops "Amit". Every agent name must
                        // be non-null.
                        if (agent.getAgentname().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(agent);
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
                // Called on the main thread after performFiltering, so the list swap and the
                // redraw happen together where the RecyclerView reads them.
                mFilteredList = (ArrayList<AgentNameDAO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView terryName;
        public LinearLayout terry;

        public ViewHolder(View view) {
            super(view);
            terryName = view.findViewById(R.id.terryName);
            terry = view.findViewById(R.id.terry);
        }

    }

}
