package com.linklib.listeners;

import android.view.KeyEvent;
import android.view.View;

/** What a list's item views report, each with the item's adapter position. */
public interface OnAdapterItemListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    /** The item view took focus. */
    void onItemSelected(View view, int position);

    /** A key went down on the item view; the view still handles it after the listeners. */
    void onItemKeyCode(View view, int keyCode, KeyEvent event, int position);
}
