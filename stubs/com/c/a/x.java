// Stand-in for Picasso 2.5.2's cache helper under its obfuscated name: empties the memory
// cache (the served com.squareup.picasso.LruCache) of a loader.
package com.c.a;

public class x {
	public static void a(u loader) {
		loader.cache.clear();
	}
}
