// Stand-in for Picasso 2.5.2's Callback under its obfuscated name; z hands it on to the served
// com.squareup.picasso.Callback.
package com.c.a;

public interface e {
	/** onSuccess */
	void a();

	/** onError */
	void b();
}
