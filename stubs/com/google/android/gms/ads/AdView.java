// Stand-in for Google Mobile Ads' AdView: a plain View; no ad network is reached, so no banner loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Every load fails with a network error here; the real AdView requests an ad.
     */
    public void loadAd(AdRequest request) {
        // the answer comes later, to the listener set by then
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
