/*
 * Turns the settings' "ads" section into AdConfig objects, keyed by type and page.
 */
package ads.mediation;

import org.json.JSONObject;

public class AdConfigManager {
	private static AdConfigManager instance = new AdConfigManager();

	public static AdConfigManager getInstance() {
		return instance;
	}

	/**
	 * The ad the settings give for the type and page, or null when they give none.
	 */
	public AdConfig getConfig(String type, String page) {
		// section returns an empty object when "ads" is missing, so only the type and page levels
		// need null checks. For example,
		// {"ads":{"interstitial":{"pause":{"name":"admob","id":"u1"}}}} with
		// ("interstitial","pause") gives name "admob" and id "u1".
		JSONObject pages = AppSettings.getInstance().section("ads").optJSONObject(type);
		JSONObject ad = pages == null ? null : pages.optJSONObject(page);
		if (ad == null) return null;
		AdConfig config = new AdConfig();
		config.type = type;
		config.page = page;
		// optString gives "" for a missing key, so name and id are never null.
		config.name = ad.optString("name");
		config.id = ad.optString("id");
		return config;
	}
}
