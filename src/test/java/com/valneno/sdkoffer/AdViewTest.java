package com.valneno.sdkoffer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.view.*;
import adserver.*;
import com.valneno.pointwall.*;
import java.io.*;
import java.nio.file.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import testutil.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdViewTest {
	AdServer server;
	Activity activity;
	AdView adView;
	View banner;

	@Before
	public void setUp() throws Exception {
		server = AdServer.start();
		QSdkManager.init(RuntimeEnvironment.getApplication(), "id", "secret");
		QuMiConnect.ConnectQuMi(null, "id", "secret");
		activity = Robolectric.setupActivity(Activity.class);
		adView = new AdView(activity, Robolectric.buildAttributeSet().build());
		activity.setContentView(adView);
		Wait.until(() -> adView.getChildCount() == 2);
		banner = adView.getChildAt(0);
	}

	@After
	public void tearDown() {
		manager().adTimer.cancel();
		server.stop();
	}

	Bmanager manager() {
		return ((BannerClickListener) shadowOf(banner).getOnClickListener()).manager;
	}

	@Test
	public void showsListedBannerAtItsWidthWithCloseButton() {
		assertNotNull(server.request("banner/2.png"));
		assertEquals(adView.getWidth(), banner.getWidth());
		assertEquals(adView.getWidth() * 50 / 320, banner.getHeight());
		adView.getChildAt(1).performClick();
		assertEquals(View.GONE, adView.getVisibility());
	}

	@Test
	public void nextBannerAfterRtime() throws Exception {
		long start = System.currentTimeMillis();
		Wait.until(() -> adView.getChildAt(0) != banner);
		long waited = System.currentTimeMillis() - start;
		assertTrue(waited + " ms", waited > 5000 && waited < 9500);
		assertNotNull(server.request("banner/1.png"));
	}

	@Test
	public void rtimeBelowEightWaitsLonger() throws Exception {
		QuMiConnect.myrtime = 1;
		new RotationTimerTask(manager()).run();
		shadowOf(getMainLooper()).idle();
		View next = adView.getChildAt(0);
		assertNotSame(banner, next);
		Thread.sleep(2500);
		shadowOf(getMainLooper()).idle();
		assertSame(next, adView.getChildAt(0));
	}

	@Test
	public void detachingStopsRotation() {
		activity.setContentView(new View(activity));
		new RotationTimerTask(manager()).run();
		assertNull(server.request("banner/1.png"));
	}

	@Test
	public void tapOffersDownload() throws Exception {
		banner.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("免费体验应用:记账本!", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] started = new Intent[1];
		Wait.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "记账本.apk");
		assertArrayEquals(Files.readAllBytes(new File("stubs/test/data/ledger").toPath()), Files.readAllBytes(apk.toPath()));
		assertEquals(Uri.fromFile(apk), started[0].getData());
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		banner.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
