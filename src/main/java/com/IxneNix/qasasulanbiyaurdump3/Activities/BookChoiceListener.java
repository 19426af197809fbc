/*
 * Records the choice made in the download dialog's single-choice list. Any row other than the
 * first sets the activity's wholeBookSelected flag, and the first row clears it.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.DialogInterface;

class BookChoiceListener implements DialogInterface.OnClickListener {
    final ChapterItemClickListener outer;
    BookChoiceListener(ChapterItemClickListener outer) { this.outer = outer; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.wholeBookSelected = (which != 0);
    }
}
