/*
 * Runs a pause-page interstitial and a home-page banner through the mediation library under
 * Robolectric, and prints every callback it gets. It starts the library with a built Activity. It
 * then asks for the interstitial so a load begins, shows it, taps and dismisses its dialog, and
 * finally loads a banner. Between steps it idles the main looper so posted callbacks run. The
 * class takes both roles: AdListener for the interstitial and AdCallback for the banner.
 */
import android.app.Activity;
import android.view.ViewGroup;

import ads.mediation.AdAdapter;
import ads.mediation.AdCallback;
import ads.mediation.AdConfig;
import ads.mediation.AdConfigManager;
import ads.mediation.AdTag;
import ads.mediation.BannerAdapter;
import ads.mediation.AdMobBanner;
import ads.mediation.InterstitialManager;

import com.tapfun.game.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A game's part, run under Robolectric: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample implements AdListener, AdCallback {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This must come first, because it records the Activity that adapters load with and reads
        // the settings that every getConfig call uses.
        AdTag.start(activity);

        InterstitialManager ads = InterstitialManager.getInstance();
        ads.hasInterstitial("pause");   // starts loading the page's ad
        // Lets the load's posted work finish, so the ad is ready before showInterstitial is
        // called.
        ShadowLooper.idleMainLooper();
        ads.showInterstitial(activity, "pause", this);
        ShadowLooper.idleMainLooper();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing only queues the close handling; this idle lets it reach the listener.
        ShadowLooper.idleMainLooper();

        BannerAdapter banner = AdMobBanner.getInstance();
        // Set before load so the banner's onLoaded and onLoadFailed reach this object.
        banner.listener = this;
        // The config is the "banner" → "home" entry of the settings' "ads" section.
        banner.load(activity, AdConfigManager.getInstance().getConfig(AdTag.BANNER, "home"));
        ShadowLooper.idleMainLooper();
    }

    public void adLoadSucceeded(AdConfig ad) { System.out.println("interstitial loaded: " + ad.name); }
    public void adShown(AdConfig ad) { System.out.println("interstitial shown: " + ad.name); }
    public void adClosed(AdConfig ad) { System.out.println("interstitial closed: " + ad.name); }
    public void adClicked() { System.out.println("interstitial clicked"); }
    public void noAdFound() { System.out.println("no ad found"); }

    public void onLoaded(AdAdapter ad) { System.out.println("banner loaded: " + ad.getName()); }
    public void onLoadFailed() { System.out.println("banner failed"); }
    public void onShown() { System.out.println("banner shown"); }
    public void onClosed() { System.out.println("banner closed"); }
    public void onClicked() { System.out.println("banner clicked"); }
}
