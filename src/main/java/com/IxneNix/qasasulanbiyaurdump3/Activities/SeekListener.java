/*
 * Sends the user's seek-bar drags to MainActivity2's player. The touch callbacks switch
 * activity.seeking on and off, so only progress changes made by a drag call seekTo.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.util.Log;
import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity2 activity;

    SeekListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,

                                  boolean fromUser) {

        // Programmatic setProgress calls from updateProgress arrive here with seeking false and
        // are ignored.
        if (activity.seeking) {
            activity.seekTo(progress);

            Log.i(
                    "OnSeekBarChangeListener",
                    "onProgressChanged");

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.seeking = true;

    }

    @Override

    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.seeking = false;

    }




}
