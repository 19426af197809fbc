/*
 * When Glide delivers the ad bitmap, this shows it in adImage and grows adViewLayout from zero to
 * full size over 500 ms. EnableButtonAnimatorListener keeps the image disabled until that
 * animation finishes. A failed load hides the overlay instead of animating it.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ScaleInImageListener implements RequestListener<Bitmap> {
    final MainActivity2 activity;

    ScaleInImageListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        // Alpha stays at 1 from start to end, so only the scale changes.
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f);

        ObjectAnimator animateKeyframes = ObjectAnimator.ofPropertyValuesHolder(this.activity.adViewLayout, pvhX, pvhY, pvhZ);

        this.activity.adImage.setImageBitmap(resource);

        // Attached before start() so the listener's start callback disables adImage for the whole
        // animation.
        animateKeyframes.addListener(new EnableButtonAnimatorListener(this));

        animateKeyframes.setDuration(500);
        animateKeyframes.start();

        // False leaves the event unconsumed, so Glide also delivers the bitmap to the request's
        // target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // On failure the overlay is hidden rather than left showing with no image.
        this.activity.adViewLayout.setVisibility(View.GONE);
        return false;
    }
}
