/*
 * Loads and shows AppLovin interstitials through one process-wide adapter. load gets the SDK and
 * its ad service once, then requestAd asks for the next interstitial; AppLovinLoadListener stores
 * the received ad in the ad field, sets loaded and loading, and calls scheduleRetry on failure.
 * show, given an Activity and a ready ad, creates a new dialog, attaches display, click and video
 * listeners built around this adapter, and renders the stored ad.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * AppLovinInterstitial
 */
public class AppLovinInterstitial extends AdAdapter {
    private static AppLovinInterstitial instance = new AppLovinInterstitial();

    private AppLovinInterstitial() {}

    /**
     * getInstance
     *
     * @return AdAdapter
     */
    public static AdAdapter getInstance() {
        return instance;
    }

    /**
     * Obtained on the first load and kept; requestAd relies on adService, so load must have
     * fetched it before any request or retry.
     */
    private AppLovinSdk sdk;
    private AppLovinAdService adService;
    private AppLovinInterstitialAdDialog interstitialDialog;
    /**
     * Callback for display and click events, set by show.
     */
    AdCallback listener;
    private Object adSize;
    /**
     * While true, load returns early; cleared on success or once retries are used up.
     */
    boolean loading;
    boolean loaded;
    /**
     * Last ad received by AppLovinLoadListener, rendered by show.
     */
    AppLovinAd ad;
    int retryCount = 0;
    private int maxRetries = 3;

    @Override
    public void load(Context activity, AdConfig config) {
        super.load(activity, config);
        if (loading) {
            return;
        }
        if (config == null || TextUtils.isEmpty(config.id)) {
            Logger.log("applovin", AdTag.INTERSTITIAL, "id is null!");
            return;
        }
        this.config = config;
        this.retryCount = 0;
        // The SDK is fetched with the context from AdTag.getApp(), not the one passed in; if
        // fetching fails, load stops without a request.
        if (sdk == null) {
            try {
                sdk = AppLovinSdk.getInstance(AdTag.getApp().getContext());
                adService = sdk.getAdService();
                adSize = AppLovinAdSize.INTERSTITIAL;
            } catch (Exception ignored) {
                return;
            }
        }
        try {
            requestAd();
        } catch (Exception e) {
            Logger.logError("load applovin interstitial error!", e);
        }
    }

    /**
     * requestAd
     */
    final void requestAd() {
        loading = true;
        // Each request gets a new AppLovinLoadListener bound to this adapter.
        adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, createLoadListener());
    }

    /**
     * createLoadListener
     *
     * @return AppLovinAdLoadListener
     */
    private AppLovinAdLoadListener createLoadListener() {
        return new AppLovinLoadListener(this);
    }

    /**
     * createClickListener
     *
     * @return AppLovinAdClickListener
     */
    private AppLovinAdClickListener createClickListener() {
        return new AppLovinClickListener(this);
    }

    /**
     * createVideoListener
     *
     * @return AppLovinAdVideoPlaybackListener
     */
    private AppLovinAdVideoPlaybackListener createVideoListener() {
        return new AppLovinVideoListener(this);
    }

    /**
     * createDisplayListener
     *
     * @return AppLovinAdDisplayListener
     */
    private AppLovinAdDisplayListener createDisplayListener() {
        return new AppLovinDisplayListener(this);
    }


    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public String getName() {
        return "applovin";
    }

    @Override
    public void show(Context activity, AdCallback listener, String place) {
        // Showing needs a loaded ad and an Activity, since the dialog is created for one;
        // otherwise the call returns without storing the callback.
        if (!isReady() || !(activity instanceof Activity)) {
            return;
        }
        this.listener = listener;
        try {
            // A new dialog with its own listeners is made on every show.
            interstitialDialog = AppLovinInterstitialAd.create(sdk, (Activity) activity);
            interstitialDialog.setAdDisplayListener(createDisplayListener());
            interstitialDialog.setAdClickListener(createClickListener());
            interstitialDialog.setAdVideoPlaybackListener(createVideoListener());
            // ad is set together with loaded, so it is normally present here; the check still
            // guards the render.
            if (null != ad) {
                interstitialDialog.showAndRender(ad);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Same retry rule as the AdMob adapters: up to three retries 3000 ms apart, then loading is
     * cleared so a later load can start.
     */
    public void scheduleRetry() {
        if (this.retryCount < this.maxRetries) {
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new AppLovinInterstitialRetry(this), 3000);
        } else {
            loading = false;
        }
    }

}
