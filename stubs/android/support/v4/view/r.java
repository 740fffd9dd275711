// Stand-in for support-v4's ViewCompat under its obfuscated name: hands on to the served
// android.support.v4.view.ViewCompat.
package android.support.v4.view;

import android.view.View;

public class r {
	public static void a(View view, float value) {
		ViewCompat.setTranslationX(view, value);
	}

	public static void b(View view, float value) {
		ViewCompat.setAlpha(view, value);
	}

	public static void c(View view, float value) {
		ViewCompat.setScaleX(view, value);
	}

	public static void d(View view, float value) {
		ViewCompat.setScaleY(view, value);
	}
}
