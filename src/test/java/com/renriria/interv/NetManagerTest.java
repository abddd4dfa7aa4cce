package com.renriria.interv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.net.wifi.*;
import android.os.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {
	Application app = RuntimeEnvironment.getApplication();
	WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	NetworkType afterBroadcast(boolean enabled, int networkId) {
		NetManager.networkType = NetworkType.WIFI;
		wifi.setWifiEnabled(enabled);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setNetworkId(networkId);
		shadowOf(wifi).setConnectionInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		return NetManager.networkType;
	}

	@Test
	public void connectivityChangeSetsMobileWhenWifiIsOffOrNotConnected() {
		assertEquals(NetworkType.WIFI, afterBroadcast(true, 3));
		assertEquals(NetworkType.Mobile, afterBroadcast(false, 3));
		assertEquals(NetworkType.Mobile, afterBroadcast(true, -1));
	}
}
