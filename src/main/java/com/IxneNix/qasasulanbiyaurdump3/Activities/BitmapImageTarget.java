package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.graphics.Bitmap;

class BitmapImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final MainActivity2 activity;

    BitmapImageTarget(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        this.activity.advancedImageView.setImageBitmap(resource);
    }
}
