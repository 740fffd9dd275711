/*
 * Adds navigation on top of FrameActivity. After the layout is set, it copies the activity title
 * into tv_title and wires tv_nav_back to the subclass's onBack, each only if that view exists.
 * onBack(View) gives views a View-taking entry point to the same handler. On low memory it clears
 * the Picasso cache before the framework callback.
 */
package com.na.iphone.lock.lib;

import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoCache;

public abstract class NavActivity extends FrameActivity {

	

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		
		CharSequence title = this.getTitle();
		if( null != title ) {
			TextView titleView = (TextView) findViewById(AppResources.Id.tv_title);
			if( null != titleView ) {
		     titleView.setText(title);
			}
		}
		
		if( null != findViewById(AppResources.Id.tv_nav_back) ) {
			findViewById(AppResources.Id.tv_nav_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBack();
				}
			});
		}
		
	}
	
	protected abstract void onBack();


    public void onBack(View view) {
       onBack();
    }
	
    @Override
    public void onLowMemory() {
    	PicassoCache.clear(Picasso.with(this.getApplicationContext()));
    	System.gc();
        super.onLowMemory();
    }


}
