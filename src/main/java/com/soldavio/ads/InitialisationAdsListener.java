/*
 * Callbacks for ads initialisation finishing, or failing with a tag and message.
 */
package com.soldavio.ads;

public interface InitialisationAdsListener {

    void onInitalisationFinish();

    void onInitialisationError(String tag, String msg);
}
