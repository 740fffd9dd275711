package com.na.iphone.lock.lib.lockpattern.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.Window;

import com.na.iphone.lock.lib.AppResources;

/**
 * Window set-up for the pattern screens: on a large screen a floating (dialog) window takes the
 * pattern view's fixed width, so it does not shrink around the grid. A full-screen window is left
 * as it is.
 */
public class WindowFlags {
	public static void apply(Window window) {
		Resources res = window.getContext().getResources();
		int size = res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (window.isFloating() && size >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			window.setLayout(res.getDimensionPixelSize(AppResources.Dimen.lp_lockpatternview_size),
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
