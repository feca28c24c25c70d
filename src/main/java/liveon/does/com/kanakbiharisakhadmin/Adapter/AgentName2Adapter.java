/*
 * Shows agent names as a clickable, searchable list and passes the tapped agent's id and name back
 * to the hosting TerryWiseDetailCollectionActivity. The constructor keeps the caller's list as the
 * full set and also as the shown set. The Filter from getFilter swaps the shown set for the
 * matches to a query. Binding, counting and clicks all read the shown set, so every position
 * refers to the filtered list, not the full one.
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

import liveon.does.com.kanakbiharisakhadmin.Activity.TerryWiseDetailCollectionActivity;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.AgentNameDAO;

public class AgentName2Adapter extends RecyclerView.Adapter<AgentName2Adapter.ViewHolder> {

    Context context;
    /**
     * The full list exactly as passed in, held by reference. Filtering reads it but never changes
     * it.
     */
    private List<AgentNameDAO> agentNameDAOS;
    /**
     * The list now on screen. It starts as the very same object as agentNameDAOS, and
     * publishResults replaces it.
     */
    private List<AgentNameDAO> mFilteredList;
    AgentNameDAO current;
    SessionManager sessionManager;

    public AgentName2Adapter(Context context, List<AgentNameDAO> agentNameDAOS) {
        this.context = context;
        this.agentNameDAOS = agentNameDAOS;
        this.mFilteredList= agentNameDAOS;
        sessionManager=new SessionManager(context);

    }


    @Override
    public AgentName2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dropdown_list_raw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AgentName2Adapter.ViewHolder holder, final int position) {

        // Each bind overwrites current, so it only holds the row bound most recently.
        current = mFilteredList.get(position);
        holder.terryName.setText(current.getAgentname());

        holder.terryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter must be created with a TerryWiseDetailCollectionActivity as its
                // context. Any other context throws ClassCastException on the first tap.
                TerryWiseDetailCollectionActivity activity=(TerryWiseDetailCollectionActivity)context;
                // Reads the row from mFilteredList when the click happens, rather than from
                // current, which later binds overwrite.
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
                // An empty query hands back the full list object itself, so clearing the search
                // box brings every agent back.
                if (charString.isEmpty()) {
                    filtered = agentNameDAOS;
                } else {
                    ArrayList<AgentNameDAO> filteredList = new ArrayList<>();
                    for (AgentNameDAO agent : agentNameDAOS) {
                        // Both sides are lowercased, so this is a case-insensitive substring
                        // match. The query "ram" keeps "Ramesh" and "Shriram" but not "Rohan".
                        // Agent names must be non-null here.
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
                // This runs on the main thread, so swapping the shown list and notifying here
                // keeps the RecyclerView's reads in step with the data.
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
