/*
 * Singleton that picks and shows interstitial ads for a named page and relays their events to a
 * single AdListener. Each show method stores the page, context and listener and checks the family
 * control policy. It then resolves an ad config and adapter, falling back to the self adapter when
 * the chosen one is missing or not ready, and posts a show task to a main-looper Handler. Show
 * tasks and notifiers read currentAd, currentAdData and listener when they run, so a later call
 * changes what an earlier pending task shows or reports. Per-page counters and the last show time
 * throttle how often ads appear.
 */
package ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tapfun.game.AdListener;
import com.tapfun.game.model.SelfAdData;

import java.util.HashMap;
import java.util.Map;

public class InterstitialManager {
	static private InterstitialManager instance = new InterstitialManager();
	
	/**
	 * All show tasks and notifiers are posted here, so they run on the main thread in the order
	 * posted.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Each show call replaces this listener; notifiers read it at run time, so only the latest
	 * caller is told.
	 */
	AdListener listener;
	AdAdapter currentAd;
	AdConfig currentAdData;
	
	private Context context;
	private String page;
	private boolean pendingSkip;
	/**
	 * Set by InterstitialListener.onShown; while it is 0 the elapsed time is huge, so the first
	 * interval check never blocks.
	 */
	long lastShowTime = 0;
	/**
	 * isWithinInterval recomputes this on every call; it is -1 only before the first call.
	 */
	private int intervalMillis = -1;
	/**
	 * Counts repeated requests per page for checkPageLimit; a page with no entry counts as 1.
	 */
	private Map<String, Integer> pageShowCounts = new HashMap<String, Integer>();
	
	// Publisher API starts here.
	
	public static InterstitialManager getInstance() {
		return instance;
	}
	
    /**
     * Unlike the other show methods, this applies no page limit or interval check. A page blocked
     * by control sends noAdFound; a missing config makes it return silently.
     */
    public void showInterstitial(Context context, String page,
            AdListener listener) {
        this.page = page;
        this.context = context;
        this.listener = listener;
        
    	if (AppSettings.getInstance().getControl() != null && FamilyPolicy.isControlled(AppSettings.getInstance().getControl(), AdTag.INTERSTITIAL, page, null)){
    		//blocked
    		notifyNoAdFound();
    		Logger.log("Ctrl is done!");
		 return;
    	}

		currentAdData = AdConfigManager.getInstance().getConfig(AdTag.INTERSTITIAL, page);
		if (currentAdData == null) return;
		
		AdCallback adCallback = createAdListener();
		currentAd = AdAdapterFactory.create(currentAdData.name, page);
		// If the configured adapter is missing or not ready and the page may show ads, switch to
		// the self adapter with a fresh config named self. Otherwise the unready adapter stays and
		// a later check rejects it.
		if (currentAd == null || !currentAd.isReady()){
			if (AppSettings.getInstance().canShow(AdTag.INTERSTITIAL, page)) {
				this.currentAdData = new AdConfig();
				this.currentAdData.type = AdTag.INTERSTITIAL;
				this.currentAdData.name = "self";
				this.currentAdData.page = page;
				this.currentAd = SelfAdAdapter.getInstance();
				this.currentAd.load(AdTag.getSettings().getLoader(), this.currentAdData);
			} else {
				Logger.log("All no fill!");
			}
		}
		// With the self adapter chosen and gifts not blocked, SelfAdDataManager data is presented
		// directly and reported as a show. The method then returns without posting a show task,
		// even when no data was found.
		if(currentAd != null && currentAd instanceof SelfAdAdapter&&!FamilyPolicy.isGiftBlocked(AppSettings.getInstance().getControl())){
			Logger.log("gift intersitital ctrl");  
			SelfAdData selfAdData = SelfAdDataManager.getInstance().getData(AdTag.INTERSTITIAL,page); 
			if(selfAdData!=null){
				AdPresenter.present(context,selfAdData, AdTag.INTERSTITIAL);
				selfAdData.res = null;
				EventReporter.getInstance().report(page, AdTag.INTERSTITIAL, "show", selfAdData);
			}
			return;
		}
		if (currentAd == null || !currentAd.isReady()) return;

		// Stores the name of the adapter actually used, so notifications carry it rather than the
		// configured one.
		currentAdData.name = currentAd.getName();
		Logger.log(currentAdData.name, currentAdData.type, "will show!");
		try {
			this.mainHandler.post(new ShowSelectedAd(this, context, adCallback, page));
		} catch (Exception e) {
			Logger.log(e);
		}
	}
    
    /**
     * Skips the configured networks and always loads the self adapter. It proceeds only if that
     * adapter reports ready right after load.
     */
    public void showSelfInterstitial(Context context, String page,
            AdListener listener) {
        this.page = page;
        this.context = context;
        this.listener = listener;
        
        // checkPageLimit runs first and updates the page counter on every call; isWithinInterval
        // runs only when it returns true.
        if (this.checkPageLimit(page) && this.isWithinInterval()) return;
        
    	if (AppSettings.getInstance().getControl() != null && FamilyPolicy.isControlled(AppSettings.getInstance().getControl(), AdTag.INTERSTITIAL, page, null)){
    		//blocked
    		notifyNoAdFound();
    		Logger.log("Ctrl is done!");
		    return;
    	}

		this.currentAdData = new AdConfig();
		this.currentAdData.type = AdTag.INTERSTITIAL;
		this.currentAdData.name = "self";
		this.currentAdData.page = page;
		this.currentAd = SelfAdAdapter.getInstance();
		this.currentAd.load(AdTag.getSettings().getLoader(), this.currentAdData);
		
		AdCallback adCallback = createAdListener();
		
		if (currentAd == null || !currentAd.isReady()) return;

		try {
			this.mainHandler.post(new ShowPreparedAd(this, context, adCallback, page));
		} catch (Exception e) {
			Logger.log("showInterstitial e", e);
		}
	}
    
    /**
     * Works like showInterstitial but adds the page-limit and interval throttle, drops the direct
     * gift path, and schedules an auto-close on the home page.
     */
    public void showInterstitialAd(Context context, String page,
            AdListener listener) {
        this.page = page;
        this.context = context;
        this.listener = listener;
        
        if (this.checkPageLimit(page) && this.isWithinInterval()) return;
        
    	if (AppSettings.getInstance().getControl() != null && FamilyPolicy.isControlled(AppSettings.getInstance().getControl(), AdTag.INTERSTITIAL, page, null)){
    		//blocked
    		notifyNoAdFound();
    		Logger.log("Ctrl is done!");
		 return;
    	}

		currentAdData = AdConfigManager.getInstance().getConfig(AdTag.INTERSTITIAL, page);
		if (currentAdData == null) return;
		
		AdCallback adCallback = createAdListener();
		currentAd = AdAdapterFactory.create(currentAdData.name, page);
		if (currentAd == null || !currentAd.isReady()){
			if (AppSettings.getInstance().canShow(AdTag.INTERSTITIAL, page)) {
				this.currentAdData = new AdConfig();
				this.currentAdData.type = AdTag.INTERSTITIAL;
				this.currentAdData.name = "self";
				this.currentAdData.page = page;
				this.currentAd = SelfAdAdapter.getInstance();
				this.currentAd.load(AdTag.getSettings().getLoader(), this.currentAdData);
			} else {
				Logger.log("All no fill!");
			}
		}

		if (currentAdData == null || currentAd == null || !currentAd.isReady()) return;

		currentAdData.name = currentAd.getName();
		Logger.log(currentAdData.name, currentAdData.type, "will show!");
		try {
			this.mainHandler.post(new ShowAdAfterCheck(this, context, adCallback, page));
			// On the home page the ad is closed automatically after 8 seconds
			if ("home".equals(page) && !autoCloseScheduled) {
				// The flag keeps a second timer from being posted while one is pending.
				autoCloseScheduled = true;
				this.mainHandler.postDelayed(new AutoCloseTask(this), 8000);
			}
		} catch (Exception e) {
			Logger.log("showInterstitial e", e);
		}
	}
    

	/**
	 * Shorthand for showInterstitialWithDelay with a zero fallback delay.
	 */
	public void showInterstitialAtPosition(Context context,boolean isGap,int startPos ,String page,
            AdListener listener) {
		showInterstitialWithDelay(context,isGap,startPos, 0,page,listener);
	}
	
	/**
	 * Returns true and increments the counter while the page is below its limit; otherwise it
	 * resets the count to 1 and returns false. The home page, and limits of 1 or less, always give
	 * false. With limit 3: the first call reads the default 1, stores 2 and returns true; the
	 * second stores 3 and returns true; the third finds 3 not below 3, stores 1 and returns false.
	 */
	public boolean checkPageLimit(String page){
		if("home".equals(page)) return false;
		
		int pageCount = 1;
		if(this.pageShowCounts.containsKey(page)){
			pageCount = this.pageShowCounts.get(page);
		}
		
		int limit = AppSettings.getInstance().getPageLimit(page);
        if(limit > 1 && pageCount < limit){
    		this.pageShowCounts.put(page, pageCount + 1);
    		return true;
        }else {
        	this.pageShowCounts.put(page, 1);
        	return false;
        }
	}
	
	/**
	 * True when less than the configured interval has passed since lastShowTime. A non-positive
	 * elapsed time counts as outside the interval. Outside the interval, it also resets the
	 * counter of the page held in the page field. With 30 seconds the limit is 30000 ms, so a show
	 * 12000 ms ago gives true.
	 */
	public boolean isWithinInterval(){ 
        this.intervalMillis = AppSettings.getInstance().getIntervalSeconds(AdTag.INTERSTITIAL) * 1000;
        
        long timeElapsed = System.currentTimeMillis() - lastShowTime;
        if(timeElapsed <= 0 || timeElapsed >= intervalMillis) {
        	this.pageShowCounts.put(page, 1);
    		return false;
        }
        
        return true;
	}
	
	/**
	 * With page rules present, startPos drives two phases. At 1, an ad is resolved: if
	 * pageRules.isAllowed rejects its name, pendingSkip is cleared and the call ends; otherwise
	 * pendingSkip is set and the ad may show now. At 2, a set pendingSkip is cleared and the call
	 * ends, so an ad handled at 1 is not repeated; if pendingSkip was clear, the stored ad shows
	 * after the rule's delay.
	 */
	public void showInterstitialWithDelay(Context context,boolean isGap,int startPos , int delayMill,String page,
            AdListener listener) {
        this.context = context;
        this.listener = listener;
        this.page = page;
        Logger.log("intersitital isgap="+isGap+",startpos="+startPos+",page="+page);
        
        // Stays 0 outside the startPos 2 branch, so those calls show without delay.
        int delayTime = 0;
        if (AppSettings.getInstance().getControl() != null && FamilyPolicy.isControlled(AppSettings.getInstance().getControl(), AdTag.INTERSTITIAL, page, null)){
    		//blocked
    		notifyNoAdFound();
    		Logger.log("Ctrl is done!");
		    return;
    	}
	if(AppSettings.getInstance().pageRules!=null){
		if(startPos==1){
	        	this.currentAdData = AdConfigManager.getInstance().getConfig(AdTag.INTERSTITIAL, page);
				if (this.currentAdData != null) {
				this.currentAd = AdAdapterFactory.create(this.currentAdData.name, page);
				if (this.currentAd == null || !this.currentAd.isReady()){
					Logger.log("All no fill!");
					if (AppSettings.getInstance().canShow(AdTag.INTERSTITIAL, page)) {
						this.currentAdData = new AdConfig();
						this.currentAdData.type = AdTag.INTERSTITIAL;
						this.currentAdData.name = "self";
						this.currentAdData.page = page;
						
						try{
						this.currentAd = SelfAdAdapter.getInstance();
						this.currentAd.load(AdTag.getSettings().getLoader(), this.currentAdData);
						}catch(Exception e){
							Logger.log("load self error",e);
						}
					}
				}
				if(this.currentAd!=null&&this.currentAdData!=null){
					this.currentAdData.name = this.currentAd.getName();
				}
				if(!AppSettings.getInstance().pageRules.isAllowed(this.currentAdData.name)){
					this.pendingSkip = false;
					return ;
				}
				this.pendingSkip = true;
				}
			
		}else if(startPos==2 && this.currentAdData != null){
			if(this.pendingSkip){
				this.pendingSkip = false;
				return ;
			}

			this.pendingSkip = false;
			delayTime = AppSettings.getInstance().pageRules.getDelay(this.currentAdData.name);
			// -1 means the rules give no delay for this ad, so the caller's value is used; with
			// delayMill 500 the show is posted after 500 ms.
			if(delayTime == -1 ) {
				delayTime = delayMill;
			}
		}
	}
		// The interval throttle applies only to gap calls on pages under their limit.
		if(checkPageLimit(page)&&isGap){
			if(isWithinInterval()){
				return;
			}
		}
		Logger.log("interstitial page=" + page + ",delayMill=" + delayMill + ",delayTime=" + delayTime +",startpos="+startPos);

		// Without page rules, or for other startPos values, currentAd and currentAdData remain
		// from earlier calls.
		if (currentAdData == null || currentAd == null || !currentAd.isReady()) return;
		
		Logger.log(currentAdData.name, currentAdData.type, "will show!");
		Logger.log("show intersitital isgap="+isGap+",startpos="+startPos+",page="+page);
		if(delayTime > 0) {
			this.mainHandler.postDelayed(new DelayedShowAd(this, context, page), delayTime);
		} else {
			this.mainHandler.post(new ImmediateShowAd(this, context, page));
		}
	}
    
	/**
	 * Returns true only when ads are enabled, control does not block the page and AdAdapterFactory
	 * has an ad for it; any exception gives false.
	 */
	public boolean hasInterstitial(String page) {
		boolean ret = false;
		try {
	        if (!AdSettings.enabled) return false;
	        if (AppSettings.getInstance().getControl() != null && FamilyPolicy.isControlled(AppSettings.getInstance().getControl(), AdTag.INTERSTITIAL, page, null)){
	    		//blocked
			    Logger.log("interstitial Ctrl is done!");
			    return false;
	    	}    	
	    	ret = AdAdapterFactory.hasAd(page);
		} catch (Exception e) {
			Logger.log("hasInterstitial e", e);
		}
		return ret;
	}
	
	/**
	 * Runs the same checks, then requires AppSettings.canShow and asks only the self adapter
	 * whether it is ready.
	 */
	public boolean hasInterstitialAd(String page) {
		boolean ret = false;
		try {
	        if (!AdSettings.enabled) return false;
	        if (AppSettings.getInstance().getControl() != null && FamilyPolicy.isControlled(AppSettings.getInstance().getControl(), AdTag.INTERSTITIAL, page, null)){
	    		//blocked
			    Logger.log("interstitial Ctrl is done!");
			    return false;
	    	}   
	        if (!AppSettings.getInstance().canShow(AdTag.INTERSTITIAL, page)) return false;
	    	ret = SelfAdAdapter.getInstance().isReady();
		} catch (Exception e) {
			Logger.log("hasInterstitial e", e);
		}
		return ret;
	}
	
	public void clearCache() {
		AdAdapterFactory.clearCache();
	}
	
	final void notifyNoAdFound() {
		this.mainHandler.post(new NoAdFoundNotifier(this));
	}

	public void closeCurrentAd() {
		if (currentAd != null) {
			currentAd.close();
		}
	}
	
	/**
	 * Set when an auto-close task is posted and cleared by notifyAdClosed; AutoCloseTask acts only
	 * while it is true.
	 */
	boolean autoCloseScheduled;
	private boolean shown;

    void notifyAdLoaded(final AdConfig ad) {
        this.mainHandler.post(new LoadSuccessNotifier(this, ad));
    }
    
	/**
	 * Each call builds a new listener, but every instance acts on this same manager, so events
	 * from any adapter update the shared state.
	 */
	final AdCallback createAdListener() {
		return new InterstitialListener(this);
	}
	
	final void notifyAdClicked() {
		this.mainHandler.post(new ClickNotifier(this));
	}
	
	void notifyAdShown(final AdConfig ad) {
	    // Set before the notifier is posted, so isShowing turns true before the listener hears of
	    // the show.
	    this.shown = true;
	    
		this.mainHandler.post(new ShownNotifier(this, ad));
	}
	
	void notifyAdClosed(final AdConfig ad) {
	    this.shown = false;
	    this.autoCloseScheduled = false;
		this.mainHandler.post(new ClosedNotifier(this, ad));
	}
	
	public boolean isShowing() {
	    return this.shown;
	}
}
