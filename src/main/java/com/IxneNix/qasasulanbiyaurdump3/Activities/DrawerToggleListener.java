package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.Gravity;
import android.view.View;

/**
 * The state check uses Gravity.START, while both actions use Gravity.RIGHT.
 */
class DrawerToggleListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.drawerLayout.isDrawerOpen(Gravity.START)) {
            activity.drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            activity.drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }
}
