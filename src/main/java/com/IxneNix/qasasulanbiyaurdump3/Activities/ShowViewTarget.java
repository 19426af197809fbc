/*
 * Glide target that ignores the bitmap itself and only makes adViewLayout visible once the load
 * succeeds, revealing the ad overlay at that point.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class ShowViewTarget extends SimpleTarget<Bitmap> {
    final MainActivity2 activity;

    ShowViewTarget(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        this.activity.adViewLayout.setVisibility(View.VISIBLE);
    }
}
