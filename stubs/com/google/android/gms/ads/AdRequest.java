// Stand-in for the ad library's AdRequest: no registry here serves it, and an ad service is not rebuilt.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
