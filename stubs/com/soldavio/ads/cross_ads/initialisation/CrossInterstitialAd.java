// Stand-in for the maker's cross-promotion ad service, whose list of ads lies on a remote server that
// can't be reached from this build: no cross ad is ever loaded, so none is shown.
package com.soldavio.ads.cross_ads.initialisation;

import android.app.Activity;

import com.soldavio.ads.InitialisationAdsListener;
import com.soldavio.ads.InterstitialAdsListener;

public class CrossInterstitialAd {

    public static void init(Activity activity, String crossAdId, InitialisationAdsListener initialisationAdsListener) {
        initialisationAdsListener.onInitialisationError("CrossInterstitialAd", "No cross ads could be loaded from " + crossAdId);
    }

    public static void showCrossAd(Activity activity, InterstitialAdsListener interstitialAdsListener) {
        // no ad to show: the calling page goes on at once
        interstitialAdsListener.onAdsEnd();
    }
}
