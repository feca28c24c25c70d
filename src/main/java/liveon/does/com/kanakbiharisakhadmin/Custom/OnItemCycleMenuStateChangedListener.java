/*
 * A pair of callbacks that reports, by adapter position, when a row's cycle menu opens or closes.
 */
package liveon.does.com.kanakbiharisakhadmin.Custom;

/**
 * Told when the cycle menu of the row at a position starts to open or to close.
 */
public interface OnItemCycleMenuStateChangedListener {
    void onOpen(int position);

    void onClose(int position);
}
