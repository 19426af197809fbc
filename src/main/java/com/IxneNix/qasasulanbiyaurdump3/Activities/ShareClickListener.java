/*
 * When the invite row is tapped, shares a Google Play listing URL built from the package name
 * through MainActivity2.shareApp.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    ShareClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareApp("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }
}
