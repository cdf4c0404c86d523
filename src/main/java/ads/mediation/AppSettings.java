/*
 * Holds the parsed ads_settings.json and answers the library's questions from it. Scalar fields
 * are copied out when parse runs; the other getters read the JSON on every call.
 */
package ads.mediation;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The settings JSON as the library reads it, plus the state of the ad on screen.
 */
public class AppSettings {
	private static AppSettings instance = new AppSettings();

	public static AppSettings getInstance() {
		return instance;
	}

	public int orientation;
	public boolean adOpen;
	public int interstitialMode;
	/**
	 * Null when the settings have no page rules.
	 */
	public PageRules pageRules;

	Context context;
	/**
	 * Starts empty, so reads before the first parse give defaults: 0, false, or null.
	 */
	private JSONObject json = new JSONObject();

	/**
	 * Replaces the settings with the given document.
	 */
	public void parse(JSONObject json) {
		this.json = json;
		// optInt gives 0 when the key is missing or not a number.
		this.orientation = json.optInt("orientation");
		this.interstitialMode = json.optInt("interstitialMode");
		JSONObject rules = json.optJSONObject("pageRules");
		// Built again on every parse; when the new document has no "pageRules", the field becomes
		// null.
		this.pageRules = rules == null ? null : new PageRules(rules);
	}

	/**
	 * The application context.
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Null when the settings have no control.
	 */
	public JSONObject getControl() {
		return json.optJSONObject("control");
	}

	public int getFamilyType() {
		// 0 when missing, which FamilyPolicy.isFamily treats as not a family app.
		return json.optInt("familyType");
	}

	/**
	 * Whether self ads of the type may show on the page; a null page asks for the type alone.
	 */
	public boolean canShow(String type, String page) {
		// Example: with {"selfAds":{"interstitial":["pause"]}}, ("interstitial","pause") and
		// ("interstitial",null) give true, while ("interstitial","home") and ("banner",null) give
		// false.
		JSONArray pages = section("selfAds").optJSONArray(type);
		return pages != null && (page == null || contains(pages, page));
	}

	public int getPageLimit(String page) {
		// 0 when the page has no entry in "pageLimits".
		return section("pageLimits").optInt(page);
	}

	public int getIntervalSeconds(String type) {
		return section("intervals").optInt(type);
	}

	JSONObject section(String name) {
		JSONObject section = json.optJSONObject(name);
		// Returns an empty object rather than null, so callers can chain opt calls without checks.
		return section == null ? new JSONObject() : section;
	}

	static boolean contains(JSONArray list, String value) {
		// A null list gives false. optString turns non-string entries into text, so the number 1
		// matches "1".
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.optString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}
}
