// Stand-in for the ad service's SDK (not rebuilt here): the callbacks an app may override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
