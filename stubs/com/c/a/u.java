// Stand-in for Picasso 2.5.2's loader under its obfuscated name: an adapter over the served
// com.squareup.picasso.Picasso, built once with a memory cache that x can empty.
package com.c.a;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.File;

public class u {
	private static u instance;

	final Picasso picasso;
	final LruCache cache;

	/** Where a loaded bitmap came from (Picasso.LoadedFrom). */
	public enum d {
		MEMORY, DISK, NETWORK
	}

	private u(Context context) {
		cache = new LruCache(context);
		picasso = new Picasso.Builder(context).memoryCache(cache).build();
	}

	/** The one loader of the app (Picasso.with). */
	public static synchronized u a(Context context) {
		if (instance == null) {
			instance = new u(context.getApplicationContext());
		}
		return instance;
	}

	public z a(int resId) {
		return new z(picasso.load(resId));
	}

	public z a(File file) {
		return new z(picasso.load(file));
	}
}
