package com.IxneNix.qasasulanbiyaurdump3.Activities;

import android.graphics.Bitmap;
import android.view.View;

class ShowViewTarget extends b.b.a.g.a.f<Bitmap> {
    final MainActivity2 activity;

    ShowViewTarget(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void a(Bitmap resource, b.b.a.g.b.b_2<? super Bitmap> transition) {
        this.activity.adViewLayout.setVisibility(View.VISIBLE);
    }
}
