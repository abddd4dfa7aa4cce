package com.valneno.sdkoffer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

final class AdHelper {
	static String findPackageName(List mbanAppInfo, int adId) {
		for (int i = 0; i < mbanAppInfo.size(); i++) {
			MbanAppInfo info = (MbanAppInfo) mbanAppInfo.get(i);
			if (Integer.valueOf(info.adId) == adId) {
				return info.packageName;
			}
		}
		return null;
	}

	static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	static Bitmap loadBitmap(Context context, String imageUrl) {
		try {
			InputStream in = new URL(imageUrl).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
}
