/*
 * Game-wide switches, plus the game's Activity that AdTag.start records.
 */
package ads.mediation;

import android.app.Activity;

/**
 * Switches the game sets; the start records the game's Activity here.
 */
public class AdSettings {
	public static boolean enabled = true;
	public static String testDeviceId;
	public static int orientation;

	/**
	 * Package-private so only code in this package sets it; it stays null until AdTag.start runs.
	 */
	static Activity loader;

	/**
	 * The game's Activity that ads load and show with.
	 */
	public Activity getLoader() {
		return loader;
	}
}
