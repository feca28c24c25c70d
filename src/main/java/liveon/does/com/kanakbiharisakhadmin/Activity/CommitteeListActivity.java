/*
 * Shows the committeelist action's rows, with committeename, headname and place filling
 * PlainListActivity's three lines.
 */
package liveon.does.com.kanakbiharisakhadmin.Activity;

/**
 * The committees, each with its head and place.
 */
public class CommitteeListActivity extends PlainListActivity {

    public CommitteeListActivity() {
        super("Committees", "committeelist", "committeename", "headname", "place");
    }
}
