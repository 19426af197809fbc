/*
 * Passes the activity's shareText a store link built from the package name, so the shared link
 * points at the installed app's own listing.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateAppClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.shareText("https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
    }
}
