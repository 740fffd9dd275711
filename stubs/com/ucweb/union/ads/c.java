// Stand-in for the UC union ad listener.
package com.ucweb.union.ads;

public interface c {
	/** Loaded. */
	void a(i ad);

	void b(i ad);

	/** Failed: no ad. */
	void a(i ad, a_2 error);

	void d(i ad);

	void c(i ad);
}
