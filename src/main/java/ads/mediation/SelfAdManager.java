/*
 * Singleton that decides whether a self ad can be shown and opens it in WebActivity. openSelfAd
 * checks the control policy, then defers to hasSelfAd. hasSelfAd also requires ads to be enabled,
 * AppSettings to allow the self tag, the self-ad path to exist on disk and SelfAdDataManager to
 * hold at least one entry.
 */
package ads.mediation;

import android.content.Context;
import android.content.Intent;

import com.tapfun.game.activity.WebActivity;

import java.io.File;

public class SelfAdManager {

    private static SelfAdManager instance = new SelfAdManager();

    public static SelfAdManager getInstance() {
        return instance;
    }

    /**
     * 打开Self广告
     * 
     * @param context
     */
    public void openSelfAd(Context context) {
        // When control blocks the self tag, the method returns without opening anything or telling
        // the caller.
        if (AppSettings.getInstance().getControl() != null && FamilyPolicy.isControlled(AppSettings.getInstance().getControl(), AdTag.SELF, null, null)){
        	Logger.log("self", AdTag.SELF, "Ctrl is done!");
        	return;
    	}
    	if(!hasSelfAd()) return;
        
    	Intent intent = new Intent(context, WebActivity.class);
    	// WebActivity receives the self tag under the ad_type extra.
    	intent.putExtra("ad_type", AdTag.SELF);
    	context.startActivity(intent);
    }

    /**
     * 是否有Self广告
     * 
     * @return 是否有Self广告
     */
    public boolean hasSelfAd() {
        boolean result = false;

        try {
            if (!AdSettings.enabled) return false;
            if (AppSettings.getInstance().getControl() != null && FamilyPolicy.isControlled(AppSettings.getInstance().getControl(), AdTag.SELF, null, null)){
            	Logger.log("self", AdTag.SELF, "Ctrl is done!");
            	return result;
        	}
            if (!AppSettings.getInstance().canShow(AdTag.SELF, null)) {
    			Logger.log("self", AdTag.SELF, "canShowSelfAd");
    			return result; 
    		}
            // A missing path gives false even when ad data is already loaded.
            if (!new File(AdTag.SELF_AD_PATH).exists()) return false;

            if (SelfAdDataManager.getInstance().getDataList() != null && SelfAdDataManager.getInstance().getDataList().size() > 0) {
                result = true;
            }
        } catch (Exception e) {
            Logger.log("hasMore error", e);
        }

        return result;
    }

}
