// Not part of Picasso 2.5.2, which has no public way to empty its memory cache: a helper in
// Picasso's package that reaches the loader's cache, so the app can free it on low memory and
// after a wallpaper change.
package com.squareup.picasso;

public class PicassoCache {
	public static void clear(Picasso picasso) {
		picasso.cache.clear();
	}
}
