/*
 * Loads and shows an AdMob interstitial through one process-wide adapter. load records the config
 * and context and calls requestAd, which builds the InterstitialAd the first time with that
 * context and unit id, then issues a request; AdMobInterstitialListener sets loaded, loading and
 * retryCount from the results and calls scheduleRetry on failure. show stores the callback that
 * listener events are forwarded to and displays the ad. release drops the InterstitialAd so the
 * next request builds a new one.
 */
package ads.mediation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMobInterstitial
 */
public class AdMobInterstitial extends AdAdapter {
    private static AdMobInterstitial instance = new AdMobInterstitial();

    private AdMobInterstitial() {}

    /**
     * getInstance
     *
     * @return AdAdapter
     */
    public static AdAdapter getInstance() {
        return instance;
    }

    private Context context;
    private InterstitialAd interstitialAd;
    /**
     * Set by show; the listener classes forward events to it when it is not null.
     */
    AdCallback listener;
    private AdRequest adRequest;
    /**
     * True from requestAd until a success or until scheduleRetry runs out of retries; load returns
     * early while it is set.
     */
    boolean loading;
    boolean loaded;
    int retryCount = 0;
    private int maxRetries = 3;

    @Override
    public void load(Context activity, AdConfig config) {
        super.load(activity, config);
        if (loading) {
            return;
        }

        if (config == null || TextUtils.isEmpty(config.id)) {
            Logger.log("admob", AdTag.INTERSTITIAL, "id is null!");
            return;
        }

        this.config = config;
        this.retryCount = 0;
        // Kept because requestAd may build the InterstitialAd later, on a retry.
        this.context = activity;
        try {
            requestAd();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * requestAd
     */
    final void requestAd() {
        // Built once and kept until release, so it keeps the context and unit id of the load that
        // created it.
        if (interstitialAd == null) {
            try {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(this.config.id);
                interstitialAd.setAdListener(createListener());
            } catch (Exception ignored) {
                // If the ad can't be built, loading is left unchanged and no request is made.
                return;
            }
        }
        loading = true;
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!TextUtils.isEmpty(AdSettings.testDeviceId)) {
            builder.addTestDevice(AdSettings.testDeviceId);
        }
        // Same family rule as the banner: the families extra plus child-directed tagging.
        if (FamilyPolicy.isFamily(AppSettings.getInstance().getFamilyType())) {
            Logger.log("admob", AdTag.INTERSTITIAL, "for family");
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .tagForChildDirectedTreatment(true).build();
        } else {
            Logger.log("admob", AdTag.INTERSTITIAL, "no family");
            adRequest = builder.build();
        }
        interstitialAd.loadAd(adRequest);
    }

    /**
     * createListener
     *
     * @return AdListener
     */
    private AdListener createListener() {
        return new AdMobInterstitialListener(this);

    }

    @Override
    public boolean isReady() {
        // Needs both an ad object and a successful load.
        return interstitialAd != null && loaded;

    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public void show(Context activity, AdCallback listener, String place) {
        // The callback is stored before showing so the open and close events that follow reach it.
        this.listener = listener;
        Logger.log("admob", AdTag.INTERSTITIAL, "enter show");
        // Nothing is shown when no InterstitialAd exists yet.
        if (interstitialAd != null) {
            try {
                Logger.log("admob", AdTag.INTERSTITIAL, "start show");
                interstitialAd.show();
            } catch (Exception e) {
                Logger.logError("admob show interstitial error!", e);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        Logger.log("admob", AdTag.INTERSTITIAL, "finish");
        // The next requestAd then builds a new InterstitialAd with the current context and config.
        interstitialAd = null;
    }

    /**
     * Same retry rule as the banner: up to three retries 3000 ms apart, then loading is cleared.
     */
    public void scheduleRetry() {
        if (this.retryCount < this.maxRetries) {
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new AdMobInterstitialRetry(this), 3000);
        } else {
            loading = false;
        }
    }

}
