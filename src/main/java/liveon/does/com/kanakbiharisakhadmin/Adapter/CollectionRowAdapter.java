/*
 * Binds each row by asking the subclass for three strings and placing them in the row's three text
 * views; each holder looks up its views once when the row is inflated.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.R;

/**
 * Lists collection rows on the teritory_coll_row layout: employee, territory, amount. A subclass
 * says which fields of its row type fill the three columns. The list is held by reference, so the
 * activity's adds and clears show after a notify.
 */
public abstract class CollectionRowAdapter<T> extends RecyclerView.Adapter<CollectionRowAdapter.ViewHolder> {
    private List<T> rows;

    protected CollectionRowAdapter(List<T> rows) {
        this.rows = rows;
    }

    /**
     * The employee, territory and amount of a row, in that order.
     */
    protected abstract String[] columns(T row);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teritory_coll_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The array needs at least three entries, or this throws ArrayIndexOutOfBoundsException;
        // any extra entries are ignored.
        String[] columns = columns(rows.get(position));
        holder.empNameTv.setText(columns[0]);
        holder.teritoryNameTv.setText(columns[1]);
        holder.amountTv.setText(columns[2]);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Static, so a holder keeps no reference to its adapter; it holds only the three views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView empNameTv, teritoryNameTv, amountTv;

        public ViewHolder(View view) {
            super(view);
            empNameTv = view.findViewById(R.id.empNameTv);
            teritoryNameTv = view.findViewById(R.id.teritoryNameTv);
            amountTv = view.findViewById(R.id.amountTv);
        }
    }
}
