/*
 * Lets the user frame a picked picture as the wallpaper. onCreate decodes the intent's Uri at a
 * bounded size into CropView, which keeps a Matrix mapping picture to view and a screen-shaped
 * frame rect. Drags and pinches change the matrix, and fit keeps the frame covered. onDone renders
 * the framed region at the screen's pixel size to a JPEG, clears the Picasso memory cache and
 * stores the path in AppSettings. A decode or write failure goes down the cancel path.
 */
package com.na.iphone.lock.lib.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.na.iphone.lock.lib.AppResources;
import com.na.iphone.lock.lib.NavActivity;
import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.h.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Fits the picked picture (intent data) to the screen: the user pans and zooms it inside a
 * screen-shaped frame; Done saves the framed part to ImageLoader.getPhotoFile and stores it as
 * bgPath (RESULT_OK), Cancel returns RESULT_CANCELED.
 */
public class CropWallpaperActivity extends NavActivity {

	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.overridePendingTransition(AppResources.Anim.start_in, AppResources.Anim.start_out);
		this.setTitle(AppResources.String.title_crop);
		this.setContentView(AppResources.Layout.activity_crop_wallpaper);

		cropView = (CropView) findViewById(AppResources.Id.crop_image);
		Bitmap picture = decode(getIntent().getData());
		// A null bitmap means the Uri could not be opened or decoded, so the activity closes as
		// cancelled.
		if (picture == null) {
			onBack();
			return;
		}
		cropView.setPicture(picture);
	}

	// Large photos are read at a reduced size, at most 2048 pixels on a side.
	private Bitmap decode(Uri uri) {
		// Works in two passes: the first reads only the dimensions and the second decodes with the
		// chosen sample size. Each pass opens its own stream because the first one has been
		// consumed.
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// The sample size doubles until the longer side fits. A 4000x3000 photo gives 4000 >
			// 2048 at 1, then 2000 at 2, so it decodes to about 2000x1500.
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
				options.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public void onDone(View view) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		File photo = ImageLoader.getPhotoFile(this);
		try {
			FileOutputStream out = new FileOutputStream(photo);
			cropView.crop(dm.widthPixels, dm.heightPixels).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			// A failed write leaves the stored bgPath unchanged and returns as a cancel.
			onBack();
			return;
		}
		// The photo keeps its file name, so an older copy must leave the memory cache.
		PicassoCache.clear(Picasso.with(getApplicationContext()));
		// bgPath is updated only after the file has been fully written and closed.
		AppSettings.getInstance(this).setBgPath(photo.getAbsolutePath());
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(AppResources.Anim.end_in, AppResources.Anim.end_out);
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	@Override
	protected void onBack() {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(AppResources.Anim.end_in, AppResources.Anim.end_out);
	}

	@Override
	protected Activity getHostActivity() {
		return this;
	}

	/** Shows the picture under a screen-shaped frame; a drag pans it, a pinch zooms it. */
	public static class CropView extends ImageView {

		private final Matrix matrix = new Matrix();
		private final RectF frame = new RectF();
		private final Paint shade = new Paint();
		private final ScaleGestureDetector scaler;
		private Bitmap picture;
		private float lastX, lastY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			// With the MATRIX scale type the ImageView draws using the matrix passed to
			// setImageMatrix, which reset, fit and the gestures all change.
			setScaleType(ScaleType.MATRIX);
			shade.setColor(0xB0000000);
			scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					// Scales around the pinch focus; fit then undoes any zoom out below the frame
					// size and any gap left at an edge.
					matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
							detector.getFocusX(), detector.getFocusY());
					fit();
					return true;
				}
			});
		}

		void setPicture(Bitmap bitmap) {
			picture = bitmap;
			setImageBitmap(bitmap);
			reset();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// reset needs both a picture and a laid-out size, so it is called from both places and
			// the later call takes effect.
			reset();
		}

		// The frame takes the screen's shape at nine tenths of the view; the picture starts
		// centred, just covering it.
		private void reset() {
			if (picture == null || getWidth() == 0 || getHeight() == 0) {
				return;
			}
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// For a 1000x1600 view on a 1080x1920 screen, this gives 0.9 x min(0.926, 0.833) =
			// 0.75, an 810x1440 frame at (95, 80).
			float s = 0.9f * Math.min(getWidth() / (float) dm.widthPixels, getHeight() / (float) dm.heightPixels);
			float fw = dm.widthPixels * s, fh = dm.heightPixels * s;
			frame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
			// The larger ratio makes the picture cover the frame. A 2000x1500 picture gets
			// max(0.405, 0.96) = 0.96, giving 1920x1440: wider than the frame and exactly as tall.
			float scale = Math.max(fw / picture.getWidth(), fh / picture.getHeight());
			matrix.setScale(scale, scale);
			matrix.postTranslate(frame.centerX() - picture.getWidth() * scale / 2,
					frame.centerY() - picture.getHeight() * scale / 2);
			setImageMatrix(matrix);
		}

		// Keeps the frame covered: the picture grows back to the frame and is moved over it.
		private void fit() {
			RectF r = new RectF(0, 0, picture.getWidth(), picture.getHeight());
			matrix.mapRect(r);
			if (r.width() < frame.width() || r.height() < frame.height()) {
				// Scaling about the frame centre by the larger shortfall makes both sides at least
				// as large as the frame's.
				float s = Math.max(frame.width() / r.width(), frame.height() / r.height());
				matrix.postScale(s, s, frame.centerX(), frame.centerY());
				r.set(0, 0, picture.getWidth(), picture.getHeight());
				matrix.mapRect(r);
			}
			// After the size check the picture is at least as large as the frame, so at most one
			// edge per axis can show a gap, and this shift closes it.
			float dx = r.left > frame.left ? frame.left - r.left : r.right < frame.right ? frame.right - r.right : 0;
			float dy = r.top > frame.top ? frame.top - r.top : r.bottom < frame.bottom ? frame.bottom - r.bottom : 0;
			matrix.postTranslate(dx, dy);
			setImageMatrix(matrix);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (picture == null) {
				return false;
			}
			scaler.onTouchEvent(event);
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
				// A single-finger move pans by the delta since the previous event; with two
				// fingers only the scale detector acts.
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				fit();
			}
			// After a finger lifts, the one that stays is followed.
			int i = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
			// Updated on every action, including down, so the first move's delta is measured from
			// the touch point.
			lastX = event.getX(i);
			lastY = event.getY(i);
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(0, 0, getWidth(), frame.top, shade);
			canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
			canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
		}

		/** The framed part of the picture at width x height pixels. */
		Bitmap crop(int width, int height) {
			Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			// Maps the frame onto the output. With an 810-wide frame and a 1080-pixel screen the
			// scale is 1080/810 ≈ 1.33. The translate moves frame.left/top to the origin, and the
			// same matrix draws the picture, so the output shows exactly what the frame showed.
			canvas.scale(width / frame.width(), height / frame.height());
			canvas.translate(-frame.left, -frame.top);
			canvas.drawBitmap(picture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
			return out;
		}
	}
}
