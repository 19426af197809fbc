/*
 * Hides the layout passed to the constructor when clicked. GONE, unlike INVISIBLE, also removes
 * the layout from measuring, so the views around it close the gap.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.View;
import android.widget.LinearLayout;

class HideLayoutClickListener implements View.OnClickListener {
    final MainActivity activity;
    final  LinearLayout layout;


    HideLayoutClickListener(MainActivity mainActivity, LinearLayout layout) {
        this.activity = mainActivity;
        this.layout=layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
    }
}
