// Stand-in for the AppLovin SDK: only what the adapters call; not the real SDK.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private final AppLovinAdService adService;

    private AppLovinSdk(Context app) {
        adService = new AppLovinAdService(app);
    }

    /**
     * A new SDK each call, unlike AppLovin's shared instance.
     */
    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk(context.getApplicationContext());
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
