// Stand-in for the StartApp ad SDK: no ad service is reached; init does nothing.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
	public static void init(Activity activity, String appId) {
	}
}
