/*
 * Opens the link of the ad item at interAdStep in a browser when clicked, then hides the ad
 * overlay; interAdStep must be a valid index into adItems.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
	final MainActivity2 activity;

	OpenUrlClickListener(MainActivity2 mainActivity2) {
		this.activity = mainActivity2;
	}

	@Override
	public void onClick(View v) {
		String url = this.activity.adItems.get(this.activity.interAdStep).getLink();
		Intent openInBrowser = new Intent("android.intent.action.VIEW", Uri.parse(url));
		this.activity.startActivity(openInBrowser);
		this.activity.adViewLayout.setVisibility(View.GONE);
	}
}
