/*
 * Callback for taps and long presses on a list item's position.
 */
package com.braritor.topviewclips.ui.listener;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onItemClick(int position, View view);
    void onLongClick(int position, View view);
}
