// Stand-in for the UC union ad request and its builder (the placement to fill).
package com.ucweb.union.ads;

public class d {
	final String placement;

	private d(String placement) {
		this.placement = placement;
	}

	public static Builder a() {
		return new Builder();
	}

	public static class Builder {
		private String placement;

		/** The placement label. */
		public Builder a(String placement) {
			this.placement = placement;
			return this;
		}

		/** Builds the request. */
		public d a() {
			return new d(placement);
		}
	}
}
