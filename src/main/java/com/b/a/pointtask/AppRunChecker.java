package com.b.a.pointtask;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

final class AppRunChecker {
	static boolean isRunningModern(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean isRunningLegacy(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
			if (task.baseActivity.getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;
	}
}
