/*
 * Collects time, connectivity, Wi-Fi, battery and GSM signal events and hands each to a Callback
 * through a Handler, so callbacks run on the looper of the thread that built the monitor. The
 * receiver and signal listener only post messages 300 to 303, and handleMessage turns them into
 * dispatch calls. The constructor builds the filter and may start the signal listener. register
 * attaches the receiver to the application context, and unregister detaches both.
 */
package com.na.iphone.lock.lib.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public class PhoneStateMonitor {
	public static interface Callback {
		public void onSignalChanged(int signal, int simState);

		public void onBatteryChanged(int status, int level);

		public void onConnectivityChanged();

		public void onTimeChanged();
		
		/**
		 * Read once, in the constructor; it decides whether connectivity, Wi-Fi, battery and
		 * signal events are watched at all.
		 */
		public boolean isNetworkMonitored();
	}

	private BroadcastReceiver receiver;
	private SignalListener signalListener;
	private TelephonyManager telephonyManager;
	private final Callback callback;

	public TelephonyManager getTelephonyManager()
	{
		return telephonyManager;
	}
	
	private final Context appContext;
	private final Handler handler;
	private IntentFilter filter;

	public PhoneStateMonitor(Context context, Callback callback) {
		appContext = context.getApplicationContext();

		this.callback = callback;

		// Created with no looper argument, so it binds to the constructing thread's looper; that
		// thread must have one.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 300:
					dispatchSignal(msg.arg1, msg.arg2);
					break;

				case 301:
					dispatchConnectivity();
					break;

				case 302:
					dispatchBattery(msg.arg1, msg.arg2);
					break;

				case 303:
					dispatchTimeTick();
					break;
				}
			}
		};

		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_CHANGED);

		// Battery changes are also added only in this branch, so without network monitoring
		// onBatteryChanged is never called.
		if (this.callback.isNetworkMonitored())
		{
			
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			
			// The signal listener starts here rather than in register, and unregister stops it.
			signalListener = new SignalListener();
			telephonyManager.listen(signalListener,
					PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);			
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
						|| WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
					handler.sendMessage(handler.obtainMessage(301));
				} else if (Intent.ACTION_TIME_TICK.equals(action)
						|| Intent.ACTION_TIME_CHANGED.equals(action)
						|| Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
					handler.sendMessage(handler.obtainMessage(303));
				}

				else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
					int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
							BatteryManager.BATTERY_STATUS_UNKNOWN);
					// Missing extras give BATTERY_STATUS_UNKNOWN and level 0; the raw level is
					// passed on as the percent without scaling.
					int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

					Message msg = handler.obtainMessage(302, status, level);
					handler.sendMessage(msg);
				}
			}

		};

	}

	class SignalListener extends PhoneStateListener {
		int signalStrength;

		@Override
		public void onSignalStrengthsChanged(SignalStrength strength) {
			super.onSignalStrengthsChanged(strength);

			// Non-GSM readings produce no message.
			if (!strength.isGsm() || handler == null)
				return;

			signalStrength = strength.getGsmSignalStrength();
			int simState = telephonyManager.getSimState();

			// arg1 carries the percent, arg2 the SIM state from getSimState.
			Message msg = handler.obtainMessage(300, toPercent(signalStrength),
					simState);
			handler.sendMessage(msg);
		}

		/* GSM signal runs 0..31, 99 means unknown */
		private int toPercent(int signalStrength) {
			// For example, 15 gives 15/31*100 = 48.4, truncated to 48; 31 gives 100; 99 gives -1.
			return signalStrength == 99 ? -1 : (int) ((signalStrength / 31f) * 100);
		}
	}

	protected void dispatchBattery(int status, int percent) {
		callback.onBatteryChanged(status, percent);
	}

	protected void dispatchSignal(int percent, int simState) {
		callback.onSignalChanged(percent, simState);
	}

	protected void dispatchConnectivity() {
		callback.onConnectivityChanged();
	}

	protected void dispatchTimeTick() {

		callback.onTimeChanged();
	}

	public void register() {
		appContext.registerReceiver(receiver, filter);
	}

	public void unregister() {
		// The signal listener is stopped before the receiver is removed, so a failing unregister
		// still stops it; exceptions, such as removing a receiver that was never registered, are
		// swallowed.
		try {
			if (signalListener != null)
				telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
			appContext.unregisterReceiver(receiver);
		} catch (Exception ex) {
		}
	}
}
