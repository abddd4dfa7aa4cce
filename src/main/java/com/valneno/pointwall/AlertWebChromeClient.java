package com.valneno.pointwall;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AlertWebChromeClient extends WebChromeClient
{
  final ShowActivity activity;

  AlertWebChromeClient(ShowActivity paramshowActivity)
  {
    this.activity = paramshowActivity;
  }

  @Override
  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle("\u63d0\u793a\u5bf9\u8bdd\u6846");
    builder.setMessage(paramString2);
    builder.setPositiveButton(android.R.string.ok, new AlertConfirmListener(this, paramJsResult));
    builder.setCancelable(false);
    builder.create();
    builder.show();
    return true;
  }
}
