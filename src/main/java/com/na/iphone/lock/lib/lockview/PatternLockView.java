/*
 * Shows a lock-screen pattern pad, checks each drawn pattern against the stored one on a worker
 * thread, and dismisses the lock window on a match. Wrong patterns count toward a 30-second
 * lockout, with the title showing a once-a-second countdown. create stores the context and
 * ViewPager in static fields before inflating, because bindViews runs inside that inflate and
 * reads them. failedAttempts and lockoutStartTime are shared by runnables that all run on the UI
 * thread through the handler or view posts.
 */
package com.na.iphone.lock.lib.lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na.iphone.lock.lib.AppResources;
import com.na.iphone.lock.lib.LockActivity;
import com.na.iphone.lock.lib.window.LockWindow;
import com.na.iphone.lock.lib.window.LockWindowManager;
import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.h.ClickHelper;
import com.na.iphone.lock.lib.lockpattern.LockPatternView;
import com.na.iphone.lock.lib.lockpattern.util.PatternSerializer;

import java.util.Arrays;
import java.util.List;

public class PatternLockView extends LinearLayout {
	/**
	 * These three statics are set only by create, so each create call replaces them for every
	 * PatternLockView.
	 */
	private static PatternLockView instance = null;
	private static Context appContext = null;
	private static ViewPager viewPager = null;
	private LockWindow lockWindow = null;
	private TextView pinTitle = null, cancelButton = null,
			emergencyButton = null, forgetButton = null;
	private LockPatternView patternView = null;
	private View progressBar = null;
	/**
	 * Incremented only in wrongAttemptRunnable and set back to 0 only when countdownRunnable ends
	 * a lockout.
	 */
	private int failedAttempts = 0;
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.getId() == AppResources.Id.fac) {
				startEmergency(appContext);
			} else if (view.getId() == AppResources.Id.forget) {
				startForget(appContext);
			}else if (lockoutStartTime<=0 && view.getId() == AppResources.Id.cancel) {
				lockWindow.refresh();
			}
		}
	};

	/**
	 * Start and clear both cancel a pending reset, so a reset posted after an earlier wrong
	 * pattern cannot wipe a drawing already under way.
	 */
	private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {

			verifyPattern(pattern);
		}

		@Override
		public void onPatternCleared() {

			patternView.removeCallbacks(resetPatternRunnable);
			patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
			pinTitle.setText(AppResources.String.lp_msg_draw_pattern_to_unlock);
		}

		@Override
		public void onPatternStart() {

			patternView.removeCallbacks(resetPatternRunnable);
			patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
			pinTitle.setText(AppResources.String.lp_msg_draw_pattern_to_unlock);
		}
	};

	// After five wrong attempts the input is locked for 30 seconds
	private Runnable wrongAttemptRunnable = new Runnable() {
		@Override
		public void run() {
			// Attempts one to four show the try-again prompt and clear after 1 s; the fifth sets
			// failedAttempts to 5 and starts the lockout. The lockoutStartTime guard keeps any
			// later call from restarting the timer.
			failedAttempts++;
			if (failedAttempts >= 5) {
				if(lockoutStartTime<=0){
					progressBar.setVisibility(View.INVISIBLE);
					forgetButton.setVisibility(View.VISIBLE);
					emergencyButton.setVisibility(View.GONE);
					lockoutStartTime = System.currentTimeMillis();
					patternView.disableInput();
					pinTitle.setText(AppResources.String.wait_sec);
					patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					// startCountdownRunnable clears the pattern after 1 s and schedules the first
					// countdown tick 1 s after that, so the first tick comes about 2 s into the
					// lockout.
					patternView.postDelayed(startCountdownRunnable, 1000);
				}
			} else {
				progressBar.setVisibility(View.INVISIBLE);
				patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				pinTitle.setText(AppResources.String.lp_msg_try_again);
				patternView.postDelayed(resetPatternRunnable, 1000);
			}
		}
	};

	/**
	 * 0 means no lockout; otherwise it holds the lockout's start in epoch milliseconds.
	 */
	private long lockoutStartTime = 0;

	/**
	 * Bound to the constructing thread's looper and used to bring wrong-pattern results back from
	 * the verification thread.
	 */
	private Handler handler = new Handler();

	@SuppressLint("NewApi")
	public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@SuppressLint("NewApi")
	public PatternLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PatternLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatternLockView(Context context) {
		super(context);
	}

	public static PatternLockView getInstance() {
		return instance;
	}

	/**
	 * Inflated against viewPager for layout params but not attached to it, since attachToRoot is
	 * false.
	 */
	public static PatternLockView create(Context context, ViewPager viewPager) {
		PatternLockView.appContext = context;
		PatternLockView.viewPager = viewPager;
		PatternLockView.instance = (PatternLockView) LayoutInflater.from(
				context).inflate(AppResources.Layout.layout_patternview, viewPager, false);
		return PatternLockView.instance;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views can be looked up only after inflation finishes, so binding happens here
		// rather than in a constructor.
		bindViews(this);
	}

	public void onInitialize() {
		
	}

	private void bindViews(PatternLockView view) {
		lockWindow = LockWindowManager.getInstance();
		onInitialize();
		pinTitle = (TextView) view.findViewById(AppResources.Id.pin_title);
		cancelButton = (TextView) view.findViewById(AppResources.Id.cancel);
		emergencyButton = (TextView) view.findViewById(AppResources.Id.fac);
		forgetButton = (TextView) view.findViewById(AppResources.Id.forget);
		emergencyButton.setVisibility(View.VISIBLE);
		forgetButton.setVisibility(View.GONE);
		progressBar = view.findViewById(AppResources.Id.progress_bar);
		patternView = (LockPatternView) view
				.findViewById(AppResources.Id.patternView);
		patternView.setViewPager(viewPager);
		// The title, mode and pattern are captured before the listener is installed and then put
		// back; an empty title falls back to the draw-an-unlock prompt.
		final CharSequence initialTitle = pinTitle != null ? pinTitle.getText()
				: null;
		final LockPatternView.DisplayMode initialDisplayMode = patternView != null ? patternView
				.getDisplayMode() : null;
		final List<LockPatternView.Cell> initialPattern = patternView != null ? patternView
				.getPattern() : null;
		if (patternView != null) {
			// This needs LockWindowManager to already hold an instance with its settings.
			patternView.setTactileFeedbackEnabled(lockWindow.getSettings()
					.isVibrateEnabled());
			// Stealth mode follows the settings' isPatternEnabled value.
			patternView.setInStealthMode(lockWindow.getSettings()
					.isPatternEnabled());
			patternView.setOnPatternListener(patternListener);
			if ((initialPattern != null) && (initialDisplayMode != null)) {
				patternView.setPattern(initialDisplayMode, initialPattern);
			}
		}
		if (TextUtils.isEmpty(initialTitle)) {
			pinTitle.setText(AppResources.String.lp_msg_draw_an_unlock_pattern);
		} else {
			pinTitle.setText(initialTitle);
		}
		ClickHelper.setClickListener(emergencyButton, clickListener);
		ClickHelper.setClickListener(forgetButton, clickListener);
		ClickHelper.setClickListener(cancelButton, clickListener);
	}
	
	/**
	 * Finishes any running LockActivity, then opens a new one with key_start set to "emergency".
	 * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context, and any exception is
	 * swallowed, so a failed start does nothing visible.
	 */
	private void startEmergency(Context context) {
		try {
			if (LockActivity.getInstance() != null) {
				LockActivity.getInstance().finishLock();
			}
			Intent intent = new Intent(context, LockActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("key_start", "emergency");
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Same flow as startEmergency, but key_start is "forget"; the forget button is visible only
	 * during a lockout.
	 */
	private void startForget(Context context) {
		try {
			if (LockActivity.getInstance() != null) {
				LockActivity.getInstance().finishLock();
			}
			Intent intent = new Intent(context, LockActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("key_start", "forget");
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * A null pattern is ignored. A missing stored pattern counts as a mismatch, and the drawn
	 * pattern is serialized to chars so it can be compared with Arrays.equals.
	 */
	private void verifyPattern(final List<LockPatternView.Cell> pattern) {
		if (pattern != null) {
			pinTitle.setText(AppResources.String.lp_msg_draw_pattern_to_verifying);
			progressBar.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					final long time = System.currentTimeMillis();
					final boolean check;
					final char[] storedPattern = AppSettings.getInstance(
							appContext).getPattern(appContext);
					if (storedPattern != null) {
						final char[] drawnPattern = PatternSerializer
								.serialize(pattern).toCharArray();
						check = Arrays.equals(storedPattern, drawnPattern);
					} else {
						check = false;
					}
					// Logs how long the settings read and the comparison took.
					Log.e("time diff", (System.currentTimeMillis() - time)
							+ " ms");
					if (check) {
						// The worker thread must not touch views, so a success is posted to
						// progressBar and a failure to the handler.
						progressBar.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
								lockWindow.dismiss(true);
							}
						});
					} else {
						handler.post(wrongAttemptRunnable);
					}
				}
			}).start();
		}
	}

	/**
	 * Calls onPatternCleared directly so the display mode and prompt reset along with the cells.
	 */
	private final Runnable resetPatternRunnable = new Runnable() {
		public void run() {
			patternView.clearPattern();
			patternListener.onPatternCleared();
		}
	};
	
	/**
	 * Runs once, 1 s into the lockout, to clear the wrong-mode drawing before the countdown
	 * begins.
	 */
	private final Runnable startCountdownRunnable = new Runnable() {
		@Override
		public void run() {
			patternView.clearPattern();
			handler.postDelayed(countdownRunnable, 1000);
		}
	};
	
	/**
	 * Re-posts itself every second until 30000 ms have passed since lockoutStartTime.
	 */
	private Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// After 30000 ms the failure count and lockout are reset, input is enabled again and
			// the emergency button returns in place of forget.
			if ((System.currentTimeMillis() - lockoutStartTime) >= 30000) {
				failedAttempts = 0;
				lockoutStartTime = 0;
				pinTitle.setText(AppResources.String.lp_msg_draw_an_unlock_pattern);
				emergencyButton.setVisibility(View.VISIBLE);
				forgetButton.setVisibility(View.GONE);
				patternView.enableInput();
				patternView.clearPattern();
				patternListener.onPatternCleared();
			} else {
				// Elapsed seconds are floored by integer division; for example, 12,500 ms elapsed
				// gives 12, so the title shows 18.
				String msg = (30 - (System.currentTimeMillis() - lockoutStartTime) / 1000)+" "+appContext.getString(AppResources.String.more_wait);
				pinTitle.setText(msg);
				handler.postDelayed(countdownRunnable, 1000);
			}
		}
	};
}
