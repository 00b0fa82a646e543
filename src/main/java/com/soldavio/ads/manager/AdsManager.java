/*
 * Provides the app's store links and its interstitial ads. The store-link helpers choose a Google
 * Play or an Amazon URL from the isForGooglePlay boolean resource and launch it through an intent.
 * InitialisationAds must run before any ad method. It starts AdMob and Heyzap and sets up the
 * cross-promotion ad. It also creates three AdMob interstitials kept in static fields and
 * prefetches Heyzap interstitial and video ads under four placement tags. Each per-screen show
 * method attaches listeners, then tries AdMob, a Heyzap interstitial, a Heyzap video and finally
 * the cross ad, reporting start, end and errors through the caller's InterstitialAdsListener;
 * testAds forces a single source instead.
 */
package com.soldavio.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soldavio.ads.InitialisationAdsListener;
import com.soldavio.ads.InterstitialAdsListener;
import com.soldavio.ads.R;
import com.soldavio.ads.cross_ads.initialisation.CrossInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.VideoAd;

/**
 * Every member is static, so the ad objects and requests are shared by all callers in the process.
 * They stay null until InitialisationAds assigns them.
 */
public class AdsManager {

    /**
     * Placement tags passed to Heyzap fetch, isAvailable and display, so each screen's ads are
     * fetched and checked separately. The exit tag is used only with Heyzap; no AdMob interstitial
     * is paired with it.
     */
    private static final String INTERSTITIAL_ENTRANCE = "entrance";
    private static final String INTERSTITIAL_CHOOSE_KEYBOARDS = "choose-keyboards";
    private static final String INTERSTITIAL_CREATE_KEYBOARDS = "create-keyboards";
    private static final String INTERSTITIAL_EXIT = "exit";

    // admob
    private static InterstitialAd adMobInterstitial_1;
    /**
     * Each AdMob interstitial keeps its latest AdRequest beside it. A new request is built before
     * every load, both in InitialisationAds and in the onAdClosed listeners below.
     */
    private static AdRequest adMobRequestInterstitial_1;
    private static InterstitialAd adMobInterstitial_2;
    private static AdRequest adMobRequestInterstitial_2;
    private static InterstitialAd adMobInterstitial_3;
    private static AdRequest adMobRequestInterstitial_3;

    // More apps
    public static void openMoreApps(Context context){
        // A null context makes this a silent no-op: no intent is started and no error is raised.
        if(context != null){
            String urlMoreApps;
            // The boolean resource picks the store; when it is false, the Amazon URL keyed by this
            // app's package name is used.
            if (context.getResources().getBoolean(R.bool.isForGooglePlay)) {
                String channelGooglePlaySuffix = context.getResources().getString(R.string.channel_name);
                // Spaces in the channel name become '+' so the name fits in the query string, e.g.
                // "My Games" becomes "My+Games".
                channelGooglePlaySuffix = channelGooglePlaySuffix.replace(' ', '+');
                urlMoreApps = "https://play.google.com/store/apps/developer?id=" + channelGooglePlaySuffix;
            } else {
                // us as default
                urlMoreApps = "http://www.amazon.com/gp/mas/dl/android?p=" + context.getApplicationContext().getPackageName() + "&showAll=1";
            }

            // An ACTION_VIEW intent with the store URL lets a store app or the browser open it. No
            // new-task flag is added, so callers should pass an Activity context. If nothing can
            // handle the intent, startActivity throws.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(urlMoreApps));

            context.startActivity(goToMarket);
        }
    }

    // Rate
    public static void openRate(Context context){
        // Same null guard as openMoreApps. Unlike that method, the URL points at this app's own
        // listing, built from the package name of the application context.
        if(context != null){
            String urlRate;
            if (context.getResources().getBoolean(R.bool.isForGooglePlay)) {
                urlRate = "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
            } else {
                // us as default
                urlRate = "http://www.amazon.com/gp/mas/dl/android?p=" + context.getApplicationContext().getPackageName();
            }

            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(urlRate));

            context.startActivity(goToMarket);
        }
    }

    // Share
    public static void openShare(Context context){
        // Builds the same store URL as openRate and shares it as text rather than opening it.
        if(context != null){
            String appName = context.getResources().getString(R.string.app_name);
            String urlRate;
            if (context.getResources().getBoolean(R.bool.isForGooglePlay)) {
                urlRate = "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
            } else {
                // us as default
                urlRate = "http://www.amazon.com/gp/mas/dl/android?p=" + context.getApplicationContext().getPackageName();
            }

            // A plain-text ACTION_SEND with a fixed "Share" subject and a body of the form
            // "AppName: url". Wrapping it in a chooser titled with the app name makes the user
            // pick the target app on every call.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
            sendIntent.putExtra(Intent.EXTRA_TEXT, appName + ": " + urlRate);
            context.startActivity(Intent.createChooser(sendIntent, appName));
        }
    }

    // Initialisation Ads
    public static void InitialisationAds(Activity activity, String CrossAdId, final InitialisationAdsListener initialisationAdsListener){
        // External library initialization
        MobileAds.initialize(activity, activity.getResources().getString(R.string.admob_app_id));
        // The activity must be non-null, since its resources are read first. Both branches start
        // Heyzap with the same publisher id resource; the non-Google-Play branch only adds an
        // extra integer argument.
        if (activity.getResources().getBoolean(R.bool.isForGooglePlay)) {
            // play store account
            HeyzapAds.start(activity.getResources().getString(R.string.fyber_publisher_id), activity);
        } else {
            // amazon account
            HeyzapAds.start(activity.getResources().getString(R.string.fyber_publisher_id), activity, 4);
        }

        // Cross init
        CrossInterstitialAd.init(activity, CrossAdId, initialisationAdsListener);

        // Init all interstitials admob
        adMobInterstitial_1 = new InterstitialAd(activity);
        // The unit id has to be set before loadAd. Loading is asynchronous, so isLoaded stays
        // false until the ad arrives, and meanwhile the show methods fall through to the Heyzap
        // sources.
        adMobInterstitial_1.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_1));
        adMobRequestInterstitial_1 = new AdRequest.Builder().build();
        adMobInterstitial_1.loadAd(adMobRequestInterstitial_1);
        // Prefetches both the Heyzap interstitial and the Heyzap video for this screen's tag, so
        // the fallback steps in the show methods can find a ready ad.
        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_ENTRANCE);
        VideoAd.fetch(INTERSTITIAL_ENTRANCE);

        // Second AdMob interstitial, loaded the same way for the choose-keyboards screen.
        adMobInterstitial_2 = new InterstitialAd(activity);
        adMobInterstitial_2.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_2));
        adMobRequestInterstitial_2 = new AdRequest.Builder().build();
        adMobInterstitial_2.loadAd(adMobRequestInterstitial_2);
        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_CHOOSE_KEYBOARDS);
        VideoAd.fetch(INTERSTITIAL_CHOOSE_KEYBOARDS);

        // Third AdMob interstitial, used by showAdsCreateKeyboard and page 3 of testAds.
        adMobInterstitial_3 = new InterstitialAd(activity);
        adMobInterstitial_3.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_1));
        adMobRequestInterstitial_3 = new AdRequest.Builder().build();
        adMobInterstitial_3.loadAd(adMobRequestInterstitial_3);
        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_CREATE_KEYBOARDS);
        VideoAd.fetch(INTERSTITIAL_CREATE_KEYBOARDS);

        // The exit placement gets only Heyzap prefetches, matching showAdsExit, which never tries
        // AdMob.
        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_EXIT);
        VideoAd.fetch(INTERSTITIAL_EXIT);
    }

    // Test ads
    public static void testAds(int page, int position, final InterstitialAdsListener interstitialAdsListener, final Activity activity){
        // page selects the screen: 1 entrance, 2 choose-keyboards, 3 create-keyboards, 4 exit.
        // position selects the source: 1 AdMob, 3 Heyzap interstitial, 5 cross ad, 10 Heyzap test
        // activity, 31 Heyzap video. Page 4 differs, using 1 for its Heyzap interstitial and 11
        // for its video. There is no fallback: a source that is not ready reports onAdsError. A
        // page outside 1 to 4 matches no case, so the listener hears nothing. For example,
        // testAds(2, 31, l, a) checks VideoAd for "choose-keyboards" and either displays it or
        // reports an error.
        switch (page){
            case 1:
                switch (position) {
                    case 1:
                        // admob
                        setAdListenerAdMobInterstitial_1(interstitialAdsListener);
                        // The AdMob field is dereferenced directly here, so InitialisationAds must
                        // already have run.
                        if (adMobInterstitial_1.isLoaded()) {
                            // onAdsStart is sent before show, so the caller is told before the ad
                            // covers the screen. onAdsEnd follows later from the listener's
                            // onAdClosed.
                            interstitialAdsListener.onAdsStart();
                            adMobInterstitial_1.show();
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestAdMob1", "Ads not ready!");
                        }
                        break;
                    case 3:
                        // interstitial fyber
                        setAdListenerFyberGlobal(interstitialAdsListener, activity);
                        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_ENTRANCE)){
                            interstitialAdsListener.onAdsStart();
                            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_ENTRANCE);
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestFyberInter1", "Ads not ready!");
                        }
                        break;
                    case 5:
                        // cross
                        CrossInterstitialAd.showCrossAd(activity, interstitialAdsListener);
                        break;
                    case 10:
                        // Test Activity Heyzap
                        HeyzapAds.startTestActivity(activity);
                        break;
                    case 31:
                        // interstitial video fyber
                        setAdListenerFyberGlobal(interstitialAdsListener, activity);
                        if (VideoAd.isAvailable(INTERSTITIAL_ENTRANCE)){
                            interstitialAdsListener.onAdsStart();
                            VideoAd.display(activity, INTERSTITIAL_ENTRANCE);
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestFyberVideo1", "Ads not ready!");
                        }
                        break;
                    default:
                        // Any other position on pages 1 to 3 reports an error carrying the
                        // position number.
                        interstitialAdsListener.onAdsError("AdsManager-TestAds", "This page do not have ads on position: " + position + ", try with other position less then this!");
                        break;
                }
                break;
            case 2:
                switch (position) {
                    case 1:
                        // admob
                        setAdListenerAdMobInterstitial_2(interstitialAdsListener, activity);
                        if (adMobInterstitial_2.isLoaded()) {
                            interstitialAdsListener.onAdsStart();
                            adMobInterstitial_2.show();
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    case 3:
                        // interstitial fyber
                        setAdListenerFyberGlobal(interstitialAdsListener, activity);
                        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_CHOOSE_KEYBOARDS)){
                            interstitialAdsListener.onAdsStart();
                            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_CHOOSE_KEYBOARDS);
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    case 5:
                        // cross
                        CrossInterstitialAd.showCrossAd(activity, interstitialAdsListener);
                        break;
                    case 10:
                        // Test Activity Heyzap
                        HeyzapAds.startTestActivity(activity);
                        break;
                    case 31:
                        // interstitial video fyber
                        setAdListenerFyberGlobal(interstitialAdsListener, activity);
                        if (VideoAd.isAvailable(INTERSTITIAL_CHOOSE_KEYBOARDS)){
                            interstitialAdsListener.onAdsStart();
                            VideoAd.display(activity, INTERSTITIAL_CHOOSE_KEYBOARDS);
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    default:
                        interstitialAdsListener.onAdsError("AdsManager-TestAds", "This page do not have ads on position: " + position + ", try with other position less then this!");
                        break;
                }
                break;
            case 3:
                switch (position) {
                    case 1:
                        // admob
                        setAdListenerAdMobInterstitial_3(interstitialAdsListener, activity);
                        if (adMobInterstitial_3.isLoaded()) {
                            interstitialAdsListener.onAdsStart();
                            adMobInterstitial_3.show();
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    case 3:
                        // interstitial fyber
                        setAdListenerFyberGlobal(interstitialAdsListener, activity);
                        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_CREATE_KEYBOARDS)){
                            interstitialAdsListener.onAdsStart();
                            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_CREATE_KEYBOARDS);
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestFyberInter1", "Ads not ready!");
                        }
                        break;
                    case 5:
                        // cross
                        CrossInterstitialAd.showCrossAd(activity, interstitialAdsListener);
                        break;
                    case 10:
                        // Test Activity Heyzap
                        HeyzapAds.startTestActivity(activity);
                        break;
                    case 31:
                        // interstitial video fyber
                        setAdListenerFyberGlobal(interstitialAdsListener, activity);
                        if (VideoAd.isAvailable(INTERSTITIAL_CREATE_KEYBOARDS)){
                            interstitialAdsListener.onAdsStart();
                            VideoAd.display(activity, INTERSTITIAL_CREATE_KEYBOARDS);
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestFyberVideo1", "Ads not ready!");
                        }
                        break;
                    default:
                        interstitialAdsListener.onAdsError("AdsManager-TestAds", "This page do not have ads on position: " + position + ", try with other position less then this!");
                        break;
                }
                break;
            case 4:
                // The exit page has no AdMob case, and its video sits at position 11 rather than
                // 31. Its default case reuses the not-ready message instead of the position hint.
                switch (position) {
                    case 1:
                        // interstitial fyber
                        setAdListenerFyberGlobal(interstitialAdsListener, activity);
                        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_EXIT)){
                            interstitialAdsListener.onAdsStart();
                            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_EXIT);
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    case 5:
                        // cross
                        CrossInterstitialAd.showCrossAd(activity, interstitialAdsListener);
                        break;
                    case 10:
                        // Test Activity Heyzap
                        HeyzapAds.startTestActivity(activity);
                        break;
                    case 11:
                        // interstitial video fyber
                        setAdListenerFyberGlobal(interstitialAdsListener, activity);
                        if (VideoAd.isAvailable(INTERSTITIAL_EXIT)){
                            interstitialAdsListener.onAdsStart();
                            VideoAd.display(activity, INTERSTITIAL_EXIT);
                        } else {
                            interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    default:
                        // An unknown position on page 4 reports the page and the position.
                        interstitialAdsListener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        break;
                }
                break;
        }
    }

    // Show ads--------------------------------------------------------------------------------------
    // Page 1
    public static void showAdsEntrance(final InterstitialAdsListener interstitialAdsListener, Activity activity) {
        // admob
        setAdListenerAdMobInterstitial_1(interstitialAdsListener);
        // fyber
        setAdListenerFyberGlobal(interstitialAdsListener, activity);

        // Both listener sets are attached before the checks, so whichever source is shown reports
        // onAdsEnd when it closes. The first ready source wins: AdMob, then Heyzap interstitial,
        // then Heyzap video. For example, if AdMob is still loading but the "entrance"
        // interstitial is available, onAdsStart is sent, Heyzap displays it, and its later onHide
        // sends onAdsEnd and refetches "entrance".
        if (adMobInterstitial_1 != null && adMobInterstitial_1.isLoaded()) {
            // show admob interstitial 1
            interstitialAdsListener.onAdsStart();
            // Only the first ready source is shown; the branches never chain, so one call shows at
            // most one ad. If none is ready, onAdsError is sent first as a notice, and the cross
            // ad is then tried with the same listener.
            adMobInterstitial_1.show();
        } else if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_ENTRANCE)){
            // show fyber interstitial 1
            interstitialAdsListener.onAdsStart();
            // A Heyzap display leaves the AdMob interstitial untouched, so a later load still lets
            // AdMob win on the next call.
            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_ENTRANCE);
        } else if (VideoAd.isAvailable(INTERSTITIAL_ENTRANCE)){
            // show fyber interstitial video 1
            interstitialAdsListener.onAdsStart();
            VideoAd.display(activity, INTERSTITIAL_ENTRANCE);
        } else {
            // send message to caller page that we have no live ads
            interstitialAdsListener.onAdsError("AdsManager-Page 1", "No live ads is available, showing cross ad!");

            // try to show cross ad
            CrossInterstitialAd.showCrossAd(activity, interstitialAdsListener);
        }
    }

    // Page 2
    public static void showAdsChooseKeyboard(final InterstitialAdsListener interstitialAdsListener, Activity activity) {
        // admob
        setAdListenerAdMobInterstitial_2(interstitialAdsListener, activity);
        // fyber
        setAdListenerFyberGlobal(interstitialAdsListener, activity);

        // Same priority order as showAdsEntrance, using the second AdMob interstitial and the
        // choose-keyboards tag.
        if (adMobInterstitial_2 != null && adMobInterstitial_2.isLoaded()) {
            // show admob interstitial 2
            interstitialAdsListener.onAdsStart();
            adMobInterstitial_2.show();
        } else if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_CHOOSE_KEYBOARDS)){
            interstitialAdsListener.onAdsStart();
            // The Heyzap interstitial comes before the video for this screen as well.
            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_CHOOSE_KEYBOARDS);
        } else if (VideoAd.isAvailable(INTERSTITIAL_CHOOSE_KEYBOARDS)){
            interstitialAdsListener.onAdsStart();
            VideoAd.display(activity, INTERSTITIAL_CHOOSE_KEYBOARDS);
        } else {
            // send message to caller page that we have no live ads
            interstitialAdsListener.onAdsError("AdsManager-Page 2", "No live ads is available, showing cross ad!");

            // try to show cross ad
            CrossInterstitialAd.showCrossAd(activity, interstitialAdsListener);
        }
    }

    // Page 3
    public static void showAdsCreateKeyboard(final InterstitialAdsListener interstitialAdsListener, Activity activity) {
        // admob
        setAdListenerAdMobInterstitial_3(interstitialAdsListener, activity);
        // fyber
        setAdListenerFyberGlobal(interstitialAdsListener, activity);

        // Same priority order again, using the third AdMob interstitial and the create-keyboards
        // tag.
        if (adMobInterstitial_3 != null && adMobInterstitial_3.isLoaded()) {
            // show admob interstitial 3
            interstitialAdsListener.onAdsStart();
            adMobInterstitial_3.show();
        } else if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_CREATE_KEYBOARDS)){
            interstitialAdsListener.onAdsStart();
            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_CREATE_KEYBOARDS);
        } else if (VideoAd.isAvailable(INTERSTITIAL_CREATE_KEYBOARDS)){
            interstitialAdsListener.onAdsStart();
            VideoAd.display(activity, INTERSTITIAL_CREATE_KEYBOARDS);
        } else {
            // send message to caller page that we have no live ads
            interstitialAdsListener.onAdsError("AdsManager-Page 3", "No live ads is available, showing cross ad!");

            // try to show cross ad
            CrossInterstitialAd.showCrossAd(activity, interstitialAdsListener);
        }
    }

    // Page Exit
    public static void showAdsExit(final InterstitialAdsListener interstitialAdsListener, Activity activity) {
        // fyber
        setAdListenerFyberGlobal(interstitialAdsListener, activity);

        // The exit screen starts at the Heyzap interstitial, then tries the video, and ends with
        // onAdsError plus the cross ad when neither is available.
        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_EXIT)) {
            // show fyber interstitial
            interstitialAdsListener.onAdsStart();
            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_EXIT);
        } else if (VideoAd.isAvailable(INTERSTITIAL_EXIT)) {
            // show fyber video interstitial
            interstitialAdsListener.onAdsStart();
            VideoAd.display(activity, INTERSTITIAL_EXIT);
        } else {
            // send message to caller page that we have no live ads
            interstitialAdsListener.onAdsError("AdsManager-Page 3", "No live ads is available, showing cross ad!");

            // try to show cross ad
            CrossInterstitialAd.showCrossAd(activity, interstitialAdsListener);
        }
    }

    // Ads listener----------------------------------------------------------------------------------
    // Fyber
    private static void setAdListenerFyberGlobal(final InterstitialAdsListener interstitialAdsListener, final Activity activity){
        // The status listeners are set on the Heyzap ad classes, not per tag, so the tag argument
        // tells each callback which placement fired. Re-registering on every show call sends the
        // callbacks to that call's listener.
        com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            // Audio, availability, click and show events are ignored; only hide and failure events
            // reach the caller.
            @Override
            public void onAudioStarted() {

            }

            @Override
            public void onAudioFinished() {

            }

            @Override
            public void onAvailable(String tag) {

            }

            @Override
            public void onClick(String tag) {

            }

            @Override
            public void onHide(String tag) {
                // send message to caller page that the ads has ended
                interstitialAdsListener.onAdsEnd();
                // After onAdsEnd, the same placement is fetched again so it can be shown on a
                // later call.
                com.heyzap.sdk.ads.InterstitialAd.fetch(tag);
            }

            @Override
            public void onShow(String tag) {

            }

            @Override
            public void onFailedToShow(String tag) {
                // send message to caller page that the ads has ended
                interstitialAdsListener.onAdsEnd();
                // A failed show still sends onAdsEnd, and then the error, so the caller can resume
                // the same way it does after a normal close. The placement is refetched as well.
                com.heyzap.sdk.ads.InterstitialAd.fetch(tag);
                // send error to listener
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to show " + tag);
            }

            // A failed fetch sends only an error, because nothing was shown, so there is no
            // onAdsEnd to balance. No refetch starts here; a new fetch comes only from a hide, a
            // failed show or InitialisationAds.
            @Override
            public void onFailedToFetch(String tag) {
                // send error to listener
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to fetch " + tag);
            }
        });
        // The video listener mirrors the interstitial one, but refetches through VideoAd so the
        // video cache for the tag is filled again.
        VideoAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onAudioStarted() {

            }

            @Override
            public void onAudioFinished() {

            }

            @Override
            public void onAvailable(String tag) {

            }

            @Override
            public void onClick(String tag) {

            }

            @Override
            public void onHide(String tag) {
                // send message to caller page that the ads has ended
                interstitialAdsListener.onAdsEnd();
                // Refetching the video under the same tag lets the next show method find it
                // available.
                VideoAd.fetch(tag);
            }

            @Override
            public void onShow(String tag) {

            }

            @Override
            public void onFailedToShow(String tag) {
                // send message to caller page that the ads has ended
                interstitialAdsListener.onAdsEnd();
                // As with the interstitial, the end comes before the error, and the tag is
                // refetched.
                VideoAd.fetch(tag);
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to show " + tag);
            }

            @Override
            public void onFailedToFetch(String tag) {
                // A fetch failure only reports the error; nothing is refetched here.
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to fetch " + tag);
            }
        });
    }

    // Admob
    private static void setAdListenerAdMobInterstitial_1(final InterstitialAdsListener interstitialAdsListener){
        // Set ad listeners for interstitial ads
        adMobInterstitial_1.setAdListener(new AdListener() {
            // Each call replaces the listener with one holding the newest caller's
            // InterstitialAdsListener, so only that caller is told when the ad closes.
            @Override
            public void onAdClosed() {
                // send message to caller page that the ads has ended
                interstitialAdsListener.onAdsEnd();
                // The caller is told first, and the base handler then runs.
                super.onAdClosed();

                // new request for next ad
                adMobRequestInterstitial_1 = new AdRequest.Builder().build();
                // A shown AdMob interstitial must be loaded again before isLoaded can be true, so
                // a new request starts right after close.
                adMobInterstitial_1.loadAd(adMobRequestInterstitial_1);
            }
        });
    }

    /**
     * Same as the first listener, but it also takes the activity so the interstitial can be
     * rebuilt if its field is null when the ad closes.
     */
    private static void setAdListenerAdMobInterstitial_2(final InterstitialAdsListener interstitialAdsListener, final Activity activity){
        // Set ad listeners for interstitial ads
        adMobInterstitial_2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // send message to caller page that the ads has ended
                interstitialAdsListener.onAdsEnd();
                super.onAdClosed();

                // new request for next ad
                if(adMobInterstitial_2 == null) {
                    adMobInterstitial_2 = new InterstitialAd(activity);
                    adMobInterstitial_2.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_2));
                }
                adMobRequestInterstitial_2 = new AdRequest.Builder().build();
                // The reload runs in the background; until it finishes, showAdsChooseKeyboard
                // falls through to the Heyzap sources.
                adMobInterstitial_2.loadAd(adMobRequestInterstitial_2);
            }
        });
    }

    /**
     * Third listener, with the same notify, rebuild and reload steps as the second.
     */
    private static void setAdListenerAdMobInterstitial_3(final InterstitialAdsListener interstitialAdsListener, final Activity activity){
        // Set ad listeners for interstitial ads
        adMobInterstitial_3.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // send message to caller page that the ads has ended
                interstitialAdsListener.onAdsEnd();
                super.onAdClosed();

                // new request for next ad
                if(adMobInterstitial_3 == null) {
                    adMobInterstitial_3 = new InterstitialAd(activity);
                    adMobInterstitial_3.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_1));
                }
                adMobRequestInterstitial_3 = new AdRequest.Builder().build();
                // Starts the next load for the create-keyboards screen so a later call can show
                // AdMob again.
                adMobInterstitial_3.loadAd(adMobRequestInterstitial_3);
            }
        });
    }
}
