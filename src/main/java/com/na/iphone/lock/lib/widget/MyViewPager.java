/*
 * Both touch paths check one flag. When it is off, the pager neither takes a gesture from its
 * pages nor handles one itself, so swipes reach the page views or go unhandled. setCurrentItem
 * still changes pages from code.
 */
package com.na.iphone.lock.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off, e.g. while the unlock panel is open.
 */
public class MyViewPager extends ViewPager {
	private boolean pagingEnabled = true;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}
}
