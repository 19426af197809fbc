package com.IxneNix.qasasulanbiyaurdump3.Activities;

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
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?id=Sample+Publisher")));
    }
}
