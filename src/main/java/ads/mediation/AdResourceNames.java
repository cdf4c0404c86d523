/*
 * Returns resource names for ad images and for interstitial, banner, native and exit layouts.
 * Fixed getters return constant strings. Random getters append a suffix drawn from a new Random on
 * each call. The mode getters choose among these by AppSettings.interstitialMode and return null
 * for any mode they do not handle.
 */
package ads.mediation;

import java.util.Random;

public class AdResourceNames {
	
	/**
	 * nextInt(3) gives 0 to 2, so the suffix is 1, 2 or 3; each call builds its own Random, so
	 * repeated calls may return different names.
	 */
	public static String getTriangleImageName(){
		return "tapfun_triangle_" + (new Random().nextInt(3) +1);
	}
	
	public static String getCloseButtonImageName(){
		return "tapfun_button_close_" + (new Random().nextInt(3) +1);
	}
	
	public static String getNative2Name(){
		return "tapfun_native_2";
	}

	/**
	 * The suffix here is only 1 or 2; the random variant below can also give 3.
	 */
	public static String getPortraitInterstitialName(){
		return "tapfun_interstitial_p_i_" + (new Random().nextInt(2) + 1);
	}
	
	public static String getPortraitInterstitial3Name(){
		return "tapfun_interstitial_p_i_3";
	}
	
	public static String getPortraitInterstitialRandomName(){
		return "tapfun_interstitial_p_i_" + (new Random().nextInt(3) + 1);
	}
	
	public static String getPortraitInterstitial4Name(){
		return "tapfun_interstitial_p_i_4";
	}

	/**
	 * Returns the same name as getPortraitInterstitial4Name.
	 */
	public static String getPortraitInterstitial4FallbackName(){
		return "tapfun_interstitial_p_i_4";
	}
	
	public static String getLandscapeInterstitialName(){
		return "tapfun_interstitial_l_i_" + (new Random().nextInt(2) + 1);
	}
	
	public static String getLandscapeInterstitial3Name(){
		return "tapfun_interstitial_l_i_3";
	}
	
	public static String getLandscapeInterstitial4Name(){
		return "tapfun_interstitial_l_i_4";
	}
	
	public static String getLandscapeInterstitialRandomName(){
		return "tapfun_interstitial_l_i_" + (new Random().nextInt(3) + 1);
	}
	
	public static String getLandscapeInterstitial4FallbackName(){
		return "tapfun_interstitial_l_i_4";
	}
	
	/**
	 * Modes 0 and 1 give a random suffix 1 to 3, mode 2 always gives suffix 3, and mode 3 gives
	 * suffix 1 or 2; any other mode returns null, so callers must check for it.
	 */
	public static String getPortraitInterstitialForModeName() {
		switch (AppSettings.getInstance().interstitialMode) {
        case 0: // fall through
        case 1:
        	return getPortraitInterstitialRandomName();
        case 2:
        	return getPortraitInterstitial3Name();
        case 3:
        	return getPortraitInterstitialName();
		}
		return null;
	}
	
	/**
	 * Only mode 0 yields a name, the suffix 4 one; every other mode returns null.
	 */
	public static String getPortraitInterstitialModeZeroName() {
		switch (AppSettings.getInstance().interstitialMode) {
        case 0:
        	return getPortraitInterstitial4FallbackName();
		}
		return null;
	}
	
	/**
	 * Uses the same mode mapping as the portrait getter, applied to landscape names.
	 */
	public static String getLandscapeInterstitialForModeName() {
		switch (AppSettings.getInstance().interstitialMode) {
        case 0: // fall through
        case 1:
        	return getLandscapeInterstitialRandomName();
        case 2:
        	return getLandscapeInterstitial3Name();
        case 3:
        	return getLandscapeInterstitialName();
		}
		return null;
	}
	
	public static String getLandscapeInterstitialModeZeroName() {
		switch (AppSettings.getInstance().interstitialMode) {
        case 0:
        	return getLandscapeInterstitial4FallbackName();
		}
		return null;
	}
	
	public static String getBannerName(){
		return "tapfun_banner_1";
	}
	
	public static String getNative1Name(){
		return "tapfun_native_1";
	}
	
	public static String getNoImageInterstitialName(){
		return "tapfun_interstitial_no_image";
	}

	public static String getPortraitFbInterstitialName(){
		return "tapfun_interstitial_p_fb_2";
	}

	public static String getLandscapeFbInterstitialName(){
		return "tapfun_interstitial_l_fb";
	}

	public static String getBannerFbName(){
		return "tapfun_banner_fb";
	}

	public static String getExitNoAdName() {
		return "tapfun_exit_noad_1";
	}
	
	public static String getExitName() {
		return "tapfun_exit_1";
	}
}
