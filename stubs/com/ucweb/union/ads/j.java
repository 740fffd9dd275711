// Stand-in for the UC union ad SDK's entry point: no ad service is reached; init does nothing.
package com.ucweb.union.ads;

import android.content.Context;

public class j {
	public static void a(Context context) {
	}
}
