package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.DialogInterface;

/**
 * Exit button of the network dialog: it closes the dialog, then finishes the splash activity.
 */
class ExitClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    ExitClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        dialogInterface.cancel();
        activity.finish();
    }
}
