package com.na.iphone.lock.lib.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtils
{
	public static final int sdkInt = Build.VERSION.SDK_INT;

	/**
	 * The system status bar height in pixels, 24 dp when the platform names none.
	 */
	public static int getStatusBarHeight(Context context)
	{
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
			return context.getResources().getDimensionPixelSize(resourceId);
		return (int) DensityUtils.dpToPx(context, 24);
	}

	/**
	 * True when the usable display is shorter or narrower than the physical one, i.e. a software
	 * navigation bar takes part of the screen.
	 */
	@SuppressLint("NewApi")
	public static boolean hasNavigationBar(Context context, WindowManager windowManager)
	{
		Display display = windowManager.getDefaultDisplay();
		Point real = new Point();
		Point usable = new Point();
		display.getRealSize(real);
		display.getSize(usable);
		return real.x > usable.x || real.y > usable.y;
	}

	/**
	 * True for screens too short for the full unlock layout: a navigation bar, or less than 600 dp
	 * of physical height.
	 */
	@SuppressLint("NewApi")
	public static boolean needsCompactLayout(Context context, WindowManager windowManager)
	{
		Point real = new Point();
		windowManager.getDefaultDisplay().getRealSize(real);
		float density = context.getResources().getDisplayMetrics().density;
		return hasNavigationBar(context, windowManager) || Math.max(real.x, real.y) / density < 600;
	}

	/**
	 * Width as the window manager reports the default display, which can be smaller than the
	 * physical screen.
	 */
	public static int getScreenWidth(Context context)
	{
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		return windowManager.getDefaultDisplay().getWidth();
	}
	 
	/**
	 * Returns {width, height} in pixels, the full physical size where the platform can report it.
	 */
	@SuppressLint("NewApi")
	public static int[] getRealScreenSize(Activity activity)
	{
		int realWidth;
		int realHeight;
		Display display = activity.getWindowManager().getDefaultDisplay();

		// From Jelly Bean MR1 on, getRealMetrics gives the full size directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			DisplayMetrics realMetrics = new DisplayMetrics();
			display.getRealMetrics(realMetrics);
			realWidth = realMetrics.widthPixels;
			realHeight = realMetrics.heightPixels;
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			/* Raw size getters are hidden on these versions */
			try
			{
				// If either getter is missing or fails, the sizes fall back to the usable display
				// size.
				Method mGetRawH = Display.class.getMethod("getRawHeight");
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				realWidth = (Integer) mGetRawW.invoke(display);
				realHeight = (Integer) mGetRawH.invoke(display);
			}
			catch (Exception e)
			{
				realWidth = display.getWidth();
				realHeight = display.getHeight();
			}
		}
		else
		{
			realWidth = display.getWidth();
			realHeight = display.getHeight();
		}

		return new int[]
		{ realWidth, realHeight };
	}
 
}
