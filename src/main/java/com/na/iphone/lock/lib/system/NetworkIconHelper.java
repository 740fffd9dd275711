package com.na.iphone.lock.lib.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.na.iphone.lock.lib.AppResources;

/**
 * Picks the connection icon: Wi-Fi first, then mobile by network type, otherwise the view is
 * hidden. Setting an icon shows the view again.
 */
public class NetworkIconHelper {
	public static void updateSignalIcon(ImageView signalView) {
		if (signalView != null)
			try {
				ConnectivityManager manager = (ConnectivityManager) signalView
						.getContext().getSystemService(
								Context.CONNECTIVITY_SERVICE);
				TelephonyManager telephonyManager = (TelephonyManager) signalView
						.getContext().getSystemService(
								Context.TELEPHONY_SERVICE);

				// A device without a mobile radio has no mobile info and counts as not connected
				// there. A missing service throws into the catch below and leaves the icon unchanged.
				NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				boolean mobileConnected = mobile != null && mobile.isConnectedOrConnecting();

				if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnectedOrConnecting()) {
					signalView.setImageResource(AppResources.Drawable.wifi);
					signalView.setVisibility(View.VISIBLE);
				} else if (mobileConnected) {
					// Mobile types other than the three checked here keep whatever icon was set
					// before.
					if (telephonyManager.getNetworkType() == 8) {
						Log.d("Type", "3g");
						signalView.setImageResource(AppResources.Drawable.three_g);
						signalView.setVisibility(View.VISIBLE);
					} else if (telephonyManager.getNetworkType() == 1) {
						Log.d("Type", "GPRS");
						signalView.setImageResource(AppResources.Drawable.edge);
						signalView.setVisibility(View.VISIBLE);
					} else if (telephonyManager.getNetworkType() == 2) {
						Log.d("Type", "EDGE 2g");
						signalView.setImageResource(AppResources.Drawable.edge);
						signalView.setVisibility(View.VISIBLE);
					}
				} else
					signalView.setVisibility(View.INVISIBLE);
			} catch (Exception ex) {
			}
	}
}
