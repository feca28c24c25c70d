/*
 * Shows the leadlist action's rows, with leadname, mobile and address filling PlainListActivity's
 * three lines.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

/**
 * The leads, each with its mobile and address.
 */
public class LeadHomeActivity extends PlainListActivity {

    public LeadHomeActivity() {
        super("Leads", "leadlist", "leadname", "mobile", "address");
    }
}
