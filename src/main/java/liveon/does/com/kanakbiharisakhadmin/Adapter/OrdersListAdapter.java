/*
 * Shows one orders_list_row per collection entry, with the entry's name and its amount followed by
 * the rupee sign. Tapping a row's card opens EmpCollActivity and passes that entry's collection id
 * as an extra.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import liveon.does.com.kanakbiharisakhadmin.Activity.EmpCollActivity;
import liveon.does.com.kanakbiharisakhadmin.R;
import liveon.does.com.kanakbiharisakhadmin.dao.TodayCollectionListDAO;

public class OrdersListAdapter extends RecyclerView.Adapter<OrdersListAdapter.MyViewHolder> {
    private Context context;
    /**
     * Kept by reference and must not be null, since getItemCount calls size() on it.
     */
    private ArrayList<TodayCollectionListDAO> todayCollectionListDAOs;

    public OrdersListAdapter(Context context, ArrayList<TodayCollectionListDAO> todayCollectionListDAOs) {
        this.context = context;
        this.todayCollectionListDAOs = todayCollectionListDAOs;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.orders_list_row, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.orderNameTv.setText(todayCollectionListDAOs.get(position).getName());
        // The rupee sign comes after the number with a space, so an amount of 500 shows as "500
        // ₹".
        holder.amountTv.setText(todayCollectionListDAOs.get(position).getAmount()+" \u20B9");
        // The click listener is replaced on every bind and captures this bind's position.
        holder.collectionCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, EmpCollActivity.class);
                // The extra key is "emp_id", but its value comes from getCollectionId, so the
                // receiving activity gets the collection id under that key.
                intent.putExtra("emp_id",todayCollectionListDAOs.get(position).getCollectionId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return todayCollectionListDAOs.size();
    }

    /**
     * Caches the name and amount text views and the card that receives taps.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView orderNameTv;
        TextView amountTv;
        CardView collectionCv;


        public MyViewHolder(View view) {
            super(view);

            orderNameTv = view.findViewById(R.id.orderNameTv);
            amountTv = view.findViewById(R.id.amountTv);
            collectionCv = view.findViewById(R.id.collectionCv);

        }
    }
}
