package com.valneno.pointwall;

import android.os.Message;

import com.valneno.sdkoffer.Bota;
import com.valneno.sdkoffer.NetClient;

import org.json.JSONObject;

final class AdListLoadThread extends Thread {
    final ShowActivity activity;

    AdListLoadThread(ShowActivity showactivity) {
        activity = showactivity;
    }

    @Override
    public final void run() {
        try {
            String adListStr = NetClient.get("http://new.wall.offerwall.example"+ "/index.php/androidwall/wall/adlist?", Bota.getUrlParams() + "&flash=2");
            if (adListStr != null) {
                QSdkManager.andatastr = adListStr;
                Message message = activity.mHandler.obtainMessage();
                message.obj = adListStr;
                message.what = 1;
                activity.mHandler.sendMessage(message);
                
                JSONObject message1 = new JSONObject(adListStr); 
                String state = message1.getString("state");
				if (state != null) {
					if (state.equalsIgnoreCase("success")) {
						String successCode = message1.getString("successCode");
						String successMessage = message1.getString("successMessage");

						if (successCode.equalsIgnoreCase("7111")) {

							if (successMessage != null
									&& !successMessage.equalsIgnoreCase("")) {
								Message mmsg = activity.mHandler.obtainMessage();
								mmsg.what = 16;
								mmsg.obj = successMessage;
								ShowActivity.mUiHandler.sendMessage(mmsg); 
							}
						}
					}
				}
            } else {
                activity.mHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.mHandler.sendEmptyMessage(0);
        }
    }
}
