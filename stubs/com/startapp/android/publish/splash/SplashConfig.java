// Stand-in for the StartApp splash settings: taken for the call only; no splash is shown.
package com.startapp.android.publish.splash;

public class SplashConfig {
	public enum Theme {
		GLOOMY
	}

	public static SplashConfig getDefaultSplashConfig() {
		return new SplashConfig();
	}

	public void setTheme(Theme theme) {
	}
}
