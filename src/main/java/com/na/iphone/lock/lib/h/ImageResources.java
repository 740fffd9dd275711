/*
 * Parallel tables of built-in background drawables and their thumbnails: thumbIds[i] is the
 * thumbnail of imageIds[i], and the bg value in AppSettings selects i. Both hold 15 entries, so
 * the two arrays must keep the same length and order.
 */
package com.na.iphone.lock.lib.h;

import com.na.iphone.lock.lib.R;

public class ImageResources {

	/**
	 * ImageLoader reads these by index, so reordering entries changes which background existing
	 * saved settings point to.
	 */
	public static int[] imageIds = new int[] {
			R.drawable.image_1,
			R.drawable.image_2,
			R.drawable.image_3,
			R.drawable.image_4,
			R.drawable.image_5,
			R.drawable.image_6, R.drawable.image_7, R.drawable.image_8,
			R.drawable.image_9, R.drawable.image_10,
			R.drawable.image_11,
			R.drawable.image_12,
			R.drawable.image_13,
			R.drawable.image_14,
			R.drawable.image_15
			};

	public static int[] thumbIds = new int[] {
		R.drawable.thumb_1,
	R.drawable.thumb_2,
	R.drawable.thumb_3,
	R.drawable.thumb_4,
	R.drawable.thumb_5,
	R.drawable.thumb_6, R.drawable.thumb_7, R.drawable.thumb_8,
	R.drawable.thumb_9, R.drawable.thumb_10,
	R.drawable.thumb_11,
	R.drawable.thumb_12,
	R.drawable.thumb_13,
	R.drawable.thumb_14,
	R.drawable.thumb_15
			};
}
