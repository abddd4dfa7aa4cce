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

  PageWebViewClient(ShowActivity paramshowActivity)
  {
    this.activity = paramshowActivity;
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    Message localMessage;
    super.onPageFinished(paramWebView, paramString);
    this.activity.pb_loading.setVisibility(View.GONE);
      ShowActivity.mWebView.getSettings().setBlockNetworkImage(false);
      // Only index.html starts the data task, and isgetting keeps it to one run until the flag is
      // reset.
      if (paramString.endsWith("index.html"))
      {
    	if(!activity.isgetting){
    		activity.isgetting = true;
        if (!ThreadPool.getExecutor().isShutdown())
        ThreadPool.getExecutor().execute(new PageDataTask(this, new PageDataCallback(this)));	
        }
        	
    		
    		
        localMessage = this.activity.mHandler.obtainMessage();
        // Concatenation with "" turns a null andatastr into the text "null".
        localMessage.obj = "" + QSdkManager.andatastr;
        localMessage.what = 1;
        this.activity.mHandler.sendMessage(localMessage);
        PrefsStore sp = new PrefsStore(QSdkManager.ctx, "savedtime");
        long lastdurtime = sp.getLong("lastdispantime");


		// DisplayThread starts at most once per 2000 ms; the time lives in shared prefs, so the
		// limit holds across reloads.
		long cha = System.currentTimeMillis() - lastdurtime;
		if(cha < 2000){
			return;
		}else{
			sp.putLong("lastdispantime", System.currentTimeMillis());
			new DisplayThread(this).start();
		}

      }else if(paramString.endsWith("pagethree")){
      // pagelv is 1 for pagetwo and 2 for pagethree, feedback.html and any other page.
      this.activity.pagelv = 2;
      }else if(paramString.endsWith("pagetwo")){
      this.activity.pagelv = 1;
      }else if(paramString.endsWith("feedback.html")){
      this.activity.pagelv = 2;
      localMessage = this.activity.mHandler.obtainMessage();
      localMessage.obj = "" + QSdkManager.andatastr;
      localMessage.what = 10;
      this.activity.mHandler.sendMessage(localMessage);
      }else{
      this.activity.pagelv = 2;
      }
     
  }

  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    // Network images stay blocked while loading and are re-enabled in onPageFinished.
    ShowActivity.mWebView.getSettings().setBlockNetworkImage(true);
  }

  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    paramWebView.stopLoading();
    paramWebView.clearView();
    // Empty message 0 goes to the activity's handler after the failed page is cleared.
    this.activity.mHandler.sendEmptyMessage(0);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // A URL ending in "submit=" loads the index page instead; every other URL loads in this same
    // WebView.
    if (paramString.endsWith("submit="))
    {
    	paramWebView.loadUrl(this.activity.INDEX_HTML);
      
      return true;
    }

    paramWebView.loadUrl(paramString);
    return true;
  }
}
