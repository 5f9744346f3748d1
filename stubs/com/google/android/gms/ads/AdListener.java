/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. No ad server can be
 * reached, so no ad ever loads and nothing is shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
