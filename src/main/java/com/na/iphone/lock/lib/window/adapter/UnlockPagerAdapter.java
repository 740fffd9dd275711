/*
 * Serves a fixed array of prebuilt views as ViewPager pages. A view is added to the container when
 * its page is created and removed when the page is destroyed, and each view serves as its own page
 * key.
 */
package com.na.iphone.lock.lib.window.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.na.iphone.lock.lib.lockview.UnlockLayout;

public class UnlockPagerAdapter extends PagerAdapter {
	final View[] views;

	public UnlockPagerAdapter(View[] views) {
		this.views = views;

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views[position];
		// Page 1 refreshes the unlock layout's settings each time it is built, when that layout
		// exists.
		if (position == 1 && UnlockLayout.getInstance() != null)
			UnlockLayout.getInstance().refreshSettings();
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public int getCount() {
		return views.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
