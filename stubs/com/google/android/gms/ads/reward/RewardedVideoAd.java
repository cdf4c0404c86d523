// Stand-in for the AdMob SDK: only what the adapters call; not the real SDK.
package com.google.android.gms.ads.reward;

import android.content.Context;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// An interstitial; its close rewards 1 of a type named after the unit id.
public class RewardedVideoAd {
    private final InterstitialAd ad;
    private RewardedVideoAdListener listener;
    private String unitId;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;
    private Runnable held;

    public RewardedVideoAd(Context context) {
        ad = new InterstitialAd(context);
        ad.setAdListener(new Relay());
    }

    private class Relay extends AdListener implements RewardItem {
        @Override
        public void onAdLoaded() {
            answer(() -> {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            });
        }

        @Override
        public void onAdFailedToLoad(int code) {
            answer(() -> listener.onRewardedVideoAdFailedToLoad(code));
        }

        @Override
        public void onAdOpened() {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
        }

        @Override
        public void onAdLeftApplication() {
            listener.onRewardedVideoAdLeftApplication();
        }

        @Override
        public void onAdClosed() {
            loaded = false;
            // Rewards on every close, even an early one, whereas AdMob rewards only a finished
            // view.
            listener.onRewarded(this);
            listener.onRewardedVideoAdClosed();
        }

        @Override
        public String getType() {
            return unitId;
        }

        @Override
        public int getAmount() {
            return 1;
        }
    }

    private void answer(Runnable delivery) {
        if (destroyed) {
            return;
        }
        held = delivery;
        if (!paused) {
            resume();
        }
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String unitId, AdRequest request) {
        this.unitId = unitId;
        ad.setAdUnitId(unitId);
        ad.loadAd(request);
    }

    public void show() {
        if (loaded) {
            ad.show();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        Runnable delivery = held;
        paused = false;
        held = null;
        if (delivery != null) {
            delivery.run();
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        held = null;
    }
}
