// Stand-in for the cyclemenuwidget library, which no package registry serves: told when a
// CycleMenuWidget opens or closes.
package com.cleveroad.sy.cyclemenuwidget;

/**
 * Receives the state changes of a CycleMenuWidget.
 */
public interface OnStateChangedListener {
    void onStateChanged(CycleMenuWidget.STATE state);

    void onOpenComplete();

    void onCloseComplete();
}
