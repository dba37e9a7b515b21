// Stand-in for the ad library's AdListener: no registry here serves it, and an ad service is not rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
