// Stand-in for the UC union interstitial ad: no ad service is reached, so every load reports
// "no ad" to the listener and nothing is ever shown.
package com.ucweb.union.ads;

import android.app.Activity;

public class g implements i {
	private c listener;

	public g(Activity activity) {
	}

	public void a(c listener) {
		this.listener = listener;
	}

	/** Loads: answers "no ad" for the request's placement. */
	public void a(d request) {
		if (listener != null) {
			listener.a(this, new a_2("no ad for " + request.placement));
		}
	}

	/** Shows: false, there is no ad. */
	public boolean b() {
		return false;
	}
}
