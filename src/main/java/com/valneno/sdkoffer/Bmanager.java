/*
 * Picks, shows and rotates banner ads from the lists held by QuMiConnect. requestAd stores the
 * listener and starts a background thread. That thread fetches the banner list when no app info is
 * loaded yet, and otherwise fetches the app info. showAd builds a View for the ad at a list
 * position, records the ad's id and type in preferences, hands the View to the listener and
 * schedules a RotationTimerTask for the next rotation. Clicks go to BannerClickListener, and
 * showDownloadDialog and startDownload confirm a download and then run it with a notification.
 */
package com.valneno.sdkoffer;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.renriria.wall.PrefsStore;

import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

public class Bmanager
{
  Context context;
  DisplayAdResponseListener listener;
  /**
   * The banner built by the latest showAd. showDownloadDialog builds its dialog from this view's
   * parent context, so the banner must be attached by then.
   */
  View bannerView;
  /**
   * Holds at most one pending rotation, because showAd cancels the previous timer before
   * scheduling a new one.
   */
  Timer adTimer;

  public Bmanager(Context context)
  {
    this.context = context;
  }

  static void showDownloadDialog(Bmanager manager, String downloadUrl, String appName, String adId, String detail, String label)
  {
    // A null download URL shows no dialog.
    if (downloadUrl != null)
    {
      Context dialogContext = ((View) manager.bannerView.getParent()).getContext();
      new AlertDialog.Builder(dialogContext).setTitle("应用下载")
        .setMessage("免费体验应用:" + appName + "!")
        .setPositiveButton("下载", new DownloadConfirmListener(manager, downloadUrl, label, adId, appName, detail))
        .setNegativeButton("取消", new DownloadCancelListener(manager)).create().show();
    }
  }

  final void getAndSetAdQuery()
  {
    Log.i("Bmanager", "getAndSetAdQuery--------");
    // With no app info loaded, the banner list is fetched first; otherwise only the app info is
    // refreshed.
    if (QuMiConnect.getQumiConnectInstance().getMbanAppInfo().size() == 0)
    {
      new Thread(new MbanListFetchThread(this)).start();
    }
    else
    {
      new Thread(new MbanAppInfoFetchThread(this)).start();
    }
  }

  static void startDownload(Bmanager manager, String downloadUrl, String label, String adId, String appName, String detail)
  {
    Intent intent = new Intent();
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    PendingIntent pendingIntent = PendingIntent.getActivity(manager.context, 0, intent, 0);
    Notification notification = new Notification.Builder(manager.context).setSmallIcon(android.R.drawable.stat_sys_download_done).setTicker("下载").setContentTitle("准备下载").setContentText("接收数据中,即将下载" + appName).setContentIntent(pendingIntent).build();
    // Integer.valueOf throws NumberFormatException for a non-numeric adId, before the download
    // thread starts.
    new DownloadThread(manager.context, downloadUrl, Integer.valueOf(adId), appName, label, detail, notification, pendingIntent).start();
  }

  // Returns the position of the next banner after the previous one whose app is not installed, or 0
  protected final int findNextAdIndex()
  {
    List mbanAppInfo = QuMiConnect.getQumiConnectInstance().getMbanAppInfo();

    JSONArray mbanList = QuMiConnect.getMbanList();
    int prvsadnum = QuMiConnect.getQumiConnectInstance().prvsadnum;

    // A previous index past the list length restarts the scan as if it were 0.
    if (prvsadnum > mbanList.length())
    {
      prvsadnum = 0;
    }

    int index = 0;

    // Tries each position once, starting just after prvsadnum and wrapping around. For example,
    // length 5 with prvsadnum 3 tries 4, 0, 1, 2, 3. The first ad whose package is not installed
    // wins. If both lists are non-empty but every tried package is installed, 0 is returned, and 0
    // is also returned when either list is empty. A JSON error on an entry skips it.
    if ((mbanAppInfo.size() > 0) && (mbanList.length() > 0)) {
      for (int offset = 0; offset < mbanList.length(); offset++)
      {
        int candidate = prvsadnum + offset + 1;
        if (candidate >= mbanList.length())
        {
          candidate -= mbanList.length();
          try
          {
            int adId = mbanList.getInt(candidate);
            String packageName = AdHelper.findPackageName(mbanAppInfo, adId);
            if (!AdHelper.isInstalled(this.context, packageName)) {
              index = candidate; break;
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        else {
          try {
            int adId = mbanList.getInt(candidate);
            String packageName = AdHelper.findPackageName(mbanAppInfo, adId);

            if (!AdHelper.isInstalled(this.context, packageName)) {
              index = candidate; break;
            }
          } catch (JSONException e) {
          }
        }
      }
    }
    return index;
  }

  public final void requestAd(DisplayAdResponseListener listener)
  {
    this.listener = listener;
    getAndSetAdQuery();
  }

  protected final boolean showAd(int position)
  {
    MbanAppInfo appInfo = new MbanAppInfo();

    JSONArray mbanList = QuMiConnect.getMbanList();

    int adId = 0;
    try {
      // A missing or non-integer entry leaves adId at 0.
      adId = mbanList.getInt(position);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    List mbanAppInfo = QuMiConnect.getQumiConnectInstance().getMbanAppInfo();
    int j = 0;

    // The loop does not stop at a match, so when several entries share the id the last one is
    // used. With no match, appInfo stays the newly constructed MbanAppInfo. Integer.parseInt
    // throws for a non-numeric adId.
    while (j < mbanAppInfo.size()) {
      int id = Integer.parseInt(((MbanAppInfo)mbanAppInfo.get(j)).adId);
      if (id == adId) {
        appInfo = (MbanAppInfo)mbanAppInfo.get(j);
      }
      j++;
    }

    String imagePath = appInfo.imagePath;
    String url = appInfo.url;
    String name = appInfo.name;
    String adIdText = String.valueOf(adId);
    int reward = appInfo.reward;
    String adType = appInfo.adType;
    String packageName = appInfo.packageName;
    // Stores the ad id under "ban" plus the package name, and the ad type under "bant" plus the
    // package name, in the qumibannerid preferences.
    PrefsStore prefs = new PrefsStore(this.context, "qumibannerid");
    prefs.putString("ban" + packageName, adIdText);
    prefs.putString("bant" + packageName, adType);

    Bitmap bitmap = AdHelper.loadBitmap(this.context, imagePath);

    this.bannerView = new View(this.context);

    // Without a bitmap the view wraps its width and is 50 high. With a bitmap, its layout size is
    // the bitmap's size, which AdView later rescales to its own width.
    if (bitmap == null) {
      this.bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50));
    }
    else {
      this.bannerView.setLayoutParams(new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
    }

    Drawable drawable = new BitmapDrawable(bitmap);
    this.bannerView.setBackgroundDrawable(drawable);

    if (QuMiConnect.getQumiConnectInstance().getBannerlistener() != null) {
      QuMiConnect.getQumiConnectInstance().getBannerlistener().onShow(name);
    }

    this.bannerView.setOnClickListener(new BannerClickListener(this, adIdText, adType , name , reward, url, packageName));

    // listener must already be set by requestAd, or this call fails.
    this.listener.getDisplayAdResponse(this.bannerView);

    if (this.adTimer != null) {
      this.adTimer.cancel();
      this.adTimer = null;
    }

    if (this.adTimer == null) {
      this.adTimer = new Timer();

      // The delay is myrtime seconds when myrtime is at least 8, and otherwise 10 seconds. For
      // example, myrtime 12 gives 12000 ms and myrtime 5 gives 10000 ms.
      if (QuMiConnect.myrtime >= 8)
        this.adTimer.schedule(new RotationTimerTask(this), QuMiConnect.myrtime * 1000);
      else {
        this.adTimer.schedule(new RotationTimerTask(this), 10000L);
      }

    }

    return true;
  }
}
