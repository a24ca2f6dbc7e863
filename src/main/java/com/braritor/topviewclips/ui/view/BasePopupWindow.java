package com.braritor.topviewclips.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose content is the given layout. Subclasses call initView, initData and
 * setListener from their own constructors, once their fields are set.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Activity mContext;
    protected View mLayoutView;

    public BasePopupWindow(int width, int height, int layoutId, Activity context) {
        super(LayoutInflater.from(context).inflate(layoutId, null), width, height);
        mContext = context;
        mLayoutView = getContentView();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    /**
     * Shows the window to the left of parent, padding px away from it, with the tops aligned.
     */
    public void showAtLocationLeft(View parent, int padding) {
        mLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = getWidth() > 0 ? getWidth() : mLayoutView.getMeasuredWidth();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - width - padding, location[1]);
    }
}
