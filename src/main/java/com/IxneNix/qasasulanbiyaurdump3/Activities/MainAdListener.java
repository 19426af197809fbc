/*
 * When the interstitial ad is closed, asks MainActivity to load a new one.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
    final MainActivity activity;
    MainAdListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
