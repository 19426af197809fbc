package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Drop-menu item that opens the publisher's Facebook page, as the drawer's like_on_fb item does.
 */
class FacebookLikeClickListener implements View.OnClickListener {
    final BaseDrawerActivity activity;

    FacebookLikeClickListener(BaseDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplepublisher")));
    }
}
