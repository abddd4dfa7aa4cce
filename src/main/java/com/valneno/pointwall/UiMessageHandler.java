/*
 * Runs UI work posted by the background threads, chosen by what. Codes 10, 11 and 12 show short
 * fixed toasts, and 11 appends msg.obj in corner brackets. Code 14 calls
 * ShowActivity.refreshdata(false), 15 hands the ad list JSON to the web page, and 16 shows msg.obj
 * as a long toast. Any other code does nothing.
 */
package com.valneno.pointwall;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qm.offernew.kd.SdkStatus;

import org.json.JSONException;
import org.json.JSONObject;

final class UiMessageHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 10:
            Toast.makeText(ShowActivity.ctx, "广告体验时间不足,请继续体验以获得积分", Toast.LENGTH_SHORT).show();
            break;
        case 12:
            Toast.makeText(ShowActivity.ctx, "提交成功，即将返回", Toast.LENGTH_SHORT).show();
            break;
        case 11:
            Toast.makeText(ShowActivity.ctx, "再体验一会儿，奖励马上就到哦" + "「" + msg.obj + "」", Toast.LENGTH_SHORT).show();
            break;
        case 13:
             SdkStatus.active.booleanValue();
            break;
        case 14:
            ShowActivity.refreshdata(false);
            break;
        case 15:
            // hand the ad list JSON to the page script
            String data = toJsonLiteral((String) msg.obj);
            if (data != null) {
                ShowActivity.mWebView.loadUrl("javascript:anData(" + data + ")");
            }
            break;
        case 16:
           Toast.makeText(ShowActivity.ctx, msg.obj+"",Toast.LENGTH_LONG).show(); 
        }
    }

    private static String toJsonLiteral(String json) {
        if (json == null) {
            return null;
        }
        try {
            // '%' only occurs inside JSON strings, where a unicode escape keeps it from URL decoding
            return new JSONObject(json).toString().replace("%", "\\u0025");
        } catch (JSONException e) {
            return null;
        }
    }
}
