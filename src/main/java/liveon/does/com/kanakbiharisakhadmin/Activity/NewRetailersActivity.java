/*
 * Shows the newretailerlist action's rows, with retailername, dealername and address filling
 * PlainListActivity's three lines.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

/**
 * The new retailers, each with its dealer and address.
 */
public class NewRetailersActivity extends PlainListActivity {

    public NewRetailersActivity() {
        super("New Retailers", "newretailerlist", "retailername", "dealername", "address");
    }
}
