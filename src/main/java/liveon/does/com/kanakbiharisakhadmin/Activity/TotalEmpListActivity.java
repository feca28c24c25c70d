/*
 * Reuses CheckEmpListActivity's date, list and request flow, changing only the title shown and the
 * action posted, admintotalemp.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

/**
 * Lists every employee with the selected date's attendance times. It is CheckEmpListActivity with
 * its own title and action.
 */
public class TotalEmpListActivity extends CheckEmpListActivity {

    @Override
    protected String screenTitle() {
        return "Total Employees";
    }

    @Override
    protected String screenAction() {
        return "admintotalemp";
    }
}
