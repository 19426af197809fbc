package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.view.View;

class ScaleInImageListener implements com.bumptech.glide.request.RequestListener<Bitmap> {
    final MainActivity2 activity;

    ScaleInImageListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f);

        ObjectAnimator animateKeyframes = ObjectAnimator.ofPropertyValuesHolder(this.activity.adViewLayout, pvhX, pvhY, pvhZ);

        this.activity.adImage.setImageBitmap(resource);

        animateKeyframes.addListener(new EnableButtonAnimatorListener(this));

        animateKeyframes.setDuration(500);
        animateKeyframes.start();

        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
        this.activity.adViewLayout.setVisibility(View.GONE);
        return false;
    }
}
