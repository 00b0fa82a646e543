// Stand-in for the Heyzap (Fyber) ads SDK: no ad network is reached, so nothing is ever available.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    public static void start(String publisherId, Activity activity) {
    }

    public static void start(String publisherId, Activity activity, int flags) {
    }

    public static void startTestActivity(Activity activity) {
        Log.d("HeyzapAds", "No mediation test activity in this build");
    }

    // one kind of ad: a fetch can't be served and nothing can be shown; the status listener hears so
    static class Placement {

        private OnStatusListener listener;

        void fetch(String tag) {
            if (listener != null) listener.onFailedToFetch(tag);
        }

        void display(String tag) {
            if (listener != null) listener.onFailedToShow(tag);
        }

        void setOnStatusListener(OnStatusListener onStatusListener) {
            listener = onStatusListener;
        }
    }
}
