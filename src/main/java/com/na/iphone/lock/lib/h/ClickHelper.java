/*
 * Attaches a click listener together with a touch listener that always returns false, so touches
 * are not consumed and normal click handling still runs.
 */
package com.na.iphone.lock.lib.h;

import android.view.MotionEvent;
import android.view.View;

public class ClickHelper  {

	public static void setClickListener(View view, View.OnClickListener listener) {
	 view.setOnTouchListener(new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	}); 
	 view.setOnClickListener(listener);
	}

	 
}
