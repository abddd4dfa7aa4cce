package com.rentelio.as;

import static com.rentelio.as.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.KeyEvent;

import com.rentelio.as.activity.Onkey.Onekey;
import com.rentelio.as.activity.Onkey.lock.lock;
import com.rentelio.as.activity.Onkey.reboot.reboot;
import com.rentelio.as.activity.Onkey.reboot.reboot_cq;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The second launcher entry 一键工具 and the shortcut targets. */
@RunWith(RobolectricTestRunner.class)
public class OnekeyTest {
	private Onekey a;

	@Before
	public void setUp() throws Exception {
		Files.deleteIfExists(Paths.get(System.getenv("SU_LOG")));
		a = Robolectric.buildActivity(Onekey.class).setup().get();
	}

	@Test
	public void arrowAndBackKeyFinishWithTheBackAnimation() {
		nav(a).performClick();
		Onekey b = Robolectric.buildActivity(Onekey.class).setup().get();
		b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		for (Onekey o : new Onekey[] {a, b}) {
			assertTrue(o.isFinishing());
			assertEquals(R.anim.activity_back_1, shadowOf(o).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.activity_back_2, shadowOf(o).getPendingTransitionExitAnimationResourceId());
		}
	}

	@Test
	public void shortcuts() {
		drag(a, R.id.tv_ssid);
		assertEquals("已在桌面添加快捷方式", snack(a).getText().toString());
		drag(a, R.id.popup_window);
		a.findViewById(R.id.txt_detail).performClick();
		shortcut(broadcasts().get(0), "一键关机", R.drawable.ic_kj_power, reboot.class);
		shortcut(broadcasts().get(1), "一键重启", R.drawable.ic_power_reboto, reboot_cq.class);
		shortcut(broadcasts().get(2), "一键锁屏", R.drawable.ic_kj_lock, lock.class);
	}

	@Test
	public void shutdownSheet() throws Exception {
		sheet(a, R.id.listview, R.id.yes_1, R.id.imageButton1);
		su("reboot -p");
	}

	@Test
	public void rebootDialog() throws Exception {
		sheet(a, R.id.tv_key, R.id.imageButton5, R.id.imageButton6);
		su("reboot");
	}

	@Test
	public void lockShortcutLocks() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, dialog.class));
		assertTrue(Robolectric.buildActivity(lock.class).setup().get().isFinishing());
		assertTrue(app.getSystemService(KeyguardManager.class).isDeviceLocked());
	}

	@Test
	public void rebootShortcutsSendTheirCommand() throws Exception {
		assertTrue(Robolectric.buildActivity(reboot.class).setup().get().isFinishing());
		su("reboot -p");
		assertTrue(Robolectric.buildActivity(reboot_cq.class).setup().get().isFinishing());
		su("reboot");
	}
}
