/*
 * For what 0 and 12, loads msg.obj as a URL into ShowActivity.mWebView, doing nothing while the
 * web view is null. For what 2, shows msg.obj as a long toast. For 12 any exception thrown by
 * loadUrl is swallowed.
 */
package com.valneno.pointwall;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class WebViewHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what)
        {
        case 0:
        	if(ShowActivity.mWebView!=null)
        	ShowActivity.mWebView.loadUrl(msg.obj+"");
            break;
        case 2:
        	 Toast.makeText(ShowActivity.ctx, msg.obj+"",Toast.LENGTH_LONG).show();
        	 break;
        case 12:
        	if(ShowActivity.mWebView!=null)
        	try
        	{
        	ShowActivity.mWebView.loadUrl(msg.obj+"");
        	}catch (Exception e) {
			}
        	
        	
        }
        
    }
}
