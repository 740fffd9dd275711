/*
 * While started, each onDraw positions a lazily built gradient shader on the text paint and asks
 * for another frame 40 ms later. The sweep lasts as long as the view keeps drawing.
 * setStart(false) removes the shader, so the text draws plainly and no further frame is requested.
 * The gradient's size depends on the width, so a size change drops it to be rebuilt.
 */
package com.na.iphone.lock.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The slide-to-unlock text: once started, a band of light sweeps across it from left to right
 * every two seconds.
 */
public class LockTextView extends TextView {
	private static final long SWEEP_MS = 2000;
	private boolean started;
	private LinearGradient gradient;
	private final Matrix matrix = new Matrix();

	public LockTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStart(boolean start) {
		started = start;
		if (!start)
			getPaint().setShader(null);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		gradient = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (started && getWidth() > 0) {
			int width = getWidth();
			if (gradient == null) {
				// The text colour at half alpha, so the white band fades into the text on both
				// sides. CLAMP keeps that dim colour outside the band.
				int dim = getCurrentTextColor() & 0x00FFFFFF | 0x80000000;
				gradient = new LinearGradient(-width / 3f, 0, 0, 0, new int[] { dim, Color.WHITE, dim },
						null, Shader.TileMode.CLAMP);
			}
			// The phase comes from the uptime clock. For example, 500 ms into the period gives
			// 0.25, which shifts the band by width / 3.
			float phase = (SystemClock.uptimeMillis() % SWEEP_MS) / (float) SWEEP_MS;
			// The translation runs from 0 to 4/3 of the width. The band, which spans the width / 3
			// left of x = 0, enters from fully off the left edge and leaves fully off the right.
			matrix.setTranslate(phase * width * 4 / 3f, 0);
			gradient.setLocalMatrix(matrix);
			getPaint().setShader(gradient);
			postInvalidateDelayed(40);
		}
		super.onDraw(canvas);
	}
}
