/*
 * Drives the page lifecycle of ShowActivity's WebView. Network images are blocked while a page
 * loads and unblocked when it finishes, when the loading bar is also hidden. The URL's ending
 * decides activity.pagelv and which handler messages are sent. Finishing index.html queues a
 * PageDataTask, posts message 1, and starts a DisplayThread unless the last one started under 2
 * seconds ago. Every navigated link loads inside the same WebView.
 */
package com.valneno.pointwall;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renriria.wall.PrefsStore;
import com.support.common.util.ThreadPool;

final class PageWebViewClient extends WebViewClient
{
  final ShowActivity activity;

  PageWebViewClient(ShowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    Message message;
    super.onPageFinished(view, url);
    this.activity.pb_loading.setVisibility(View.GONE);
      ShowActivity.mWebView.getSettings().setBlockNetworkImage(false);
      if (url.endsWith("index.html"))
      {
    	// isgetting is set before queuing, so later index.html loads skip the task while it stays
    	// true.
    	if(!activity.isgetting){
    		activity.isgetting = true;
        if (!ThreadPool.getExecutor().isShutdown())
        ThreadPool.getExecutor().execute(new PageDataTask(this, new PageDataCallback(this)));	
        }
        	
    		
    		
        message = this.activity.mHandler.obtainMessage();
        message.obj = "" + QSdkManager.andatastr;
        message.what = 1;
        this.activity.mHandler.sendMessage(message);
        PrefsStore sp = new PrefsStore(QSdkManager.ctx, "savedtime");
        long lastdurtime = sp.getLong("lastdispantime");


		// The timestamp lives in the "savedtime" prefs. E.g. a finish 1500 ms after the last
		// recorded start returns early, while 2500 ms records the current time and starts a
		// DisplayThread.
		long cha = System.currentTimeMillis() - lastdurtime;
		if(cha < 2000){
			return;
		}else{
			sp.putLong("lastdispantime", System.currentTimeMillis());
			new DisplayThread(this).start();
		}

      }else if(url.endsWith("pagethree")){
      this.activity.pagelv = 2;
      }else if(url.endsWith("pagetwo")){
      this.activity.pagelv = 1;
      }else if(url.endsWith("feedback.html")){
      this.activity.pagelv = 2;
      message = this.activity.mHandler.obtainMessage();
      message.obj = "" + QSdkManager.andatastr;
      message.what = 10;
      this.activity.mHandler.sendMessage(message);
      }else{
      this.activity.pagelv = 2;
      }
     
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    ShowActivity.mWebView.getSettings().setBlockNetworkImage(true);
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    view.stopLoading();
    view.clearView();
    // After the failed page is stopped and cleared, the activity's handler is signaled with
    // what=0.
    this.activity.mHandler.sendEmptyMessage(0);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // A URL ending in "submit=" goes back to INDEX_HTML instead of loading. Both branches return
    // true, so no link leaves this WebView.
    if (url.endsWith("submit="))
    {
    	view.loadUrl(this.activity.INDEX_HTML);
      
      return true;
    }

    view.loadUrl(url);
    return true;
  }
}
