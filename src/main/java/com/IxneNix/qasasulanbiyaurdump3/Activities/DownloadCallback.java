/*
 * Receives the result of a single-chapter download started by DownloadClickListener. On success it
 * updates the chapter's audio status, restarts MainActivity from its own intent and opens
 * MainActivity2 for that chapter. On error it shows a toast.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.Intent;

import app.download.Downloader;

class DownloadCallback implements Downloader.ResultCallback {
    final DownloadClickListener parent;
    DownloadCallback(DownloadClickListener parent) { this.parent = parent; }

    @Override
    public void onSuccess() {
        parent.outer.activity.dbHelper.updateAudioStatus(1, parent.index + 1);
        // The intent is read before finish() so that MainActivity restarts with the same intent it
        // was launched with. MainActivity2 is then started after it.
        Intent refreshIntent = parent.outer.activity.getIntent();
        parent.outer.activity.finish();
        parent.outer.activity.startActivity(refreshIntent);
        Intent i = new Intent(parent.outer.activity, MainActivity2.class);
        // parent.index is the loop index from ChapterItemClickListener, so it picks the same
        // chapter that was tapped.
        i.putExtra("chapterid",   "" + parent.outer.activity.chapters.get(parent.index).getId());
        i.putExtra("chaptername", parent.outer.activity.chapters.get(parent.index).getChapterName());
        parent.outer.activity.startActivity(i);
    }

    @Override
    public void onError(String message) {
        parent.outer.activity.showToast("Something wrong! Please check your internet connection");
    }
}
