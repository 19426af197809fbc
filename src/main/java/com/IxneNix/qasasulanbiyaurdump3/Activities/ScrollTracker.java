/*
 * Each time the scroll state changes, compares the chapter list's first visible row and that row's
 * top pixel offset against stored values, to tell which way the list moved.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.View;
import android.widget.AbsListView;

class ScrollTracker implements AbsListView.OnScrollListener {
    final MainActivity activity;

    ScrollTracker(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.lastFirstVisible = 0;
        this.savedOffset = 0;

    }

    /**
     * Both values keep their starting 0, because nothing here assigns them again, so each
     * comparison is made against the top row and a zero offset.
     */
    int lastFirstVisible;
    int savedOffset;

    /**
     * onScroll is empty, so only changes of scroll state, such as starting, flinging or stopping,
     * trigger the comparison.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Example: first visible row 4 against the stored 0 counts as a move down the list. Equal
        // rows fall back to comparing pixel tops.
        int currentFirstVisible = activity.chaptersList.getFirstVisiblePosition();
        View v = activity.chaptersList.getChildAt(0);
        // With no child rows, as in an empty list, the offset defaults to 0 instead of reading a
        // null view.
        int offset = (v == null) ? 0 : v.getTop();
        // The scroll direction is worked out here but nothing acts on it.
        if (this.lastFirstVisible < currentFirstVisible) {
        }
        if (this.lastFirstVisible > currentFirstVisible) {
        }
        if (this.lastFirstVisible == currentFirstVisible) {
            if (this.savedOffset < offset) {
            } else if (this.savedOffset > offset) {
            }
        }

    }
}
