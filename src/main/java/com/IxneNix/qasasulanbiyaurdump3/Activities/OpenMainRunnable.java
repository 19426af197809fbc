/*
 * Opens MainActivity and finishes the splash screen, so Back from the main screen does not return
 * to the splash. SplashActivity posts it after a delay.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.Intent;

class OpenMainRunnable implements Runnable {
    final SplashActivity activity;

    OpenMainRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.getApplicationContext(),
                MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
