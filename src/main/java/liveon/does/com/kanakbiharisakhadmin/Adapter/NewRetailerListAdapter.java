/*
 * Lists new retailers, one new_retailer_row per entry, showing the retailer name, dealer name,
 * address and a one-letter badge. Binding reads directly from the ArrayList passed to the
 * constructor, so the caller owns updates to it.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.NewRetailerListDAO;

public class NewRetailerListAdapter extends RecyclerView.Adapter<NewRetailerListAdapter.MyViewHolder> {
    private Context context;
    /**
     * Kept by reference and must not be null, since getItemCount calls size() on it.
     */
    private ArrayList<NewRetailerListDAO> newRetailerListDAOs;

    public NewRetailerListAdapter(Context context, ArrayList<NewRetailerListDAO> newRetailerListDAOs) {
        this.context = context;
        this.newRetailerListDAOs = newRetailerListDAOs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against the parent without attaching it, as RecyclerView adds rows
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_retailer_row, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.retNameTv.setText(newRetailerListDAOs.get(position).getRetailerName());
        holder.dealerNameTv.setText(newRetailerListDAOs.get(position).getDealerName());
        holder.retAddressTv.setText(newRetailerListDAOs.get(position).getAddress());
        // The badge shows the first character of the retailer name, so a retailer named "Sharma"
        // shows "S". An empty name throws StringIndexOutOfBoundsException, and a null name throws
        // NullPointerException.
        holder.latterTv.setText(String.valueOf(newRetailerListDAOs.get(position).getRetailerName().charAt(0)));
    }

    @Override
    public int getItemCount() {
        return newRetailerListDAOs.size();
    }

    /**
     * Caches the four text views found in the row layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView retNameTv;
        TextView dealerNameTv;
        TextView retAddressTv;
        TextView latterTv;
        Button verifyButton;


        public MyViewHolder(View view) {
            super(view);

            retNameTv = view.findViewById(R.id.retNameTv);
            dealerNameTv = view.findViewById(R.id.dealerNameTv);
            retAddressTv = view.findViewById(R.id.retAddressTv);
            latterTv = view.findViewById(R.id.latterTv);

        }
    }
}
