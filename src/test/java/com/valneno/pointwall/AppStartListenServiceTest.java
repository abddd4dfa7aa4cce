package com.valneno.pointwall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import adserver.*;
import java.util.*;
import java.util.concurrent.atomic.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import testutil.*;

@RunWith(RobolectricTestRunner.class)
public class AppStartListenServiceTest {
	static class Listener extends AppStartListenService {
		final AtomicInteger awards = new AtomicInteger();

		@Override
		public void award() {
			awards.incrementAndGet();
		}
	}

	Application app = RuntimeEnvironment.getApplication();
	ComponentName weather = new ComponentName("com.example.weather", "com.example.weather.Main");
	ServiceController<Listener> controller;
	Listener service;

	@Before
	public void setUp() {
		ShowActivity.mUiHandler.removeMessages(14);
		controller = Robolectric.buildService(Listener.class).create();
		service = controller.get();
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(weather);
	}

	@After
	public void tearDown() {
		ShowActivity.mUiHandler.removeMessages(14);
		controller.destroy();
	}

	void start(String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		service.onStartCommand(intent, 0, 1);
	}

	void startAd(String pkg) {
		start("student_id", "{\"adpackagename\":\"" + pkg + "\"}");
	}

	long listeners() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof ListenThread && ((ListenThread) t).service == service).count();
	}

	@Test
	public void addsEachPackageOnceAndTellsTheWall() {
		startAd("com.example.weather");
		assertTrue(ShowActivity.mUiHandler.hasMessages(14));
		ShowActivity.mUiHandler.removeMessages(14);
		startAd("COM.EXAMPLE.WEATHER");
		assertFalse(ShowActivity.mUiHandler.hasMessages(14));
		startAd("com.example.ledger");
		assertEquals(2, service.mTestAds.size());
		assertEquals("com.example.ledger", ((AdInfo) service.mTestAds.get(1)).getPackageName());
	}

	@Test
	public void parsesListenStringOnce() {
		start("str_to_listen", "a|1,b|2", "timinterval", "5", "appinterval", "3");
		start("str_to_listen", "c|3", "timinterval", "5", "appinterval", "3");
		assertEquals(2, service.mpops.size());
		assertEquals(300000L, (long) service.timdur);
		assertEquals(3, service.appdur);
	}

	@Test
	public void oneListenThreadAwardsRunningAppOnceUntilDestroyed() throws Exception {
		startAd("com.example.weather");
		start("str_to_listen", "a|1", "timinterval", "1", "appinterval", "1");
		startAd("com.example.ledger");
		ShowActivity.mUiHandler.removeMessages(14);
		assertEquals(1, listeners());
		ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		task.baseIntent = new Intent().setComponent(weather);
		shadowOf((ActivityManager) app.getSystemService(Service.ACTIVITY_SERVICE)).setRecentTasks(List.of(task));
		Wait.until(() -> service.awards.get() > 0);
		Thread.sleep(1500);
		assertEquals(1, service.awards.get());
		controller.destroy();
		Wait.until(() -> listeners() == 0);
	}

	@Test
	public void survivesNullIntent() {
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
	}

	@Test
	public void doactceLaunchesThePackage() throws Exception {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(weather, filter);
		service.doactce("com.example.weather");
		Intent[] started = new Intent[1];
		Wait.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(weather, started[0].getComponent());
	}

	@Test
	public void doawardannounceReportsToServer() throws Exception {
		AdServer server = AdServer.start();
		QSdkManager.init(app, "id", "secret");
		service.doawardannounce(null, "p1", "com.example.weather", 30);
		Wait.until(() -> server.request("wall/announce") != null);
		server.stop();
		assertTrue(server.request("wall/announce").contains("app_id=id&app_secret=secret&package=com.rentelio.as"));
		assertTrue(server.request("wall/announce").endsWith("&pop=p1&pnames=com.example.weather&displaytime=30"));
	}
}
