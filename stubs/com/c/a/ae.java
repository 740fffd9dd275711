// Stand-in for Picasso 2.5.2's Target under its obfuscated name; z hands it on to the served
// com.squareup.picasso.Target.
package com.c.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ae {
	/** Before loading (onPrepareLoad). */
	void a(Drawable placeholder);

	/** Loaded (onBitmapLoaded). */
	void a(Bitmap bitmap, u.d from);

	/** Failed (onBitmapFailed). */
	void b(Drawable error);
}
