// Stand-in for the UC union ad error: the reason a load gave no ad.
package com.ucweb.union.ads;

public class a_2 {
	private final String message;

	a_2(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
