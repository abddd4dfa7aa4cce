package com.rentelio.as;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentelio.as.activity.Onkey.lock.lock;
import com.rentelio.as.activity.Onkey.reboot.reboot;
import com.rentelio.as.activity.Onkey.reboot.reboot_cq;
import com.rentelio.as.fragment.ToolFragment;
import com.valneno.pointwall.ShowActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity a;

	@Before
	public void setUp() throws Exception {
		Files.deleteIfExists(Paths.get(System.getenv("SU_LOG")));
		MainActivity.isExit = false;
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	/** Records whether web contents debugging was turned on. */
	@Implements(WebView.class)
	public static class DebugShadow extends ShadowWebView {
		static boolean on;

		@Implementation
		public static void setWebContentsDebuggingEnabled(boolean enabled) {
			on = enabled;
		}
	}

	@Test
	@Config(shadows = DebugShadow.class)
	public void startsOnTheToolScreenAndTheMenuIconOpensTheDrawer() {
		assertFalse(DebugShadow.on); // a release build
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ToolFragment);
		assertEquals("Lnk Gather", ((CollapsingToolbarLayout) a.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
		nav(a).performClick();
		settle();
		assertTrue(drawer().isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void drawerShowsTheToolsAgainAndTheOfferWall() {
		ToolFragment first = (ToolFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
		drawer().openDrawer(GravityCompat.START, false);
		navItem(R.id.nav_first);
		settle();
		assertFalse(drawer().isDrawerOpen(GravityCompat.START));
		Object again = a.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(again instanceof ToolFragment && again != first && ((ToolFragment) again).isResumed());

		navItem(R.id.much);
		assertEquals(ShowActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void drawerMoreOpensTheMarketOrSaysThereIsNone() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		navItem(R.id.more);
		assertEquals("你的手机未安装任何市场哦！", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rentelio.as"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(market, store);
		navItem(R.id.more);
		assertTrue(market.filterEquals(next()));
	}

	@Test
	public void aboutSharesUpdatesAndGoesBack() {
		menu(a, R.id.about);
		About about = Robolectric.buildActivity(About.class, next()).setup().get();
		menu(about, R.id.share);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		about.findViewById(R.id.update).performClick();
		assertEquals("market://details?id=com.rentelio.as", next().getDataString());
		nav(about).performClick();
		assertTrue(about.isFinishing());
		assertEquals(R.anim.activity_back_1, shadowOf(about).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.activity_back_2, shadowOf(about).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void feedbackWritesAMail() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		menu(a, R.id.fk);
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("你的手机未安装任何邮件应用哦！", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		menu(a, R.id.fk);
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
		idle();
		Intent mail = next();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@example.com", mail.getDataString());
		assertEquals("Lnk Gather的反馈意见", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("我对Lnk Gather的看法是:", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aChosenThemeIsKeptAndMainActivityComesBackInIt() {
		menu(a, R.id.theme);
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertNotNull(sheet.findViewById(R.id.imageButton10));
		sheet.findViewById(R.id.imageButton2).performClick();
		assertTrue(a.isFinishing());
		Intent back = next();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		int red = a.getColor(R.color.red);
		assertEquals(red, primary(Robolectric.buildActivity(MainActivity.class, back).setup().get()));
		assertEquals(red, primary(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	@Test
	public void backKey() throws Exception {
		drawer().openDrawer(GravityCompat.START, false);
		back(a);
		settle();
		assertFalse(drawer().isDrawerOpen(GravityCompat.START));
		assertNull(snack(a));
		back(a);
		assertEquals("再按一次退出或者点击按钮直接退出", snack(a).getText().toString());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());

		MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
		testutil.Wait.until(() -> !MainActivity.isExit);
		back(b);
		assertFalse(b.isFinishing());
		b.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
		assertTrue(b.isFinishing());
	}

	@Test
	public void screenCardsOpenWithTheEnterAnimation() {
		int[] cards = {R.id.light, R.id.comp, R.id.ly, R.id.suo_ps};
		String[] screens = {"Light.Light", "Compass.Compass", "Ly.Ly", "Lock.Lock"};
		for (int i = 0; i < cards.length; i++) {
			a.overridePendingTransition(0, 0);
			a.findViewById(cards[i]).performClick();
			assertEquals("com.rentelio.as.activity." + screens[i], next().getComponent().getClassName());
			assertEquals(R.anim.activity_enter_1, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.activity_enter_2, shadowOf(a).getPendingTransitionExitAnimationResourceId());
		}
		a.findViewById(R.id.wifipassword).performClick();
		assertEquals("com.rentelio.as.activity.WIFI.WifiActivity", next().getComponent().getClassName());
	}

	@Test
	public void suoAddsTheLockShortcut() {
		a.findViewById(R.id.suo).performClick();
		shortcut(broadcasts().get(0), "一键锁屏", R.drawable.ic_kj_lock, lock.class);
		assertEquals("已在桌面添加快捷方式", snack(a).getText().toString());
	}

	@Test
	public void draggingAddsThePowerOffAndRebootShortcuts() {
		drag(a, R.id.guan_kg);
		assertEquals("已在桌面添加快捷方式", snack(a).getText().toString());
		assertNull(ShadowDialog.getLatestDialog());
		drag(a, R.id.reboot_kg);
		shortcut(broadcasts().get(0), "一键关机", R.drawable.ic_kj_power, reboot.class);
		shortcut(broadcasts().get(1), "一键重启", R.drawable.ic_power_reboto, reboot_cq.class);
	}

	@Test
	public void powerOffSheet() throws Exception {
		sheet(a, R.id.guan, R.id.no, R.id.yes);
		su("reboot -p");
	}

	@Test
	public void restartSheet() throws Exception {
		sheet(a, R.id.re, R.id.no_1, R.id.yes_1);
		su("reboot");
	}

	@Test
	public void roundButton() {
		View fab = a.findViewById(R.id.fb);
		fab.performClick();
		assertEquals("Don't Forget To Smile! ☺", snack(a).getText().toString());
		assertFalse(a.isFinishing());
		a.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
		assertTrue(a.isFinishing());

		MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
		b.findViewById(R.id.fb).performLongClick();
		assertTrue(b.isFinishing());
	}

	/** Runs the drawer's slide frame by frame (nothing draws it here). */
	private void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			drawer().computeScroll();
		}
	}

	private DrawerLayout drawer() {
		return a.findViewById(R.id.drawer);
	}

	private void navItem(int id) {
		((NavigationView) a.findViewById(R.id.nav_drawer)).getMenu().performIdentifierAction(id, 0);
		idle();
	}

	private static int primary(Activity activity) {
		TypedValue value = new TypedValue();
		activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
		return value.data;
	}

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	// Also used by the other tests of this package.

	/** A finger's drag over the view, sent through the activity's window. */
	static void drag(Activity activity, int id) {
		View view = activity.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 1, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 1, y, 0));
	}

	/** Opens the sheet, closes it with one button, opens it again and taps the other. */
	static void sheet(Activity activity, int open, int close, int act) {
		activity.findViewById(open).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		sheet.findViewById(close).performClick();
		assertFalse(sheet.isShowing());
		activity.findViewById(open).performClick();
		sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(act).performClick();
		assertFalse(sheet.isShowing());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	static void menu(Activity activity, int id) {
		idle();
		((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
		idle();
	}

	/** The toolbar's navigation button (menu icon or back arrow). */
	static View nav(Activity activity) {
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		for (int i = 0; ; i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				return toolbar.getChildAt(i);
			}
		}
	}

	/** The snackbar's text view, once the snackbar has shown, or null. */
	static TextView snack(Activity activity) {
		idle();
		return activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
	}

	static void shortcut(Intent intent, String name, int icon, Class<?> target) {
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", intent.getAction());
		assertEquals(name, intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource res = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(RuntimeEnvironment.getApplication().getResources().getResourceName(icon), res.resourceName);
		assertEquals(target.getName(), ((Intent) intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
	}

	/** Waits until su has been given the line (it runs as its own process). */
	static void su(String line) throws Exception {
		Path log = Paths.get(System.getenv("SU_LOG"));
		for (int i = 0; i < 100; i++) {
			if (Files.exists(log) && Files.readAllLines(log).stream().anyMatch(l -> l.trim().equals(line))) {
				return;
			}
			Thread.sleep(100);
		}
		fail("su was not given: " + line);
	}
}
