/*
 * Loads the ad list on a background thread for one ShowActivity, caches the response in
 * QSdkManager.andatastr and posts it to the activity's mHandler with what 1. It then parses the
 * same text as JSON. When state is success, successCode is 7111 and successMessage is non-empty,
 * that message is sent with what 16 through ShowActivity.mUiHandler, which shows it as a toast. A
 * null response or any exception sends an empty what 0 to mHandler instead. This includes a JSON
 * error that happens after the list was already posted.
 */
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
                
                // getString throws when state, successCode or successMessage is absent, which ends
                // in the catch block and the what 0 message.
                JSONObject json = new JSONObject(adListStr); 
                String state = json.getString("state");
				if (state != null) {
					if (state.equalsIgnoreCase("success")) {
						String successCode = json.getString("successCode");
						String successMessage = json.getString("successMessage");

						if (successCode.equalsIgnoreCase("7111")) {

							if (successMessage != null
									&& !successMessage.equalsIgnoreCase("")) {
								Message toastMessage = activity.mHandler.obtainMessage();
								toastMessage.what = 16;
								toastMessage.obj = successMessage;
								ShowActivity.mUiHandler.sendMessage(toastMessage); 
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
