/*
 * onInterceptTouchEvent watches gestures aimed at the children and claims one once it becomes a
 * vertical drag that started on the panel. onTouchEvent then moves the panel with setSlideOffset,
 * and on release hands off to slideTo. slideTo animates the offset and commits the state through
 * setState only when the animation ends uncancelled. Measuring fixes slideRange and layout places
 * the panel from slideOffset. A drag or running animator stops layout from snapping the offset
 * back to the stored state. Children are read by index, so two are required.
 */
package com.na.iphone.lock.lib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.na.iphone.lock.lib.AppResources;

/**
 * Two children: the first fills the layout, the second is a panel that shows its top panelHeight
 * pixels at the bottom while collapsed and slides up over the first, by a vertical drag on it or
 * by setPanelState, until all of it shows. The slide offset runs from 0 (collapsed) to 1
 * (expanded).
 */
public class SlidingUpPanelLayout extends ViewGroup {

	public enum PanelState {
		EXPANDED, COLLAPSED
	}

	public interface PanelSlideListener {
		void onPanelSlide(View panel, float slideOffset);

		void onPanelCollapsed(View panel);

		void onPanelExpanded(View panel);

		// The panel never anchors or hides, so these two are not called.
		void onPanelAnchored(View panel);

		void onPanelHidden(View panel);
	}

	private static final int FLING_VELOCITY_DP = 400;
	private int panelHeight;
	private final int touchSlop, minFlingVelocity;
	private PanelState state = PanelState.COLLAPSED;
	private float slideOffset;
	/**
	 * Panel height minus the strip shown while collapsed. It is 0 or less when the panel is no
	 * taller than panelHeight, and isOnPanel then refuses every drag.
	 */
	private int slideRange;
	private View panel;
	private PanelSlideListener listener;
	private VelocityTracker velocityTracker;
	private float downX, downY, lastY;
	private boolean dragging;
	private ValueAnimator animator;

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.SlidingUpPanelLayout);
		panelHeight = a.getDimensionPixelSize(AppResources.Styleable.SlidingUpPanelLayout_umanoPanelHeight,
				(int) (68 * density));
		a.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		minFlingVelocity = (int) (FLING_VELOCITY_DP * density);
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		this.listener = listener;
	}

	public void setPanelHeight(int height) {
		panelHeight = height;
		requestLayout();
	}

	/**
	 * Before the first layout the state is only stored; after it the panel slides there and the
	 * listener hears the slide and then the new state.
	 */
	public void setPanelState(PanelState newState) {
		// A repeat of the current state is ignored only when nothing is moving. During a drag or
		// animation the panel still slides there so it settles.
		if (newState == state && animator == null && !dragging)
			return;
		// Before measuring there is no panel to animate. onLayout later applies the stored state
		// through offsetFor.
		if (panel == null || getHeight() == 0) {
			state = newState;
			requestLayout();
			return;
		}
		slideTo(newState);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		panel = getChildAt(1);
		int lpHeight = panel.getLayoutParams().height;
		// WRAP_CONTENT lets the panel grow to the layout's height, and a fixed height is capped at
		// it. The expanded panel therefore never rises above the top.
		int panelSpec = lpHeight == LayoutParams.WRAP_CONTENT
				? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
				: MeasureSpec.makeMeasureSpec(lpHeight == LayoutParams.MATCH_PARENT ? height
						: Math.min(lpHeight, height), MeasureSpec.EXACTLY);
		panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), panelSpec);
		// For example, a 500 px panel with panelHeight 68 gives slideRange 432.
		slideRange = panel.getMeasuredHeight() - panelHeight;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A relayout during a drag or animation keeps the current offset. Otherwise the offset
		// snaps to the stored state.
		if (animator == null && !dragging)
			slideOffset = offsetFor(state);
		getChildAt(0).layout(0, 0, r - l, b - t);
		int top = panelTop(slideOffset);
		panel.layout(0, top, r - l, top + panel.getMeasuredHeight());
	}

	private int panelTop(float offset) {
		// For example, height 1920, panelHeight 68 and slideRange 432 put the top at 1852 for
		// offset 0 and at 1420 for offset 1. At offset 1 a 500 px panel ends exactly at the
		// bottom.
		return getMeasuredHeight() - panelHeight - Math.round(offset * slideRange);
	}

	private float offsetFor(PanelState s) {
		return s == PanelState.EXPANDED ? 1f : 0f;
	}

	private void setSlideOffset(float offset) {
		// Equal offsets return early, so listeners hear only real moves.
		if (offset == slideOffset)
			return;
		slideOffset = offset;
		// Shifts the panel by the difference without a new layout pass.
		panel.offsetTopAndBottom(panelTop(offset) - panel.getTop());
		invalidate();
		if (listener != null)
			listener.onPanelSlide(panel, offset);
	}

	private void slideTo(final PanelState target) {
		if (animator != null)
			animator.cancel();
		// Starts from the current offset, so a slide begun mid-drag or mid-animation continues
		// without a jump. The duration stays 250 ms however short the distance.
		animator = ValueAnimator.ofFloat(slideOffset, offsetFor(target));
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setSlideOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				// A cancelled animator still receives onAnimationEnd. The flag keeps it from
				// setting the state and nulling the field, which may already hold a newer
				// animator.
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (cancelled)
					return;
				animator = null;
				setState(target);
			}
		});
		animator.start();
	}

	private void setState(PanelState newState) {
		state = newState;
		if (listener == null)
			return;
		if (newState == PanelState.EXPANDED)
			listener.onPanelExpanded(panel);
		else
			listener.onPanelCollapsed(panel);
	}

	private boolean isOnPanel(float y) {
		// Compared with the panel's current top, so both the collapsed strip and any raised part
		// count.
		return panel != null && slideRange > 0 && y >= panel.getTop();
	}

	private void track(MotionEvent ev) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
	}

	private void startDrag() {
		dragging = true;
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * Takes the gesture from the children once it moves vertically past the touch slop from a
	 * start on the panel.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = lastY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
			float dy = Math.abs(ev.getY() - downY);
			// Only a mostly vertical move counts, so horizontal swipes pass through to the
			// children. Where the drag started is judged by downY, the first touch point.
			if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && isOnPanel(downY)) {
				startDrag();
				lastY = ev.getY();
			}
		} else if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
			// UP, CANCEL and other non-move actions end a gesture that was never claimed.
			endGesture();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// onInterceptTouchEvent has already tracked the down event.
		if (ev.getActionMasked() != MotionEvent.ACTION_DOWN)
			track(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = lastY = ev.getY();
				// Reached when no child consumed the down event. A touch outside the panel is
				// refused so it falls through to the views behind.
				if (!isOnPanel(downY)) {
					endGesture();
					return false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// No horizontal test here: any gesture still reaching this method began on the
				// panel.
				if (!dragging && Math.abs(ev.getY() - downY) > touchSlop)
					startDrag();
				if (dragging) {
					// Moving the finger up lowers Y and raises the offset. For example, 43 px up
					// with slideRange 432 adds about 0.1. isOnPanel guaranteed slideRange > 0, so
					// the division is safe.
					float offset = slideOffset + (lastY - ev.getY()) / slideRange;
					setSlideOffset(Math.max(0f, Math.min(1f, offset)));
				}
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					// A fling decides the direction; a slow release goes to the nearer end.
					velocityTracker.computeCurrentVelocity(1000);
					float velocity = velocityTracker.getYVelocity();
					// Velocity is in px per second, negative when moving up. A fast upward fling
					// expands and a fast downward one collapses; otherwise the half-way mark
					// decides. For example, offset 0.6 at 100 px/s expands.
					boolean expand = velocity < -minFlingVelocity
							|| (velocity <= minFlingVelocity && slideOffset >= 0.5f);
					dragging = false;
					slideTo(expand ? PanelState.EXPANDED : PanelState.COLLAPSED);
				}
				endGesture();
				break;
		}
		// Returns true for every later event so the whole gesture stays with this layout.
		return true;
	}

	private void endGesture() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
