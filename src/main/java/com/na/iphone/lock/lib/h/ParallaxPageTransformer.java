/*
 * ViewPager transformer that adds parallax. For a page partway on screen it shifts the child with
 * the given id against the swipe and scales the whole page. Pages fully off screen (position -1 or
 * beyond, 1 or beyond) are not touched.
 */
package com.na.iphone.lock.lib.h;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class ParallaxPageTransformer implements ViewPager.PageTransformer{

	private int scaleOffset = 0;
	private float translationFactor = 0.2f;
	private int pageId;
	public ParallaxPageTransformer(int id)
	{
		pageId = id;
	}
	@Override
	public void transformPage(View view, float position) {
 
		View page = (View)view.findViewById(pageId);
		// Pages without the child are left untouched.
		if(page==null)
			return;
		
		// Newer platforms call View's setters directly; otherwise the same math goes through
		// ViewCompat.
		if(Build.VERSION.SDK_INT>11)
		{
			/**Extra parallax**/
			if(position > -1 && position < 1) {
			
				// Example: child width 1000, position 0.5 and factor 0.2 give a shift of -100 px.
				page.setTranslationX(-(page.getWidth() * position * translationFactor));
				// With scaleOffset 0 the scale is 1, so pages don't visibly shrink; an offset of
				// 100 on a 1000 px page would give 0.9 for off-center pages.
				float scale = (view.getWidth()-scaleOffset)/(float)view.getWidth();
				if(position==0)
				{
					view.setScaleX(1);
					view.setScaleY(1);
				}
				else
				{
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
			}			
		}
		else
		{
			/**Extra parallax**/
			if(page!=null)
				if(position > -1 && position < 1) {
					ViewCompat.setTranslationX(page,-(page.getWidth() * position * translationFactor));
					float scale = (view.getWidth()-scaleOffset)/(float)view.getWidth();
					if(position==0)
					{
						ViewCompat.setScaleX(view,1);
						ViewCompat.setScaleY(view,1);
					}
					else
					{
						ViewCompat.setScaleY(view,scale);				
						ViewCompat.setScaleX(view,scale);
					}
				}					
		}
		
	}
	 

}
