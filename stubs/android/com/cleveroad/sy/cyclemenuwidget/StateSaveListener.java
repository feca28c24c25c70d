// Stand-in for the cyclemenuwidget library, which no package registry serves: receives the
// state a CycleMenuWidget asks to be saved.
package com.cleveroad.sy.cyclemenuwidget;

/**
 * Called when a CycleMenuWidget has opened (value 1) or closed (value 0). The item position is
 * the tapped item, or -1 when no item was tapped.
 */
public interface StateSaveListener {
    void saveState(int itemPosition, double value);
}
