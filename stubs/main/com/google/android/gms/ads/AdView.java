package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: an empty view that layouts can hold. It loads and
 * shows no ad.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Empty, as are resume and destroy; the SDK's AdView pauses, resumes and releases its ad with
     * these.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
