/*
 * Glide request listener that copies every loaded bitmap into the advancedImageView of the
 * MainActivity2 passed to its constructor.
 */
package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener2 implements RequestListener<Bitmap> {
    final MainActivity2 activity;

    ImageLoadListener2(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        this.activity.advancedImageView.setImageBitmap(resource);
        // False leaves the event unconsumed, so the request's own target still receives the same
        // bitmap afterwards.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Nothing is done on failure; false passes the error on to Glide's normal handling.
        return false;
    }
}
