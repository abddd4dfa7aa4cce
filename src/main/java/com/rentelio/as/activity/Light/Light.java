package com.rentelio.as.activity.Light;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.rentelio.as.R;
import com.rentelio.as.theme.ThemedActivity;

/**
 * 手电筒: the toggle turns the flash of the first camera on and off; it is turned off on exit.
 */
public class Light extends ThemedActivity {

    private CameraManager cameraManager;
    private boolean torchOn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        ((ToggleButton) findViewById(R.id.light_toggle)).setOnCheckedChangeListener(new TorchCheckedListener());
    }

    @Override
    protected void onDestroy() {
        if (torchOn) {
            setTorch(false);
        }
        super.onDestroy();
    }

    /**
     * Returns false when the device has no camera or the flash cannot be switched.
     */
    private boolean setTorch(boolean on) {
        try {
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length == 0) {
                return false;
            }
            cameraManager.setTorchMode(ids[0], on);
            torchOn = on;
            return true;
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    class TorchCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final Light activity = Light.this;

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!activity.setTorch(isChecked) && isChecked) {
                button.setChecked(false);
                Toast.makeText(activity, "无法打开闪光灯", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
