/*
 * A base activity that, when getHostActivity returns an activity, wraps each layout in the shared
 * activity_base frame and runs the AdHelper counters whenever a started activity returns. A null
 * host keeps the plain layout and shows no ads.
 */
package com.na.iphone.lock.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

@SuppressLint("NewApi")
public abstract class FrameActivity extends FragmentActivity {
	
	protected abstract Activity getHostActivity();
	
	@Override
	public void setContentView(int layoutResID) {
		
		if( null == getHostActivity() ) {
			super.setContentView(layoutResID);
		} else {
			super.setContentView(AppResources.Layout.activity_base);
			FrameLayout content = (FrameLayout) findViewById(AppResources.Id.frame_content);
			// Inflated with attachToRoot true, so the child layout is placed inside frame_content.
			getLayoutInflater().inflate(layoutResID, content, true);
		}
		
	}
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  if(getHostActivity() != null)
	  {
		  if(resultCode != RESULT_OK)
		  {
			  //showAdAndResetCount shows the full screen ad
			  AdHelper.showAdAndResetCount(getHostActivity());
		  }
		  else
		  {
			  AdHelper.countAndShowAd(getHostActivity());
		  }
	  }
	 }
}
