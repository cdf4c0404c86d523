/*
 * Entry point and shared constants. start must run once before any load.
 */
package ads.mediation;

import android.app.Activity;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;

public class AdTag {
	/**
	 * These strings are the type keys under the settings' "ads" section and the type passed to
	 * getConfig.
	 */
	public static final String INTERSTITIAL = "interstitial";
	public static final String SELF = "self";
	public static final String BANNER = "banner";
	public static final String REWARDED = "rewarded";

	/**
	 * The self-ad folder under the app's files folder, set by start.
	 */
	public static String SELF_AD_PATH;

	private static AdSettings settings = new AdSettings();

	/**
	 * The start: the game calls it once from its Activity. Records the Activity and the app,
	 * sets the self-ad folder and loads ads_settings.json.
	 */
	public static void start(Activity activity) {
		AdSettings.loader = activity;
		// Stored in the shared AppSettings; AdSize and getContext depend on this.
		AppSettings.getInstance().context = activity.getApplicationContext();
		SELF_AD_PATH = new File(activity.getFilesDir(), "selfads").getPath();
		// Read from the classpath root; a missing resource gives a null stream, and the read then
		// fails into the catch below.
		try (InputStream in = AdTag.class.getResourceAsStream("/ads_settings.json")) {
			AppSettings.getInstance().parse(new JSONObject(new String(in.readAllBytes(), "UTF-8")));
		} catch (Exception e) {
			// On any failure parse is not called, so the settings keep their earlier content and
			// getConfig returns null for every page.
			Logger.logError("settings error", e);
		}
	}

	public static AdSettings getSettings() {
		return settings;
	}

	public static AppSettings getApp() {
		return AppSettings.getInstance();
	}
}
