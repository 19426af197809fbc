/*
 * When an ad is closed, asks MainActivity2 to load its ad request again; it keeps no state of its
 * own.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import com.google.android.gms.ads.AdListener;

class Activity2AdListener extends AdListener {
    final MainActivity2 activity;
    Activity2AdListener(MainActivity2 activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        activity.loadAdRequest();
    }
}
