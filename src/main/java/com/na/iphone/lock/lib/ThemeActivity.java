/*
 * Lets the user choose between a bundled wallpaper (slot 1) and a photo file (slot 2) as the
 * background. Each slot is shown in a large view and a thumbnail with a selection marker. onCreate
 * loads both slots through Picasso. The bundled image is picked in WallpaperGridActivity (request
 * 103); the photo comes from the system image picker (100) and then CropWallpaperActivity (101).
 * After that, the path saved in AppSettings is loaded. Each successful return reloads the matching
 * slot and records RESULT_OK, which onBack hands to the caller.
 */
package com.na.iphone.lock.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.na.iphone.lock.lib.crop.CropWallpaperActivity;
import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.h.ImageLoader;
import com.na.iphone.lock.lib.h.ImageResources;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends NavActivity {

	private ImageView image1View;
	private ImageView image2View;
	/**
	 * Handed back by onBack. Any selection or successful return sets it to RESULT_OK, and nothing
	 * sets it back.
	 */
	private int resultCode = Activity.RESULT_CANCELED;
	private ImageView thumb1View;
	private ImageView thumb2View;
	// Picasso holds a target only weakly, so each one stays here while the activity lives.
	private final List<Target> targets = new ArrayList<Target>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.overridePendingTransition(AppResources.Anim.start_in, AppResources.Anim.start_out);
		this.setTitle(AppResources.String.title_choose);
		this.setContentView(AppResources.Layout.activity_theme);
		
		image1View = (ImageView) findViewById(AppResources.Id.image_1);
		image2View = (ImageView) findViewById(AppResources.Id.image_2);
		thumb1View = (ImageView) findViewById(AppResources.Id.image_thumb_1);
		thumb2View = (ImageView) findViewById(AppResources.Id.image_thumb_2);
		
		// A negative getBg() keeps image_1 and thumb_1 as the default; otherwise it indexes
		// ImageResources.imageIds and thumbIds.
		int bgResId = AppResources.Drawable.image_1;
		int bgIndex = AppSettings.getInstance(this).getBg();
		if (bgIndex >= 0) {
			bgResId = ImageResources.imageIds[bgIndex];
		}
		
		// Math.max clamps a negative index to 0 before it reaches thumbIds. For example, getBg()
		// of -1 uses image_1 and thumbIds[0], while 3 uses imageIds[3] and thumbIds[3].
		final int thumbRes = ImageResources.thumbIds[Math.max(bgIndex, 0)];
		
		Picasso.with(getApplicationContext())
		 .load(bgResId)
		 .noFade()
		 .into(keep(new Target(){

			@Override
			public void onPrepareLoad(Drawable drawable) {
				
			}

			@Override
			public void onBitmapLoaded(Bitmap bitmap,
					Picasso.LoadedFrom from) {
				// The large view and the thumbnail share the same decoded bitmap.
				image1View.setImageBitmap(bitmap);
				thumb1View.setImageBitmap(bitmap);
			}

			@Override
			public void onBitmapFailed(Drawable drawable) {
				// loading failed: fall back to the thumbnail resource
				image1View.setImageResource(thumbRes);
				thumb1View.setImageResource(thumbRes);
			}
			 
		 }));
		
		TextView backView = (TextView) findViewById(AppResources.Id.tv_nav_back);
		// Relabels the back control; the label is left as it is when the layout has no
		// tv_nav_back.
		if( null != backView )
		  backView.setText(AppResources.String.title_settings);
		
		File photo = ImageLoader.getPhotoFile(this);
		// The photo slot loads only if the photo file exists. Its marker is shown as selected
		// whenever AppSettings holds a background path.
		if( photo.exists() ) {
			
			if( null != AppSettings.getInstance(this).getBgPath() ) {
				findViewById(AppResources.Id.image_1_select).setVisibility( View.INVISIBLE);
				findViewById(AppResources.Id.image_2_select).setVisibility( View.VISIBLE );
			} 
			
			Picasso.with(getApplicationContext())
			 .load(photo)
			 .noFade()
			 .into(keep(new Target(){

				@Override
				public void onPrepareLoad(Drawable drawable) {
						
				}

				@Override
				public void onBitmapLoaded(
						Bitmap bitmap, Picasso.LoadedFrom from) {
					image2View.setImageBitmap(bitmap);
					thumb2View.setImageBitmap(bitmap);
				}

				@Override
				public void onBitmapFailed(Drawable drawable) {
						
				}
				 
			 }));
		}
		
	}

	/**
	 * Adds the target to targets and returns it, so each load can be wrapped inline. The list only
	 * grows while the activity lives.
	 */
	private Target keep(Target target) {
		targets.add(target);
		return target;
	}

	@Override
	protected Activity getHostActivity() {
		return this;
	}

	public void onWallpaper(View view) {
		// Request code 103 is matched in onActivityResult, which reloads slot 1 when
		// WallpaperGridActivity returns OK.
		startActivityForResult(new Intent(this, WallpaperGridActivity.class), 103);
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through onBack so the accumulated resultCode is set before finishing.
		onBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Request 100 is the picker started by onLibrary. A picked URI is forwarded to
		// CropWallpaperActivity, whose result returns as 101. A missing intent or URI ends the
		// flow with no change.
		if (requestCode == 100 && resultCode == RESULT_OK &&
				intent != null && intent.getData() != null) {

				Intent cropIntent = new Intent(this, CropWallpaperActivity.class);
				cropIntent.setData( intent.getData() );
				startActivityForResult(cropIntent, 101);
				
		} else if( requestCode == 101 && RESULT_OK == resultCode ) {
				
				// The path is read from AppSettings, not from the returned intent. Nothing happens
				// if it is null or the file is missing.
				String path = AppSettings.getInstance(this).getBgPath();
				if( null != path) {
					File photo = new File(path);
					if( photo.exists() ) {
						this.resultCode = RESULT_OK;
						Picasso.with(getApplicationContext())
						 .load(photo)
						 .noFade()
						 .into(keep(new Target(){

							@Override
							public void onPrepareLoad(Drawable drawable) {
									
							}

							@Override
							public void onBitmapLoaded(
									Bitmap bitmap, Picasso.LoadedFrom from) {
								image2View.setImageBitmap(bitmap);
								thumb2View.setImageBitmap(bitmap);
								findViewById(AppResources.Id.image_1_select).setVisibility( View.INVISIBLE);
								findViewById(AppResources.Id.image_2_select).setVisibility( View.VISIBLE );
							}

							@Override
							public void onBitmapFailed(Drawable drawable) {
									
							}
							 
						 }));
					}
				}


		} else if (requestCode == 103 && RESULT_OK == resultCode) {
			
			// Reloads slot 1 from the saved index with the same clamping as onCreate. Here the
			// thumbnail is passed as Picasso's error image, and onBitmapFailed leaves the views
			// untouched.
			this.resultCode = RESULT_OK;
			int bgResId = AppResources.Drawable.image_1;
			int bgIndex = AppSettings.getInstance(this).getBg();
			if (bgIndex >= 0) {
				bgResId = ImageResources.imageIds[bgIndex];
			}
			
			final int thumbRes = ImageResources.thumbIds[Math.max(bgIndex, 0)];
			
			Picasso.with(getApplicationContext())
			 .load(bgResId)
			 .error(thumbRes)
			 .into(keep(new Target(){
	
				@Override
				public void onPrepareLoad(Drawable drawable) {
					
				}
	
				@Override
				public void onBitmapLoaded(Bitmap bitmap,
						Picasso.LoadedFrom from) {
					image1View.setImageBitmap(bitmap);
					thumb1View.setImageBitmap(bitmap);
					// The marker moves to slot 1 only once the bitmap has loaded.
					findViewById(AppResources.Id.image_1_select).setVisibility( View.VISIBLE);
					findViewById(AppResources.Id.image_2_select).setVisibility( View.INVISIBLE );
				}
	
				@Override
				public void onBitmapFailed(Drawable drawable) {
					
				}
				 
			 }));
		}
		
	}
	
	/**
	 * Saves the current bundled index again unchanged and marks slot 1. The stored photo path is
	 * not cleared.
	 */
	public void onImage1(View view) {
		int image1Select = AppSettings.getInstance(this).getBg();

		AppSettings.getInstance(this).setBg(image1Select);
		findViewById(AppResources.Id.image_1_select).setVisibility( View.VISIBLE);
		findViewById(AppResources.Id.image_2_select).setVisibility( View.INVISIBLE );
		resultCode = RESULT_OK;
		Toast.makeText(this, AppResources.String.change_success, Toast.LENGTH_SHORT).show();
	}
	

	public void onImage2(View view) {
		File photo = ImageLoader.getPhotoFile(this);
		// Without a photo file, tapping slot 2 opens the image picker instead of selecting the
		// slot.
		if( !photo.exists() ) {
			onLibrary(null);
		} else {
			AppSettings.getInstance(this).setBgPath(photo.getAbsolutePath());
			findViewById(AppResources.Id.image_1_select).setVisibility(View.INVISIBLE);
			findViewById(AppResources.Id.image_2_select).setVisibility( View.VISIBLE );
			resultCode = RESULT_OK;
			Toast.makeText(this, AppResources.String.change_success, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void onLibrary(View view) {
        // A failure to start the picker, such as no app handling the pick, is swallowed.
        try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 100);
        } catch (Exception e) {
        }
        
	}

	@Override
	protected void onBack() {
		// The caller receives RESULT_OK if anything was chosen during this visit, otherwise
		// RESULT_CANCELED.
		setResult(resultCode);
		finish();
		overridePendingTransition(AppResources.Anim.end_in, AppResources.Anim.end_out);
	}
}
