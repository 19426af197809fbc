/*
 * Handles the download dialog's Cancel button by doing nothing, so no download starts and the
 * dialog closes by the standard button behaviour.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ChapterItemClickListener outer;
    CancelClickListener(ChapterItemClickListener outer) { this.outer = outer; }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
