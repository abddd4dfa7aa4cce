package com.renriria.interv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetManager {
	public static NetworkType networkType=NetworkType.Mobile;
	static Context appContext;
	public static class NetStateReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			appContext=context;
		    String action = intent.getAction();  
		      
		    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {  
		    	
		        // Wifi  
		        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);  
		        WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
		  		
		        if (!wifiManager.isWifiEnabled() || wifiInfo.getNetworkId() == WifiConfiguration.INVALID_NETWORK_ID) {  
		            networkType= NetworkType.Mobile;
		        }
		       
		        return;  
		    }  
			
		}
		
	}
}
