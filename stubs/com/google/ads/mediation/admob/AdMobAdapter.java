// Stand-in for the AdMob SDK: only what the adapters call; not the real SDK.
package com.google.ads.mediation.admob;

public class AdMobAdapter {}
