package com.rentelio.as;

import static com.rentelio.as.MainActivityTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.widget.TextView;

import com.rentelio.as.activity.Compass.Compass;
import com.rentelio.as.activity.Light.Light;
import com.rentelio.as.activity.Lock.Lock;
import com.rentelio.as.activity.Ly.Ly;
import com.rentelio.as.activity.WIFI.WifiActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void lightTurnsTheTorchOnAndOffAndOffOnLeaving() {
		CameraManager cameras = app.getSystemService(CameraManager.class);
		shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		ActivityController<Light> light = Robolectric.buildActivity(Light.class).setup();
		light.get().findViewById(R.id.light_toggle).performClick();
		assertTrue(shadowOf(cameras).getTorchMode("0"));
		light.get().findViewById(R.id.light_toggle).performClick();
		assertFalse(shadowOf(cameras).getTorchMode("0"));
		light.get().findViewById(R.id.light_toggle).performClick();
		light.pause().stop().destroy();
		assertFalse(shadowOf(cameras).getTorchMode("0"));
	}

	@Test
	public void lightWithoutACameraSaysSo() {
		TextView toggle = Robolectric.buildActivity(Light.class).setup().get().findViewById(R.id.light_toggle);
		toggle.performClick();
		assertFalse(((android.widget.ToggleButton) toggle).isChecked());
		assertEquals("无法打开闪光灯", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void compassShowsTheHeading() {
		SensorManager sensors = app.getSystemService(SensorManager.class);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(magnetic);
		Compass compass = Robolectric.buildActivity(Compass.class).setup().get();
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build());
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(magnetic, new float[] {-30, 0, -40}).build());
		assertEquals("90°", ((TextView) compass.findViewById(R.id.compass_degree)).getText().toString());
	}

	@Test
	public void wifiListsTheNetworksThatSuGives() throws Exception {
		assertEquals("HomeNet-5G / sunflower2016\nOffice_Guest / guest@8848\nCoffeeShop / 无密码\n", wifiList());
	}

	@Test
	public void wifiSaysSoWhenSuGivesNothing() throws Exception {
		Path conf = Paths.get(System.getenv("DEVICE_ROOT"), "data/misc/wifi/wpa_supplicant.conf");
		Path away = conf.resolveSibling("wpa_supplicant.away");
		Files.move(conf, away);
		try {
			assertEquals("无法获取root权限或没有保存的WiFi", wifiList());
		} finally {
			Files.move(away, conf);
		}
	}

	@Test
	public void lyRecordsAndShowsTheKeptFile() {
		Ly ly = Robolectric.buildActivity(Ly.class).setup().get();
		TextView button = ly.findViewById(R.id.ly_button);
		TextView path = ly.findViewById(R.id.ly_path);
		button.performClick();
		assertEquals("停止录音", button.getText().toString());
		assertEquals("正在录音…", path.getText().toString());
		button.performClick();
		assertEquals("开始录音", button.getText().toString());
		String shown = path.getText().toString();
		String dir = Environment.getExternalStorageDirectory() + "/LnkGather";
		assertTrue(shown, shown.matches("录音已保存到：" + dir + "/\\d+\\.3gp"));
		assertTrue(new File(dir).isDirectory());
	}

	@Test
	public void lockAsksToActivateTheAdminThenLocks() {
		DevicePolicyManager policy = app.getSystemService(DevicePolicyManager.class);
		ComponentName admin = new ComponentName(app, dialog.class);
		Lock lock = Robolectric.buildActivity(Lock.class).setup().get();
		lock.findViewById(R.id.lock_button).performClick();
		Intent ask = next();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertFalse(locked());

		shadowOf(policy).setActiveAdmin(admin);
		lock.findViewById(R.id.lock_button).performClick();
		assertTrue(locked());
		assertNull(next());
	}

	@Test
	public void deviceAdminReceiverToasts() {
		String[][] cases = {
			{DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED, "激活设备成功！"},
			{DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED, "已取消激活"},
			{DeviceAdminReceiver.ACTION_PASSWORD_CHANGED, "设置成功"},
			{DeviceAdminReceiver.ACTION_PASSWORD_FAILED, "设置失败"},
			{DeviceAdminReceiver.ACTION_PASSWORD_SUCCEEDED, "ok"}};
		for (String[] c : cases) {
			new dialog().onReceive(app, new Intent(c[0]));
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
	}

	private boolean locked() {
		return app.getSystemService(KeyguardManager.class).isDeviceLocked();
	}

	private String wifiList() throws Exception {
		TextView list = Robolectric.buildActivity(WifiActivity.class).setup().get().findViewById(R.id.wifi_list);
		Wait.until(() -> !list.getText().toString().equals("正在读取WiFi密码…"));
		return list.getText().toString();
	}
}
