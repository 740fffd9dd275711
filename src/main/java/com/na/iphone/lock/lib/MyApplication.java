/*
 * Calls j.a with the application when the process starts, then loads the banner and interstitial
 * labels that AdHelper reads. adsEnabled starts false and is not set here.
 */
package com.na.iphone.lock.lib;

import android.app.Application;

import com.ucweb.union.ads.j;

public class MyApplication extends Application {

	public static String bannerLabel = "";
	public static String interstitialLabel = "";
	public static boolean adsEnabled = false;
	
	@Override
	public void onCreate() {
		j.a(this);
		
		bannerLabel = getString(AppResources.String.banner);
		interstitialLabel = getString(AppResources.String.intrestitial);
		
	}
	
}
