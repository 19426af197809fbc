/*
 * Finishes the given activity, either from a dialog button or from a plain view click. The dialog
 * form dismisses the dialog before finishing, so the dialog does not outlive its activity.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

class ExitClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    final Activity activity;

    ExitClickListener(Activity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        dialogInterface.cancel();
        activity.finish();
    }

    /** The Exit button of MainActivity's exit panel. */
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
