/*
 * Replaces WebView's JavaScript alerts with a native dialog shown over ShowActivity.
 */
package com.valneno.pointwall;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AlertWebChromeClient extends WebChromeClient
{
  final ShowActivity activity;

  AlertWebChromeClient(ShowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle("\u63d0\u793a\u5bf9\u8bdd\u6846");
    builder.setMessage(message);
    // The dialog is not cancelable, so only this button closes it; its listener gets the JsResult
    // to finish the alert.
    builder.setPositiveButton(android.R.string.ok, new AlertConfirmListener(this, result));
    builder.setCancelable(false);
    builder.create();
    builder.show();
    // Returning true tells WebView the page's alert is handled here.
    return true;
  }
}
