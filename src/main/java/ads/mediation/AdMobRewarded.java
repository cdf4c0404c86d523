/*
 * Loads and shows AdMob rewarded video through the SDK's rewarded ad object, held by one
 * process-wide adapter. load stores the config and activity and calls requestAd, which initializes
 * the SDK and fetches the ad object when none is held, then requests only if nothing is loaded
 * yet. AdMobRewardedListener clears loading on success, calls scheduleRetry on failure and
 * requests again after each close. The lifecycle methods pass pause, resume and destroy on to the
 * ad object, and onDestroy also drops it.
 */
package ads.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * AdMobRewarded
 */
public class AdMobRewarded extends RewardAdapter {
    private static AdMobRewarded instance = new AdMobRewarded();

    private AdMobRewarded() {}

    /**
     * getInstance
     *
     * @return AdMobRewarded
     */
    public static AdMobRewarded getInstance() {
        return instance;
    }

    private RewardedVideoAd rewardedAd;
    /**
     * True from requestAd until a load succeeds, retries run out or onDestroy runs; load returns
     * early while it is set.
     */
    boolean loading;
    /**
     * Its application context is what requestAd passes to the SDK, so load must store it before
     * the first requestAd.
     */
    private Activity activity;
    /**
     * Not reset by load; only a successful load sets it back to 0.
     */
    int retryCount = 0;
    private int maxRetries = 3;

    @Override
    public void load(Activity activity, AdConfig config) {
        super.load(activity, config);
        if (loading) {
            return;
        }
        if (config == null || TextUtils.isEmpty(config.id)) {
            Logger.log("appnext", AdTag.REWARDED, "id is null!");
            return;
        }
        this.config = config;
        this.activity = activity;
        requestAd();
    }

    /**
     * requestAd
     */
    final void requestAd() {
        loading = true;
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!TextUtils.isEmpty(AdSettings.testDeviceId)) {
            builder.addTestDevice(AdSettings.testDeviceId);
        }
        // The SDK is initialized and the ad object fetched while there is none, so once until
        // onDestroy. Both get the application context, so the ad object holds no reference to the
        // Activity.
        if (rewardedAd == null) {
            MobileAds.initialize(this.activity.getApplicationContext());
            rewardedAd = MobileAds.getRewardedVideoAdInstance(this.activity.getApplicationContext());
            rewardedAd.setRewardedVideoAdListener(createListener());
        }
        // A request is made only if no ad is already waiting, so a call after a successful load
        // keeps that ad.
        if (!rewardedAd.isLoaded()) {
            rewardedAd.loadAd(this.config.id, builder.build());
        }
    }

    /**
     * createListener
     *
     * @return RewardedVideoAdListener
     */
    private RewardedVideoAdListener createListener() {
        return new AdMobRewardedListener(this);

    }

    @Override
    public void show(ShowParams params) {
        // Shows only when an ad is loaded; otherwise the call is silently ignored.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }

    @Override
    public boolean isReady() {
        // Any exception from the SDK counts as not ready after being logged.
        boolean isLoaded = false;
        if (rewardedAd != null) {
            try {
                isLoaded = rewardedAd.isLoaded();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return isLoaded;
    }

    @Override
    public String getName() {
        return "admob";
    }


    /**
     * Same retry rule as the other adapters: three retries 3000 ms apart, then loading is cleared.
     */
    public void scheduleRetry() {
        if (this.retryCount < this.maxRetries) {
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new AdMobRewardedRetry(this), 3000);
        } else {
            loading = false;
        }
    }

    @Override
    public void onResume() {
        // Exceptions from the SDK in resume, pause and destroy are swallowed.
        super.onResume();
        if (rewardedAd != null) {
            try {
                rewardedAd.resume();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rewardedAd != null) {
            try {
                rewardedAd.pause();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardedAd != null) {
            try {
                rewardedAd.destroy();
            } catch (Exception ignored) {
            }
            // A destroyed ad object answers no more loads: the next load builds a new one.
            rewardedAd = null;
            loading = false;
        }
    }

}
