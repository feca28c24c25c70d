/*
 * Shows territory names in a RecyclerView popup and narrows them by typed text. The constructor
 * points both the full list and the shown list at the same object. getFilter builds a Filter whose
 * performFiltering picks matches from the full list and whose publishResults swaps in the shown
 * list and refreshes. Binding and the item count always read the shown list, and a tap reports the
 * tapped entry's id and name to the activity passed in as the context.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.Activity.TerryWiseDetailCollectionActivity;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.AgentNameDAO;

/**
 * Twin of AgentName2Adapter for territories: lists territory names for a searchable popup and
 * passes the tapped territory's id and name to the hosting TerryWiseDetailCollectionActivity. Each
 * territory sits in an AgentNameDAO, its id and name in the agent fields.
 */
public class TerritoryNameAdapter extends RecyclerView.Adapter<TerritoryNameAdapter.ViewHolder> {

    /**
     * This context inflates the rows and is also the activity that the tap callback is cast to.
     */
    Context context;
    /**
     * This is the full list; filtering reads it and never changes it.
     */
    private List<AgentNameDAO> terryNameDAOS;
    /**
     * This is the list the rows show. It starts as the same object as terryNameDAOS and is
     * replaced by each published filter result.
     */
    private List<AgentNameDAO> mFilteredList;

    public TerritoryNameAdapter(Context context, List<AgentNameDAO> terryNameDAOS) {
        this.context = context;
        this.terryNameDAOS = terryNameDAOS;
        this.mFilteredList = terryNameDAOS;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dropdown_list_raw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows read the filtered list, so a position counts in the filtered order, not in the full
        // list.
        holder.terryName.setText(mFilteredList.get(position).getAgentname());
        // A new listener is set on every bind, replacing the one left from the view's earlier
        // position.
        holder.terryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a TerryWiseDetailCollectionActivity.
                ((TerryWiseDetailCollectionActivity) context).onTerryPopupClick(
                        mFilteredList.get(position).getAgentid(), mFilteredList.get(position).getAgentname());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Case-insensitive substring match on the territory name; an empty query shows all.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built on the filter's worker thread; publishResults shows it on the main thread.
                List<AgentNameDAO> filtered;
                if (charString.isEmpty()) {
                    // An empty query reuses the full list object itself, so clearing the search
                    // brings every territory back.
                    filtered = terryNameDAOS;
                } else {
                    ArrayList<AgentNameDAO> filteredList = new ArrayList<>();
                    for (AgentNameDAO terry : terryNameDAOS) {
                        // Both sides are lowercased, so the query "nor" keeps both "North Zone"
                        // and "NORTH".
                        if (terry.getAgentname().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(terry);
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
                // The unchecked cast holds because performFiltering only ever stores a
                // List<AgentNameDAO> in values.
                mFilteredList = (List<AgentNameDAO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the single name view of the dropdown_list_raw row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView terryName;

        public ViewHolder(View view) {
            super(view);
            terryName = view.findViewById(R.id.terryName);
        }
    }
}
