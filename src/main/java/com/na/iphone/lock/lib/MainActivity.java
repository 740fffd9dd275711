/*
 * Builds the lock app's settings screen in code. onCreate inflates one row per setting into six
 * section layouts, giving each row its SETTING_ constant as view id, so one onClick can switch on
 * the clicked id. Toggle rows carry an ImageView switch whose tag holds the Boolean it shows. Each
 * toggle case flips the stored AppSettings value and then calls toggleSwitch to flip the image,
 * while refreshToggles copies every stored flag onto its switch at start. Other rows open color,
 * list or text dialogs that write straight into AppSettings, or start SecurityActivity,
 * ThemeActivity or LockerService, with ads, an update check and exit prompts around them.
 */
package com.na.iphone.lock.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.na.iphone.lock.lib.dialog.AlertDialogBuilder;
import com.na.iphone.lock.lib.dialog.InputDialogBuilder;
import com.na.iphone.lock.lib.dialog.ListDialogBuilder;
import com.na.iphone.lock.lib.color.ColorSelectListener;
import com.na.iphone.lock.lib.color.picker.ColorPickerCallback;
import com.na.iphone.lock.lib.color.picker.ColorPickerDialog;
import com.na.iphone.lock.lib.f.AppSettings;
import com.na.iphone.lock.lib.g.UpdateChecker;
import com.na.iphone.lock.lib.h.ImageLoader;
import com.na.iphone.lock.lib.service.LockerService;
import com.na.iphone.lock.lib.service.PermanentService;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends FrameActivity implements OnClickListener {

    /**
     * Settings store read by refreshToggles and every click handler; each persisted choice on this
     * screen is written through it.
     */
    private AppSettings preferences;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad SDK is set up before any ad call; the splash ad appears only when
        // MyApplication.adsEnabled is set.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID");
        if (MyApplication.adsEnabled) {
            SplashConfig splashConfig = SplashConfig.getDefaultSplashConfig();
            splashConfig.setTheme(SplashConfig.Theme.GLOOMY);
            StartAppAd.showSplash(this, savedInstanceState, splashConfig);
        }

        // Sections must be found before rows are added; row order within a section follows the
        // order of these addView calls.
        setContentView(AppResources.Layout.activity_main);
        preferences = AppSettings.getInstance(this);
        lockSection = (LinearLayout) findViewById(AppResources.Id.lin_lock);
        clockSection = (LinearLayout) findViewById(AppResources.Id.lin_clock);
        statusSection = (LinearLayout) findViewById(AppResources.Id.lin_status);
        statusBarSection = (LinearLayout) findViewById(AppResources.Id.lin_status_bar);
        wallpaperSection = (LinearLayout) findViewById(AppResources.Id.lin_wallpaper);
        otherSection = (LinearLayout) findViewById(AppResources.Id.lin_other);
        // Plain rows come from createItemFromResource and switch rows from
        // createToggleItemFromResource; the id passed is the value onClick switches on.
        lockSection.addView(createItemFromResource(SETTING_TEST, AppResources.String.preview));
        lockSection.addView(createToggleItemFromResource(SETTING_ENABLE_LOCK, AppResources.String.enable_lockscreen_title));
        lockSection.addView(createToggleItemFromResource(SETTING_ENABLE_EMERGENCY_EXIT, AppResources.String.quick_unlock));
        lockSection.addView(createItemFromResource(SETTING_DISABLE, AppResources.String.disable_lock_sreen));
        lockSection.addView(createItemFromResource(SETTING_PASSCODE, AppResources.String.lock_passcode));
        lockSection.addView(createToggleItemFromResource(SETTING_VIBRATE, AppResources.String.vibrater));
        lockSection.addView(createToggleItemFromResource(SETTING_SOUND, AppResources.String.sound));
        clockSection.addView(createToggleItemFromResource(SETTING_DATE_FORMAT_24, AppResources.String.hr_format));
        clockSection.addView(createItemFromResource(SETTING_DATE_FORMAT, AppResources.String.date_format));
        clockSection.addView(createItemFromResource(SETTING_TIME_COLOR, AppResources.String.time_color));
        clockSection.addView(createItemFromResource(SETTING_DATE_COLOR, AppResources.String.date_color));
        statusBarSection.addView(createToggleItemFromResource(SETTING_STATUS_BAR, AppResources.String.show_status_bar));
        statusBarSection.addView(createToggleItemFromResource(SETTING_CUSTOM_STATUS_BAR, AppResources.String.show_custom_status));
        statusBarSection.addView(createItemFromResource(SETTING_STATUS_BAR_COLOR, AppResources.String.show_status_color));
        statusSection.addView(createToggleItemFromResource(SETTING_SHOW_STATUS_BAR, AppResources.String.show_my_status));
        statusSection.addView(createItemFromResource(SETTING_CHANGE_NAME, AppResources.String.change_status));
        statusSection.addView(createItemFromResource(SETTING_CHANGE_COLOR, AppResources.String.color_status));
        statusSection.addView(createItemFromResource(SETTING_SLIDER, AppResources.String.slide_text));
        wallpaperSection.addView(createItemFromResource(SETTING_WALLPAPER, AppResources.String.wallpaper));
        otherSection.addView(createItemFromResource(SETTING_RATE, AppResources.String.rate_app));
        otherSection.addView(createItemFromResource(SETTING_SHARE, AppResources.String.share_app));
        otherSection.addView(createItemFromResource(SETTING_MORE, AppResources.String.more_app));
        // Must come after every row is added, since it looks switches up by id inside the
        // sections.
        refreshToggles();
        initSettingsSync();
        AdHelper.init(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // When the check reports an update, a dialog offers it; Update opens the store page
        // through AdHelper and Later just closes it. The fetchAttempted flag is not read.
        UpdateChecker.check(getApplicationContext(), new UpdateChecker.UpdateListener() {
            @Override
            public void onResult(boolean fetchAttempted) {
                if (UpdateChecker.updateAvailable) {
                    new AlertDialogBuilder(MainActivity.this).builder().setTitle("New version\n Update found")
                            .setCancelable(true)
                            .setPositiveButton("Update", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AdHelper.openMoreApps(getHostActivity());
                                }
                            }).setNegativeButton("Later", new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Cleared once the rate prompt has shown, so later Back presses in this activity get only the
     * plain exit prompt.
     */
    private boolean canShowRateDialog = true;

    @Override
    public void onBackPressed() {
        Random random = new Random();
        // Each Back press has about a one-in-two chance of the rate prompt while it is still
        // allowed.
        boolean rateDialog = random.nextBoolean();

        // Randomly offer the rate dialog, at most once per activity instance
        if (rateDialog && canShowRateDialog) {
            // Rate opens the store page and keeps the activity open; Exit finishes it.
            new AlertDialogBuilder(this).builder().setTitle("Exit?")
                    .setMessage(getString(AppResources.String.rate_dialog_str_content)).setCancelable(true)
                    .setPositiveButton("Rate", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdHelper.openMoreApps(MainActivity.this);
                        }
                    }).setNegativeButton("Exit", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.finish();
                }
            }).show();
            canShowRateDialog = false;
        } else {
            // Exit finishes the activity; Cancel does nothing and the dialog closes.
            new AlertDialogBuilder(this).builder().setTitle("Do you want to exit from Lock Screen?")
                    .setCancelable(true).setPositiveButton("Exit", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.finish();
                }
            }).setNegativeButton("Cancel", new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }


    }

    /**
     * Loads the saved background into this screen; called again when ThemeActivity returns.
     */
    private void initSettingsSync() {
        ImageLoader.loadBackground(this, preferences);
    }

    private void refreshToggles() {
        // Keeps PermanentService running whenever the stored setting says the lock is on, then
        // copies each stored flag onto its switch.
        final Intent serviceIntent = new Intent(this, PermanentService.class);
        if (preferences.isLockEnabled())
            startService(serviceIntent);
        setSwitchState(lockSection, SETTING_ENABLE_LOCK, preferences.isLockEnabled());
        setSwitchState(lockSection, SETTING_ENABLE_EMERGENCY_EXIT, preferences.isEmergencyExit());
        setSwitchState(lockSection, SETTING_VIBRATE, preferences.isVibrateEnabled());
        setSwitchState(lockSection, SETTING_SOUND, preferences.isSoundEnabled());
        setSwitchState(clockSection, SETTING_DATE_FORMAT_24, preferences.isDateFormatEnabled());
        setSwitchState(statusSection, SETTING_SHOW_STATUS_BAR, preferences.isKeyStatus());
        // The passcode row has no switch, so its state is shown as an On or Off subtitle instead.
        setSubtitle(lockSection, SETTING_PASSCODE, preferences.hasSecurityLockStyle());
        boolean isStatusBarEnabled = preferences.isShowStatusBar();
        setSwitchState(statusBarSection, SETTING_STATUS_BAR, isStatusBarEnabled);
        // The custom status bar row is enabled only while the status bar setting is on, the same
        // rule the onClick cases keep.
        statusBarSection.findViewById(SETTING_CUSTOM_STATUS_BAR).setEnabled(isStatusBarEnabled);
        setSwitchState(statusBarSection, SETTING_CUSTOM_STATUS_BAR, preferences.isCustomStatusBar());

    }

    private void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Row ids double as view ids. Toggle switches take their row id plus 100, giving ids from 102
     * to 142, clear of every row id here (1 to 54).
     */
    private static final int SETTING_TEST = 1;

    private static final int SETTING_ENABLE_LOCK = 2;
    private static final int SETTING_ENABLE_EMERGENCY_EXIT = 3;
    private static final int SETTING_DISABLE = 4;
    private static final int SETTING_PASSCODE = 5;
    private static final int SETTING_VIBRATE = 6;
    private static final int SETTING_SOUND = 7;

    /**
     * Clock rows use the teens, status rows the twenties, the wallpaper row thirty-one, status bar
     * rows the forties and other rows the fifties.
     */
    private static final int SETTING_DATE_FORMAT_24 = 11;
    private static final int SETTING_DATE_FORMAT = 12;
    private static final int SETTING_TIME_COLOR = 13;
    private static final int SETTING_DATE_COLOR = 14;

    private static final int SETTING_STATUS_BAR = 41;
    private static final int SETTING_CUSTOM_STATUS_BAR = 42;
    private static final int SETTING_STATUS_BAR_COLOR = 43;


    private static final int SETTING_SHOW_STATUS_BAR = 21;
    private static final int SETTING_CHANGE_NAME = 22;
    private static final int SETTING_CHANGE_COLOR = 23;
    private static final int SETTING_SLIDER = 24;

    private static final int SETTING_WALLPAPER = 31;

    private static final int SETTING_RATE = 51;
    private static final int SETTING_SHARE = 52;
    private static final int SETTING_MORE = 54;

    @Override
    public void onClick(View view) {
        // Shared by the toggle cases; each sets it to the negation of the stored value before
        // saving and toasting.
        boolean enabled;
        switch (view.getId()) {
            case SETTING_TEST:
                // Starts LockerService with a preview extra; the lock setting itself is not
                // changed.
                final Intent intent = new Intent(this, LockerService.class).putExtra("preview", true);
                startService(intent);
                break;
            case SETTING_ENABLE_LOCK:
                // Disabling needs the passcode when a security style is set: SecurityActivity
                // opens with request 102 and the method returns, so neither the setting nor the
                // switch changes here.
                boolean isEnabled = preferences.isLockEnabled();
                final Intent serviceIntent = new Intent(this, PermanentService.class);
                if (isEnabled) {
                    if (preferences.hasSecurityLockStyle()) {
                        Intent verifyIntent = new Intent(this, SecurityActivity.class);
                        verifyIntent.putExtra("unlock", true);
                        startActivityForResult(verifyIntent, 102);
                        showToast("Verify Passcode to disable lock");
                        return;
                    } else {
                        // Without a passcode, disabling saves false, flips the switch and stops
                        // PermanentService.
                        preferences.setLockEnabled(false);
                        toggleSwitch(lockSection, SETTING_ENABLE_LOCK);
                        stopService(serviceIntent);
                        showToast("Lock Disabled");
                    }
                } else {
                    // Enabling saves true, flips the switch, starts PermanentService and sends
                    // "com.lock.ENABLE" limited by setPackage to this app's own package.
                    preferences.setLockEnabled(true);
                    toggleSwitch(lockSection, SETTING_ENABLE_LOCK);
                    startService(serviceIntent);
                    showToast("Lock Enabled");
                    sendBroadcast(new Intent("com.lock.ENABLE").setPackage(getPackageName()));
                }
                break;
            case SETTING_ENABLE_EMERGENCY_EXIT:
                enabled = !preferences.isEmergencyExit();
                preferences.setEmergencyExit(enabled);
                toggleSwitch(lockSection, SETTING_ENABLE_EMERGENCY_EXIT);
                showToast("Quick Unlock " + (enabled ? "Enabled" : "Disabled"));
                break;
            case SETTING_DISABLE:
                try {
                    // If the security settings screen cannot be opened the empty catch hides the
                    // failure and no toast appears.
                    startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    Toast.makeText(this, AppResources.String.disable_lock_screen_summary, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                break;
            case SETTING_PASSCODE:
                // Request 101 makes onActivityResult reload settings and refresh the passcode
                // subtitle.
                startActivityForResult(new Intent(this, SecurityActivity.class), 101);
                break;
            case SETTING_VIBRATE:
                enabled = !preferences.isVibrateEnabled();
                preferences.setVibrateEnabled(enabled);
                toggleSwitch(lockSection, SETTING_VIBRATE);
                showToast("Vibration " + (enabled ? "Enabled" : "Disabled"));
                break;
            case SETTING_SOUND:
                enabled = !preferences.isSoundEnabled();
                preferences.setSoundEnabled(enabled);
                toggleSwitch(lockSection, SETTING_SOUND);
                showToast("Unlock Sound" + (enabled ? "Enabled" : "Disabled"));
                break;
            case SETTING_DATE_FORMAT_24:
                enabled = !preferences.isDateFormatEnabled();
                preferences.setDateFormatEnabled(enabled);
                toggleSwitch(clockSection, SETTING_DATE_FORMAT_24);
                break;
            case SETTING_DATE_FORMAT:
                showDateFormatDialog();
                break;
            case SETTING_TIME_COLOR:
                pickColor(SETTING_TIME_COLOR);
                break;
            case SETTING_DATE_COLOR:
                pickColor(SETTING_DATE_COLOR);
                break;
            case SETTING_SHOW_STATUS_BAR:
                enabled = !preferences.isKeyStatus();
                preferences.setKeyStatus(enabled);
                toggleSwitch(statusSection, SETTING_SHOW_STATUS_BAR);
                break;
            case SETTING_CHANGE_NAME:
                showLockNameDialog();
                break;
            case SETTING_CHANGE_COLOR:
                pickColor(SETTING_CHANGE_COLOR);
                break;
            case SETTING_SLIDER:
                showSliderDialog();
                break;
            case SETTING_WALLPAPER:
                // Request 333 makes onActivityResult clear the image cache and reload the
                // background.
                startActivityForResult(new Intent(this, ThemeActivity.class),333);
                break;
            case SETTING_STATUS_BAR:
                enabled =  !preferences.isShowStatusBar();
                preferences.setShowStatusBar(enabled);
                toggleSwitch(statusBarSection, SETTING_STATUS_BAR);
                // Turning the status bar off also disables the custom status bar row; the stored
                // custom flag is left as it was.
                statusBarSection.findViewById(SETTING_CUSTOM_STATUS_BAR).setEnabled(enabled);
                break;
            case SETTING_CUSTOM_STATUS_BAR:
                // Checks the stored status bar flag too, so with the status bar off the custom
                // flag is never changed.
                if (!preferences.isShowStatusBar()) {
                    showToast("Enable show Status bar first");
                    return;
                }
                enabled = !preferences.isCustomStatusBar();
                preferences.setCustomStatusBar(enabled);
                toggleSwitch(statusBarSection, SETTING_CUSTOM_STATUS_BAR);
                break;
            case SETTING_STATUS_BAR_COLOR:
                pickColor(SETTING_STATUS_BAR_COLOR);
                break;
            case SETTING_RATE:
                // Rate uses the same AdHelper store call as the update and exit dialogs.
                AdHelper.openMoreApps(this);
                break;
            case SETTING_SHARE:
                AdHelper.shareApp(this);
                break;
            case SETTING_MORE:
                AdHelper.showAdAndResetCount(this);
                break;
        }

    }

    /**
     * Reloads stored settings before reading them, so a passcode set in SecurityActivity shows up
     * in this activity's AppSettings.
     */
    private void refreshPasscodeState() {
        preferences.loadSettings();
        setSubtitle(lockSection, SETTING_PASSCODE, preferences.hasSecurityLockStyle());
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 follows the passcode screen, 102 the verify-to-disable screen, 10 an overlay
        // permission check and 333 the wallpaper screen; the 102 branch does nothing.
        if (requestCode == 101) {
            refreshPasscodeState();
        } else if (requestCode == 102) {

        } else if (requestCode == 10) {
            // On Android 6.0 and later, if drawing over other apps is still not allowed, the lock
            // setting is stored as off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                if (!Settings.canDrawOverlays(this)) {
                    preferences.setLockEnabled(false);
                }
        }else if(requestCode == 333){
            // Clears the Picasso cache before loading so the reload does not reuse the previously
            // cached image.
            PicassoCache.clear(Picasso.with(getApplicationContext()));
            initSettingsSync();
            // Settings are reloaded only when ThemeActivity reports RESULT_OK; the background is
            // reloaded either way.
            if(resultCode == RESULT_OK) {
                preferences.loadSettings();
            }
        }


    }

    /**
     * Containers for the rows; onCreate fills them and the switch helpers search inside them by
     * id.
     */
    private LinearLayout lockSection, clockSection, wallpaperSection,
            statusSection, statusBarSection, otherSection;

    /**
     * Sets a switch to a given state, redrawing only when the tag is unset or differs.
     * createToggleItem renamed the img_select view to id + 100, so that lookup fails and the
     * activity-wide lookup by id + 100 finds it; for example SETTING_VIBRATE (6) resolves to the
     * switch with id 106.
     */
    private void setSwitchState(LinearLayout parentSection, int id, boolean state) {
        View item = parentSection.findViewById(id);
        if (item != null) {
            ImageView switchView = (ImageView) item.findViewById(AppResources.Id.img_select);
            if (switchView == null) {
                switchView = (ImageView) findViewById(id + 100);
            }
            if (switchView != null) {
                if (switchView.getTag() == null || (Boolean) switchView.getTag() != state) {
                    switchView.setVisibility(View.VISIBLE);
                    switchView.setTag(state);
                    switchView.setImageResource(!state ? AppResources.Drawable.switch_off :
                            AppResources.Drawable.switch_on);
                }
            }
        }
    }

    /**
     * Flips a switch using its tag, not stored settings, so callers save the new value themselves
     * to keep the two in step. An unset tag counts as off: tag false or null gives switch_on and
     * tag true, tag true gives switch_off and tag false.
     */
    private void toggleSwitch(LinearLayout parentSection, int id) {
        View item = parentSection.findViewById(id);
        if (item != null) {
            ImageView switchView = (ImageView) item.findViewById(AppResources.Id.img_select);
            if (switchView == null) {
                switchView = (ImageView) findViewById(id + 100);
            }
            if (switchView != null) {
                switchView.setVisibility(View.VISIBLE);
                boolean isEnabled = false;
                if (switchView.getTag() != null) {
                    isEnabled = (Boolean) switchView.getTag();
                }
                switchView.setImageResource(isEnabled ? AppResources.Drawable.switch_off :
                        AppResources.Drawable.switch_on);
                switchView.setTag(!isEnabled);
            }
        }
    }

    /**
     * Plain rows have no switch; their clicks open a screen or dialog.
     */
    private View createItemFromResource(int id, int resId) {
        return createSettingItem(id, getString(resId));
    }

    /**
     * Shows "On" or "Off" in a row's subtitle and makes it visible; rows without a subtitle view
     * are left alone.
     */
    private void setSubtitle(LinearLayout parentSection, int id, boolean state) {
        View item = parentSection.findViewById(id);
        if (item != null) {
            TextView subtitle = (TextView) item.findViewById(AppResources.Id.subtitle);
            if (subtitle != null) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(state ? "On" : "Off");
            }
        }
    }

    @SuppressLint("InflateParams")
    private View createSettingItem(int id, String title) {
        // Inflated without a parent because the caller adds it to a section; the row's id is what
        // onClick switches on.
        View item = getLayoutInflater().inflate(AppResources.Layout.layout_setting_item, null);
        ((TextView) item.findViewById(AppResources.Id.title)).setText(title);
        item.setId(id);
        item.setOnClickListener(this);
        return item;
    }

    private View createToggleItemFromResource(int id, int resId) {
        return createToggleItem(id, getString(resId));
    }

    @SuppressLint("InflateParams")
    private View createToggleItem(int id, String title) {
        View item = getLayoutInflater().inflate(AppResources.Layout.layout_setting_item2, null);
        TextView titleView = (TextView) item.findViewById(AppResources.Id.title);
        ImageView switchView = (ImageView) item.findViewById(AppResources.Id.img_select);
        if (switchView != null) {
            // Switch gets id + 100 so it can still be found after the item is added
            switchView.setId(id + 100);
            // Every switch starts off with tag false until refreshToggles applies the stored
            // state.
            switchView.setTag(false);
            switchView.setImageResource(AppResources.Drawable.switch_off);
        }
        titleView.setText(title);
        item.setId(id);
        item.setOnClickListener(this);
        return item;
    }


    /**
     * type picks both the setting the chosen color is saved to and the dialog's title and starting
     * color. A type outside the four cases opens a white picker titled time_color whose choice is
     * saved nowhere.
     */
    public void pickColor(int type) {
        ColorSelectListener listener = new ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                switch (type) {
                    case SETTING_STATUS_BAR_COLOR:
                        preferences.setStatusBgColor(color);
                        break;
                    case SETTING_CHANGE_COLOR:
                        preferences.setStatusTextColor(color);
                        break;
                    case SETTING_TIME_COLOR:
                        preferences.setTimeTextColor(color);
                        break;
                    case SETTING_DATE_COLOR:
                        preferences.setDateTextColor(color);
                        break;
                }
            }
        };
        // SETTING_TIME_COLOR keeps this default title.
        int title = AppResources.String.time_color;
        // -1 is 0xFFFFFFFF, opaque white.
        int current = -1;
        switch (type) {
            case SETTING_STATUS_BAR_COLOR:
                title = AppResources.String.show_status_color;
                current = preferences.getStatusBgColor();
                break;
            case SETTING_CHANGE_COLOR:
                title = AppResources.String.color_status;
                current = preferences.getStatusTextColor();
                break;
            case SETTING_TIME_COLOR:
                current = preferences.getTimeTextColor();
                break;
            case SETTING_DATE_COLOR:
                title = AppResources.String.date_color;
                current = preferences.getDateTextColor();
                break;
        }
        showColorDialog(current, title, listener);
    }

    private void showDateFormatDialog() {
        final ListDialogBuilder builder = new ListDialogBuilder(this).builder();
        builder.setTitle(getString(AppResources.String.change_date));
        // dateValues holds SimpleDateFormat patterns; each item shows the current date formatted
        // with one pattern, and the saved pattern is drawn in red, the rest in blue.
        final String[] dateValues = getResources().getStringArray(AppResources.Array.dateValue);
        final String current = preferences.getDateFormat();
        ListDialogBuilder.ItemClickListener clickListener = new ListDialogBuilder.ItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // Items are numbered from 1
                which -= 1;
                if (which >= 0 || which < dateValues.length) {
                    preferences.setDateFormat(dateValues[which]);
                }
            }
        };
        for (int i = 0; i < dateValues.length; i++) {
            String value = dateValues[i];
            String formattedDate = new SimpleDateFormat(value, Locale.getDefault()).format(
                    new Date());
            // Matches by exact pattern text, so only a saved value identical to an array entry is
            // marked red.
            if (current.equals(value)) {
                builder.addItem(formattedDate, ListDialogBuilder.ItemColor.Red, clickListener);
            } else {
                builder.addItem(formattedDate, ListDialogBuilder.ItemColor.Blue, clickListener);
            }
        }
        builder.setCancelable(true);
        builder.show();
    }

    @SuppressLint("InflateParams")
    private void showLockNameDialog() {
        // Prefills the current lock text; only non-blank input is saved, trimmed, and blank input
        // returns false without saving.
        final InputDialogBuilder builder = new InputDialogBuilder(this).builder();
        builder.setTitle(getString(AppResources.String.change_lock_name));
        builder.setInputText(preferences.getLockScreenText());
        builder.setPositiveButton(getString(AppResources.String.btn_set), new InputDialogBuilder.InputCallback() {
            @Override
            public boolean onInput(CharSequence s) {
                boolean isValid = false;
                if (s != null && s.toString().trim().length() > 0) {
                    preferences.setLockScreenText(s.toString().trim());
                    isValid = true;
                }
                return isValid;
            }
        });
        builder.setNegativeButton(getString(AppResources.String.cancel), null);
        builder.show();
    }

    @SuppressLint("InflateParams")
    private void showSliderDialog() {
        // Same rules as the lock name dialog, for the slider text: blank input is rejected, other
        // input is trimmed and saved.
        final InputDialogBuilder builder = new InputDialogBuilder(this).builder();
        builder.setTitle(getString(AppResources.String.change_slider));
        builder.setInputText(preferences.getLockSlider());
        builder.setPositiveButton(getString(AppResources.String.btn_set), new InputDialogBuilder.InputCallback() {
            @Override
            public boolean onInput(CharSequence s) {
                boolean isValid = false;
                if (s != null && s.toString().trim().length() > 0) {
                    preferences.setLockSlider(s.toString().trim());
                    isValid = true;
                }
                return isValid;
            }
        });
        builder.setNegativeButton(getString(AppResources.String.cancel), null);
        builder.show();
    }


    /**
     * Passes only the chosen color to the listener; the colors array from the picker is ignored,
     * and a null listener means nothing is saved.
     */
    private void showColorDialog(int color, int title, ColorSelectListener listener) {
        ColorPickerDialog dialog = ColorPickerDialog.create(this);
        dialog.setInitialColor(color);
        dialog.setTitle(getString(title));
        dialog.setPositiveButton(getString(AppResources.String.btn_set), new ColorPickerCallback() {
            @Override
            public void onColorPicked(DialogInterface pickerDialog, int color, Integer[] colors) {
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            }

        });
        dialog.setNegativeButton(getString(AppResources.String.cancel), null);
        dialog.show();
    }

    @Override
    protected Activity getHostActivity() {
        return this;
    }

}
