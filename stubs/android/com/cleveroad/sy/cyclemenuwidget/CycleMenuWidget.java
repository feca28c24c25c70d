// Stand-in for the cyclemenuwidget library, which no package registry serves: a toggle that
// opens a plain vertical list of a menu resource's item titles and reports taps by position.
package com.cleveroad.sy.cyclemenuwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu widget. Child 0 is the toggle; the next children are one TextView per menu item, in menu
 * order, shown only while the menu is open. Tapping the toggle opens or closes the menu; tapping
 * an item closes the menu and reports the item's position.
 */
public class CycleMenuWidget extends LinearLayout {

    public enum CORNER {
        LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    public enum RADIUS_SCALING_TYPE {
        AUTO, FIXED
    }

    public enum STATE {
        OPEN, CLOSED, IN_OPEN_PROCESS, IN_CLOSE_PROCESS
    }

    private TextView mToggle;
    private List<TextView> mItemViews = new ArrayList<>();
    private STATE mState = STATE.CLOSED;
    private CORNER mCorner = CORNER.RIGHT_TOP;
    private RADIUS_SCALING_TYPE mScalingType = RADIUS_SCALING_TYPE.AUTO;
    private OnStateChangedListener mStateChangeListener;
    private StateSaveListener mStateSaveListener;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public CycleMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mToggle = new TextView(context);
        mToggle.setText("\u2630");
        mToggle.setTextColor(Color.WHITE);
        mToggle.setBackgroundColor(Color.parseColor("#FF4081"));
        mToggle.setPadding(24, 12, 24, 12);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == STATE.OPEN) {
                    close(-1);
                } else {
                    open();
                }
            }
        });
        addView(mToggle);
    }

    /**
     * Replaces the items with the titles of the given menu resource, in menu order.
     */
    public void setMenuRes(int menuRes) {
        for (TextView itemView : mItemViews) {
            removeView(itemView);
        }
        mItemViews.clear();
        PopupMenu popupMenu = new PopupMenu(getContext(), this);
        popupMenu.inflate(menuRes);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final int position = i;
            TextView itemView = new TextView(getContext());
            itemView.setText(menu.getItem(i).getTitle());
            itemView.setPadding(24, 12, 24, 12);
            itemView.setVisibility(mState == STATE.OPEN ? VISIBLE : GONE);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(position);
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(v, position);
                    }
                }
            });
            itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemLongClick(v, position);
                    }
                    return true;
                }
            });
            mItemViews.add(itemView);
            addView(itemView);
        }
    }

    /**
     * Kept for the caller; the list always opens below the toggle.
     */
    public void setCorner(CORNER corner) {
        mCorner = corner;
    }

    /**
     * Kept for the caller; the list has no radius to scale.
     */
    public void setScalingType(RADIUS_SCALING_TYPE scalingType) {
        mScalingType = scalingType;
    }

    public void setStateChangeListener(OnStateChangedListener listener) {
        mStateChangeListener = listener;
    }

    public void setStateSaveListener(StateSaveListener listener) {
        mStateSaveListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    private void open() {
        setState(STATE.IN_OPEN_PROCESS);
        for (TextView itemView : mItemViews) {
            itemView.setVisibility(VISIBLE);
        }
        setState(STATE.OPEN);
        if (mStateSaveListener != null) {
            mStateSaveListener.saveState(-1, 1);
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onOpenComplete();
        }
    }

    private void close(int itemPosition) {
        setState(STATE.IN_CLOSE_PROCESS);
        for (TextView itemView : mItemViews) {
            itemView.setVisibility(GONE);
        }
        setState(STATE.CLOSED);
        if (mStateSaveListener != null) {
            mStateSaveListener.saveState(itemPosition, 0);
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onCloseComplete();
        }
    }

    private void setState(STATE state) {
        mState = state;
        if (mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(state);
        }
    }
}
