package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.Gravity;
import android.view.View;

/**
 * The state check and both actions use Gravity.RIGHT, where the drawer sits.
 */
class DrawerToggleListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            activity.drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            activity.drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }
}
