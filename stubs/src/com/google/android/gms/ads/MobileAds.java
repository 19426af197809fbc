// Stand-in for the ad service's SDK (not rebuilt here): lets the app's ad calls run and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
