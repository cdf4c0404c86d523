/*
 * Robolectric tests of InterstitialManager's show paths and gates, driven by TestGame's SETTINGS
 * text and the game's heard list. The tests cover loading, show and close, auto-close, position
 * rules, page limits and intervals, parental control, family requests and missing config. Log
 * output is checked through ShadowLog under Logger.TAG.
 */
package ads.mediation;

import static ads.mediation.TestGame.SETTINGS;
import static ads.mediation.TestGame.clickAd;
import static ads.mediation.TestGame.dialog;
import static ads.mediation.TestGame.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
	final InterstitialManager ads = InterstitialManager.getInstance();

	static String with(String settings) {
		// Inserts extra settings just before the 'intervals' key in the SETTINGS text. For
		// example, with("'control':{}") gives "...'control':{},'intervals'...". SETTINGS must
		// contain that key.
		return SETTINGS.replace("'intervals'", settings + ",'intervals'");
	}

	@Test
	public void showInterstitialShowsTheLoadedAdAndNextShowLoadsAFreshOne() throws Exception {
		TestGame game = new TestGame();
		// The first call says not ready and starts the load; after idling the same call says true.
		assertFalse(ads.hasInterstitial("pause"));
		idle();
		assertTrue(ads.hasInterstitial("pause"));

		ads.showInterstitial(game.activity, "pause", game);
		idle();
		assertEquals("[shown admob]", game.heard());
		assertTrue(ads.isShowing());
		assertTrue(ads.lastShowTime > 0);
		Dialog first = dialog();
		// A click and then a dismiss are heard as clicked, then closed.
		clickAd();
		first.dismiss();
		idle();
		assertEquals("[clicked, closed admob]", game.heard());
		assertFalse(ads.isShowing());

		// After a close, the next show only loads a fresh ad and shows nothing; the one after it
		// shows, in a new dialog.
		ads.showInterstitial(game.activity, "pause", game);
		idle();
		assertEquals("[loaded admob]", game.heard());
		ads.showInterstitial(game.activity, "pause", game);
		idle();
		assertEquals("[shown admob]", game.heard());
		assertNotSame(first, dialog());
	}

	@Test
	public void showInterstitialShowsAnAppLovinAdThroughItsListeners() throws Exception {
		TestGame game = new TestGame();
		ads.hasInterstitial("level");
		idle();
		ads.showInterstitial(game.activity, "level", game);
		idle();
		clickAd();
		dialog().dismiss();
		idle();
		assertEquals("[shown applovin, clicked, closed applovin]", game.heard());
		// Hiding the AppLovin ad clears its ready flag.
		assertFalse(AppLovinInterstitial.getInstance().isReady());
	}

	@Test
	public void showInterstitialAdOnHomeClosesItselfAfterEightSeconds() throws Exception {
		TestGame game = new TestGame();
		ads.hasInterstitial("home");
		idle();
		ads.showInterstitialAd(game.activity, "home", game);
		idle();
		assertEquals("[shown admob]", game.heard());
		// Still showing at 7.9 s; the extra 100 ms reaches 8 s, when the close is heard.
		ShadowLooper.idleMainLooper(7900, TimeUnit.MILLISECONDS);
		assertTrue(ads.isShowing());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("[closed admob]", game.heard());
		assertFalse(ads.isShowing());
	}

	@Test
	public void positionOneShowsAnAllowedAdAtOnceAndPositionTwoThenSkips() throws Exception {
		TestGame game = new TestGame(with("'pageRules':{'allowed':['applovin']}"));
		ads.hasInterstitial("level");
		idle();
		ads.showInterstitialAtPosition(game.activity, false, 1, "level", game);
		idle();
		assertEquals("[shown applovin]", game.heard());
		// Position 2 right after a position 1 show is skipped, even across 10 s.
		ads.showInterstitialAtPosition(game.activity, false, 2, "level", game);
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals("[]", game.heard());
	}

	@Test
	public void positionTwoWaitsForTheRuleDelayOrElseTheCallers() throws Exception {
		TestGame game = new TestGame(with("'pageRules':{'allowed':[],'delays':{'admob':2000}}"));
		ads.hasInterstitial("pause");
		ads.hasInterstitial("level");
		idle();
		ads.showInterstitialWithDelay(game.activity, false, 1, 500, "pause", game);
		ads.showInterstitialWithDelay(game.activity, false, 2, 500, "pause", game);
		// Both calls give one show, at 2000 ms: the rule delay for admob wins over the caller's
		// 500.
		ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
		assertEquals("[]", game.heard());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals("[shown admob]", game.heard());

		// applovin has no delay rule (-1): the caller's 500 ms count
		ads.showInterstitialWithDelay(game.activity, false, 1, 500, "level", game);
		ads.showInterstitialWithDelay(game.activity, false, 2, 500, "level", game);
		ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
		assertEquals("[]", game.heard());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals("[shown applovin]", game.heard());
	}

	@Test
	public void pageLimitAndIntervalSkipShowsTogether() throws Exception {
		TestGame game = new TestGame();
		ads.hasInterstitial("pause");
		idle();
		// shown 10 s ago, interval 30 s, limit 3: the first two calls are skipped, the third shows
		ads.lastShowTime = System.currentTimeMillis() - 10000;
		ads.showInterstitialAd(game.activity, "pause", game);
		ads.showInterstitialAd(game.activity, "pause", game);
		idle();
		assertEquals("[]", game.heard());
		ads.showInterstitialAd(game.activity, "pause", game);
		idle();
		assertEquals("[shown admob]", game.heard());

		assertTrue(ads.checkPageLimit("pause"));
		assertTrue(ads.checkPageLimit("pause"));
		assertFalse(ads.checkPageLimit("pause"));
		// For "pause" the answers run true, true, false, true; pages without a limit give false.
		assertTrue(ads.checkPageLimit("pause"));
		assertFalse(ads.checkPageLimit("home"));
		assertFalse(ads.checkPageLimit("level"));

		ads.lastShowTime = 0;
		// A last show time of 0 means never shown, so there is no wait.
		assertFalse(ads.isWithinInterval());
		ads.lastShowTime = System.currentTimeMillis() - 29000;
		assertTrue(ads.isWithinInterval());
		ads.lastShowTime = System.currentTimeMillis() - 30000;
		// The interval ends at exactly 30 s, and a time in the future counts as outside it.
		assertFalse(ads.isWithinInterval());
		ads.lastShowTime = System.currentTimeMillis() + 60000;
		assertFalse(ads.isWithinInterval());
	}

	@Test
	public void controlBlocksEveryShowOnItsPagesAndDisabledAdsHaveNone() throws Exception {
		TestGame game = new TestGame();
		ads.hasInterstitial("pause");
		ads.hasInterstitial("home");
		idle();
		AppSettings.getInstance().parse(new JSONObject(with("'control':{'types':['interstitial'],'pages':['pause']}")));
		ads.showInterstitial(game.activity, "pause", game);
		ads.showInterstitialAd(game.activity, "pause", game);
		ads.showSelfInterstitial(game.activity, "pause", game);
		ads.showInterstitialAtPosition(game.activity, false, 1, "pause", game);
		idle();
		// All four show methods answer noAdFound on the controlled page and open no dialog.
		assertEquals("[noAdFound, noAdFound, noAdFound, noAdFound]", game.heard());
		assertNull(dialog());
		assertFalse(ads.hasInterstitial("pause"));
		// The control covers only "pause", so "home" still has its ad.
		assertTrue(ads.hasInterstitial("home"));

		AdSettings.enabled = false;
		// Disabling ads hides even the ready "home" ad.
		assertFalse(ads.hasInterstitial("home"));
	}

	@Test
	public void familyAppsSendChildDirectedRequests() throws Exception {
		// substring(1) drops the opening brace, so familyType becomes the first key of the same
		// settings.
		new TestGame("{'familyType':1," + SETTINGS.substring(1));
		ads.hasInterstitial("pause");
		assertTrue(logged("admob interstitial for family"));
		new TestGame();
		ads.hasInterstitial("pause");
		assertTrue(logged("admob interstitial no family"));
	}

	@Test
	public void aPageWithoutConfigOrUnitIdShowsNothing() throws Exception {
		TestGame game = new TestGame();
		// "nowhere" has no config, and "nounit" has a config but no unit id; neither calls back
		// nor opens a dialog.
		ads.showInterstitial(game.activity, "nowhere", game);
		ads.showInterstitial(game.activity, "nounit", game);
		idle();
		assertFalse(ads.hasInterstitial("nounit"));
		assertEquals("[]", game.heard());
		assertNull(dialog());
	}

	static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
			// Compares the whole joined message, so it must match Logger's space-joined text
			// exactly.
			if (item.msg.equals(message)) return true;
		}
		return false;
	}
}
