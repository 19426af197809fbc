package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.graphics.Bitmap;

class ImageLoadListener3 implements com.bumptech.glide.request.RequestListener<Bitmap> {
    final MainActivity2 activity;

    ImageLoadListener3(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        this.activity.advancedImageView.setImageBitmap(resource);
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
