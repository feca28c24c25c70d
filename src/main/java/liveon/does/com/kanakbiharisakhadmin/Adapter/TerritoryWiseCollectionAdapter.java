/*
 * Gives CollectionRowAdapter three text columns for each territory-wise collection row, in this
 * order: employee name, territory name and amount.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import android.content.Context;

import java.util.List;

import liveon.does.com.kanakbiharisakhadmin.dao.AgentWiseCollectionDAO;

/**
 * Lists the territory-wise collection; the employee is kept in the DAO's name.
 */
public class TerritoryWiseCollectionAdapter extends CollectionRowAdapter<AgentWiseCollectionDAO> {

    public TerritoryWiseCollectionAdapter(Context context, List<AgentWiseCollectionDAO> collectionDAOS) {
        // Only the row list reaches the base class; the context argument is accepted but not
        // passed on.
        super(collectionDAOS);
    }

    @Override
    protected String[] columns(AgentWiseCollectionDAO row) {
        return new String[]{row.getName(), row.getTeritoryname(), row.getAmount()};
    }
}
