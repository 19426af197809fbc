package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.graphics.Bitmap;

class ImageLoadListener implements b.b.a.g.d<Bitmap> {
    final MainActivity2 activity;

    ImageLoadListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public boolean a(Bitmap resource, Object model, b.b.a.g.a.h<Bitmap> target, b.b.a.c.a_2 dataSource, boolean isFirstResource) {
        this.activity.advancedImageView.setImageBitmap(resource);
        return false;
    }

    @Override
    public boolean a(b.b.a.c.b.z e, Object model, b.b.a.g.a.h<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
