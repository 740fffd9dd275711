/*
 * Each onDraw draws the blurred view into a small reusable bitmap and blurs its pixels with two
 * transposing blurPass calls. It then stretches the result back over the blurred view's area and
 * paints the overlay colour over everything, even when there is nothing to blur. The bitmap, its
 * canvas and both pixel arrays are rebuilt only when the downsampled size changes. The placement
 * offset comes from getX and getY of both views, so it comes out right only when they share a
 * parent.
 */
package com.na.iphone.lock.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.na.iphone.lock.lib.AppResources;

/**
 * Draws a blurred copy of another view (setBlurredView) under an overlay colour: the view is drawn
 * scaled down by downsampleFactor, box-blurred with blurRadius and drawn back at full size. The
 * blurred view must not contain this view.
 */
public class BlurringView extends View {
	private int blurRadius;
	private int downsampleFactor;
	private int overlayColor;
	private View blurredView;
	private Bitmap bitmap;
	private Canvas bitmapCanvas;
	private int[] pixels, buffer;
	private final Rect dest = new Rect();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public BlurringView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.PxBlurringView);
		blurRadius = a.getInt(AppResources.Styleable.PxBlurringView_blurRadius, 10);
		// Clamped to at least 1, so the divisions in onDraw never divide by zero.
		downsampleFactor = Math.max(1, a.getInt(AppResources.Styleable.PxBlurringView_downsampleFactor, 8));
		overlayColor = a.getColor(AppResources.Styleable.PxBlurringView_overlayColor, 0x55000000);
		a.recycle();
	}

	public void setBlurredView(View blurredView) {
		this.blurredView = blurredView;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (blurredView != null && blurredView.getWidth() > 0 && blurredView.getHeight() > 0) {
			// For example, a 1080 by 1920 view with factor 8 gives a 135 by 240 bitmap. The max
			// keeps a tiny view from asking createBitmap for a zero size, which it rejects.
			int w = Math.max(1, blurredView.getWidth() / downsampleFactor);
			int h = Math.max(1, blurredView.getHeight() / downsampleFactor);
			if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				bitmapCanvas = new Canvas(bitmap);
				pixels = new int[w * h];
				buffer = new int[w * h];
			}
			// Cleared first so transparent parts of the blurred view do not show the previous
			// frame.
			bitmap.eraseColor(Color.TRANSPARENT);
			bitmapCanvas.save();
			bitmapCanvas.scale(w / (float) blurredView.getWidth(), h / (float) blurredView.getHeight());
			blurredView.draw(bitmapCanvas);
			bitmapCanvas.restore();
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			// The first pass blurs the rows of the w by h image into buffer as h by w. The second
			// pass blurs those rows, which are the original columns, and transposes them back into
			// pixels in w by h order.
			blurPass(pixels, buffer, w, h, blurRadius);
			blurPass(buffer, pixels, h, w, blurRadius);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			// Position of the blurred view in this view's coordinates. The bitmap is stretched
			// back to the view's full unscaled size there.
			int left = (int) (blurredView.getX() - getX()), top = (int) (blurredView.getY() - getY());
			dest.set(left, top, left + blurredView.getWidth(), top + blurredView.getHeight());
			canvas.drawBitmap(bitmap, null, dest, paint);
		}
		canvas.drawColor(overlayColor);
	}

	/**
	 * One box-blur pass along the rows of in (w by h), written transposed into out (h by w), so
	 * two passes blur both ways. Edge pixels are repeated.
	 */
	private static void blurPass(int[] in, int[] out, int w, int h, int radius) {
		// Window width. For example, radius 10 averages 21 pixels.
		int div = 2 * radius + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				// Seeds the sums for x = 0. Indices left of the row clamp to its first pixel, so
				// that pixel counts radius + 1 times.
				int p = in[row + Math.min(Math.max(i, 0), w - 1)];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < w; x++) {
				out[x * h + y] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | b / div;
				// After writing x, the window slides: the pixel at x + radius + 1 enters and the
				// one at x - radius leaves, both clamped to the row. Each output therefore costs
				// the same work whatever the radius.
				int pin = in[row + Math.min(x + radius + 1, w - 1)];
				int pout = in[row + Math.max(x - radius, 0)];
				a += (pin >>> 24) - (pout >>> 24);
				r += ((pin >> 16) & 0xff) - ((pout >> 16) & 0xff);
				g += ((pin >> 8) & 0xff) - ((pout >> 8) & 0xff);
				b += (pin & 0xff) - (pout & 0xff);
			}
		}
	}
}
