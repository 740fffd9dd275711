/*
 * Turns touches into an ordered list of grid cells. onTouchEvent feeds each point, historical ones
 * included, to touchAt, which maps the point to a cell with cellAt, adds any dot jumped over and
 * records the cell in both pattern and drawn. The listener hears at the first cell, at each new
 * cell, on lift and on cancel, each time with a copy of the list. setPattern and clearPattern let
 * the owner show or reset a pattern without notifying the listener, and onDraw renders lines and
 * dots from the same state.
 */
package com.na.iphone.lock.lib.lockpattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.na.iphone.lock.lib.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn by dragging from dot to dot. The listener hears
 * when a pattern starts, grows, is finished (finger lifted) and is cleared.
 */
public class LockPatternView extends View {

	/** One dot of the grid, row and column from 0 to 2. */
	public static final class Cell {
		/**
		 * Cells are interned, so one instance exists per position and == compares them; of()
		 * throws ArrayIndexOutOfBoundsException outside 0..2.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int r = 0; r < 3; r++) {
				for (int c = 0; c < 3; c++) {
					CELLS[r][c] = new Cell(r, c);
				}
			}
		}
		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}
	}

	/** Correct: drawn or accepted; Wrong: rejected. */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * Filled by touch with each cell at most once, because touchAt skips any cell already marked
	 * in drawn.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * Mirrors pattern for constant-time membership tests by row and column; addCell, setPattern
	 * and resetPattern change both together.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int regularColor;
	private final int successColor;
	private final int errorColor;
	private final float dotSize;
	private final float dotSizeActivated;
	private final int defaultSize;

	private DisplayMode displayMode = DisplayMode.Correct;
	private OnPatternListener listener;
	private ViewPager viewPager;
	private boolean inputEnabled = true;
	private boolean inStealthMode = false;
	private boolean tactileFeedbackEnabled = true;
	/**
	 * True from the first cell of a touch until lift or cancel. onDraw uses it to pick the
	 * in-progress colour and to draw the line to the finger.
	 */
	private boolean inProgress = false;
	private float touchX;
	private float touchY;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = context.getResources();
		regularColor = res.getColor(AppResources.Color.lp_lock_pattern_view_regular_light);
		successColor = res.getColor(AppResources.Color.lp_lock_pattern_view_success_light);
		errorColor = res.getColor(AppResources.Color.lp_lock_pattern_view_error_light);
		dotSize = res.getDimension(AppResources.Dimen.lp_lock_pattern_dot_size);
		dotSizeActivated = res.getDimension(AppResources.Dimen.lp_lock_pattern_dot_size_activated);
		defaultSize = res.getDimensionPixelSize(AppResources.Dimen.lp_lockpatternview_size);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeWidth(res.getDimension(AppResources.Dimen.lp_lock_pattern_dot_line_width));
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	/** While a pattern is drawn, this pager may not take the touch for a swipe. */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedbackEnabled = enabled;
	}

	/** In stealth mode the drawn dots and lines stay hidden, unless the pattern is shown as wrong. */
	public void setInStealthMode(boolean inStealthMode) {
		this.inStealthMode = inStealthMode;
		invalidate();
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/** A copy: the view may clear its own pattern while the caller still reads this one. */
	public List<Cell> getPattern() {
		return new ArrayList<Cell>(pattern);
	}

	public void setPattern(DisplayMode mode, List<Cell> cells) {
		// Does not notify the listener and leaves inProgress false, so the pattern is drawn in its
		// finished colour.
		List<Cell> copy = new ArrayList<Cell>(cells);
		resetPattern();
		for (Cell cell : copy) {
			pattern.add(cell);
			drawn[cell.getRow()][cell.getColumn()] = true;
		}
		setDisplayMode(mode);
	}

	/** Clears the pattern without telling the listener. */
	public void clearPattern() {
		resetPattern();
		setDisplayMode(DisplayMode.Correct);
	}

	private void resetPattern() {
		pattern.clear();
		drawn[0] = new boolean[3];
		drawn[1] = new boolean[3];
		drawn[2] = new boolean[3];
		inProgress = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Gives a square of the smaller constrained side, so width EXACTLY 900 and height AT_MOST
		// 1200 give 900x900; defaultSize is used only when both sides are UNSPECIFIED.
		int side = Math.min(measureSide(widthMeasureSpec), measureSide(heightMeasureSpec));
		if (side == Integer.MAX_VALUE) {
			side = defaultSize;
		}
		setMeasuredDimension(side, side);
	}

	private static int measureSide(int spec) {
		return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(spec);
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellHeight();
	}

	/** The cell whose centre lies within a third of a cell of the point, or null. */
	private Cell cellAt(float x, float y) {
		// With 900-wide content the cells are 300 pixels wide. An x of 420 gives column 1 with its
		// centre at 450, so dx = -0.1, inside the 1/3 radius (100 pixels).
		int column = (int) ((x - getPaddingLeft()) / cellWidth());
		int row = (int) ((y - getPaddingTop()) / cellHeight());
		// Casting to int rounds toward zero, so a point just left of or above the padding would
		// land in column or row 0. Such points are rejected explicitly, and a point past the far
		// edge gives index 3.
		if (x < getPaddingLeft() || y < getPaddingTop() || column > 2 || row > 2) {
			return null;
		}
		float dx = (x - centerX(column)) / cellWidth(), dy = (y - centerY(row)) / cellHeight();
		return dx * dx + dy * dy <= 1f / 9f ? Cell.of(row, column) : null;
	}

	private void touchAt(float x, float y) {
		Cell cell = cellAt(x, y);
		// Null or already-drawn cells are ignored, so passing back over a dot changes nothing.
		if (cell == null || drawn[cell.getRow()][cell.getColumn()]) {
			return;
		}
		if (!inProgress) {
			inProgress = true;
			setDisplayMode(DisplayMode.Correct);
			if (listener != null) {
				listener.onPatternStart();
			}
		} else {
			// A straight line over a dot between the last one and this one takes that dot too.
			Cell last = pattern.get(pattern.size() - 1);
			int dr = cell.getRow() - last.getRow(), dc = cell.getColumn() - last.getColumn();
			// Both offsets in {0, ±2} means the move jumps one dot in a straight or diagonal line.
			// (0,0) to (2,2) adds (1,1) first, while (0,0) to (1,2) adds nothing.
			if ((dr == 0 || Math.abs(dr) == 2) && (dc == 0 || Math.abs(dc) == 2)) {
				Cell middle = Cell.of(last.getRow() + dr / 2, last.getColumn() + dc / 2);
				if (!drawn[middle.getRow()][middle.getColumn()]) {
					addCell(middle);
				}
			}
		}
		addCell(cell);
	}

	private void addCell(Cell cell) {
		drawn[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (tactileFeedbackEnabled) {
			// FLAG_IGNORE_VIEW_SETTING makes the vibration happen even when the view's haptic
			// setting is off; only tactileFeedbackEnabled turns it off.
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
		}
		if (listener != null) {
			listener.onPatternCellAdded(getPattern());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (viewPager != null) {
				// Stops the pager from taking the gesture as a swipe until the finger lifts or the
				// gesture is cancelled.
				viewPager.requestDisallowInterceptTouchEvent(true);
			}
			// A new touch drops the previous pattern silently; onPatternCleared is not called.
			resetPattern();
			touchAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Batched points are replayed in order, so a fast swipe cannot skip a dot that lay
			// between two reported positions.
			for (int i = 0; i < event.getHistorySize(); i++) {
				touchAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			touchAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			if (viewPager != null) {
				viewPager.requestDisallowInterceptTouchEvent(false);
			}
			// A touch that never hit a dot left inProgress false, so nothing is reported.
			if (inProgress) {
				inProgress = false;
				if (listener != null) {
					listener.onPatternDetected(getPattern());
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (viewPager != null) {
				viewPager.requestDisallowInterceptTouchEvent(false);
			}
			if (inProgress) {
				resetPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			break;
		// Other actions, such as a second finger going down, are not consumed and cause no redraw.
		default:
			return false;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean visible = !inStealthMode || displayMode == DisplayMode.Wrong;
		// Wrong takes precedence, then the in-progress colour while drawing, then the success
		// colour for a finished or set pattern.
		int color = displayMode == DisplayMode.Wrong ? errorColor
				: inProgress ? regularColor : successColor;
		pathPaint.setColor(color);
		for (int i = 0; visible && i < pattern.size(); i++) {
			Cell cell = pattern.get(i);
			float x = centerX(cell.getColumn()), y = centerY(cell.getRow());
			if (i + 1 < pattern.size()) {
				Cell next = pattern.get(i + 1);
				canvas.drawLine(x, y, centerX(next.getColumn()), centerY(next.getRow()), pathPaint);
			} else if (inProgress) {
				canvas.drawLine(x, y, touchX, touchY, pathPaint);
			}
		}
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				// Undrawn dots, and every dot while stealth mode hides the pattern, use the
				// regular colour and size.
				boolean active = visible && drawn[r][c];
				dotPaint.setColor(active ? color : regularColor);
				canvas.drawCircle(centerX(c), centerY(r), (active ? dotSizeActivated : dotSize) / 2f, dotPaint);
			}
		}
	}
}
