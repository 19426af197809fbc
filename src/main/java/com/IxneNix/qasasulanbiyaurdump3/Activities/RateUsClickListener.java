package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Drop-menu item that opens this app's store page, as the drawer's rate_app item does.
 */
class RateUsClickListener implements View.OnClickListener {
    final BaseDrawerActivity activity;

    RateUsClickListener(BaseDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app store on this device to open the link with.
        }
    }
}
