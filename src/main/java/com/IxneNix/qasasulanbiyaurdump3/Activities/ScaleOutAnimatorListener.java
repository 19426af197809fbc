/*
 * Pairs with ScaleOutClickListener's shrink animation: it disables adImage as the animation starts
 * and hides adViewLayout at the end, so the overlay is removed only after it has shrunk to zero.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.animation.Animator;
import android.view.View;

class ScaleOutAnimatorListener implements Animator.AnimatorListener {
    final ScaleOutClickListener owner;

    ScaleOutAnimatorListener(ScaleOutClickListener scaleOutClickListener) {
        this.owner = scaleOutClickListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.activity.adViewLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.activity.adImage.setEnabled(false);
    }
}
