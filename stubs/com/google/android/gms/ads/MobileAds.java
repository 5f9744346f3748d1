/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. No ad server can be
 * reached, so no ad ever loads and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to set up: the stand-in reaches no server. */
    public static void initialize(Context context, String applicationCode) {
    }
}
