/*
 * Evaluates settings-driven parental-control and family checks.
 */
package ads.mediation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parental control and family rules.
 */
public class FamilyPolicy {
	/**
	 * True when the control covers the type, the page and the name. A list the control lacks, or
	 * a null value, is covered.
	 */
	public static boolean isControlled(JSONObject control, String type, String page, String name) {
		// control must be non-null here. Example: {"types":["interstitial"],"pages":["pause"]}
		// covers ("interstitial","pause","admob") because "names" is absent, but not page "home".
		return covers(control.optJSONArray("types"), type) && covers(control.optJSONArray("pages"), page)
				&& covers(control.optJSONArray("names"), name);
	}

	public static boolean isGiftBlocked(JSONObject control) {
		// Unlike isControlled, this accepts a null control and then returns false.
		return control != null && control.optBoolean("blockGift");
	}

	public static boolean isFamily(int familyType) {
		// Any positive familyType counts; 0 and negative values do not.
		return familyType > 0;
	}

	private static boolean covers(JSONArray list, String value) {
		return list == null || value == null || AppSettings.contains(list, value);
	}
}
