package com.drasazo.mynamepics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens whether the device is online, so that they fetch server data and ads only
 * then.
 */
public class Constantvalue {
	private Context context;

	public Constantvalue(Context context) {
		this.context = context;
	}

	/** True when there is an active network and it is connected. */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
