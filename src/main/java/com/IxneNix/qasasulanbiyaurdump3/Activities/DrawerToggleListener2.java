package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.Gravity;
import android.view.View;

class DrawerToggleListener2 implements View.OnClickListener {
    final MainActivity2 activity;
    DrawerToggleListener2(MainActivity2 activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // The drawer sits on the right, so the check and both calls pass Gravity.RIGHT.
        if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT)) activity.drawerLayout.closeDrawer(Gravity.RIGHT);
        else                                        activity.drawerLayout.openDrawer(Gravity.RIGHT);
    }
}
