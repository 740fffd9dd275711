/*
 * A grid of bundled wallpaper thumbnails. Tapping one opens WallpaperActivity at that index with
 * request 102. An OK result from it is recorded and returned to the caller when this screen is
 * left, by back press or the nav back control, both of which reach onBackPressed. Because
 * getHostActivity returns this, each such return also passes through FrameActivity's ad counting.
 */
package com.na.iphone.lock.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.na.iphone.lock.lib.h.ImageResources;
import com.na.iphone.lock.lib.views.ImageView;

public class WallpaperGridActivity extends NavActivity {

	private GridView gridView;
    /**
     * Stays RESULT_CANCELED unless WallpaperActivity reported a saved choice.
     */
    int resultCode = Activity.RESULT_CANCELED;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setTitle(AppResources.String.title_wallpaper);
		
		this.overridePendingTransition(AppResources.Anim.start_in, AppResources.Anim.start_out);
		this.setContentView(AppResources.Layout.activity_grid_wallpaper);
		
		gridView = (GridView) findViewById(AppResources.Id.grid_wall);
		gridView.setAdapter(new WallpaperGridAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(WallpaperGridActivity.this, WallpaperActivity.class);
				// The grid position becomes the index extra that WallpaperActivity opens on.
				i.putExtra("index", position);
				startActivityForResult(i, 102);
			}
		});
		
		TextView backView = (TextView) findViewById(AppResources.Id.tv_nav_back);
		if( null != backView )
		  backView.setText(AppResources.String.title_choose);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class WallpaperGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Activity activity;

		@Override
		public Object getItem(int position) {
			return getThumbnailRes(position);
		}
		
		WallpaperGridAdapter(Activity activity) {
			this.activity = activity;
			inflater = activity.getLayoutInflater();
		}

		@Override
		public int getCount() {
			return ImageResources.thumbIds.length;
		}

		public Integer getThumbnailRes(int position) {
			return ImageResources.thumbIds[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ThumbViewHolder holder = null;
			
			// Recycles rows: a new view gets a ThumbViewHolder stored as its tag, and a reused
			// view gets its holder back. This way findViewById runs once per inflated view.
			if (convertView == null) {
				convertView = inflater.inflate(AppResources.Layout.layout_grid_item, parent, false);
				holder = new ThumbViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ThumbViewHolder) convertView.getTag();
			}

			// Thumbnails also bypass Picasso's memory cache, so scrolling back reloads them from
			// resources.
			Picasso.with(activity.getApplicationContext())
			  .load( ImageResources.thumbIds[position] )
			  .noFade()
			  .memoryPolicy( MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE )
			  .into(holder.thumbView);

			return convertView;
		}

		private class ThumbViewHolder {
			ImageView thumbView;
			
			ThumbViewHolder(View view) {
				thumbView = (ImageView) view.findViewById(AppResources.Id.image);
			}
		}

	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if( requestCode == 102 && resultCode == RESULT_OK ) {
			setResult(RESULT_OK);
			this.resultCode = RESULT_OK;
		}
	}
	
	@Override
	protected void onBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The result is set before finish so it reaches the caller. ThemeActivity reloads slot 1
		// when it receives RESULT_OK for request 103.
		setResult(resultCode);
		finish();
		overridePendingTransition(AppResources.Anim.end_in, AppResources.Anim.end_out);
	}
	
	@Override
	protected Activity getHostActivity() {
		// Returning this enables FrameActivity's base-frame layout and ad counting for this
		// screen.
		return this;
	}
}
