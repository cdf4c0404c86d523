/*
 * Robolectric tests of self ads. Each test first builds a TestGame, which resets the shared
 * singletons and parses settings. It then writes a self-ad folder and drives SelfAdManager,
 * InterstitialManager or SlideHelper against it. Results are read from what Robolectric recorded:
 * started intents, the latest dialog, a web view's last URL and the path each bitmap was decoded
 * from. idle() is run wherever work is posted to the main looper.
 */
package ads.mediation;

import static ads.mediation.InterstitialManagerTest.logged;
import static ads.mediation.InterstitialManagerTest.with;
import static ads.mediation.TestGame.SETTINGS;
import static ads.mediation.TestGame.dialog;
import static ads.mediation.TestGame.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tapfun.game.activity.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SelfAdTest {
	/**
	 * After writeSelfAds swaps the quotes, there are two entries: one for the gift page as an
	 * interstitial, and one of type self with no page. The slide shows them in this order.
	 */
	static final String INDEX = "[{'image':'gift.png','link':'https://example.com/gift','type':'interstitial','page':'gift'},"
			+ "{'image':'slide.png','link':'https://example.com/slide','type':'self','page':''}]";

	/**
	 * Singletons shared by every test; only TestGame's constructor puts their state back, so each
	 * test builds one before any call.
	 */
	final InterstitialManager ads = InterstitialManager.getInstance();
	final SelfAdManager self = SelfAdManager.getInstance();

	@Test
	public void hasSelfAdNeedsEnabledAdsNoControlSettingsFolderAndAnAd() throws Exception {
		TestGame game = new TestGame();
		// With no folder yet there is no ad, and an empty index gives none either.
		assertFalse(self.hasSelfAd());
		game.writeSelfAds("[]");
		assertFalse(self.hasSelfAd());
		game.writeSelfAds(INDEX);
		assertTrue(self.hasSelfAd());

		// With the folder in place, each of these alone turns the answer off: ads disabled, a
		// control listing self, or settings whose selfAds lacks a self key.
		AdSettings.enabled = false;
		assertFalse(self.hasSelfAd());
		AdSettings.enabled = true;
		AppSettings.getInstance().parse(new JSONObject(with("'control':{'types':['self']}")));
		assertFalse(self.hasSelfAd());
		AppSettings.getInstance().parse(new JSONObject(SETTINGS.replace(",'self':[]", "")));
		assertFalse(self.hasSelfAd());
	}

	@Test
	public void openSelfAdStartsTheWebPageOfItsType() throws Exception {
		TestGame game = new TestGame();
		self.openSelfAd(game.activity);
		assertNull(shadowOf(game.activity).getNextStartedActivity());

		game.writeSelfAds(INDEX);
		self.openSelfAd(game.activity);
		Intent started = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
		// The intent is run in a real WebActivity so the URL it loads can be checked in its web
		// view, which is the content frame's first child.
		WebActivity page = Robolectric.buildActivity(WebActivity.class, started).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Uri.fromFile(new File(AdTag.SELF_AD_PATH, "self.html")).toString(), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void anUnreadyPageShowsItsSelfAdAsAGift() throws Exception {
		TestGame game = new TestGame();
		game.writeSelfAds(INDEX);
		// The gift page's admob unit was never loaded, so the entry with page gift fills in: the
		// frame's first child is its image and the second closes it.
		ads.showInterstitial(game.activity, "gift", game);
		idle();
		ViewGroup frame = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
		ImageView image = (ImageView) frame.getChildAt(0);
		assertTrue(shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath().endsWith("gift.png"));
		image.performClick();
		assertEquals("https://example.com/gift", shadowOf(game.activity).getNextStartedActivity().getDataString());
		assertTrue(logged("event show page=gift type=interstitial link=https://example.com/gift"));
		frame.getChildAt(1).performClick();
		idle();
		assertFalse(dialog().isShowing());
		// This fallback calls no listener method on the game.
		assertEquals("[]", game.heard());
	}

	@Test
	public void withGiftsBlockedTheSelfAdShowsAsAnInterstitial() throws Exception {
		TestGame game = new TestGame(with("'control':{'types':[],'blockGift':true}"));
		game.writeSelfAds(INDEX);
		// With blockGift set and no unit loaded, no ad is reported. The self ad then goes through
		// the interstitial callbacks and counts as present only while it shows.
		assertFalse(ads.hasInterstitialAd("gift"));
		ads.showInterstitial(game.activity, "gift", game);
		idle();
		assertEquals("[shown self]", game.heard());
		assertTrue(ads.hasInterstitialAd("gift"));
		dialog().dismiss();
		idle();
		assertEquals("[closed self]", game.heard());
		assertFalse(ads.hasInterstitialAd("gift"));
	}

	@Test
	public void showSelfInterstitialShowsThenSkipsInsideLimitAndInterval() throws Exception {
		TestGame game = new TestGame();
		game.writeSelfAds(INDEX);
		ads.showSelfInterstitial(game.activity, "gift", game);
		idle();
		dialog().dismiss();
		idle();
		assertEquals("[shown self, closed self]", game.heard());
		// This call follows the first at once, inside the interstitial interval of 30 from
		// SETTINGS, and nothing is heard.
		ads.showSelfInterstitial(game.activity, "gift", game);
		idle();
		assertEquals("[]", game.heard());
	}

	@Test
	public void theSlideStopsWhileAnInterstitialShowsAndMovesToTheNextAd() throws Exception {
		TestGame game = new TestGame("{'orientation':1," + SETTINGS.substring(1));
		game.writeSelfAds(INDEX);
		ViewGroup content = (ViewGroup) game.activity.findViewById(android.R.id.content);
		// The strip starts on the first entry; a ReloadTask run by hand moves it to the next.
		SlideHelper.getInstance().start(0, 0, 0, 0);
		assertEquals("gift.png", slide(content));
		new ReloadTask(SlideHelper.getInstance()).run();
		idle();
		assertEquals("slide.png", slide(content));

		ads.showSelfInterstitial(game.activity, "gift", game);
		idle();
		// The strip leaves the content view while the interstitial shows and returns when it is
		// dismissed.
		assertEquals(0, content.getChildCount());
		dialog().dismiss();
		idle();
		assertEquals(1, content.getChildCount());
	}

	/**
	 * Gives only the decoded file's name, so the folder path plays no part in the comparison.
	 */
	static String slide(ViewGroup content) {
		ImageView strip = (ImageView) content.getChildAt(0);
		return new File(shadowOf(((BitmapDrawable) strip.getDrawable()).getBitmap()).getCreatedFromPath()).getName();
	}
}
