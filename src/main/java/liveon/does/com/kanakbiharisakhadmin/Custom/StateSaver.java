/*
 * A single callback that records a cycle menu's state and value for a row position.
 */
package liveon.does.com.kanakbiharisakhadmin.Custom;

/**
 * Receives a cycle menu's saved state together with the adapter position of its row.
 */
public interface StateSaver {
    void saveState(int position, int state, double value);
}
