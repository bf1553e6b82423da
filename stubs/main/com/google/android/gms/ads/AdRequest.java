package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request: carries nothing, since the stand-in AdView loads no ad.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
