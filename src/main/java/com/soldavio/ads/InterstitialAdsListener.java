/*
 * Callbacks for an interstitial ad starting, ending, or failing with tag and message.
 */
package com.soldavio.ads;

public interface InterstitialAdsListener {

    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String tag, String msg);
}
