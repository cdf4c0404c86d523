// Stand-in for the AppLovin SDK: only what the adapters call; not the real SDK.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdDisplayListener display;
    private AppLovinAdClickListener click;
    private AppLovinAdVideoPlaybackListener video;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        display = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        click = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        video = listener;
    }

    // All three listeners must be set first.
    public void showAndRender(AppLovinAd ad) {
        View block = new View(context);
        block.setBackgroundColor(Color.MAGENTA);
        block.setOnClickListener(v -> click.adClicked(ad));
        Dialog dialog = new Dialog(context);
        dialog.setOnDismissListener(d -> {
            // Every dismiss reports 100 percent, fully watched, whatever was seen; the AppLovin
            // SDK reports the actual playback.
            video.videoPlaybackEnded(ad, 100, true);
            display.adHidden(ad);
        });
        dialog.setContentView(block);
        dialog.show();
        display.adDisplayed(ad);
        video.videoPlaybackBegan(ad);
    }
}
