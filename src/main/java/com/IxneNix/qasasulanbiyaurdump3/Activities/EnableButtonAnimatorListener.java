/*
 * Keeps adImage disabled while the scale-in animation started by ScaleInImageListener runs, then
 * enables it when that animation ends, so the image cannot be tapped mid-animation.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.animation.Animator;

class EnableButtonAnimatorListener implements Animator.AnimatorListener {
    final ScaleInImageListener owner;

    EnableButtonAnimatorListener(ScaleInImageListener scaleInImageListener) {
        this.owner = scaleInImageListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.activity.adImage.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.activity.adImage.setEnabled(false);
    }
}
