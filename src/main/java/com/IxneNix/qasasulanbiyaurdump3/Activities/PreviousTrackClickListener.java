/*
 * Steps back to the previous track only while audio is playing. Taps while paused or stopped are
 * ignored.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.View;

class PreviousTrackClickListener implements View.OnClickListener {
    final MainActivity2 activity2;

    PreviousTrackClickListener(MainActivity2 audioPlayerActivity) {
        this.activity2 = audioPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity2.mediaPlayer.isPlaying()) {
            activity2.playPreviousTrack();


        }
    }
}
