package ads.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.tapfun.game.AdListener;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game's side in tests: starts the library from a fresh Activity with the given settings and
 * records every callback it hears, in order.
 */
class TestGame implements AdListener, AdCallback {
	/**
	 * Single-quoted JSON, which the org.json parser accepts. gift is the only page under
	 * selfAds.interstitial, and nounit has an empty id, which the AdMob stub treats as no fill.
	 */
	static final String SETTINGS = "{'ads':{'interstitial':{'pause':{'name':'admob','id':'unit-pause'},"
			+ "'home':{'name':'admob','id':'unit-home'},'level':{'name':'applovin','id':'unit-level'},"
			+ "'gift':{'name':'admob','id':'unit-gift'},'nounit':{'name':'admob','id':''}}},"
			+ "'selfAds':{'interstitial':['gift'],'self':[]},'pageLimits':{'pause':3,'gift':3},"
			+ "'intervals':{'interstitial':30}}";

	final List<String> events = new ArrayList<String>();
	final Activity activity;

	TestGame() throws Exception {
		this(SETTINGS);
	}

	/**
	 * reset runs before the activity and settings are made, so nothing from an earlier test
	 * carries into this one.
	 */
	TestGame(String settings) throws Exception {
		reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdTag.start(activity);
		AppSettings.getInstance().parse(new JSONObject(settings));
	}

	public void adLoadSucceeded(AdConfig ad) { events.add("loaded " + ad.name); }
	public void adShown(AdConfig ad) { events.add("shown " + ad.name); }
	public void adClosed(AdConfig ad) { events.add("closed " + ad.name); }
	public void adClicked() { events.add("clicked"); }
	public void noAdFound() { events.add("noAdFound"); }

	/**
	 * These carry an on prefix so AdCallback events stay apart from AdListener events in the one
	 * list.
	 */
	public void onLoaded(AdAdapter ad) { events.add("onLoaded " + ad.getName()); }
	public void onLoadFailed() { events.add("onLoadFailed"); }
	public void onShown() { events.add("onShown"); }
	public void onClosed() { events.add("onClosed"); }
	public void onClicked() { events.add("onClicked"); }

	/** Takes and clears what was heard so far. */
	String heard() {
		// For example, after a show and a dismiss this gives [shown self, closed self], and the
		// next call gives [] unless more was heard.
		String heard = events.toString();
		events.clear();
		return heard;
	}

	void offline() {
		// With no active network, the AdMob and AppLovin stubs fail their loads with code 2.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Writes the self-ad folder: index.json with the given entries, their images and self.html. */
	void writeSelfAds(String index) throws Exception {
		File folder = new File(AdTag.SELF_AD_PATH);
		folder.mkdirs();
		// Single quotes become double quotes so tests can write entries as INDEX does; existing
		// files are overwritten.
		Files.write(new File(folder, "index.json").toPath(), index.replace('\'', '"').getBytes());
		Files.write(new File(folder, "self.html").toPath(), "<html>self</html>".getBytes());
	}

	static void idle() {
		// Stub load results are posted to the main looper, so tests call this before checking
		// them.
		ShadowLooper.idleMainLooper();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks the block a stand-in network shows. */
	static void clickAd() {
		((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
	}

	/** The library's singletons outlive a test: put them back as a new game finds them. */
	static void reset() throws Exception {
		InterstitialManager manager = InterstitialManager.getInstance();
		manager.lastShowTime = 0;
		manager.autoCloseScheduled = false;
		manager.currentAd = null;
		manager.currentAdData = null;
		set(manager, "pageShowCounts", new HashMap<String, Integer>());
		set(manager, "shown", false);
		set(manager, "pendingSkip", false);
		AdMobInterstitial admob = (AdMobInterstitial) AdMobInterstitial.getInstance();
		admob.release();
		admob.loading = admob.loaded = false;
		admob.listener = null;
		AppLovinInterstitial applovin = (AppLovinInterstitial) AppLovinInterstitial.getInstance();
		applovin.loading = applovin.loaded = false;
		applovin.listener = null;
		set(applovin, "sdk", null);
		AdMobBanner banner = (AdMobBanner) AdMobBanner.getInstance();
		banner.loading = banner.loaded = false;
		banner.listener = null;
		set(banner, "adView", null);
		AdMobRewarded rewarded = AdMobRewarded.getInstance();
		rewarded.loading = false;
		rewarded.retryCount = 0;
		rewarded.listener = null;
		set(rewarded, "rewardedAd", null);
		SelfAdAdapter.getInstance().release();
		SlideHelper.getInstance().stop();
		AdAdapterFactory.clearCache();
		AdSettings.enabled = true;
		AdSettings.orientation = 0;
		AppSettings.getInstance().adOpen = false;
	}

	/**
	 * Looks only in the target's own runtime class, so a field declared in a superclass is not
	 * found and this throws.
	 */
	private static void set(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
