// Stand-in for the Heyzap (Fyber) SDK's VideoAd: nothing is ever available.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class VideoAd {

    private static final HeyzapAds.Placement placement = new HeyzapAds.Placement();

    public static void fetch(String tag) {
        placement.fetch(tag);
    }

    public static boolean isAvailable(String tag) {
        // Always false, unlike the real SDK, which is true once fetched.
        return false;
    }

    public static void display(Activity activity, String tag) {
        placement.display(tag);
    }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        placement.setOnStatusListener(listener);
    }
}
