package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.AgentWiseCollectionDAO;

/**
 * Lists the territory-wise collection: employee (kept in the DAO's name), territory, amount. The
 * list is held by reference, so the activity's adds and clears show after a notify.
 */
public class TerritoryWiseCollectionAdapter extends RecyclerView.Adapter<TerritoryWiseCollectionAdapter.ViewHolder> {
    private Context context;
    private List<AgentWiseCollectionDAO> collectionDAOS;

    public TerritoryWiseCollectionAdapter(Context context, List<AgentWiseCollectionDAO> collectionDAOS) {
        this.context = context;
        this.collectionDAOS = collectionDAOS;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teritory_coll_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AgentWiseCollectionDAO current = collectionDAOS.get(position);
        holder.empNameTv.setText(current.getName());
        holder.teritoryNameTv.setText(current.getTeritoryname());
        holder.amountTv.setText(current.getAmount());
    }

    @Override
    public int getItemCount() {
        return collectionDAOS.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView empNameTv, teritoryNameTv, amountTv;

        public ViewHolder(View view) {
            super(view);
            empNameTv = (TextView) view.findViewById(R.id.empNameTv);
            teritoryNameTv = (TextView) view.findViewById(R.id.teritoryNameTv);
            amountTv = (TextView) view.findViewById(R.id.amountTv);
        }
    }
}
