package com.na.iphone.lock.lib.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wallpaper grid's thumbnail view (layout_grid_item); it sizes itself as a plain ImageView, to
 * the fixed height the layout gives it, so a row keeps its size while its image loads.
 */
public class ImageView extends android.widget.ImageView {

	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
