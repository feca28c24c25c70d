// Stand-in for the cyclemenuwidget library, which no package registry serves: told which item of
// a CycleMenuWidget was tapped.
package com.cleveroad.sy.cyclemenuwidget;

import android.view.View;

/**
 * Receives taps and long taps on the items of a CycleMenuWidget, by their position in the menu.
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(View view, int itemPosition);

    void onMenuItemLongClick(View view, int itemPosition);
}
