package com.valneno.pointwall;

import static org.junit.Assert.assertEquals;

import adserver.AdServer;
import android.content.Context;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.Wait;

/** QmOs's points calls against the stand-in ad server, which keeps the balance. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	final Context app = RuntimeEnvironment.getApplication();
	final List<String> events = new CopyOnWriteArrayList<>();
	final QEarnNotifier notifier = new QEarnNotifier() {
		public void getPoints(int total) {
			events.add("points " + total);
		}

		public void getPointsFailed(String why) {
			events.add(why);
		}

		public void earnedPoints(int earned, int total) {
		}
	};
	AdServer server;
	QmOs os;

	@Before
	public void setUp() throws Exception {
		server = AdServer.start();
		QSdkManager.init(app, "id", "secret");
		os = new QmOs(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void requestAddsSubmitSpendsAndTotalReplacesStoredPoints() throws Exception {
		os.requestPoints(notifier, 50);
		Wait.until(() -> events.size() == 1);
		os.submitPoints(notifier, 20);
		Wait.until(() -> events.size() == 2);
		assertEquals(List.of("points 50", "points 30"), events);
		assertEquals(30, app.getSharedPreferences("qumiPointsPrefrences", 0).getInt("qumiOfferPoints", 0));
	}

	@Test
	public void errorBadJsonAndNoAnswerFailAndNonPositiveSendsNothing() throws Exception {
		os.requestPoints(notifier, 0);
		os.submitPoints(notifier, -1);
		os.submitPoints(notifier, 5); // more than the balance: "error"
		Wait.until(() -> events.size() == 1);
		HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bad.createContext("/", x -> {
			x.sendResponseHeaders(200, 4);
			x.getResponseBody().write("{bad".getBytes());
			x.close();
		});
		bad.start();
		System.setProperty("http.proxyPort", "" + bad.getAddress().getPort());
		os.requestPoints(notifier, 5);
		Wait.until(() -> events.size() == 2);
		bad.stop(0);
		os.requestPoints(notifier, 5);
		Wait.until(() -> events.size() == 3);
		assertEquals(List.of("积分spend失败", "积分award失败", "积分award失败"), events);
		assertEquals(1, server.requests.size());
	}
}
