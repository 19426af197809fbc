/*
 * Runs a new ChapterLoadTask on the listener's splash activity. A new instance is needed because
 * an AsyncTask executes only once.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

class RetryLoadRunnable implements Runnable {
    final RetryClickListener retryListener;

    RetryLoadRunnable(RetryClickListener retryClickListener) {
        this.retryListener = retryClickListener;
    }

    @Override
    public void run() {
        retryListener.activity.new ChapterLoadTask().execute();
    }
}
