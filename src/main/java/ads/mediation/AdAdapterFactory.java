/*
 * Keeps one interstitial adapter per network name and starts its load on demand.
 */
package ads.mediation;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitial adapters by network name.
 */
public class AdAdapterFactory {
	/**
	 * Holds the getInstance singletons, so repeated create calls for "admob" return the same
	 * object until clearCache.
	 */
	private static Map<String, AdAdapter> cache = new HashMap<String, AdAdapter>();

	/**
	 * The adapter for the name, or null for an unknown name. One that is not ready starts loading
	 * the page's ad.
	 */
	public static AdAdapter create(String name, String page) {
		AdAdapter ad = cache.get(name);
		if (ad == null) {
			if ("admob".equals(name)) {
				ad = AdMobInterstitial.getInstance();
			} else if ("applovin".equals(name)) {
				ad = AppLovinInterstitial.getInstance();
			} else {
				// Unknown names are not cached, so every later call for them returns null again.
				return null;
			}
			cache.put(name, ad);
		}
		if (!ad.isReady()) {
			// Loads only a not-ready adapter, so a ready ad is never replaced. The loader is the
			// Activity recorded by AdTag.start.
			ad.load(AdTag.getSettings().getLoader(), AdConfigManager.getInstance().getConfig(AdTag.INTERSTITIAL, page));
		}
		return ad;
	}

	public static boolean hasAd(String page) {
		AdConfig config = AdConfigManager.getInstance().getConfig(AdTag.INTERSTITIAL, page);
		// A page with no config, or a config naming an unknown network, gives false without
		// starting any load.
		AdAdapter ad = config == null ? null : create(config.name, page);
		return ad != null && ad.isReady();
	}

	public static void clearCache() {
		cache.clear();
	}
}
