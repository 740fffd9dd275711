/*
 * Builds the lock screen's unlock view: a clock and date, a slide-to-unlock label and a slide-up
 * panel with system toggles, media keys, brightness and volume bars, and shortcuts that open
 * LockActivity on a named window. The static inflate method stores a shared context and the latest
 * instance, and onFinishInflate then binds child views to the listeners that initListeners built
 * in the constructor. applyLockInfo copies colours and text from a LockWindow's settings, then
 * calls refreshSettings, which fetches the AudioManager, syncs toggles and bars and starts the
 * music poll. The poll, the play/pause click and updateVolumeBar read audioManager, so they need
 * refreshSettings to have run first. Panel slide callbacks fade the clock content, and
 * LockWindowManager mirrors the blur and the status indicators.
 */
package com.na.iphone.lock.lib.lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.na.iphone.lock.lib.LockActivity;
import com.na.iphone.lock.lib.R;
import com.na.iphone.lock.lib.window.LockWindow;
import com.na.iphone.lock.lib.window.LockWindowManager;
import com.na.iphone.lock.lib.system.DensityUtils;
import com.na.iphone.lock.lib.system.DisplayUtils;
import com.na.iphone.lock.lib.system.MediaControl;
import com.na.iphone.lock.lib.core.util.MusicInfoReceiver;
import com.na.iphone.lock.lib.core.util.SettingsUtils;
import com.na.iphone.lock.lib.core.util.TimeUtils;
import com.na.iphone.lock.lib.views.LockTextView;
import com.na.iphone.lock.lib.views.ThreeStateButton;
import com.na.iphone.lock.lib.views.ToggleImageButton;
import com.na.iphone.lock.lib.widget.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unlock screen view with the clock, date, slide-to-unlock text and a slide-up panel of toggles,
 * media keys, brightness, volume and shortcuts. Create it through inflate so the static context
 * is set before onFinishInflate reads it.
 */
public class UnlockLayout extends RelativeLayout implements ToggleImageButton.CheckedChangeListener {
    /**
     * Three-state ringer control; the listener set in onFinishInflate maps state 0 to mute, 1 to
     * vibrate and 2 to ring.
     */
    ThreeStateButton ringModeButton;
    /**
     * Opened lazily by setTorch and held, with the torch on or off, until releaseCamera runs.
     */
    public Camera camera;
    /**
     * Shared by the previous, play/pause and next buttons; initListeners creates it before
     * onFinishInflate attaches it.
     */
    public View.OnClickListener musicControlListener;
    public SlidingUpPanelLayout slidingPanel;
    public ImageView cameraImage;
    public ImageButton calculatorButton, cameraButton;
    public ImageButton timerButton;
    public final String logTag = "UnlockLayout";
    /**
     * Cleared to false whenever resources are released or the view leaves its window.
     */
    public boolean initialized;
    /**
     * Last view produced by inflate; each new inflate replaces it, and getInstance returns it.
     */
    private static UnlockLayout instance;
    private RelativeLayout rootLayout;
    private View slideText;
    private FrameLayout cameraHeightLayout, centerView;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the view; it carries the music poll.
     */
    private Handler handler = new Handler();
    private ImageView arrowImage, nextButton, slideUpImage, prevButton;
    private LinearLayout slideBottomLayout;
    private SeekBar brightnessBar, volumeBar;
    private Runnable musicCheckRunnable;
    private SurfaceTexture surfaceTexture;
    private TextView musicName, lockName;
    private ToggleImageButton planeToggle, wifiToggle, bluetoothToggle, orientationToggle,playPauseButton;
    private ImageButton flashButton;
    /**
     * True from onPanelExpanded until onPanelCollapsed; the root touch listener reads it to decide
     * whether a tap collapses the panel.
     */
    private boolean panelExpanded;
    /**
     * Records whether this view last switched the torch on; toggleFlash and the camera shortcuts
     * flip it back to false before releasing the camera.
     */
    private boolean flashOn;
    private TextView clockText, dateText;
    /**
     * Static and set by inflate; settings, media, asset and activity calls go through it rather
     * than getContext().
     */
    private static Context context;
    private boolean use24Hour;
    /**
     * The default pattern gives the full weekday name, full month name and two-digit day, followed
     * by a space; applyLockInfo replaces it from settings.
     */
    private String datePattern = "EEEE, MMMM dd ";
    private AudioManager audioManager;
    private MusicInfoReceiver musicInfoReceiver;

    /**
     * Every constructor calls initListeners, so the listener fields are non-null by the time
     * onFinishInflate hands them to child views.
     */
    public UnlockLayout(Context context) {
        super(context);
        initListeners();
    }

    public UnlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public UnlockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    /**
     * The four-argument super constructor exists only from API 21, which the lint suppression
     * covers; older devices must use the other constructors.
     */
    @SuppressLint("NewApi")
    public UnlockLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initListeners();
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Nulling the field makes the next setTorch open a fresh Camera; a second call does nothing.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Builds the music poll, the media click listener and the shortcut click listener, and resets
     * the panel and flash flags.
     */
    public void initListeners() {
        // Polls music playback to keep the play/pause toggle in sync
        musicCheckRunnable = new Runnable() {

            @Override
            public void run() {
                // While music plays, the poll re-posts itself every 500 ms. When playback stops,
                // the chain ends and the play toggle is unchecked, and nothing re-posts it until
                // restartMusicPoll or enableControls.
                if (audioManager.isMusicActive()) {
                    if (!playPauseButton.isChecked()) {
                        playPauseButton.setChecked(true);
                    }
                    // Each run while music is active schedules the next one 500 ms later, so the
                    // toggle follows playback within half a second.
                    handler.postDelayed(musicCheckRunnable, 500);
                } else {
                    handler.removeCallbacks(musicCheckRunnable);
                    // Clears any pending poll and any message with code 0, so no further run is
                    // queued from here.
                    handler.removeMessages(0);
                    if (playPauseButton.isChecked()) {
                        playPauseButton.setChecked(false);
                    }
                }
                Log.d("TestAudio", audioManager.isMusicActive() + "");
            }
        };
        musicControlListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Previous and next send fixed commands. Play/pause picks its command from live
                // playback: if music is active it sends pause, otherwise play.
                String action = "";
                if (v.getId() == R.id.btn_layout_slideup__prev) {
                    action = "previous";
                    MediaControl.sendMediaCommand(context, action);
                    restartMusicPoll();
                } else if (v.getId() == R.id.btn_layout_slideup__next) {
                    action = "next";
                    MediaControl.sendMediaCommand(context, action);
                    restartMusicPoll();
                }
                // A separate if rather than else-if, but the ids differ, so one click triggers at
                // most one branch.
                if (v.getId() == R.id.tgb_layout_slideup__play_or_pase) {
                    action = audioManager.isMusicActive() ? "pause" : "play";
                    MediaControl.sendMediaCommand(context, action);
                    restartMusicPoll();
                }
            }
        };
        panelExpanded = false;
        flashOn = false;
        // Dispatches every shortcut by view id. Flash toggles the torch; calculator, timer and
        // both camera views open LockActivity on the matching window.
        slideButtonClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.imv_layout_slideup_flash) {
                    toggleFlash();
                } else if (v.getId() == R.id.imv_layout_slideup_calculator) {
                    launchLockActivity("calculator");
                } else if (v.getId() == R.id.imv_layout_slideup_timmer) {
                    launchLockActivity("alarm");
                } else if (v.getId() == R.id.imv_layout_slideup_camera) {
                    // setTorch keeps its Camera open, with the torch on or off. The torch is
                    // switched off and the Camera released before the camera window starts, so
                    // that window can open the camera itself.
                    if (flashOn) {
                        flashButton.setImageResource(R.drawable.ic_slide_flash_normal);
                        setTorch(false);
                        flashOn = false;
                    }
                    releaseCamera();
                    launchLockActivity("camera");
                } else if (v.getId() == R.id.img_layout_unlock_camera) {
                    if (flashOn) {
                        flashButton.setImageResource(R.drawable.ic_slide_flash_normal);
                        setTorch(false);
                        flashOn = false;
                    }
                    releaseCamera();
                    launchLockActivity("camera");
                    // launchLockActivity has already re-enabled the camera button; the camera
                    // image on the main screen stays unclickable until enableControls.
                    cameraButton.setClickable(true);
                }

            }
        };
    }

    /**
     * Blocks repeated taps, finishes any LockActivity still showing, and starts a new one with the
     * window name in the key_start extra. FLAG_ACTIVITY_NEW_TASK is required because the stored
     * context need not be an Activity.
     */
    private void launchLockActivity(String window) {
        //prevent spam click
        cameraImage.setClickable(false);
        calculatorButton.setClickable(false);
        timerButton.setClickable(false);
        cameraButton.setClickable(false);

        if ((LockActivity.getInstance()) != null) {
            LockActivity.getInstance().finishLock();
        }
        Intent i = new Intent(context,
                LockActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("key_start", window);
        context.startActivity(i);

        // Only the slide-up camera button is re-enabled here; the camera image, calculator and
        // timer stay disabled until enableControls.
        cameraButton.setClickable(true);

        // Playback is not polled while the launched window is shown; enableControls or
        // restartMusicPoll resumes it.
        handler.removeCallbacks(musicCheckRunnable);
    }

    /**
     * Reverses launchLockActivity's disabling and restarts the music poll with its 5-second first
     * delay.
     */
    public void enableControls() {
        restartMusicPoll();
        cameraImage.setClickable(true);
        calculatorButton.setClickable(true);
        timerButton.setClickable(true);
        cameraButton.setClickable(true);
    }

    /**
     * The null check lets this run before onFinishInflate has bound the toggle.
     */
    public void refreshWifiState() {
        if (wifiToggle != null) {
            wifiToggle.setChecked(SettingsUtils.isWifiEnabled(context));
        }
    }

    /**
     * Without a flash unit it only shows a toast and leaves flashOn unchanged. Otherwise the icon
     * change is posted to a new handler and appears after this click returns, while setTorch runs
     * synchronously and flashOn flips.
     */
    private void toggleFlash() {

        PackageManager pm = context.getPackageManager();
        if (!SettingsUtils.hasFlash(pm)) {
            Toast.makeText(context, "The device's camera doesn't support flash.", Toast.LENGTH_LONG)
                    .show();
        } else if (!flashOn) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    flashButton.setImageResource(R.drawable.ic_slide_flash_active);
                }
            });
            setTorch(true);
            flashOn = true;
        } else {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    flashButton.setImageResource(R.drawable.ic_slide_flash_normal);
                }
            });
            setTorch(false);
            flashOn = false;
        }
    }

    /**
     * With attachToRoot false, group only supplies layout parameters; the caller must add the
     * returned view itself.
     */
    public static UnlockLayout inflate(Context context, ViewGroup group) {
        // The context must be stored before inflating, because onFinishInflate passes it to
        // SettingsUtils and to musicInfoReceiver.register.
        UnlockLayout.context = context;
        // Inflation runs onFinishInflate before this returns, so instance is assigned only after
        // the child views are bound.
        instance = (UnlockLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_unlock, group, false);
        return instance;
    }

    public static UnlockLayout getInstance() {
        return instance;
    }


    /**
     * View.setAlpha exists only from API 11, so older devices skip the fade. An alpha of 0.75, for
     * example, comes from a slide offset of 0.25.
     */
    @SuppressLint("NewApi")
    void setContentAlpha(float alpha) {
        // Hide all the static views as we fade the image away to show contents underneath
        if (DisplayUtils.sdkInt >= 11) {
            centerView.setAlpha(alpha);
            clockText.setAlpha(alpha);
            lockName.setAlpha(alpha);
            dateText.setAlpha(alpha);
        }
    }

    /**
     * Hiding the content also re-reads Wi-Fi, ringer, Bluetooth, rotation and, below API 17,
     * airplane mode from the system, so the expanded panel shows current states.
     */
    void setContentVisible(boolean isVisible) {
        if (isVisible) {
            centerView.setVisibility(VISIBLE);
            clockText.setVisibility(VISIBLE);
            lockName.setVisibility(VISIBLE);
            dateText.setVisibility(VISIBLE);
        } else {
            wifiToggle.setChecked(SettingsUtils.isWifiEnabled(context));
            if(Build.VERSION.SDK_INT < 17)
                planeToggle.setChecked(SettingsUtils.isAirplaneModeOn(context));
            ringModeButton.setState(SettingsUtils.getRingerState(context));
            bluetoothToggle.setChecked(SettingsUtils.isBluetoothEnabled());
            orientationToggle.setChecked(SettingsUtils.isAutoRotateEnabled(context));
            centerView.setVisibility(INVISIBLE);
            clockText.setVisibility(INVISIBLE);
            lockName.setVisibility(INVISIBLE);
            dateText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Failures while releasing are caught and printed so clearFocus still runs; if releaseCamera
     * throws, the receiver is not unregistered and initialized keeps its value.
     */
    public void releaseResources() {
        try {
            releaseCamera();
            if (musicInfoReceiver != null) {
                musicInfoReceiver.unregister(context);
            }
            initialized = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.clearFocus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window frees the camera and the receiver registered in onFinishInflate, and
        // ends the music poll.
        releaseResources();
        handler.removeCallbacks(musicCheckRunnable);
        initialized = false;
    }


    /**
     * Opens the default camera when none is held, then sets the flash mode. Switching off stops
     * the preview but keeps the Camera open. Any failure, such as the camera being held elsewhere,
     * is only printed, and the caller is not told.
     */
    @SuppressLint("NewApi")
    public void setTorch(boolean enable) {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters param = camera.getParameters();

            if (!enable) {
                Log.i("info", "torch is turn off!");
                param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(param);
                // Stopping the preview after FLASH_MODE_OFF ends the torch output.
                camera.stopPreview();
            } else {
                Log.i("info", "torch is turn on!");
                param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(param);
                if (DisplayUtils.sdkInt >= 11) {
                    // Torch mode is applied through a running preview. On API 11+ a SurfaceTexture
                    // that is never shown, made once and reused, is the preview target.
                    if (surfaceTexture == null)
                        surfaceTexture = new SurfaceTexture(0);
                    camera.setPreviewTexture(surfaceTexture);
                }
                // The torch lights once the preview starts with FLASH_MODE_TORCH applied.
                camera.startPreview();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty hook called on every collapse and expand.
     */
    public void onPanelUpdated() {

    }

    /**
     * Writes each toggle's new state straight to the matching system setting.
     */
    @Override
    public void onCheckedChanged(ToggleImageButton view, boolean isChecked) {
        if (view.getId() == R.id.ckb_layout_slideup_plane) {
            SettingsUtils.setAirplaneMode(context, isChecked);
            // Wi-Fi is re-read after an airplane-mode change, since that mode can turn Wi-Fi off.
            refreshWifiState();
        } else if (view.getId() == R.id.ckb_layout_slideup_wifi) {
            SettingsUtils.setWifiEnabled(context, isChecked);
        } else if (view.getId() == R.id.ckb_layout_slideup_bluetooth) {
            SettingsUtils.setBluetoothEnabled(isChecked);
            // LockWindowManager is only notified when an instance exists.
            if (LockWindowManager.getInstance() != null) {
                LockWindowManager.getInstance().setBluetoothVisible(isChecked);
            }
        } else if (view.getId() == R.id.ckb_layout_slideup_orientation) {
            // The rotate indicator on LockWindowManager follows the auto-rotate switch, as the
            // Bluetooth one does above.
            SettingsUtils.setAutoRotate(context, isChecked);
            if (LockWindowManager.getInstance() != null) {
                LockWindowManager.getInstance().setRotateVisible(isChecked);
            }
        }
    }

    /**
     * Declared here but assigned in initListeners, which every constructor runs, so it is set
     * before onFinishInflate uses it.
     */
    private View.OnClickListener slideButtonClickListener;

    /**
     * Binds every child view, attaches the listeners, syncs the ringer icon, installs the panel
     * callbacks and registers the song receiver, which releaseResources later unregisters.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.rootLayout = (RelativeLayout) findViewById(R.id.rll_layout_unlock__rootview);
        this.clockText = (TextView) findViewById(R.id.clock);
        this.dateText = (TextView) findViewById(R.id.date);
        this.slideText = findViewById(R.id.tv_slide_text);
        this.lockName = (TextView) findViewById(R.id.tv_lockName);
        this.cameraImage = (ImageView) findViewById(R.id.img_layout_unlock_camera);
        this.slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.slu_layout_unlock);
        this.musicName = (TextView) findViewById(R.id.txv_layout_music_name_song);
        this.planeToggle = (ToggleImageButton) findViewById(R.id.ckb_layout_slideup_plane);
        this.wifiToggle = (ToggleImageButton) findViewById(R.id.ckb_layout_slideup_wifi);
        this.bluetoothToggle = (ToggleImageButton) findViewById(R.id.ckb_layout_slideup_bluetooth);
        this.orientationToggle = (ToggleImageButton) findViewById(R.id.ckb_layout_slideup_orientation);
        slideBottomLayout = (LinearLayout) findViewById(R.id.lin_slide_bottom);
        // From API 17 the airplane toggle is hidden, and the rest of the class reads airplane mode
        // only below API 17 to match.
        if(DisplayUtils.sdkInt >= 17){
            planeToggle.setVisibility(View.GONE);
        }
        this.ringModeButton = (ThreeStateButton) findViewById(R.id.ckb_layout_slideup_mute);
        this.brightnessBar = (SeekBar) findViewById(R.id.skb_layout_slideup_brightness);
        this.arrowImage = (ImageView) findViewById(R.id.img_layout_slideup_arrow);
        this.flashButton = (ImageButton) findViewById(R.id.imv_layout_slideup_flash);
        this.slideUpImage = (ImageView) findViewById(R.id.img_layout_unlock_slideup);
        this.timerButton = (ImageButton) findViewById(R.id.imv_layout_slideup_timmer);
        this.calculatorButton = (ImageButton) findViewById(R.id.imv_layout_slideup_calculator);
        this.cameraButton = (ImageButton) findViewById(R.id.imv_layout_slideup_camera);
        this.cameraHeightLayout = (FrameLayout) findViewById(R.id.frl_layout_slideup_cameraheight);
        this.volumeBar = (SeekBar) findViewById(R.id.skb_layout_slideup_volumn);
        this.centerView = (FrameLayout) findViewById(R.id.frl_layout_unlock__center_view);
        this.prevButton = (ImageView) findViewById(R.id.btn_layout_slideup__prev);
        this.playPauseButton = (ToggleImageButton) findViewById(R.id.tgb_layout_slideup__play_or_pase);
        this.nextButton = (ImageView) findViewById(R.id.btn_layout_slideup__next);
        this.prevButton.setOnClickListener(musicControlListener);
        this.playPauseButton.setOnClickListener(musicControlListener);
        this.nextButton.setOnClickListener(musicControlListener);
        this.flashButton.setOnClickListener(slideButtonClickListener);
        this.timerButton.setOnClickListener(slideButtonClickListener);
        this.calculatorButton.setOnClickListener(slideButtonClickListener);
        this.cameraButton.setOnClickListener(slideButtonClickListener);
        this.cameraImage.setOnClickListener(slideButtonClickListener);
        this.planeToggle.setOnCheckedChangeListener(this);
        this.wifiToggle.setOnCheckedChangeListener(this);
        this.bluetoothToggle.setOnCheckedChangeListener(this);
        this.orientationToggle.setOnCheckedChangeListener(this);
        // A range of 0 to 255 makes progress the value passed to setBrightness; the listener in
        // refreshSettings ignores values of 10 or less.
        this.brightnessBar.setMax(255);
        ringModeButton.setOnRingStateChangeListener(new ThreeStateButton.RingStateListener() {

            @Override
            public void onRingStateChanged(int state) {
                // Any state other than 0, 1 or 2 keeps the ring icon as the default.
                int resId = R.drawable.ic_mode_ring;
                switch (state) {
                    case 0:
                        resId = R.drawable.ic_mode_mute;
                        break;
                    case 1:
                        resId = R.drawable.ic_mode_vibrate;
                        break;
                    case 2:
                        resId = R.drawable.ic_mode_ring;
                        break;
                }
                if (resId != 0)
                    ringModeButton.setImageResource(resId);
                if (LockWindowManager.getInstance() != null) {
                    // The silent indicator shows only for state 0, the mute state.
                    LockWindowManager.getInstance().setSilentVisible(state == 0);
                }
            }
        });

        // Seeds the button from the current system ringer state, which also runs the listener
        // above and sets the icon.
        ringModeButton.setState(SettingsUtils.getRingerState(context));
        cameraImage.setVisibility(VISIBLE);
        // While the panel is expanded, any touch on the root collapses it and is consumed; when
        // collapsed, the listener returns false and touches pass through.
        rootLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                if (panelExpanded) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    consumed = true;
                } else {
                    consumed = false;
                }
                return consumed;

            }
        });
        slidingPanel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The offset runs from 0 when collapsed to 1 when expanded, so at 0.8 the clock
                // content is at alpha 0.2. Making it visible again undoes the INVISIBLE state set
                // on expand once the user drags back.
                setContentAlpha(1 - slideOffset);
                setContentVisible(true);
                arrowImage.setImageResource(R.drawable.ic_arrow_scroll);
                slideUpImage.setVisibility(GONE);
                cameraImage.setVisibility(GONE);
                // The slide text hides above halfway and returns below it; exactly 0.5 keeps
                // whatever visibility it had.
                if (slideOffset> 0.5f) {
                    slideText.setVisibility(GONE);
                }
                if (slideOffset < 0.5f) {
                    slideText.setVisibility(VISIBLE);
                }
                // The window blur follows the same offset as the content fade.
                LockWindowManager.getInstance().updateBlur(slideOffset);
            }

            @Override
            public void onPanelCollapsed(View panel) {
                // Clears the flag and restores the camera shortcut and slide-up hint that sliding
                // hid.
                panelExpanded = false;
                cameraImage.setVisibility(VISIBLE);
                onPanelUpdated();
                slideUpImage.setVisibility(VISIBLE);
            }

            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelExpanded(View panel) {
                // Sets the flag the root touch listener reads, swaps the arrow icon and hides the
                // clock content, which also refreshes the toggles.
                panelExpanded = true;
                arrowImage.setImageResource(R.drawable.ic_arrow);
                onPanelUpdated();
                setContentVisible(false);
            }

            @Override
            public void onPanelHidden(View panel) {
            }
        });
        musicInfoReceiver = new MusicInfoReceiver() {
            @Override
            public void onSongChanged(String title) {
                // Selecting the TextView lets a marquee-ellipsized title scroll; a null title
                // leaves the previous text.
                musicName.setSelected(true);
                if (title != null)
                    musicName.setText(title);
            }
        };

        musicInfoReceiver.register(context);
    }

    /**
     * Runs refreshSettings first, then applies colours, the optional status text, the slider text,
     * the typefaces and the clock format, and finally draws the clock once.
     */
    public void applyLockInfo(LockWindow lockWindow) {
        refreshSettings();
        clockText.setTextColor(lockWindow.getSettings().getTimeTextColor());
        dateText.setTextColor(lockWindow.getSettings().getDateTextColor());
        // The status setting decides whether lockName is shown with the configured text and colour
        // or removed from the layout.
        if (lockWindow.getSettings().isKeyStatus()) {
            lockName.setVisibility(View.VISIBLE);
            lockName.setTextColor(lockWindow.getSettings().getStatusTextColor());
            lockName.setText(lockWindow.getSettings().getLockScreenText());
        } else {
            lockName.setVisibility(View.GONE);
        }
        // Above API 11 the slider view is cast to LockTextView and started; otherwise it is
        // treated as a plain TextView with a ">" prefix, so the layout must supply the matching
        // type.
        if (DisplayUtils.sdkInt > 11) {
            ((LockTextView) slideText).setText(lockWindow.getSettings().getLockSlider());
            ((LockTextView) slideText).setStart(true);
        } else {
            ((TextView) slideText).setText(">" + lockWindow.getSettings().getLockSlider());
        }

        clockText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "HELVETICANEUEULTRALIGHT.TTF"));
        dateText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "HELVETICANEUELIGHT.TTF"));
        // The date-format flag selects the 24-hour clock, and the date pattern comes from
        // settings.
        use24Hour = lockWindow.getSettings().isDateFormatEnabled();
        datePattern = lockWindow.getSettings().getDateFormat();
        updateClock();
    }

    /**
     * Builds a new formatter on every call. Locale.US keeps month and weekday names in English
     * whatever the device locale is, and datePattern must be a valid SimpleDateFormat pattern.
     */
    public void updateClock() {
        String timeString = TimeUtils.formatTime(use24Hour);

        clockText.setText(timeString);
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern,
                Locale.US);
        String dateNow = dateFormat.format(new Date());
        dateText.setText(dateNow);

    }

    /**
     * Assigns audioManager, which the music poll and volume calls need, and calls
     * LockWindowManager.getInstance() without a null check, so that manager must already exist.
     */
    public void refreshSettings(){
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // On compact displays it shrinks the hint margins to 15 and 70 dp, the camera row to 70
        // dp, the bottom margin to 10 dp and the panel's visible height to 60 dp.
        if(DisplayUtils.needsCompactLayout(context,LockWindowManager.getInstance().getWindowManager())){
            RelativeLayout.LayoutParams slideUpParams = (RelativeLayout.LayoutParams) slideUpImage.getLayoutParams();
            slideUpParams.bottomMargin = (int) DensityUtils.dpToPx(context, 15);
            slideUpImage.setLayoutParams(slideUpParams);

            RelativeLayout.LayoutParams slideTextParams = (RelativeLayout.LayoutParams) slideText.getLayoutParams();
            slideTextParams.bottomMargin = (int) DensityUtils.dpToPx(context, 70);
            slideText.setLayoutParams(slideTextParams);


            LinearLayout.LayoutParams cameraHeightParams = (LinearLayout.LayoutParams) cameraHeightLayout.getLayoutParams();
            cameraHeightParams.height =(int) DensityUtils.dpToPx(context, 70);
            cameraHeightLayout.setLayoutParams(cameraHeightParams);

            LinearLayout.LayoutParams slideBottomParams = (LinearLayout.LayoutParams) slideBottomLayout.getLayoutParams();
            slideBottomParams.bottomMargin = (int) DensityUtils.dpToPx(context, 10);
            slideBottomLayout.setLayoutParams(slideBottomParams);
            // Posting defers the panel height change until after the pending layout pass.
            slidingPanel.post(new Runnable() {

                @Override
                public void run() {
                    if(slidingPanel != null)
                        slidingPanel.setPanelHeight((int) DensityUtils.dpToPx(context, 60));
                }
            });
        }

        // Toggles are only switched on here; a setting that is off leaves its toggle as it already
        // was.
        if(SettingsUtils.isWifiEnabled(context)){
            wifiToggle.setChecked(true);
        }

        if(Build.VERSION.SDK_INT < 17){
            if(SettingsUtils.isAirplaneModeOn(context))
                planeToggle.setChecked(true);
        }


        if(SettingsUtils.isBluetoothEnabled()){
            bluetoothToggle.setChecked(true);
        }
        if(SettingsUtils.isAutoRotateEnabled(context)){
            orientationToggle.setChecked(true);
        }

        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags above 10 change brightness, so dragging to 5 does nothing and
                // programmatic setProgress calls are ignored.
                if(progress>10 && fromUser)
                    SettingsUtils.setBrightness(getContext(), progress);

            }
        });
        // The icon switches auto-brightness: turning it off enables the bar and loads the current
        // level, and turning it on disables the bar. Each refresh installs a new listener that
        // replaces the last one.
        final ImageView autoBrightnessIcon = (ImageView)findViewById(R.id.imageView2);
        autoBrightnessIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingsUtils.isAutoBrightness(context)) {
                    SettingsUtils.setAutoBrightness(context, false);
                    brightnessBar.setEnabled(true);
                    brightnessBar.setProgress(SettingsUtils.getBrightness(context));
                    autoBrightnessIcon.setImageResource(R.drawable.ic_brightness_plus);
                }
                else {
                    autoBrightnessIcon.setImageResource(R.drawable.ic_auto_brightness);
                    SettingsUtils.setAutoBrightness(context,true);
                    brightnessBar.setEnabled(false);
                }
            }
        });

        if(SettingsUtils.isAutoBrightness(context)) {
            brightnessBar.setEnabled(false);
            autoBrightnessIcon.setImageResource(R.drawable.ic_auto_brightness);
        }
        else {
            brightnessBar.setProgress(SettingsUtils.getBrightness(context));
        }
        requestFocus();
        requestLayout();
        // The bar's range matches the music stream's maximum, and its progress is the current
        // level.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Flags of 0 change the music volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

            }
        });

        // Swaps the placeholder for the now-playing string only when music is active and the text
        // is exactly "Music".
        if (audioManager.isMusicActive() && musicName != null
                && musicName.getText().equals("Music")) {
            musicName.setText(R.string.now_playing);
        }
        restartMusicPoll();
    }

    /**
     * Cancels any queued poll and schedules one run 5000 ms later, after which the runnable
     * repeats every 500 ms while music plays. A media key pressed now is first checked 5 seconds
     * later.
     */
    public void restartMusicPoll(){
        if (handler != null && musicCheckRunnable!=null) {
            handler.removeCallbacks(musicCheckRunnable);
            handler.removeMessages(0);
            handler.postDelayed(musicCheckRunnable, 5000);
        }
    }

    /**
     * Re-reads the music stream level so the bar follows volume changes made outside this view;
     * audioManager must already be set.
     */
    public void updateVolumeBar() {
        if (volumeBar != null) {
            volumeBar.setProgress(audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    /**
     * The null check allows calling this before onFinishInflate has bound the panel.
     */
    public void collapsePanel() {
        if(slidingPanel != null)
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
