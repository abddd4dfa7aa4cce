package com.valneno.pointwall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The offer wall: android/index.html from the unzipped wall folder in a WebView, fed with the ad
 * list through the page's anData.
 */
public class ShowActivity extends Activity {
	public static WebView mWebView;
	public static Context ctx;
	public static final Handler mUiHandler = new UiMessageHandler();
	public static QEarnNotifier qumiNotifier;
	ProgressBar pb_loading;
	boolean isgetting = false;
	int pagelv = 0;
	String INDEX_HTML;

	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Button refresh = new Button(ShowActivity.this);
				refresh.setText("刷新");
				refresh.setOnClickListener(new RefreshClickListener(ShowActivity.this));
				setContentView(refresh);
				break;
			case 1:
			case 10:
				mUiHandler.sendMessage(mUiHandler.obtainMessage(15, msg.obj));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		qumiNotifier = QmOs.notifier;
		setContentView(getContentView(this));
		getHtml();
		init(true);
		show();
	}

	View getContentView(Context context) {
		FrameLayout layout = new FrameLayout(context);
		mWebView = new WebView(context);
		layout.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		pb_loading = new ProgressBar(context);
		layout.addView(pb_loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return layout;
	}

	void getHtml() {
		INDEX_HTML = "file://" + QmOs.wallDir(this) + "android/index.html";
	}

	void init(boolean first) {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new PageWebViewClient(this));
		mWebView.setWebChromeClient(new AlertWebChromeClient(this));
	}

	void show() {
		mWebView.loadUrl(INDEX_HTML);
		new AdListLoadThread(this).start();
	}

	static void refreshdata(boolean force) {
		new AdListFetchThread().start();
	}
}
