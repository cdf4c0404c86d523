/*
 * Loads and lays out an AdMob medium-rectangle banner through one process-wide adapter. load
 * builds a fresh RelativeLayout container sized 320 by 250 dp in pixels, reuses or creates the
 * AdView for the given context, starts a request through requestAd and centres the ad in the
 * container, which getView hands out. AdMobBannerListener reports results by setting the
 * package-visible loaded, loading and retryCount fields, and on failure scheduleRetry posts
 * AdMobBannerRetry to ask again. setPosition and fitToScreen only scale, move and rotate the
 * container and the ad, so they need load to have run first; before that container is null.
 */
package ads.mediation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tapfun.game.utils.AdSize;
import com.tapfun.game.view.ViewHelper;

/**
 * AdMobBanner
 */
public class AdMobBanner extends BannerAdapter {
    /**
     * Created when the class loads; getInstance always returns this one object, so every field
     * below is shared by all callers.
     */
    private static AdMobBanner instance = new AdMobBanner();

    /**
     * Private so the instance above is the only one.
     */
    private AdMobBanner() {}

    /**
     * getInstance
     *
     * @return BannerAdapter
     */
    public static BannerAdapter getInstance() {
        return instance;
    }

    /**
     * Rebuilt on every load; this is the view getView returns and the one setPosition and
     * fitToScreen transform.
     */
    private RelativeLayout container;
    /**
     * Kept across loads and moved from the old container into the new one.
     */
    private AdView adView;

    private AdRequest adRequest;
    /**
     * True from requestAd until AdMobBannerListener reports success or scheduleRetry gives up;
     * while it is true, load returns early.
     */
    boolean loading;
    /**
     * Container size in pixels, set in load from the screen density: at density 2 it is 640 by
     * 500.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Set by AdMobBannerListener: true after a load succeeds, false after a failure; isReady
     * returns it.
     */
    boolean loaded;
    /**
     * Retries done for the current load; reset by load and by a success, and raised by
     * AdMobBannerRetry after each new request.
     */
    int retryCount = 0;
    /**
     * With retryCount starting at 0, failures allow three delayed retries, so at most four
     * requests per load before loading is cleared.
     */
    private int maxRetries = 3;


    @Override
    public void load(Context activity, AdConfig config) {
        // The superclass call comes before the loading check, so it runs even when this call then
        // returns early.
        super.load(activity, config);
        if (loading) {
            return;
        }
        if (config == null || TextUtils.isEmpty(config.id)) {
            Logger.log("admob", AdTag.BANNER, "id is null!");
            return;
        }
        // A fresh load gets the full retry allowance.
        retryCount = 0;

        try {
            // 320 by 250 density-independent pixels converted to pixels and truncated to int.
            this.width = (int) (AdSize.getDensity() * 320f);
            this.height = (int) (AdSize.getDensity() * 250f);
            this.container = new RelativeLayout(activity);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(this.width, this.height);
            container.setLayoutParams(containerParams);

            // The view is created once per activity, so it keeps the unit id of the first config it
            // was built with there.
            if (this.adView == null || this.adView.getContext() != activity) {
                this.adView = new AdView(activity);
                this.adView.setAdUnitId(config.id);
                this.adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                // The listener reports to this singleton, so one listener serves every later
                // request made on this view.
                this.adView.setAdListener(createListener());
            }
            // The request starts before the view is attached; results arrive through the listener
            // set above.
            requestAd();

            //CENTER_IN_PARENT
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // MEDIUM_RECTANGLE is 300 by 250 dp, so it sits centred in the 320-wide container.
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.adView.setLayoutParams(adParams);

            //add
            if (this.adView.getParent() != null) {
                ((ViewGroup) this.adView.getParent()).removeView(this.adView);
            }
            // The removal just above is needed because a view that still has a parent can't be
            // added to another group; this container replaces the one from an earlier load.
            this.container.addView(adView);
        } catch (Exception e) {
            // Errors are logged and not passed on to the caller.
            Logger.logError("admob native load error!", e);
        }
    }

    /**
     * requestAd
     */
    final void requestAd() {
        // Set before the request so another load call returns early until the listener or
        // scheduleRetry clears it.
        loading = true;
        AdRequest.Builder builder = new AdRequest.Builder();
        // A non-empty test device id marks the request as coming from that test device.
        if (!TextUtils.isEmpty(AdSettings.testDeviceId)) {
            builder.addTestDevice(AdSettings.testDeviceId);
        }
        // For family apps the request carries the families extra for the AdMob adapter and is
        // tagged for child-directed treatment; otherwise it is a plain request.
        if (FamilyPolicy.isFamily(AppSettings.getInstance().getFamilyType())) {
            Logger.log("admob", AdTag.BANNER, "for family");
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .tagForChildDirectedTreatment(true).build();
        } else {
            adRequest = builder.build();
        }
        // Called both from load and from AdMobBannerRetry, always on the same adView.
        this.adView.loadAd(adRequest);
    }

    /**
     * createListener
     *
     * @return AdListener
     */
    private AdListener createListener() {
        return new AdMobBannerListener(this);
    }


    /**
     * Places the container in a w by h target box at (x, y); -1 for a size means the full screen
     * extent and -1 for x or y means centred. Orientation 0 takes screen width and height as they
     * are, the other values swap them.
     */
    @Override
    public void setPosition(int inputW, int inputH, int x, int y) {

        int orientation = AdSettings.orientation;
        int w, h;
        if (orientation == 0) {
            w = inputW == -1 ? (int) AdSize.getWidthPixels() : inputW;
            h = inputH == -1 ? (int) AdSize.getHeightPixels() : inputH;
        } else {
            w = inputW == -1 ? (int) AdSize.getHeightPixels() : inputW;
            h = inputH == -1 ? (int) AdSize.getWidthPixels() : inputH;
        }
        // The layout size is set back to the unscaled container size, so all fitting below is done
        // by scale alone.
        final ViewGroup.LayoutParams containerLayoutParams = this.container.getLayoutParams();
        containerLayoutParams.width = this.width;
        containerLayoutParams.height = this.height;
        float targetRatio = (float) w / h; //output size ratio
        float adRatio = (float) width / height;//ad size ratio
        float containerScale;
        // Fits the container inside the target box keeping its shape: at density 2 (640 by 500,
        // ratio 1.28) and a 1080 by 1920 box (ratio 0.5625) the width limits, so the scale is 1080
        // / 640 = 1.6875.
        if (adRatio < targetRatio) {
            containerScale = (float) h / height;
        } else {
            containerScale = (float) w / width;
        }
        //position
        // UNSPECIFIED specs let the ad report its natural size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        adView.measure(widthSpec, heightSpec);
        int adMeasureWidth = adView.getMeasuredWidth();
        int adMeasureHeight = adView.getMeasuredHeight();
        //check the ad size
        if ((float) adMeasureWidth / adMeasureHeight < adRatio) {
            ViewHelper.setScaleX(this.adView, (float) height / adMeasureHeight);
            ViewHelper.setScaleY(this.adView, (float) height / adMeasureHeight);
        } else {
            ViewHelper.setScaleX(this.adView, (float) width / adMeasureWidth);
            ViewHelper.setScaleY(this.adView, (float) width / adMeasureWidth);
        }
        ViewHelper.setScaleX(this.container, containerScale);
        ViewHelper.setScaleY(this.container, containerScale);
        // Scaling and rotation happen about the view centre, so aligning the container's centre
        // with the box's centre needs an offset of half the size difference: (640 - 1080) / 2 =
        // -220.
        float moveX = (width - w) / 2f;
        float moveY = (height - h) / 2f;
        if (orientation == 0) {
            x = x == -1 ? (int) ((AdSize.getWidthPixels() - w) / 2f) : x;
            y = y == -1 ? (int) ((AdSize.getHeightPixels() - h) / 2f) : y;
            // A translation of x - moveX puts the container's centre at x + w / 2. Y is negated,
            // so a larger y moves the container up.
            ViewHelper.setTranslationX(this.container, x - moveX);
            ViewHelper.setTranslationY(this.container, -(y - moveY));
        } else if (orientation == 3) {
            // The container is turned 90 degrees, so the box's width runs along the screen height:
            // yy comes from x along the height, xx from y along the width with y counted from the
            // far edge, and moveXYoffset corrects the centre for the swapped w and h.
            float moveXYoffset = (w - h) / 2f;
            int yy = x == -1 ? (int) ((AdSize.getHeightPixels() - w) / 2f) : x;
            int xx = y == -1 ? (int) ((AdSize.getWidthPixels() - h) / 2f) : (int) (AdSize.getWidthPixels() - h - y);
            ViewHelper.setTranslationX(this.container, xx - moveX - moveXYoffset);
            ViewHelper.setTranslationY(this.container, -(yy - moveY + moveXYoffset));
            ViewHelper.setRotation(this.container, 90f);
        } else if (orientation == 5) {
            // Like the 90-degree case with a rotation of -90 degrees, but here x counts from the
            // far end of the screen height and y from the near side of the width.
            int yy = x == -1 ? (int) ((AdSize.getHeightPixels() - w) / 2f) : (int) (AdSize.getHeightPixels() - w - x);
            int xx = y == -1 ? (int) ((AdSize.getWidthPixels() - h) / 2f) : y;

            float moveXYoffset = (w - h) / 2f;
            ViewHelper.setTranslationX(this.container, xx - moveX - moveXYoffset);
            ViewHelper.setTranslationY(this.container, -(yy - moveY + moveXYoffset));

            ViewHelper.setRotation(this.container, -90f);
        }
    }

    /**
     * Scales the container to fill as much of the given area as its shape allows, with the area
     * clamped to the screen, and undoes any translation and rotation left by setPosition.
     */
    @Override
    public void fitToScreen(int inputWidth, int inputHeight) {
        int maxWidth = inputWidth == -1 ? (int) AdSize.getWidthPixels() : inputWidth;
        int maxHeight = inputHeight == -1 ? (int) AdSize.getHeightPixels() : inputHeight;

        // Sizes larger than the screen are clamped to it.
        if (maxHeight > (int) AdSize.getHeightPixels()) {
            maxHeight = (int) AdSize.getHeightPixels();
        }
        if (maxWidth > (int) AdSize.getWidthPixels()) {
            maxWidth = (int) AdSize.getWidthPixels();
        }
        final ViewGroup.LayoutParams containerLayoutParams = this.container.getLayoutParams();
        containerLayoutParams.width = this.width;
        containerLayoutParams.height = this.height;
        float canvasRatio = (float) maxWidth / maxHeight; //output size ratio
        float adRatio = (float) width / height;//ad size ratio
        float containerScale;
        if (adRatio < canvasRatio) {
            containerScale = (float) maxHeight / height;
        } else {
            containerScale = (float) maxWidth / width;
        }
        //position
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        adView.measure(widthSpec, heightSpec);
        int adMeasureWidth = adView.getMeasuredWidth();
        int adMeasureHeight = adView.getMeasuredHeight();
        float adScaleX, adScaleY;
        // When the measured ad is proportionally wider than the container, adRatio * height equals
        // width, so adScaleX is width / adMeasureWidth and both axes are stretched to fill the
        // container exactly; otherwise only the width is matched and the height stays unscaled.
        if (adRatio < (float) adMeasureWidth / adMeasureHeight) {
            adScaleX = adRatio * height / adMeasureWidth;
            adScaleY = (float) height / adMeasureHeight;
        } else {
            adScaleX = (float) width / adMeasureWidth;
            adScaleY = 1f;
        }
        ViewHelper.setScaleX(this.adView, adScaleX);
        ViewHelper.setScaleY(this.adView, adScaleY);
        ViewHelper.setScaleX(this.container, containerScale);
        ViewHelper.setScaleY(this.container, containerScale);
        ViewHelper.setTranslationX(this.container, 0);
        ViewHelper.setTranslationY(this.container, 0);
        ViewHelper.setRotation(this.container, 0f);

        // Only in portrait and only when growing is the layout size raised to the scaled size: at
        // density 2 and scale 1.6875 that is 1080 by 843.
        int screenOrientation = AdTag.getApp().getContext().getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (containerScale >= 1f) {
                ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
                layoutParams.width = (int) (width * containerScale);
                layoutParams.height = (int) (height * containerScale);
            }
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Called by AdMobBannerListener on each failed load. Below maxRetries it posts
     * AdMobBannerRetry after 3000 ms on the looper of the calling thread; at the limit it clears
     * loading so a later load can start again.
     */
    public void scheduleRetry() {
        if (this.retryCount < this.maxRetries) {
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new AdMobBannerRetry(this), 3000);
        } else {
            loading = false;
        }
    }
}
