// Stand-in for support-v4's SparseArrayCompat under its obfuscated name: an adapter over the
// served android.support.v4.util.SparseArrayCompat.
package android.support.v4.b;

import android.support.v4.util.SparseArrayCompat;

public class g<E> extends SparseArrayCompat<E> {
	public g(int initialCapacity) {
		super(initialCapacity);
	}

	/** get */
	public E a(int key) {
		return get(key);
	}

	/** put */
	public void b(int key, E value) {
		put(key, value);
	}
}
