/*
 * Shows the retailerverifylist action's rows, with retailername, dealername and address filling
 * PlainListActivity's three lines.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

/**
 * The retailers to verify, each with its dealer and address.
 */
public class RetailerVerifyActivity extends PlainListActivity {

    public RetailerVerifyActivity() {
        super("Retailer Verify", "retailerverifylist", "retailername", "dealername", "address");
    }
}
