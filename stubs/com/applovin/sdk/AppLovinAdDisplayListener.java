// Stand-in for the AppLovin SDK: only what the adapters call; not the real SDK.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
