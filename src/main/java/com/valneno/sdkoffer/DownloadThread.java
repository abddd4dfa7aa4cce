package com.valneno.sdkoffer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.valneno.pointwall.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Saves the advertised APK as <appName>.apk in the download folder, then opens the installer.
 */
final class DownloadThread extends Thread {
	private final Context context;
	private final String downloadUrl;
	private final int adId;
	private final String appName;
	private final Notification notification;

	DownloadThread(Context context, String downloadUrl, int adId, String appName, String label, String detail,
			Notification notification, PendingIntent pendingIntent) {
		this.context = context;
		this.downloadUrl = downloadUrl;
		this.adId = adId;
		this.appName = appName;
		this.notification = notification;
	}

	@Override
	public final void run() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(adId, notification);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		dir.mkdirs();
		File apk = new File(dir, appName + ".apk");
		try {
			ZipUtils.copyToFile(new URL(downloadUrl).openStream(), apk.getPath());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
	}
}
