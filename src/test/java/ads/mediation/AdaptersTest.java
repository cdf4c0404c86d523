/*
 * Robolectric tests for the AdMob banner and rewarded adapters and the AppLovin interstitial, plus
 * the interstitial resource names. TestGame supplies the Activity, records the callbacks heard
 * since the last check, and can make network requests fail. The later helper advances the main
 * looper's clock so that retry timing can be checked to the millisecond.
 */
package ads.mediation;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.tapfun.game.utils.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	/**
	 * Singletons, so each test sets the listener itself before loading.
	 */
	private final BannerAdapter banner = AdMobBanner.getInstance();
	private final AdMobRewarded rewarded = AdMobRewarded.getInstance();

	@Test
	@Config(qualifiers = "ldpi")
	public void bannerLoadsIntoAViewOfItsActivityAndIgnoresAnEmptyId() throws Exception {
		TestGame game = new TestGame();
		banner.listener = game;
		// An empty unit id must give no callback at all, not even onLoadFailed.
		banner.load(game.activity, config(""));
		TestGame.idle();
		assertEquals("[]", game.heard());
		banner.load(game.activity, config("unit-banner"));
		TestGame.idle();
		assertEquals("[onLoaded admob]", game.heard());
		assertTrue(banner.isReady());
		// The banner's view is a container, and the AdView is its first child.
		assertTrue(((ViewGroup) banner.getView()).getChildAt(0) instanceof AdView);
		// Container 240x187 at density 0.75; the ad measures 225x188, so it is scaled by 187/188.
		banner.setPosition(-1, -1, -1, -1);
		assertEquals(187f / 188, ((ViewGroup) banner.getView()).getChildAt(0).getScaleY(), 1e-4);
		// Simulates the game's Activity being recreated: the reload must build its AdView with the
		// new Activity, not the old one.
		Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
		banner.load(recreated, config("unit-banner"));
		TestGame.idle();
		assertEquals("[onLoaded admob]", game.heard());
		assertSame(recreated, ((ViewGroup) banner.getView()).getChildAt(0).getContext());
	}

	@Test
	public void bannerRetriesThreeTimesAndALaterLoadHasTheBudgetBack() throws Exception {
		TestGame game = new TestGame();
		banner.listener = game;
		// From here on every request fails.
		game.offline();
		banner.load(game.activity, config("unit-banner"));
		TestGame.idle();
		assertEquals("[onLoadFailed]", game.heard());
		// The first failure comes at once, then three retries follow 3 s apart.
		assertThreeRetriesThenSilence(game);
		banner.load(game.activity, config("unit-banner"));
		// A fresh load gets retries again: it fails at once and retries after 3000 ms, so two
		// failures are heard.
		later(3000);
		assertEquals("[onLoadFailed, onLoadFailed]", game.heard());
	}

	@Test
	@Config(qualifiers = "w960dp-h540dp-xhdpi")
	public void bannerGeometryFollowsOrientation() throws Exception {
		TestGame game = new TestGame();
		banner.load(game.activity, config("unit-banner"));
		TestGame.idle();
		assertEquals(2f, AdSize.getDensity(), 0);
		assertEquals(1920f, AdSize.getWidthPixels(), 0);
		assertEquals(1080f, AdSize.getHeightPixels(), 0);
		View view = banner.getView();
		// Container 640x500, full screen 1920x1080: scale 1080/500; moveX -640, moveY -290, x = y = 0.
		banner.setPosition(-1, -1, -1, -1);
		// Scale 1080/500 = 2.16 on both axes, translation 640 and -290, no rotation.
		assertGeometry(view, 2.16f, 640, -290, 0);
		// Screen swapped to 1080x1920: scale 1080/640; moveX -220, moveY -710, moveXYoffset -420.
		AdSettings.orientation = 3; // xx = 1920 - 1920 - 50 = -50, yy = 100
		banner.setPosition(-1, -1, 100, 50);
		// Orientation 3 turns the banner 90°, orientation 5 turns it -90°, and both keep scale
		// 1080/640.
		assertGeometry(view, 1.6875f, 590, -390, 90);
		AdSettings.orientation = 5; // xx = 50, yy = 1080 - 1080 - 100 = -100
		banner.setPosition(-1, -1, 100, 50);
		assertGeometry(view, 1.6875f, 690, -190, -90);
		// Fitting to the screen restores the unrotated full-screen scale, with no translation.
		banner.fitToScreen(-1, -1);
		assertGeometry(view, 2.16f, 0, 0, 0);
	}

	@Test
	public void rewardedRewardsOnCloseAndRequestsTheNextAtOnce() throws Exception {
		TestGame game = new TestGame();
		rewarded.listener = game;
		rewarded.load(game.activity, config("unit-reward"));
		TestGame.idle();
		assertEquals("[onLoaded admob]", game.heard());
		assertTrue(rewarded.isReady());
		rewarded.show(new ShowParams());
		// onShown is heard straight after show, before the looper runs.
		assertEquals("[onShown]", game.heard());
		TestGame.dialog().dismiss();
		TestGame.idle();
		// The reward is logged with the unit id as currency and an amount of 1.
		assertTrue(InterstitialManagerTest.logged("admob rewarded onRewarded! currency: unit-reward amount: 1"));
		// The next load starts on close without any load call, so onLoaded follows onClosed.
		assertEquals("[onClosed, onLoaded admob]", game.heard());
		assertTrue(rewarded.isReady());
	}

	@Test
	public void rewardedHoldsItsAnswerWhilePausedAndLoadsAfreshAfterDestroy() throws Exception {
		TestGame game = new TestGame();
		rewarded.listener = game;
		rewarded.load(game.activity, config("unit-reward"));
		rewarded.onPause();
		// While paused, the finished load's callback is held back.
		TestGame.idle();
		assertEquals("[]", game.heard());
		rewarded.onResume();
		// onResume delivers the held callback synchronously, with no idle needed.
		assertEquals("[onLoaded admob]", game.heard());
		assertTrue(rewarded.isReady());
		rewarded.onDestroy();
		assertFalse(rewarded.isReady());
		// Destroyed again while that load is under way, then loaded from the next activity.
		rewarded.load(game.activity, config("unit-reward"));
		// A destroy during a load discards it; only the following load's single onLoaded is
		// expected.
		rewarded.onDestroy();
		rewarded.load(game.activity, config("unit-reward"));
		TestGame.idle();
		assertEquals("[onLoaded admob]", game.heard());
		assertTrue(rewarded.isReady());
	}

	@Test
	public void rewardedRetryBudgetIsNotRestoredByALaterLoad() throws Exception {
		TestGame game = new TestGame();
		rewarded.listener = game;
		game.offline();
		rewarded.load(game.activity, config("unit-reward"));
		TestGame.idle();
		assertEquals("[onLoadFailed]", game.heard());
		assertThreeRetriesThenSilence(game);
		rewarded.load(game.activity, config("unit-reward"));
		// The load fails once with no retries for 60 s, unlike the banner, whose budget comes
		// back.
		later(60000);
		assertEquals("[onLoadFailed]", game.heard());
	}

	@Test
	public void appLovinRetriesThreeTimesThenClearsLoading() throws Exception {
		TestGame game = new TestGame();
		game.offline();
		AppLovinInterstitial applovin = (AppLovinInterstitial) AppLovinInterstitial.getInstance();
		applovin.load(game.activity, config("unit-level"));
		TestGame.idle();
		for (int retries = 0; retries < 3; retries++) {
			assertTrue(applovin.loading);
			// During the retries loading stays true and retryCount counts 0, 1, 2; after the
			// third, loading is false and the count is 3.
			assertEquals(retries, applovin.retryCount);
			later(3000);
		}
		assertFalse(applovin.loading);
		assertEquals(3, applovin.retryCount);
		applovin.load(game.activity, config("unit-level"));
		assertTrue(applovin.loading);
		// A new load resets the count and sets loading again.
		assertEquals(0, applovin.retryCount);
	}

	@Test
	public void resourceNamesFollowInterstitialMode() {
		// Expected variant digits per mode: modes 0 and 1 give 1-3, mode 2 only 3, mode 3 1-2, and
		// 9 none, which means the name is null.
		String[] variants = {"123", "123", "3", "12", ""};
		int[] modes = {0, 1, 2, 3, 9};
		for (int i = 0; i < modes.length; i++) {
			AppSettings.getInstance().interstitialMode = modes[i];
			Set<String> portrait = new HashSet<String>(), landscape = new HashSet<String>();
			// Collects 100 calls' results, so the set holds every name a call can return.
			for (int n = 0; n < 100; n++) {
				portrait.add(AdResourceNames.getPortraitInterstitialForModeName());
				landscape.add(AdResourceNames.getLandscapeInterstitialForModeName());
			}
			assertEquals(names("tapfun_interstitial_p_i_", variants[i]), portrait);
			assertEquals(names("tapfun_interstitial_l_i_", variants[i]), landscape);
			boolean zero = modes[i] == 0;
			// Only mode 0 gives the "_4" mode-zero names; every other mode gives null.
			assertEquals(zero ? "tapfun_interstitial_p_i_4" : null, AdResourceNames.getPortraitInterstitialModeZeroName());
			assertEquals(zero ? "tapfun_interstitial_l_i_4" : null, AdResourceNames.getLandscapeInterstitialModeZeroName());
		}
		// Puts the shared static setting back for the tests that follow.
		AppSettings.getInstance().interstitialMode = 0;
	}

	private static Set<String> names(String prefix, String variants) {
		// Starts as {null}; the first variant removes null, so "" leaves {null}. For example,
		// ("p_","12") gives {p_1, p_2}.
		Set<String> names = new HashSet<String>(Arrays.asList((String) null));
		for (char variant : variants.toCharArray()) {
			names.remove(null);
			names.add(prefix + variant);
		}
		return names;
	}

	/** Each retry fails 3 s after the failure before it; after the third nothing more comes. */
	private static void assertThreeRetriesThenSilence(TestGame game) {
		for (int i = 0; i < 3; i++) {
			// Nothing at 2999 ms after the last failure, then exactly one failure 1 ms later.
			later(2999);
			assertEquals("[]", game.heard());
			later(1);
			assertEquals("[onLoadFailed]", game.heard());
		}
		// After the third retry a whole minute passes with no callback.
		later(60000);
		assertEquals("[]", game.heard());
	}

	private static void assertGeometry(View view, float scale, float x, float y, float rotation) {
		assertEquals(scale, view.getScaleX(), 1e-4);
		assertEquals(scale, view.getScaleY(), 1e-4);
		assertEquals(x, view.getTranslationX(), 1e-4);
		assertEquals(y, view.getTranslationY(), 1e-4);
		assertEquals(rotation, view.getRotation(), 1e-4);
	}

	/**
	 * Only id is set; type, name and page stay null.
	 */
	private static AdConfig config(String id) {
		AdConfig config = new AdConfig();
		config.id = id;
		return config;
	}

	private static void later(long millis) {
		// Runs everything due on the main looper within the given time, advancing its clock.
		ShadowLooper.idleMainLooper(millis, MILLISECONDS);
	}
}
