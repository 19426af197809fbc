/*
 * Each run forwards to MainActivity2.updateProgress, so the activity's progress refresh can be
 * posted as a Runnable.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

class ProgressUpdateRunnable implements Runnable {
    final MainActivity2 activity;

    ProgressUpdateRunnable(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void run() {
        this.activity.updateProgress();
    }
}
