/*
 * Maps each territory collection row to three text columns for CollectionRowAdapter, which owns
 * the list and the row views.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;

import java.util.ArrayList;

import liveon.does.com.kanakbiharisakhadmin.dao.TeritoryCollDAO;

/**
 * Lists each employee's collection per territory for a date range.
 */
public class TeritoryCollAdapter extends CollectionRowAdapter<TeritoryCollDAO> {

    /**
     * The context is accepted but not passed on, because the parent constructor takes only the
     * rows.
     */
    public TeritoryCollAdapter(Context context, ArrayList<TeritoryCollDAO> teritoryCollDAOs) {
        super(teritoryCollDAOs);
    }

    @Override
    protected String[] columns(TeritoryCollDAO row) {
        // The column order is employee, territory, amount.
        return new String[]{row.getEmployee(), row.getTeritoryName(), row.getAmount()};
    }
}
