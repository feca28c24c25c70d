/*
 * Shows city names as a clickable, searchable list and reports the tapped city's id and name to
 * the hosting MemberListActivity. The caller's list is both the full set and the initially shown
 * set. The Filter from getFilter narrows the shown set to names containing the query. Item count,
 * binding and click lookups all read the shown set, so a row's position indexes the filtered list.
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

import liveon.does.com.kanakbiharisakhadmin.Activity.MemberListActivity;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.Session.SessionManager;
import liveon.does.com.kanakbiharisakhadmin.dao.CityDao;

public class CitySearchSpinnerAdapter extends RecyclerView.Adapter<CitySearchSpinnerAdapter.ViewHolder> {


    Context context;
    /**
     * The full city list, held by reference as passed. Every filter pass reads it, and nothing
     * here modifies it.
     */
    private List<CityDao> cityDAOS;
    /**
     * The currently shown list. It starts as the same object as cityDAOS, and publishResults
     * replaces it.
     */
    private List<CityDao> mFilteredList;
    CityDao current;
    SessionManager sessionManager;

    public CitySearchSpinnerAdapter(Context context, List<CityDao> cityDAOS) {
        this.context = context;
        this.cityDAOS = cityDAOS;
        this.mFilteredList= cityDAOS;
        sessionManager=new SessionManager(context);

    }


    @Override
    public CitySearchSpinnerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dropdown_list_raw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CitySearchSpinnerAdapter.ViewHolder holder, final int position) {

        // current is rewritten on every bind, so it only holds the most recently bound city.
        current = mFilteredList.get(position);
        holder.terryName.setText(current.getCityname());

        holder.terryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor's context must be a MemberListActivity. Any other context makes
                // this cast throw ClassCastException on tap.
                MemberListActivity activity=(MemberListActivity) context;
                // Reads the city from the shown list when the click happens, not from current,
                // which later binds overwrite.
                activity.onCityPopupClick(mFilteredList.get(position).getCityid(),mFilteredList.get(position).getCityname());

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
                List<CityDao> filtered;
                Log.e("charString",charString);
                // An empty query publishes the full list object unchanged, so clearing the search
                // shows every city again.
                if (charString.isEmpty()) {
                    filtered = cityDAOS;
                } else {
                    ArrayList<CityDao> filteredList = new ArrayList<>();
                    for (CityDao city : cityDAOS) {
                        // Both strings are lowercased for a case-insensitive substring test. For
                        // example, "pur" keeps "Jaipur" and "Purnia" but not "Patna". City names
                        // must be non-null.
                        if (city.getCityname().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(city);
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
                // Runs on the main thread, so replacing the shown list and redrawing happen where
                // the RecyclerView reads them.
                mFilteredList = (ArrayList<CityDao>) filterResults.values;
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
