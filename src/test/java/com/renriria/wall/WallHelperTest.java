package com.renriria.wall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import adserver.*;
import com.valneno.pointwall.*;
import com.valneno.sdkoffer.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import testutil.*;

@RunWith(RobolectricTestRunner.class)
public class WallHelperTest {
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void requestWallDataStoresTheWallPoints() throws Exception {
		AdServer server = AdServer.start();
		server.balance = 345;
		QSdkManager.init(app, "id", "secret");
		QuMiActivity.todop = 0;
		WallHelper.requestWallData();
		Wait.until(() -> QuMiActivity.todop == 345);
		server.stop();
		assertTrue(server.request("wallboard/indexNew").contains("app_id=id&app_secret=secret&"));
	}

	@Test
	public void isAppRunningAnswersFromRecentTasks() {
		ComponentName weather = new ComponentName("com.example.weather", "com.example.weather.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(weather);
		ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		task.baseIntent = new Intent().setComponent(weather);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(List.of(task));
		assertTrue(WallHelper.isAppRunning(app, "com.example.weather"));
		assertFalse(WallHelper.isAppRunning(app, "com.example.ledger"));
	}
}
