/*
 * Runs when OK is pressed in the download dialog. If the whole book was chosen, it hands off to
 * the activity's downloadChapter(). Otherwise it downloads this chapter's audio from audioBaseUrl
 * plus chapterFileName and attaches a DownloadCallback, which uses index to find the chapter.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final ChapterItemClickListener outer;
    final int index;

    DownloadClickListener(ChapterItemClickListener outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (outer.activity.wholeBookSelected) {
            outer.activity.downloadChapter();
        } else if (!outer.activity.wholeBookSelected) {
            // index + 1 shows a 1-based number, e.g. index 0 reads "chapter 1".
            outer.activity.downloader.setDialogMessage(
                    "Please wait chapter " + (index + 1) + " is Downloading");
            outer.activity.downloader.startDownload(
                    MainActivity.audioBaseUrl + outer.activity.chapterFileName, false);
            outer.activity.downloader.setCallback(new DownloadCallback(this));
        }
        // Cleared after every OK, so the flag stays false until BookChoiceListener sets it again
        // in a later dialog.
        outer.activity.wholeBookSelected = false;
    }
}
