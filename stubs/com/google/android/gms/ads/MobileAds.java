// Stand-in for Google Mobile Ads' MobileAds: there is no ad network to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
