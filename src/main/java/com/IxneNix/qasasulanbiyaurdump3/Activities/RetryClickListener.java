/*
 * Handles the Try Again button of the splash network error dialog by restarting the splash
 * activity from its own intent. When the network is up, it also schedules a ChapterLoadTask one
 * second later through the old activity's handler.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.DialogInterface;
import android.content.Intent;

class RetryClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    RetryClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
        if (activity.networkClient.isNetworkAvailable()) {
            try {
                activity.handler.postDelayed(new RetryLoadRunnable(this), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
