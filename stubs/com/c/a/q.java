// Stand-in for Picasso 2.5.2's MemoryPolicy under its obfuscated name, mapped to the served
// com.squareup.picasso.MemoryPolicy.
package com.c.a;

import com.squareup.picasso.MemoryPolicy;

public enum q {
	NO_CACHE(MemoryPolicy.NO_CACHE), NO_STORE(MemoryPolicy.NO_STORE);

	final MemoryPolicy policy;

	q(MemoryPolicy policy) {
		this.policy = policy;
	}
}
