/*
 * Maps each EmpCollDAO to the three collection columns in the order CollectionRowAdapter expects:
 * employee name, territory name, then amount.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;

import java.util.ArrayList;

import liveon.does.com.kanakbiharisakhadmin.dao.EmpCollDAO;

/**
 * Lists one employee's collection per territory for a date range.
 */
public class EmpCollAdapter extends CollectionRowAdapter<EmpCollDAO> {

    public EmpCollAdapter(Context context, ArrayList<EmpCollDAO> empCollDAOs) {
        super(empCollDAOs);
    }

    @Override
    protected String[] columns(EmpCollDAO row) {
        return new String[]{row.getEmpName(), row.getTrName(), row.getAmount()};
    }
}
