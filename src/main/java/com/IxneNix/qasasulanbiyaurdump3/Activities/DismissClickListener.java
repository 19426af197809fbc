/*
 * Closes the dialog whose button it is bound to by calling dismiss and then cancel. It reads
 * nothing from the MainActivity it holds.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    DismissClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
    }
}
