package com.valneno.sdkoffer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import org.json.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BmanagerTest {
	@Test
	public void nextIndexSkipsInstalledAppsAndStartsOverAtZero() {
		Context context = RuntimeEnvironment.getApplication();
		QuMiConnect.ConnectQuMi(context, "id", "secret");
		QuMiConnect connect = QuMiConnect.getQumiConnectInstance();
		QuMiConnect.mbanList = new JSONArray();
		for (int id = 1; id <= 3; id++) {
			MbanAppInfo info = new MbanAppInfo();
			info.adId = "" + id;
			info.packageName = "app" + id;
			connect.getMbanAppInfo().add(info);
			QuMiConnect.mbanList.put(id);
		}
		PackageInfo installed = new PackageInfo();
		installed.packageName = "app2";
		shadowOf(context.getPackageManager()).installPackage(installed);
		Bmanager manager = new Bmanager(context);

		assertEquals(2, manager.findNextAdIndex());
		connect.prvsadnum = 2;
		assertEquals(0, manager.findNextAdIndex());
		PackageInfo first = new PackageInfo();
		first.packageName = "app1";
		shadowOf(context.getPackageManager()).installPackage(first);
		assertEquals(2, manager.findNextAdIndex()); // past the end, then on from the start
	}
}
