// Stand-in for the StartApp ad: no ad is ever loaded or shown; showAd answers "no ad".
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {
	public enum AdMode {
		REWARDED_VIDEO
	}

	public StartAppAd(Activity activity) {
	}

	public void loadAd() {
	}

	public void loadAd(AdMode mode) {
	}

	/** False: there is no ad to show. */
	public boolean showAd() {
		return false;
	}

	/** Shows no splash. */
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}
}
