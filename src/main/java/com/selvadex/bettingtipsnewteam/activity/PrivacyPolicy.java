/*
 * Shows a screen whose WebView loads an HTML page bundled in the app's assets, so the page comes
 * from the installed package rather than a remote server.
 */
package com.selvadex.bettingtipsnewteam.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.selvadex.bettingtipsnewteam.R;

public class PrivacyPolicy extends Activity {

	WebView web;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.privacy_policy);
		
		web = findViewById(R.id.webView);
		
		web.loadUrl("file:///android_asset/privacy_policy.html");
		
	}	//onCreate
	
}
