package com.valneno.pointwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Button;
import com.rentelio.as.MainActivity;
import com.rentelio.as.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import testutil.Wait;

/** The wall's start, page and messages, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	final Context app = RuntimeEnvironment.getApplication();
	AdServer server;

	@Before
	public void setUp() throws Exception {
		server = AdServer.start();
		QSdkManager.init(app, "id", "secret");
		QSdkManager.wlst = true;
		ShowActivity.mUiHandler.getLooper(); // made here, on the main thread
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void startExtractsWallAndReextractsOnlyWhenStale() throws Exception {
		File index = new File(app.getFilesDir(), "android/index.html");
		Robolectric.buildActivity(MainActivity.class).setup();
		String page = read(index);
		assertTrue(page.contains("function anData("));
		long time = prefs().getLong("lastunziptime", 0);
		assertTrue(System.currentTimeMillis() - time < 60000);
		Files.writeString(index.toPath(), "kept");
		Robolectric.buildActivity(MainActivity.class).setup();
		Thread.sleep(500); // time enough for an AssetUpdateThread to re-extract
		assertEquals("kept", read(index));
		File other = new File(app.getFilesDir(), "other");
		Files.writeString(other.toPath(), "x");
		prefs().edit().putLong("lastunziptime", time - 20 * 60000).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		Wait.until(() -> prefs().getLong("lastunziptime", 0) >= time);
		assertEquals(page, read(index));
		assertTrue(other.exists());
	}

	@Test
	public void drawerMuchOpensWallWhileAllowedAndPageGetsAdList() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		NavigationView nav = main.findViewById(R.id.nav_drawer);
		QSdkManager.wlst = false;
		nav.getMenu().performIdentifierAction(R.id.much, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		QSdkManager.wlst = true;
		nav.getMenu().performIdentifierAction(R.id.much, 0);
		Intent wall = shadowOf(main).getNextStartedActivity();
		synchronized (server) { // the server answers once this test has seen the index load
			Robolectric.buildActivity(ShowActivity.class, wall).setup();
			assertEquals("file://" + new File(app.getFilesDir(), "android/index.html"), url());
		}
		Wait.until(() -> url().startsWith("javascript:anData(") && url().contains("天气小助手"));
	}

	@Test
	public void successCode7111ShowsItsMessage() throws Exception {
		server.answers.put("adlist", "{\"state\":\"success\",\"successCode\":\"7111\",\"successMessage\":\"今日已满\",\"data\":[]}");
		Robolectric.buildActivity(ShowActivity.class).setup();
		Wait.until(() -> "今日已满".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noServerShowsRefreshThatLoadsWallAgain() throws Exception {
		server.stop();
		ShowActivity a = Robolectric.buildActivity(ShowActivity.class).setup().get();
		Wait.until(() -> content(a) instanceof Button);
		server = AdServer.start();
		content(a).performClick();
		assertEquals(a.INDEX_HTML, url());
		Wait.until(() -> url().contains("天气小助手"));
	}

	@Test
	public void indexFinishedFetchesOnceUntilDoneFeedsPageAndReportsDisplayPer2s() throws Exception {
		ShowActivity a = wall();
		PageWebViewClient c = client();
		a.isgetting = true;
		QSdkManager.andatastr = "{\"n\":1}";
		c.onPageFinished(ShowActivity.mWebView, a.INDEX_HTML);
		idle();
		assertEquals("javascript:anData({\"n\":1})", url());
		a.isgetting = false;
		c.onPageFinished(ShowActivity.mWebView, a.INDEX_HTML);
		c.onPageFinished(ShowActivity.mWebView, a.INDEX_HTML);
		Wait.until(() -> !a.isgetting);
		assertEquals(2, count("/adlist"));
		a.isgetting = true;
		prefs().edit().putLong("lastdispantime", System.currentTimeMillis() - 2100).commit();
		c.onPageFinished(ShowActivity.mWebView, a.INDEX_HTML);
		Wait.until(() -> count("/display") >= 2);
		assertEquals(2, count("/display"));
	}

	@Test
	public void otherPagesSetLevelsAndFeedbackGetsData() throws Exception {
		ShowActivity a = wall();
		QSdkManager.andatastr = "{\"n\":2}";
		for (String page : new String[] {"pagethree", "feedback.html", "other.html"}) {
			client().onPageFinished(ShowActivity.mWebView, "file:///w/pagetwo");
			assertEquals(1, a.pagelv);
			client().onPageFinished(ShowActivity.mWebView, "file:///w/" + page);
			assertEquals(page, 2, a.pagelv);
		}
		idle();
		assertEquals("javascript:anData({\"n\":2})", url());
	}

	@Test
	public void submitLoadsIndexOtherUrlsLoadAndErrorShowsRefresh() throws Exception {
		ShowActivity a = wall();
		WebView w = ShowActivity.mWebView;
		assertTrue(client().shouldOverrideUrlLoading(w, "http://h/form?submit="));
		assertEquals(a.INDEX_HTML, url());
		client().shouldOverrideUrlLoading(w, "http://h/ad");
		assertEquals("http://h/ad", url());
		client().onReceivedError(w, -2, "down", "http://h/ad");
		idle();
		assertTrue(shadowOf(w).wasClearViewCalled());
		assertTrue(content(a) instanceof Button);
	}

	@Test
	public void alertShowsPageTextAndOkConfirms() throws Exception {
		wall();
		JsResult result = new JsResult(r -> { });
		shadowOf(ShowActivity.mWebView).getWebChromeClient().onJsAlert(ShowActivity.mWebView, "u", "已领取", result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已领取", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(result.getResult());
	}

	@Test
	public void uiMessagesToast() {
		ShowActivity.ctx = app;
		toast(10, null, "广告体验时间不足,请继续体验以获得积分");
		toast(11, "x", "再体验一会儿，奖励马上就到哦「x」");
		toast(12, null, "提交成功，即将返回");
		toast(16, "m", "m");
	}

	@Test
	public void uiMessage15HandsEscapedDataAnd14FetchesAgain() throws Exception {
		ShowActivity.mWebView = new WebView(app);
		send(15, "{\"n\":\"5%\"}");
		assertEquals("javascript:anData({\"n\":\"5\\u0025\"})", url());
		send(14, null);
		Wait.until(() -> url().contains("天气小助手"));
	}

	ShowActivity wall() throws Exception {
		ShowActivity a = Robolectric.buildActivity(ShowActivity.class).setup().get();
		Wait.until(() -> url().startsWith("javascript:anData("));
		return a;
	}

	PageWebViewClient client() {
		return (PageWebViewClient) shadowOf(ShowActivity.mWebView).getWebViewClient();
	}

	void toast(int what, Object obj, String text) {
		send(what, obj);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	void send(int what, Object obj) {
		ShowActivity.mUiHandler.obtainMessage(what, obj).sendToTarget();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String url() {
		return String.valueOf(shadowOf(ShowActivity.mWebView).getLastLoadedUrl());
	}

	static View content(ShowActivity a) {
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	long count(String pathEnd) {
		return server.requests.stream().filter(r -> r.split("\\?")[0].endsWith(pathEnd)).count();
	}

	SharedPreferences prefs() {
		return app.getSharedPreferences("savedtime", 0);
	}

	static String read(File f) throws Exception {
		return Files.readString(f.toPath());
	}
}
