/*
 * A full-screen pager over the bundled wallpapers. Left and right buttons wrap around, and a done
 * button saves the current page as the background index. It opens on the caller's index extra if
 * present, otherwise on the saved index with negatives clamped to 0. The nested adapter builds
 * each page by loading the full image through Picasso without memory caching, with the thumbnail
 * as the error image.
 */
package com.na.iphone.lock.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoCache;
import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.h.ImageResources;
import com.na.iphone.lock.lib.h.ParallaxPageTransformer;

@SuppressLint("NewApi")
public class WallpaperActivity extends FrameActivity {

	private WallpaperPagerAdapter pagerAdapter;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.overridePendingTransition(AppResources.Anim.start_bottom_in, android.R.anim.fade_out);
		this.setContentView(AppResources.Layout.activity_wallpaper);
	
		pager = (ViewPager) findViewById(AppResources.Id.pager);
		
		int bgIndex = AppSettings.getInstance(this).getBg();
		if (bgIndex < 0 ) bgIndex = 0;

		int selected = bgIndex;
		
		if( getIntent().hasExtra("index") ) {
			// The extra takes priority over the saved index: tapping grid item 5 opens page 5 even
			// if 2 is saved.
			selected = getIntent().getIntExtra("index", 0);
		}
		
		this.pagerAdapter = new WallpaperPagerAdapter(this);
		pager.setPageTransformer(false, new ParallaxPageTransformer(AppResources.Id.image) );
		// Keeps four pages alive on each side of the current one, so nearby images are not
		// reloaded when swiping back.
		pager.setOffscreenPageLimit(4);
		pager.setAdapter( pagerAdapter );
		pager.setCurrentItem(selected);
		
		
	}
	
	public void onLeft(View view) {
		if (pagerAdapter == null || pager == null)
			return;

		int position = pager.getCurrentItem();
		int index = position - 1;
		// Wraps from the first page to the last; with 10 pages, position 0 goes to 9.
		if (index < 0)
			index = pagerAdapter.getCount() - 1;

		pager.setCurrentItem(index);
	}

	public void onRight(View view) {
		if (pagerAdapter == null || pager == null)
			return;

		int position = pager.getCurrentItem();
		int index = position + 1;
		// Wraps from the last page back to 0.
		if (index > pagerAdapter.getCount() - 1)
			index = 0;

		pager.setCurrentItem(index);
	}

	@Override
	protected Activity getHostActivity() {
		return this;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reverses the entry animation from onCreate, sliding out toward the bottom.
		overridePendingTransition(android.R.anim.fade_in, AppResources.Anim.start_bottom_out);
	}

	public void onBack(View view) {
		onBackPressed();
	}
	
    @Override
    public void onLowMemory() {
    	PicassoCache.clear(Picasso.with(this.getApplicationContext()));
    	System.gc();
        super.onLowMemory();
    }
	
	/**
	 * Static, so it reaches the activity only through the explicit owner field.
	 */
	static private class WallpaperPagerAdapter extends PagerAdapter {
		
		private LayoutInflater inflater;
		private WallpaperActivity owner;

		public WallpaperPagerAdapter( WallpaperActivity owner ) {
			this.owner = owner;
			inflater = owner.getLayoutInflater();
		}
		
		@Override
		public int getCount() {
			// The page count is thumbIds.length. Each page reads imageIds and thumbIds at the same
			// position.
			return ImageResources.thumbIds.length;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			View child = inflater.inflate( AppResources.Layout.layout_wallpaper_item, container, false);
			ImageView image = (ImageView) child.findViewById(AppResources.Id.image);
			
			// NO_CACHE and NO_STORE keep Picasso from reading or writing its memory cache, so
			// full-size wallpapers are not held once their page is destroyed.
			Picasso.with( owner.getApplicationContext() )
			  .load( ImageResources.imageIds[position] )
			  .error( ImageResources.thumbIds[position] )
			  .memoryPolicy( MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE )
			  .into( image );
			
			// The inflated view is also the page key; isViewFromObject compares it by identity and
			// destroyItem removes it.
			container.addView( child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
			
			return child;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView( (View) object );
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void restoreState(
				Parcelable state, ClassLoader loader) {
				
		}
		
		@Override
		public Parcelable saveState() {
			// No state is saved, and restoreState ignores what it receives.
			return null;
		}
		
	}

    public void onDone(View view) {
    	
    	int position = pager.getCurrentItem();
    	// Out-of-range positions are ignored, and the activity then stays open with nothing saved.
    	if( position >= 0 && position < ImageResources.imageIds.length ) {
    		AppSettings.getInstance(this).setBg(position);
    		Toast.makeText(this, AppResources.String.change_success, Toast.LENGTH_SHORT).show();
    		setResult(RESULT_OK);
    		finish();
    		overridePendingTransition(android.R.anim.fade_in, AppResources.Anim.start_bottom_out);
    	}
    	
    }
    
}
