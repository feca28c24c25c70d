/*
 * Shows the dealerverifylist action's rows, with dealername, firmname and address filling
 * PlainListActivity's three lines.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

/**
 * The dealers to verify, each with its firm and address.
 */
public class MyDealerVrfActivity extends PlainListActivity {

    public MyDealerVrfActivity() {
        super("Dealer Verify", "dealerverifylist", "dealername", "firmname", "address");
    }
}
