/*
 * Downloads chapter files one after another. Each success marks the current chapter's audio status
 * and starts the next file. After the last file, or after any error, the activity reloads itself
 * from its own intent with no transition animation.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import app.download.Downloader;

class MainDownloadListener implements Downloader.ResultCallback {
    final MainActivity activity;

    MainDownloadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess() {
        activity.dbHelper.updateAudioStatus(1, activity.currentChapter);
        System.out.println("downloaded_value=" + activity.selectedIndex);
        activity.selectedIndex++;
        // Example: with 3 files, a success at index 2 raises it to 3, which is not below size 3,
        // so the activity reloads.
        if (activity.selectedIndex < activity.chapterFiles.size()) {
            activity.downloadChapter();
        } else {
            activity.finish();
            // Zero transitions on both sides of finish and restart make the reload look like an
            // update in place.
            activity.overridePendingTransition(0, 0);
            activity.startActivity(activity.getIntent());
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onError(String message) {

        activity.showToast("Something wrong! Please check your internet connection");
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(activity.getIntent());
        activity.overridePendingTransition(0, 0);
    }
}
