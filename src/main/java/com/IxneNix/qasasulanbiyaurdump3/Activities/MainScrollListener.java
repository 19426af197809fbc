/*
 * Listens to scrolling of MainActivity's chaptersList. On each scroll-state change it reads the
 * first visible position and the top of the first child, using 0 when there is no child.
 * firstPosition and firstOffset start at 0, and onScroll has no body.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.View;
import android.widget.AbsListView;

class MainScrollListener implements AbsListView.OnScrollListener {

    final MainActivity activity;
    int firstPosition  = 0;
    int firstOffset    = 0;

    MainScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int cp  = activity.chaptersList.getFirstVisiblePosition();
        View v  = activity.chaptersList.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();

        if (firstPosition >= cp && firstPosition == cp) {
            int offset = firstOffset;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) { }
}
