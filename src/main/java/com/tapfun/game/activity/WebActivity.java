/*
 * Shows a local HTML page from the self-ad folder in a WebView.
 */
package com.tapfun.game.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import ads.mediation.AdTag;

import java.io.File;

/**
 * The self-ad page of the "ad_type" extra (self.html for a self ad) in the self-ad folder.
 */
public class WebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		// The page is the "ad_type" extra plus ".html"; for example, "self" loads self.html
		// through a file URI. A missing extra gives null.html.
		web.loadUrl(Uri.fromFile(new File(AdTag.SELF_AD_PATH, getIntent().getStringExtra("ad_type") + ".html")).toString());
	}
}
