package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Drop-menu item that opens the publisher's apps in the store, as the drawer's moreapp item does.
 */
class MoreAppsClickListener implements View.OnClickListener {
    final BaseDrawerActivity activity;

    MoreAppsClickListener(BaseDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Sample+Publisher")));
        } catch (ActivityNotFoundException e) {
            // No app store on this device to open the link with.
        }
    }
}
