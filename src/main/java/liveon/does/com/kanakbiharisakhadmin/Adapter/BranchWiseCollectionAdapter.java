/*
 * Shows one branch-wise collection record per row: member name, hname, amount and transaction
 * type, each copied straight from the record. The list is held by reference and is never copied or
 * filtered. getItemCount and each bind therefore follow whatever the caller's list holds when the
 * adapter is notified.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.BranchWiseCollectionDAO;

public class BranchWiseCollectionAdapter extends RecyclerView.Adapter<BranchWiseCollectionAdapter.ViewHolder> {


    BranchWiseCollectionDAO current;
    private List<BranchWiseCollectionDAO> collectionDAOs;
    Context context;

    public BranchWiseCollectionAdapter(Context context, List<BranchWiseCollectionDAO> collectionDAOs) {
        this.collectionDAOs = collectionDAOs;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_wise_coll_cardview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each bind overwrites current, so it only holds the last record bound.
        current = collectionDAOs.get(position);
        holder.name_Tv.setText(current.getMembername());
        holder.hname_Tv.setText(current.getHmembername());
        holder.collect_Tv.setText(current.getAmount());
        holder.type_Tv.setText(current.getTrtype());

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list. An empty list shows no rows.
        return collectionDAOs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name_Tv, collect_Tv, type_Tv, hname_Tv;

        public ViewHolder(View view) {
            super(view);
            name_Tv = view.findViewById(R.id.name_Tv);
            collect_Tv = view.findViewById(R.id.collect_Tv);
            type_Tv = view.findViewById(R.id.type_Tv);
            hname_Tv = view.findViewById(R.id.hname_Tv);

        }

    }

}
