/*
 * Takes clicks and does nothing, so a view given this listener swallows taps.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.View;

class NoOpClickListener implements View.OnClickListener{
    final MainActivity activity;

    NoOpClickListener(MainActivity mainActivity) {
       this.activity=mainActivity;
    }

    @Override
    public void onClick(View view) {

    }
}
