/*
 * Checks that each search filter changes the list its adapter reports only when the result is
 * published, not while it is being computed. Every adapter starts from two entries, and only one
 * of them contains "sur". The three agent and territory adapters share one list. The Filter's two
 * protected steps are called by reflection, so the item count can be read between them: two after
 * performFiltering, one after publishResults.
 */
package liveon.does.com.kanakbiharisakhadmin.Adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.Filter;

import java.lang.reflect.Method;
import java.util.ArrayList;

import liveon.does.com.kanakbiharisakhadmin.dao.AgentNameDAO;
import liveon.does.com.kanakbiharisakhadmin.dao.CityDao;
import liveon.does.com.kanakbiharisakhadmin.dao.EmployeeListDAO;
import liveon.does.com.kanakbiharisakhadmin.dao.NotCheckinDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search boxes' filters (employee lists, agent and territory popups, city popup). A filter
 * works on its own thread; the list a RecyclerView shows changes only when the result reaches the
 * main thread and is announced.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAdaptersTest {

    @Test
    public void searchChangesTheShownListOnlyOnTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<AgentNameDAO> agents = new ArrayList<>();
        ArrayList<CityDao> cities = new ArrayList<>();
        ArrayList<NotCheckinDAO> absent = new ArrayList<>();
        ArrayList<EmployeeListDAO> staff = new ArrayList<>();
        // Each name goes into all four DAO lists, so every adapter holds the same two entries.
        // "sur" matches "Suresh Yadav" only if case is ignored, since its lower-case "sur" appears
        // only when "Sur" is lowered. "Ramesh Kumar" does not match either way.
        for (String name : new String[] {"Suresh Yadav", "Ramesh Kumar"}) {
            AgentNameDAO agent = new AgentNameDAO();
            agent.setAgentname(name);
            agents.add(agent);
            CityDao city = new CityDao();
            city.setCityname(name);
            cities.add(city);
            NotCheckinDAO a = new NotCheckinDAO();
            a.setEmpName(name);
            absent.add(a);
            EmployeeListDAO e = new EmployeeListDAO();
            e.setEmpName(name);
            staff.add(e);
        }
        AgentNameAdapter agentName = new AgentNameAdapter(context, agents);
        AgentName2Adapter agentName2 = new AgentName2Adapter(context, agents);
        TerritoryNameAdapter territoryName = new TerritoryNameAdapter(context, agents);
        CitySearchSpinnerAdapter city = new CitySearchSpinnerAdapter(context, cities);
        // The two employee adapters take a RecyclerView in their constructors. This one is only
        // passed in, never laid out.
        RecyclerView rv = new RecyclerView(context);
        NotCheckinAdapter notCheckin = new NotCheckinAdapter(context, absent, rv);
        EmployeeListAdapter employees = new EmployeeListAdapter(context, staff, rv);
        searchForSuresh(agentName, agentName.getFilter());
        searchForSuresh(agentName2, agentName2.getFilter());
        searchForSuresh(territoryName, territoryName.getFilter());
        searchForSuresh(city, city.getFilter());
        searchForSuresh(notCheckin, notCheckin.getFilter());
        searchForSuresh(employees, employees.getFilter());
    }

    /**
     * Runs the filter as android.widget.Filter does on a device: performFiltering on its worker
     * thread, then publishResults on the main thread. (Robolectric runs both at once.)
     */
    private static void searchForSuresh(RecyclerView.Adapter<?> adapter, Filter filter) throws Exception {
        // Looking the methods up on Filter and invoking them on the subclass instance runs the
        // adapter's own overrides. The publish parameter type is taken from perform's return type,
        // FilterResults, so the nested class is never named.
        Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        Method publish = Filter.class.getDeclaredMethod("publishResults", CharSequence.class, perform.getReturnType());
        // Both methods are protected, so they must be made accessible before invoke.
        perform.setAccessible(true);
        publish.setAccessible(true);
        Object results = perform.invoke(filter, "sur");
        // Still two after performFiltering: computing the result alone must not change what the
        // adapter reports.
        assertEquals(adapter.getClass().getSimpleName(), 2, adapter.getItemCount());
        publish.invoke(filter, "sur", results);
        // Publishing the result narrows the list to the one match.
        assertEquals(1, adapter.getItemCount());
    }
}
