/*
 * Implements a four-digit PIN pad for the lock screen. create() stores the context and a static
 * instance; inflation triggers bindViews, which wires the buttons and builds keyMap, optionally
 * shuffling which digit each button enters, then paints each button with its digit's drawable.
 * Each press appends a digit to enteredPin and onPinChanged updates the dots. At four digits
 * checkPin compares the entry with the stored passcode: a match dismisses the lock window after
 * 500 ms, and a mismatch shakes the dots and clears them. More than five wrong entries start a
 * 30-second lockout that ignores digit and cancel keys, shows a countdown and swaps the emergency
 * button for the forget button.
 */
package com.na.iphone.lock.lib.lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na.iphone.lock.lib.LockActivity;
import com.na.iphone.lock.lib.AppResources;
import com.na.iphone.lock.lib.window.LockWindow;
import com.na.iphone.lock.lib.window.LockWindowManager;
import com.na.iphone.lock.lib.system.DensityUtils;
import com.na.iphone.lock.lib.system.DisplayUtils;
import com.na.iphone.lock.lib.system.FeedbackHelper;
import com.na.iphone.lock.lib.util.KeyFeedback;
import com.na.iphone.lock.lib.h.ClickHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class PasscodeView extends LinearLayout {

    public PasscodeView(Context context) {
        super(context);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasscodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PasscodeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Binding here means the view is wired however it was inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews(this);
    }

    /**
     * create() overwrites both on each call; appContext is set before inflating, so bindViews
     * already sees it.
     */
    private static PasscodeView instance;
    private static Context appContext;

    private TextView cancelButton;
    private TextView emergencyButton;
    private TextView forgetButton;
    private TextView pinTitle;
    private View pinIndicator;
    private ImageView pinDot1;
    private ImageView pinDot2;
    private ImageView pinDot3;
    private ImageView pinDot4;

    public static PasscodeView create(Context context, ViewGroup root) {
        appContext = context;
        instance = (PasscodeView) LayoutInflater.from(context).inflate(AppResources.Layout.layout_passcodeview, root, false);
        return instance;
    }

    private LockWindow lockWindow;
    /**
     * Button ids in layout order; keyMap maps each id to the digit it enters.
     */
    private Integer[] keyIds = new Integer[]{AppResources.Id.pin_btn0, AppResources.Id.pin_btn1, AppResources.Id.pin_btn2, AppResources.Id.pin_btn3,
            AppResources.Id.pin_btn4, AppResources.Id.pin_btn5, AppResources.Id.pin_btn6, AppResources.Id.pin_btn7, AppResources.Id.pin_btn8, AppResources.Id.pin_btn9};

    // maps a key button id to the digit it enters
    private SparseArrayCompat<Integer> keyMap = new SparseArrayCompat<Integer>(10);

    private int wrongCount = 0;


    /**
     * Holds the digits typed so far; clearPin empties it.
     */
    public StringBuilder enteredPin = new StringBuilder();

    /**
     * Indexed by digit, so a button's image matches the digit it enters even when the keys are
     * shuffled.
     */
    private Integer[] keyDrawables = new Integer[]{AppResources.Drawable.button0, AppResources.Drawable.button1, AppResources.Drawable.button2, AppResources.Drawable.button3,
            AppResources.Drawable.button4, AppResources.Drawable.button5, AppResources.Drawable.button6, AppResources.Drawable.button7, AppResources.Drawable.button8,
            AppResources.Drawable.button9};
    private OnClickListener keyClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Emergency and forget always work. During a lockout (start time above 0), digits and
            // cancel are ignored. Cancel deletes the last digit, or refreshes the lock window when
            // nothing is entered. An id missing from keyMap appends nothing but still runs
            // onPinChanged.
            if (v.getId() == AppResources.Id.fac)
                startEmergency(appContext);
            else if (v.getId() == AppResources.Id.forget)
                startForget(appContext);
            else if (lockoutStartTime <= 0) {
                if (v.getId() == AppResources.Id.cancel) {
                    if (enteredPin.length() > 0) {
                        enteredPin.delete(enteredPin.length() - 1,
                                enteredPin.length());
                        onPinChanged(enteredPin.toString());
                    } else {
                        lockWindow.refresh();
                    }
                } else {
                    if (keyMap.get(v.getId()) != null)
                        enteredPin.append(keyMap.get(v.getId()) + "");
                    onPinChanged(enteredPin.toString());
                }
            }

        }
    };

    private void bindViews(View view) {
        lockWindow = LockWindowManager.getInstance();
        if (appContext == null)
            appContext = getContext();
        if (DisplayUtils.sdkInt < 11) {
            // Older SDKs get a fixed background colour instead.
            setBackgroundColor(0xB4000000);
        }
        pinTitle = (TextView) view.findViewById(AppResources.Id.pin_title);
        pinIndicator = view.findViewById(AppResources.Id.pin_indicate);
        pinDot1 = (ImageView) view.findViewById(AppResources.Id.pin_1);
        pinDot2 = (ImageView) view.findViewById(AppResources.Id.pin_2);
        pinDot3 = (ImageView) view.findViewById(AppResources.Id.pin_3);
        pinDot4 = (ImageView) view.findViewById(AppResources.Id.pin_4);
        cancelButton = (TextView) view.findViewById(AppResources.Id.cancel);
        emergencyButton = (TextView) view.findViewById(AppResources.Id.fac);
        forgetButton = (TextView) view.findViewById(AppResources.Id.forget);
        emergencyButton.setVisibility(View.VISIBLE);
        forgetButton.setVisibility(View.GONE);
        ClickHelper.setClickListener(emergencyButton, keyClickListener);
        ClickHelper.setClickListener(forgetButton, keyClickListener);
        ClickHelper.setClickListener(cancelButton, keyClickListener);
        pinTitle.setText(AppResources.String.enter_passcode);
        List<Integer> keyShuffler = new ArrayList<Integer>();
        int index = 0;
        // Without random mode, button i enters digit i. With it, the shuffled list is laid over
        // the buttons in order, so a list starting [3, 7] makes pin_btn0 enter 3 and pin_btn1
        // enter 7.
        for (int i = 0; i < keyIds.length; i++) {
            ClickHelper.setClickListener(view.findViewById(keyIds[i]), keyClickListener);
            keyShuffler.add(i);   // add every key to the shuffler
        }
        if (lockWindow.getSettings().isRandomLock()) {
            Collections.shuffle(keyShuffler); // randomize the order of keys
        }
        for (Integer key : keyShuffler) {
            keyMap.put(keyIds[index], key);
            index++;
        }
        applyKeyImages(view);

    }

    public void onLockoutEnd() {
    }

    /**
     * 0 means no lockout; otherwise it holds the lockout start in milliseconds.
     */
    private long lockoutStartTime = 0;
    private Handler handler = new Handler();
    private Runnable lockoutTicker = new Runnable() {

        @Override
        public void run() {
            // Shows the seconds left, so 12.4 s elapsed gives 30 - 12 = 18, and reschedules itself
            // every second. At 30 s it zeroes the start time before clearPin, so clearPin restores
            // the title and the emergency button.
            if (System.currentTimeMillis() - lockoutStartTime >= 30 * 1000) {
                wrongCount = 0;
                lockoutStartTime = 0;
                clearPin();
            } else {
                long elapsed = System.currentTimeMillis() - lockoutStartTime;
                String title = (30 - elapsed / 1000) + " " + appContext.getString(AppResources.String.more_wait);
                pinTitle.setText(title);
                handler.postDelayed(lockoutTicker, 1000);
            }
        }
    };

    /**
     * Gives each button the drawable of the digit keyMap assigned it. A navigation bar adds a 33
     * dp bottom margin to the pin frame; the LockWindowManager singleton must exist.
     */
    private void applyKeyImages(View view) {
        onLockoutEnd();
        Button btn;
        for (int i = 0; i < keyIds.length; i++) {
            btn = (Button) view.findViewById(keyIds[i]);
            int keyIndex = keyMap.get(keyIds[i]);
            btn.setBackgroundResource(keyDrawables[keyIndex]);
        }
        if (DisplayUtils.hasNavigationBar(appContext, LockWindowManager.getInstance().getWindowManager())) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.findViewById(AppResources.Id.pin_frame).getLayoutParams();
            lp.bottomMargin = (int) DensityUtils.dpToPx(appContext, 33);
            view.findViewById(AppResources.Id.pin_frame).setLayoutParams(lp);
        }
    }

    /**
     * Finishes any running LockActivity and starts a new one with an emergency extra.
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, and any failure is
     * swallowed.
     */
    private void startEmergency(Context context) {
        try {
            if (LockActivity.getInstance() != null)
                LockActivity.getInstance().finishLock();
            Intent intent = new Intent(context, LockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_start", "emergency");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Same as startEmergency, but with the forget extra.
     */
    private void startForget(Context context) {
        try {
            if (LockActivity.getInstance() != null)
                LockActivity.getInstance().finishLock();
            Intent intent = new Intent(context, LockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_start", "forget");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Lengths 2 and 3 leave the cancel label alone, and lengths above 4 neither check the PIN nor
     * change the label.
     */
    public void onPinChanged(String pin) {
        showPinDots(pin.length());

        if (pin.length() == 4) {
            checkPin();
        } else if (pin.length() == 1) {

            cancelButton.setText(AppResources.String.clear);
        } else if (pin.length() == 0) {

            cancelButton.setText(AppResources.String.cancel);
        }
    }

    private void checkPin() {
        String input = enteredPin.toString();
        // A match dismisses after 500 ms with the dots still filled. The sixth and later misses
        // reach the lockout branch; one already running returns early, so the ticker is posted
        // once and there is no second shake. When the lockout starts, the shake still runs and
        // clears the dots.
        if (input.equals(lockWindow.getSettings().getPasscode())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lockWindow.dismiss(true);
                }
            }, 500);


        } else {
            wrongCount++;
            if (wrongCount > 5) {


                if (lockoutStartTime > 0)
                    return;
                forgetButton.setVisibility(View.VISIBLE);
                emergencyButton.setVisibility(View.GONE);
                lockoutStartTime = System.currentTimeMillis();
                handler.postDelayed(lockoutTicker, 1000);
                pinTitle.setText(AppResources.String.wait_sec);
            }
            shakeView(pinIndicator);
        }
    }


    private void shakeView(View view) {
        if (lockWindow.getSettings().isVibrateEnabled()) {
            FeedbackHelper.vibrateLong(appContext);
        }
        // Moves the view 5 px along x in five cycles over 400 ms. The wrong PIN is cleared only
        // when the animation ends.
        Animation anim = new TranslateAnimation(0, 5, 0, 0);
        anim.setInterpolator(new CycleInterpolator(5));
        anim.setDuration(400);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                clearPin();
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Clears all dots, then fills the first count of them and plays key feedback on the last one
     * filled; 0 or above 4 leaves all of them empty. Any count above 0 also vibrates when
     * vibration is enabled.
     */
    public void showPinDots(int count) {
        pinDot1.setSelected(false);
        pinDot2.setSelected(false);
        pinDot3.setSelected(false);
        pinDot4.setSelected(false);

        if (count > 0 && lockWindow.getSettings().isVibrateEnabled()) {
            FeedbackHelper.vibrateShort(appContext);
        }

        switch (count) {
            case 1:
                pinDot1.setSelected(true);
                KeyFeedback.play(appContext, pinDot1);
                break;
            case 2:
                pinDot1.setSelected(true);
                pinDot2.setSelected(true);
                KeyFeedback.play(appContext, pinDot2);
                break;
            case 3:
                pinDot1.setSelected(true);
                pinDot2.setSelected(true);
                pinDot3.setSelected(true);
                KeyFeedback.play(appContext, pinDot3);
                break;
            case 4:
                pinDot1.setSelected(true);
                pinDot2.setSelected(true);
                pinDot3.setSelected(true);
                pinDot4.setSelected(true);
                KeyFeedback.play(appContext, pinDot4);
                break;
        }
    }

    /**
     * During a lockout the countdown title and forget button are kept; the ticker restores them
     * once the lockout ends.
     */
    public void clearPin() {
        showPinDots(0);
        enteredPin.delete(0, enteredPin.length());
        cancelButton.setText(AppResources.String.cancel);
        if (lockoutStartTime <= 0) {
            forgetButton.setVisibility(View.GONE);
            emergencyButton.setVisibility(View.VISIBLE);
            pinTitle.setText(AppResources.String.enter_passcode);
        }
    }

}
