/*
 * Holds the lock screen's preferences in memory, backed by the app's default SharedPreferences.
 * getInstance creates one shared object. Its constructor sets the title text from resources, then
 * loadSettings lays every stored value over the field defaults. Setters for cached values assign
 * the field and then commit the matching key, so getters only read memory; the pattern alone is
 * read from and written to storage directly. Choosing a background also prefetches that image
 * through ImageLoader, and loading moves an old PIN flag into the security lock style.
 */
package com.na.iphone.lock.lib.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.na.iphone.lock.lib.R;
import com.na.iphone.lock.lib.SecurityActivity;
import com.na.iphone.lock.lib.h.ImageLoader;

public class AppSettings {

	/**
	 * Created on the first getInstance call; later calls return it whatever context they pass.
	 */
	private static AppSettings instance;

	private SharedPreferences prefs;

	/**
	 * These initial values act as defaults: loadSettings passes each field's current value as the
	 * fallback when its key is absent.
	 */
	private boolean lockEnabled = true;
	private boolean emergencyExit = true;
	private boolean customStatusBar = true;
	private boolean showStatusBar = true;
	private boolean dateFormatEnabled = true;
	private boolean soundEnabled = true;
	private boolean vibrateEnabled = true;
	private boolean keyStatus = true;

	private boolean randomLock = false;

	/**
	 * 0xFFFFFFFF is opaque white in ARGB; the other color fields use the same encoding, so
	 * 0xFF000000 below is opaque black.
	 */
	private int timeTextColor = 0xFFFFFFFF;
	private int dateTextColor = 0xFFFFFFFF;
	private int statusTextColor = 0xFFFFFFFF;
	private int lockTextColor = 0xFFFFFFFF;

	private String lockScreenText = "My Locker";

	/**
	 * A null path means the built-in image at index bg is the background; setBg resets it to null.
	 */
	private String bgPath = null;

	private String dateFormat = "EEEE, MMMM dd";
	/**
	 * Index into ImageResources.imageIds; ImageLoader treats negative values as 0.
	 */
	private int bg = 0;

	private int statusBgColor = 0xFF000000;

	/**
	 * Always an application context, because getInstance passes one; the background setters use it
	 * to prefetch images.
	 */
	private Context context;
	
	private String lockSlider = "slide to unlock";
	
	private String passcode ="";
	

	private AppSettings(Context context) {

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
		// Set before loadSettings so that a stored "lock_screen_text" overrides the resource
		// string, which in turn overrides the field's literal.
		lockScreenText = context.getString(R.string.app_title);

		loadSettings();
	}

	public static AppSettings getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the long-lived singleton from holding on to an
			// activity.
			instance = new AppSettings(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Safe to call again to re-read storage: each key falls back to the field's current value,
	 * except the lock style, which falls back to -1.
	 */
	public void loadSettings() {

		lockEnabled = prefs.getBoolean("lock", lockEnabled);
		
		boolean legacyPinEnabled = prefs.getBoolean("pin_lock_screen", false);
		// -1 when the key is absent, which hasSecurityLockStyle reports as no style chosen.
		securityLockStyle = prefs.getInt(SEC_LOCK_STYLE, -1);
		
		// Migrate the legacy PIN flag to the security lock style
		if(legacyPinEnabled)
		{
			// Style 0 replaces any stored style. setSecurityLockStyle writes it and clears the old
			// flag in one commit, so this migration happens only once.
			securityLockStyle = 0;
			setSecurityLockStyle(securityLockStyle);
		}

		emergencyExit = prefs.getBoolean("emergency_exit", emergencyExit);
		customStatusBar = prefs.getBoolean("custom_status_bar",
				customStatusBar);
		showStatusBar = prefs.getBoolean("show_status_bar", showStatusBar);
		randomLock = prefs.getBoolean("isRandomLock",randomLock);
		dateFormatEnabled = prefs.getBoolean("format", dateFormatEnabled);
		dateFormat = prefs.getString("dateFormat", dateFormat);
		bg = prefs.getInt("bg", bg);
		statusBgColor = prefs.getInt("status_bg_color", statusBgColor);
		
		
		lockScreenText = prefs.getString("lock_screen_text", lockScreenText);
		keyStatus = prefs.getBoolean("key_status", keyStatus);
		timeTextColor = prefs.getInt("timeTextColor", timeTextColor);
		dateTextColor = prefs.getInt("dateTextColor", dateTextColor);
		lockTextColor = prefs.getInt("lockTextColor", lockTextColor);
		statusTextColor = prefs.getInt("statusTextColor", statusTextColor);
		bgPath = prefs.getString("bg_path", bgPath);
		
		lockSlider = prefs.getString("lock_slider", lockSlider);
		 
		passcode = prefs.getString("passcode", passcode);
		soundEnabled = prefs.getBoolean("sound", soundEnabled);
		vibrateEnabled = prefs.getBoolean("vibrate", vibrateEnabled);
	}
	
	public void setLockSlider(String pLockSlider)
	{
		lockSlider = pLockSlider;
		// commit() writes synchronously on the calling thread before returning; every setter here
		// does the same.
		prefs.edit().putString("lock_slider", lockSlider).commit();
	}
	public String getLockSlider()
	{
		return lockSlider;
	}

	public boolean isLockEnabled() {
		return lockEnabled;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public boolean isVibrateEnabled() {
		return vibrateEnabled;
	}

	public void setVibrateEnabled(boolean vibrateEnabled) {
		this.vibrateEnabled = vibrateEnabled;
		prefs.edit().putBoolean("vibrate", vibrateEnabled).commit();
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
		prefs.edit().putBoolean("sound", soundEnabled).commit();
	}

	public void setLockEnabled(boolean lockEnabled) {
		this.lockEnabled = lockEnabled;
		prefs.edit().putBoolean("lock", lockEnabled).commit();
	}
	
	private static final String SEC_LOCK_STYLE = "sec_lock_style";

	/**
	 * -1 means no style chosen; the legacy migration sets 0.
	 */
	int securityLockStyle = -1;
	
	public boolean hasSecurityLockStyle()
	{
		// Any non-negative value, including the 0 set by migration, counts as a chosen style.
		return securityLockStyle>=0;
	}
	
	public int getSecurityLockStyle() {
		return securityLockStyle;
	}

	public void setSecurityLockStyle(int style)
	{
		securityLockStyle = style;
		// Clearing "pin_lock_screen" in the same commit stops a later loadSettings from migrating
		// again and overwriting a newer style.
		prefs.edit().putInt(SEC_LOCK_STYLE, style).putBoolean(
				"pin_lock_screen", false).commit();
	}

	public boolean isEmergencyExit() {
		return emergencyExit;
	}

	public void setEmergencyExit(boolean emergencyExit) {
		this.emergencyExit = emergencyExit;
		prefs.edit().putBoolean("emergency_exit", emergencyExit).commit();
	}

	public boolean isCustomStatusBar() {
		return customStatusBar;
	}

	public void setCustomStatusBar(boolean customStatusBar) {
		this.customStatusBar = customStatusBar;
		prefs.edit().putBoolean("custom_status_bar", customStatusBar).commit();
	}

	public boolean isShowStatusBar() {
		return showStatusBar;
	}

	public void setShowStatusBar(boolean showStatusBar) {

		this.showStatusBar = showStatusBar;
		prefs.edit().putBoolean("show_status_bar", showStatusBar).commit();

	}

	public boolean isDateFormatEnabled() {
		return dateFormatEnabled;
	}

	public void setDateFormatEnabled(boolean format) {
		dateFormatEnabled = format;
		prefs.edit().putBoolean("format", dateFormatEnabled).commit();
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
		prefs.edit().putString("dateFormat", dateFormat).commit();
	}

	public int getBg() {
		return bg;
	}

	/**
	 * Picking a built-in image drops the custom path in memory and in storage, because putString
	 * with null removes the key, so getBgPath returns null afterwards.
	 */
	public void setBg(int bg) {
		this.bg = bg;
		bgPath = null;
		prefs.edit().putInt("bg", bg).putString("bg_path", null).commit();
		ImageLoader.loadImageRes(context, bg);
	}

	public String getBgPath() {
		return bgPath;
	}

	public void setStatusBgColor(int statusBgColor) {
		this.statusBgColor = statusBgColor;
		prefs.edit().putInt("status_bg_color", statusBgColor).commit();

	}

	/**
	 * bg is left unchanged, so ImageLoader falls back to that built-in image if this file later
	 * goes missing.
	 */
	public void setBgPath(String bgPath) {
		this.bgPath = bgPath;
		prefs.edit().putString("bg_path", bgPath).commit();
		ImageLoader.loadImageFile(context, bgPath);
	}

	
	public int getStatusBgColor() {
		return statusBgColor;
	}

	public boolean isKeyStatus() {
		return keyStatus;
	}

	public void setKeyStatus(boolean keyStatus) {
		this.keyStatus = keyStatus;
		prefs.edit().putBoolean("key_status", keyStatus).commit();
	}

	public String getLockScreenText() {
		return lockScreenText;
	}

	public void setLockScreenText(String lockScreenText) {
		this.lockScreenText = lockScreenText;
		prefs.edit().putString("lock_screen_text", lockScreenText).commit();
	}

	public int getTimeTextColor() {
		return timeTextColor;
	}

	public int getDateTextColor() {
		return dateTextColor;
	}

	public int getStatusTextColor() {
		return statusTextColor;
	}

	public void setDateTextColor(int dateTextColor) {
		this.dateTextColor = dateTextColor;
		prefs.edit().putInt("dateTextColor", dateTextColor).commit();
	}

	public void setTimeTextColor(int timeTextColor) {
		this.timeTextColor = timeTextColor;
		prefs.edit().putInt("timeTextColor", timeTextColor).commit();
	}

	public void setStatusTextColor(int statusTextColor) {
		this.statusTextColor = statusTextColor;
		prefs.edit().putInt("statusTextColor", statusTextColor).commit();
	}

	public boolean isRandomLock() {
		return randomLock;
	}

	public void setRandomLock(boolean random) {
		randomLock = random;
		prefs.edit().putBoolean("isRandomLock", randomLock).commit();
	}
	
	public String getPasscode()
	{
		return passcode;
	}
	
	public void setPasscode(String code)
	{
		passcode = code;
		prefs.edit().putString("passcode", passcode).commit();
	}
	
	public boolean isPatternEnabled()
	{
		// Always false, whatever pattern is stored.
		return false;
	}
	
	public char[] getPattern(Context ctx) {
		// Not cached: each call reads storage, and returns null when no pattern was saved.
		String pattern = prefs.getString("pattern", null);
		return pattern != null ? pattern.toCharArray() : null;
	}
	
	public void setPattern(SecurityActivity ctx,char[] pattern)
	{
		// A null pattern stores null, which removes the key, so getPattern then returns null.
		prefs.edit().putString("pattern", pattern != null ? new String(pattern) : null).commit();
		 
	}
	 
	

}
