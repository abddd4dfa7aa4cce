/*
 * Fetches the ad list over HTTP on a background thread and stores the raw response in
 * QSdkManager.andatastr. It then posts the response with what 15 to ShowActivity.mUiHandler, which
 * passes it to the page script. A null response or any exception posts nothing.
 */
package com.valneno.pointwall;

import android.os.Message;

import com.valneno.sdkoffer.Bota;
import com.valneno.sdkoffer.NetClient;

final class AdListFetchThread extends Thread {
    @Override
    public final void run() {
        try {
            String result = NetClient.get(
                            "http://new.wall.offerwall.example" + "/index.php/androidwall/wall/adlist?", 
                            Bota.getUrlParams() + "&flash=2"
                        );
            if (result != null) {
                QSdkManager.andatastr = result;
                Message msg = ShowActivity.mUiHandler.obtainMessage();
                msg.obj = result;
                msg.what = 15;
                ShowActivity.mUiHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
