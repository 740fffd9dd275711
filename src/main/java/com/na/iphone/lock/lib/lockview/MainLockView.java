/*
 * Builds the lock screen's root view and keeps its status bar and unlock panel in step with phone
 * state. setup() reads settings from the LockWindowManager singleton and fills a three-page pager:
 * the security view (passcode, pattern or blank) on the left, the UnlockLayout in the middle and a
 * blank page on the right. It also registers this view as the PhoneStateMonitor callback, so
 * battery, signal, connectivity and time events update the status bar icons and the UnlockLayout
 * singleton. Scrolling between pages fades a blurring view over the background that initBackground
 * loads. Call setup() after createView() and before updateBlur(); release() unregisters the
 * monitor.
 */
package com.na.iphone.lock.lib.lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.na.iphone.lock.lib.AppResources;
import com.na.iphone.lock.lib.window.LockWindowManager;
import com.na.iphone.lock.lib.window.adapter.UnlockPagerAdapter;
import com.na.iphone.lock.lib.system.DisplayUtils;
import com.na.iphone.lock.lib.system.NetworkIconHelper;
import com.na.iphone.lock.lib.system.PhoneStateMonitor;
import com.na.iphone.lock.lib.core.util.SettingsUtils;
import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.h.ImageLoader;
import com.na.iphone.lock.lib.views.BlurringView;
import com.na.iphone.lock.lib.widget.MyViewPager;

public class MainLockView extends RelativeLayout implements PhoneStateMonitor.Callback {
    private String tag = "MainLockView";
    /**
     * Gates the extra logging in onSignalChanged.
     */
    private boolean debug = false;
    private ImageView lockBackground;
    private Context context;
    private AppSettings settings;
    private FrameLayout backgroundLayout;
    /**
     * Assigned only on SDK 11 and above, so it stays null on older systems and every use checks it
     * first.
     */
    private BlurringView blurringView;
    private MyViewPager viewPager;

    public MainLockView(Context context) {
        super(context);
    }

    public MainLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    public MainLockView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        Log.e("onConfigurationChanged", newConfig.toString());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The layout's root must be a MainLockView or the cast throws; the returned view is not usable
     * until setup() runs.
     */
    public static MainLockView createView(Context context) {
        return (MainLockView) View.inflate(context, AppResources.Layout.layout_mainlockview, null);
    }

    public void setup() {
        this.context = getContext();
        settings = LockWindowManager.getInstance().getSettings();
        ImageLoader.loadBackground(context, settings);
        UnlockLayout unlockView = UnlockLayout.inflate(context, null);
        viewPager = (MyViewPager) findViewById(AppResources.Id.main_swipe);

        // A negative style means no security lock; any non-negative value sets lockOut, which
        // later decides how the side pages behave.
        int lockStyle = settings.getSecurityLockStyle();
        boolean lockOut = lockStyle >= 0;
        View[] views;
        View lockView;
        if (lockStyle == 0) {
            lockView = PasscodeView.create(context, null);
        } else if (lockStyle == 1) {
            lockView = PatternLockView.create(context, viewPager);
        } else {
            lockView = new View(context);
        }
        // Page order matters to the listener below: index 0 is the security view, 1 the unlock
        // panel and 2 an empty page.
        views = new View[]{lockView, unlockView,new View(context)};
        // The monitor and telephony must exist before initStatusBar, because bindStatusViews calls
        // onConnectivityChanged, and updateCarrierName reads telephony without a null check.
        statusMonitor = new PhoneStateMonitor(context, this);
        statusMonitor.register();
        telephony = statusMonitor.getTelephonyManager();
        initBackground();
        initStatusBar();
        UnlockPagerAdapter adapter = new UnlockPagerAdapter(views);
        viewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps all of them attached, so the security view
        // keeps its state while the user is on another page.
        viewPager.setOffscreenPageLimit(3);
        // Start on the unlock panel so the user can swipe either way.
        viewPager.setCurrentItem(1);
        if (blurringView != null)
            ViewCompat.setAlpha(blurringView, 0.0f);
        // Copied into a local so the anonymous listener can capture it.
        boolean hasPassword = lockOut;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without a lock, settling on page 0 or 2 dismisses the window after 500 ms; with
                // a lock, page 2 is bounced back to 1 and page 0 shows the security view, which
                // handles unlocking itself.
                if (!hasPassword) {
                    // without a security lock, swiping to either side page unlocks
                    if (position == 0 || position == 2) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LockWindowManager.getInstance().dismiss(true);
                            }
                        }, 500);
                    }

                } else if (position == 2) {
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the pair being shown. From page 0 toward 1 the
                // alpha falls as the offset rises, so halfway (offset 0.5) gives alpha 0.5 and the
                // unlock page ends with no blur; from 1 toward 2 the alpha rises with the offset.
                if (DisplayUtils.sdkInt >= 11 && blurringView != null) {
                    if (position == 0)
                        ViewCompat.setAlpha(blurringView, 1.0f - positionOffset);
                    else if (position == 1)
                        ViewCompat.setAlpha(blurringView, positionOffset);
                }

            }
        });

        // Pushes lock info into the unlock panel and refreshes it, only if the UnlockLayout
        // singleton exists at this point.
        if (UnlockLayout.getInstance() != null)
            UnlockLayout.getInstance().applyLockInfo(LockWindowManager.getInstance());
        if (UnlockLayout.getInstance() != null)
            UnlockLayout.getInstance().onPanelUpdated();


    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        int eventAction = event.getAction();
        int eventCode = event.getKeyCode();
        Log.e("dispatchKeyEventPreIme", eventAction + " " + eventCode);

        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Returns to the unlock page, reinitialises the pattern view singleton if there is one, and
     * refreshes the network display.
     */
    public void reset() {
        if (viewPager != null)
            viewPager.setCurrentItem(1);
        if (PatternLockView.getInstance() != null)
            PatternLockView.getInstance().onInitialize();
        onConnectivityChanged();

    }

    /**
     * Any positive ratio locks paging and a ratio of 0 unlocks it, while the blur alpha follows
     * the ratio. viewPager is used unchecked, so setup() must have run.
     */
    public void updateBlur(float ratio) {
        if (ratio > 0.0f)
            viewPager.setPagingEnabled(false);
        else
            viewPager.setPagingEnabled(true);
        if (blurringView != null)
            ViewCompat.setAlpha(blurringView, ratio);
    }

    public void setPagingEnabled(boolean enabled) {
        if (viewPager != null)
            viewPager.setPagingEnabled(enabled);
    }

    /**
     * The field is cleared after unregistering, so a second call does nothing.
     */
    public void release() {
        if (statusMonitor != null) {
            statusMonitor.unregister();
            statusMonitor = null;
        }
    }


    /**
     * Set from the monitor in setup(); updateCarrierName and onSignalChanged use it without
     * checking for null.
     */
    private TelephonyManager telephony;


    @SuppressLint("NewApi")
    private void initStatusBar() {
        // Nothing is added unless the status bar is enabled. The custom mode inflates the full
        // icon layout, and otherwise a plain strip in the status colour is drawn at half alpha.
        if (settings.isShowStatusBar()) {
            int statusBgColor = settings.getStatusBgColor();
            View statusBar = new View(context);

            if (isNetworkMonitored()) {
                statusBar = View.inflate(context, AppResources.Layout.layout_status_bar, null);
                bindStatusViews(statusBar);
                statusBar.setBackgroundColor(statusBgColor);
            } else {
                statusBar.setBackgroundColor(statusBgColor);
                ViewCompat.setAlpha(statusBar, 0.5f);
            }

            RelativeLayout notTray = (RelativeLayout) findViewById(AppResources.Id.not_tray);
            // Full width, with the height of the system status bar.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight());
            notTray.addView(statusBar, params);

        }
    }


    private ImageView batteryIcon;
    private ImageView silentIcon;
    private ImageView rotateIcon;
    private ImageView bluetoothIcon;
    private TextView batteryText;
    private ImageView networkIcon;
    private TextView networkTitle;
    private ImageView internetIcon;
    private PhoneStateMonitor statusMonitor;

    /**
     * The icon fields are bound only here, so they stay null outside the custom status bar mode;
     * the setters and callbacks check them before use.
     */
    private void bindStatusViews(View statusBar) {
        batteryText = (TextView) statusBar.findViewById(AppResources.Id.txt_battery);
        internetIcon = (ImageView) statusBar.findViewById(AppResources.Id.image_inernet);
        bluetoothIcon = (ImageView) statusBar.findViewById(AppResources.Id.icon_bluetooth);
        rotateIcon = (ImageView) statusBar.findViewById(AppResources.Id.icon_rotate);
        silentIcon = (ImageView) statusBar.findViewById(AppResources.Id.icon_silent);
        networkIcon = (ImageView) statusBar.findViewById(AppResources.Id.icon_network);
        networkTitle = (TextView) statusBar.findViewById(AppResources.Id.network_title);
        batteryIcon = (ImageView) statusBar.findViewById(AppResources.Id.icon_battery);
        setBluetoothVisible(SettingsUtils.isBluetoothEnabled());
        setRotateVisible(SettingsUtils.isAutoRotateEnabled(context));
        // A ringer state of 0 shows the silent icon.
        setSilentVisible(SettingsUtils.getRingerState(context) == 0);

        // Fills the signal icon and carrier name at once instead of waiting for the first monitor
        // event.
        onConnectivityChanged();
    }

    /**
     * Finds the background views, then loads the background image asynchronously through the
     * Picasso-style callback.
     */
    private void initBackground() {
        backgroundLayout = (FrameLayout) findViewById(AppResources.Id.frl_layout_lock_screen_background);
        lockBackground = (ImageView) findViewById(AppResources.Id.lock_background);
        if (DisplayUtils.sdkInt >= 11) {
            blurringView = (BlurringView) findViewById(AppResources.Id.blurring_view);

        }
        final long start = System.currentTimeMillis();
        ImageLoader
                .createBackgroundRequest(context, settings)
                .into(lockBackground,
                        new Callback() {

                            @Override
                            public void onSuccess() {
                                // Only after the image arrives does the blurring view get the
                                // background layout as its source; it stays transparent until a
                                // page scroll raises its alpha.
                                if (blurringView != null) {
                                    blurringView.setBlurredView(backgroundLayout);
                                    ViewCompat.setAlpha(blurringView, 0);
                                    blurringView.invalidate();
                                }
                                long taken = System.currentTimeMillis() - start;
                                Log.e("time taken", taken + "ms");

                            }

                            // On failure the blurring view is left without a source.
                            @Override
                            public void onError() {

                            }
                        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int eventAction = event.getAction();
        int eventCode = event.getKeyCode();
        Log.e("dispatchKeyEvent", eventAction + " " + eventCode);
        // With emergency exit on, volume key presses go to the tap counter and both down and up
        // events are consumed by the final return, so they never reach the system. Other keys pass
        // through. With the setting off, the unlock panel's volume bar is refreshed and the event
        // passes through.
        if (LockWindowManager.getInstance() != null && LockWindowManager.getInstance().getSettings().isEmergencyExit()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (eventAction == KeyEvent.ACTION_DOWN) {
                        handleVolumeTap();
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (eventAction == KeyEvent.ACTION_DOWN) {
                        handleVolumeTap();
                    }
                    break;
                case KeyEvent.KEYCODE_HOME:
                    Log.e("dispatchKeyEvent", eventAction + " HOME");
                    return super.dispatchKeyEvent(event);
                default:
                    return super.dispatchKeyEvent(event);
            }

        } else {
            if (UnlockLayout.getInstance() != null)
                UnlockLayout.getInstance().updateVolumeBar();
            return super.dispatchKeyEvent(event);
        }

        return true;
    }

    /**
     * Shared between presses of either volume key.
     */
    private int tapCount = 0;
    private long lastTapTime = 0;

    // Volume presses less than a second apart are counted; the second one dismisses the lock.
    private boolean handleVolumeTap() {
        long current = System.currentTimeMillis();
        long delta = current - lastTapTime;
        // lastTapTime starts at 0, so the first press always lands in the else branch with a count
        // of 1. A second press 600 ms later raises the count to 2 and dismisses the window; a
        // press 1.5 s later starts a new count.
        if (delta < 1000) {
            tapCount++;
            lastTapTime = System.currentTimeMillis();
            if (tapCount > 1 && LockWindowManager.getInstance() != null) {
                LockWindowManager.getInstance().dismiss(true);
            }
        } else {
            tapCount = 1;
            lastTapTime = System.currentTimeMillis();
        }
        return true;
    }

    private void setBatteryLifeResource(int resid) {
        batteryIcon.setImageResource(resid);
    }

    /**
     * Looks up the platform's status_bar_height dimension and returns its size in pixels; it needs
     * context, which setup() sets.
     */
    public int getStatusBarHeight() {
        int size = 24;
        int resourceId = 24;
        try {
            resourceId = context.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
        } catch (Exception e) {

        }

        if (resourceId < 1)
            resourceId = size;

        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Also asked by the monitor through its callback interface. Before setup() there are no
     * settings and it answers true; after that, both the show and custom status bar options must
     * be set.
     */
    @Override
    public boolean isNetworkMonitored() {
        boolean networkMonitored = true;
        if (settings == null) {
            networkMonitored = true;
        } else {
            networkMonitored = settings.isShowStatusBar() && settings.isCustomStatusBar();
        }

        return networkMonitored;
    }


    protected void updateCarrierName() {
        // Runs only when the SIM is ready. A found operator name shows with a fixed full-strength
        // signal icon, and otherwise the icon is hidden and the title reads no service.
        if (networkTitle != null && networkTitle != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
            String oper = telephony.getNetworkOperatorName();
            // With no registered network the operator name is empty, not null.
            if (TextUtils.isEmpty(oper))
                oper = telephony.getSimOperatorName();
            if (!TextUtils.isEmpty(oper)) {

                networkTitle.setText(oper);

                networkIcon.setVisibility(View.VISIBLE);
                networkIcon.setImageResource(AppResources.Drawable.signal_4);
            } else {

                networkIcon.setVisibility(View.GONE);
                networkTitle.setText(AppResources.String.no_service);
            }
        }
    }


    /**
     * Charging overrides the level-based icons. Levels 1 to 25 use battery1, 26 to 50 battery2, 51
     * to 75 battery3, and above 75 battery4, so 40 picks battery2. A level of 0 or less updates
     * the text but leaves the icon as it was.
     */
    @Override
    public void onBatteryChanged(int status, int level) {
        if (batteryText != null) {

            batteryText.setText(level + "%");
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                setBatteryLifeResource(AppResources.Drawable.battery_charging);
            } else if (level > 0 && level <= 10) {
                setBatteryLifeResource(AppResources.Drawable.battery1);
            } else if (level > 10 && level <= 25) {
                setBatteryLifeResource(AppResources.Drawable.battery1);
            } else if (level > 25 && level <= 50) {
                setBatteryLifeResource(AppResources.Drawable.battery2);
            } else if (level > 50 && level <= 75) {
                setBatteryLifeResource(AppResources.Drawable.battery3);
            } else if (level > 75) {
                setBatteryLifeResource(AppResources.Drawable.battery4);
            }
        }
    }

    /**
     * This and the two setters below act only in the custom status bar mode, where the icons
     * exist.
     */
    public void setBluetoothVisible(boolean visible) {
        if (isNetworkMonitored()) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            if (bluetoothIcon != null) {
                bluetoothIcon.setVisibility(visibility);
            }
        }
    }

    public void setSilentVisible(boolean visible) {
        if (isNetworkMonitored()) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            if (silentIcon != null) {
                silentIcon.setVisibility(visibility);
            }
        }
    }

    public void setRotateVisible(boolean visible) {
        if (isNetworkMonitored()) {
            int visibility = visible ? View.VISIBLE : View.GONE;

            if (rotateIcon != null) {
                rotateIcon.setVisibility(visibility);
            }
        }
    }

    /**
     * The unlock panel's wifi state is refreshed in every mode; the signal icon and carrier name
     * only in the custom status bar mode.
     */
    @Override
    public void onConnectivityChanged() {

        if (UnlockLayout.getInstance() != null)
            UnlockLayout.getInstance().refreshWifiState();

        if (isNetworkMonitored()) {


            NetworkIconHelper.updateSignalIcon(internetIcon);

            updateCarrierName();

        }

    }

    /**
     * Forwards time changes to the unlock panel's clock.
     */
    @Override
    public void onTimeChanged() {

        if (UnlockLayout.getInstance() != null)
            UnlockLayout.getInstance().updateClock();
    }

    @Override
    public void onSignalChanged(int signalLevel, int state) {
        if (debug) {
            Log.e(tag, " state" + state + signalLevel);
        }

        if (isNetworkMonitored()) {
            if (networkTitle != null && networkTitle != null) {
                // Service with a level above 0 shows the icon in steps of 20: a level of 45 picks
                // signal_3 and 80 or more picks signal_5. An empty operator name keeps whatever
                // title was shown before. No service or a level of 0 hides the icon and shows the
                // no service text.
                if (state != ServiceState.STATE_OUT_OF_SERVICE && signalLevel > 0) {
                    networkIcon.setVisibility(View.VISIBLE);
                    String oper = telephony.getNetworkOperatorName();
                    if (TextUtils.isEmpty(oper))
                        oper = telephony.getSimOperatorName();
                    if (!TextUtils.isEmpty(oper)) {
                        networkTitle.setText(oper);
                    }
                    if (debug)
                        Log.e(tag + " network", signalLevel + "");
                    if (signalLevel > 0 && signalLevel < 20) {
                        setNetworkImage(AppResources.Drawable.signal_1);
                    } else if (signalLevel >= 20 && signalLevel < 40) {
                        setNetworkImage(AppResources.Drawable.signal_2);
                    } else if (signalLevel >= 40 && signalLevel < 60) {
                        setNetworkImage(AppResources.Drawable.signal_3);
                    } else if (signalLevel >= 60 && signalLevel < 80) {
                        setNetworkImage(AppResources.Drawable.signal_4);
                    } else if (signalLevel >= 80) {
                        setNetworkImage(AppResources.Drawable.signal_5);
                    }

                } else {
                    networkIcon.setVisibility(View.GONE);
                    networkTitle.setText(AppResources.String.no_service);
                }

            }
        }
    }

    /**
     * Null-checked because the icon exists only in the custom status bar mode.
     */
    private void setNetworkImage(int resid) {
        if (networkIcon != null)
            networkIcon.setImageResource(resid);
    }


}
