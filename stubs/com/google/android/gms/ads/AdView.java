/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. No ad server can be
 * reached, so no ad ever loads and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner's place in the layout; it stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, unlike the SDK, which requests a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
