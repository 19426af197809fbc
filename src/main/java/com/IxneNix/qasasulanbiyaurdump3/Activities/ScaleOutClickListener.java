/*
 * On click, shrinks adViewLayout from full size to zero over 500 ms, the reverse of
 * ScaleInImageListener's grow, and lets ScaleOutAnimatorListener disable the image and then hide
 * the layout.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

class ScaleOutClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    ScaleOutClickListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void onClick(View v) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
        // Alpha is held at 1, so the layout does not fade; it only shrinks.
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f);

        ObjectAnimator scaleOut = ObjectAnimator.ofPropertyValuesHolder(this.activity.adViewLayout, pvhX, pvhY, pvhZ);

        // The listener is added before start() so its start callback runs for this animation.
        scaleOut.addListener(new ScaleOutAnimatorListener(this));
        scaleOut.setDuration(500);
        scaleOut.start();
    }
}
