package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.graphics.Bitmap;

class BitmapImageTarget extends b.b.a.g.a.f<Bitmap> {
    final MainActivity2 activity;

    BitmapImageTarget(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void a(Bitmap resource, b.b.a.g.b.b_2<? super Bitmap> transition) {
        this.activity.advancedImageView.setImageBitmap(resource);
    }
}
