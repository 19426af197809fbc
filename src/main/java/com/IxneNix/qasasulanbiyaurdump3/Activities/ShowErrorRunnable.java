/*
 * Shows SplashActivity's network error dialog, posted so the dialog is built on the UI thread.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

class ShowErrorRunnable implements Runnable {
    final SplashActivity activity;

    ShowErrorRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        activity.showNetworkError();
    }
}
