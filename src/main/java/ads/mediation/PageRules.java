/*
 * Reads the settings' "pageRules" object. It tells which network names show immediately at
 * position 1 and how long each one waits at position 2.
 */
package ads.mediation;

import org.json.JSONObject;

/**
 * Which ads show at once at position 1 ("allowed") and how long others wait at position 2
 * ("delays", in ms).
 */
public class PageRules {
	private final JSONObject rules;

	PageRules(JSONObject rules) {
		this.rules = rules;
	}

	public boolean isAllowed(String name) {
		return AppSettings.contains(rules.optJSONArray("allowed"), name);
	}

	/**
	 * The delay for the ad, or -1 when no rule names it.
	 */
	public int getDelay(String name) {
		JSONObject delays = rules.optJSONObject("delays");
		// Example: with {"delays":{"admob":2000}}, "admob" gives 2000 and "applovin" gives -1. A
		// stored 0 means no wait, which is different from -1.
		return delays == null ? -1 : delays.optInt(name, -1);
	}
}
