package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.view.View;

class ScaleInImageListener implements b.b.a.g.d<Bitmap> {
    final MainActivity2 activity;

    ScaleInImageListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public boolean a(Bitmap resource, Object model, b.b.a.g.a.h<Bitmap> target, b.b.a.c.a_2 dataSource, boolean isFirstResource) {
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
    public boolean a(b.b.a.c.b.z e, Object model, b.b.a.g.a.h<Bitmap> target, boolean isFirstResource) {
        this.activity.adViewLayout.setVisibility(View.GONE);
        return false;
    }
}
