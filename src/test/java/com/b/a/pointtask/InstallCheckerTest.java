package com.b.a.pointtask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.ActivityManager.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import adserver.*;
import com.valneno.pointwall.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import testutil.*;

@RunWith(RobolectricTestRunner.class)
public class InstallCheckerTest {
	Application app = RuntimeEnvironment.getApplication();
	List<String> sent = new ArrayList<>();
	PointHost host = new PointHost(app, new Handler(getMainLooper(), m -> sent.add(m.what + " " + m.obj)), "ad7", "app_id=id");
	AdServer server;

	@Before
	public void setUp() throws Exception {
		ShowActivity.ctx = app;
		QSdkManager.dcflg = false;
		server = AdServer.start();
		PackageInfo weather = new PackageInfo();
		weather.packageName = "com.example.weather";
		shadowOf(app.getPackageManager()).installPackage(weather);
		List<RunningAppProcessInfo> running = new ArrayList<>();
		for (String pkg : new String[] {"com.example.weather", "com.example.ledger"}) {
			running.add(new RunningAppProcessInfo(pkg, 1, new String[] {pkg}));
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
		prefs("qumiads").edit().putInt("incom.example.weather", 1).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	long count(String path, String adId) {
		return server.requests.stream().filter(r -> r.contains(path + "?") && r.contains("ad_id=" + adId + "&")).count();
	}

	@Test
	public void installedAppIsReportedOnceAndAwardedWhenItRuns() throws Exception {
		new InstallChecker(host, "ledger", "com.example.ledger", "6", null, "t1", "记账本").run();
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of(), sent);

		new InstallChecker(host, "weather", "com.example.weather", "5", new Timer(), "t1", "天气小助手").run();
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of("7 {\"rate\":100,\"adid\":\"ad7\",\"status\":4}"), sent);
		Wait.until(() -> "1".equals(prefs("qumiinsan").getString("5anins", null)));
		assertNotNull(server.request("clickedandroid/installed"));
		Wait.until(() -> "提交成功，即将返回".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("天气小助手"));
		assertTrue(server.request("clickedandroid/award").endsWith("app_id=id&ad_id=5&track_id=t1&score=0&apk=weather&package=com.example.weather&"));

		new InstallChecker(host, "weather", "com.example.weather", "5", null, "t1", "天气小助手").run();
		Wait.until(() -> ShadowToast.shownToastCount() == 3);
		assertEquals(1, count("installed", "5"));
		assertEquals(1, count("award", "5"));
	}

	void poll(String adId, String pkg, boolean dcflg) {
		QSdkManager.dcflg = dcflg;
		new ActivityPoller(new InstallChecker(host, "a", pkg, adId, null, "t", "p"), new Timer()).run();
	}

	@Test
	public void awardNeedsTheMarkAndWaitsOut20And30Seconds() throws Exception {
		long tenSecondsAgo = System.currentTimeMillis() - 10000;
		prefs("qumiactan").edit().putLong("2acttime", tenSecondsAgo).putLong("3acttimeann", tenSecondsAgo).commit();
		poll("1", "com.example.ledger", false);
		poll("2", "com.example.weather", false);
		poll("3", "com.example.weather", true);
		poll("4", "com.example.weather", true);
		Wait.until(() -> count("award", "4") == 1);
		assertEquals(0, count("award", "1") + count("award", "2") + count("award", "3"));
	}

	@Test
	public void failedAwardAsksForMoreTime() {
		server.stop();
		new AwardRunnable(new InstallChecker(host, "a", "p", "1", null, "t", "p"), 1, 0, "t", "a", "p").run();
		shadowOf(getMainLooper()).idle();
		assertEquals("广告体验时间不足,请继续体验以获得积分", ShadowToast.getTextOfLatestToast());
	}
}
