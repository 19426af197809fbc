/*
 * Moves to the next track only while audio is playing. A tap while paused or stopped does nothing.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.view.View;

class NextTrackClickListener implements View.OnClickListener {
    final MainActivity2 activity2;

    NextTrackClickListener(MainActivity2 audioPlayerActivity) {
        this.activity2 = audioPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity2.mediaPlayer.isPlaying()) {
            activity2.playNextTrack();

        }
    }
}
