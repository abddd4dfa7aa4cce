package com.rentelio.as.activity.Lock;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rentelio.as.R;
import com.rentelio.as.dialog;
import com.rentelio.as.theme.ThemedActivity;

/**
 * 锁屏: locks the screen through the device admin receiver dialog.
 */
public class Lock extends ThemedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        findViewById(R.id.lock_button).setOnClickListener(new LockClickListener());
    }

    /**
     * Locks at once when dialog is an active device admin; otherwise asks the user to activate it,
     * and the next call locks. Also used by the 一键锁屏 shortcut.
     */
    public static void lockScreen(Activity activity) {
        DevicePolicyManager policyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(activity, dialog.class);
        if (policyManager.isAdminActive(admin)) {
            policyManager.lockNow();
        } else {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "激活设备管理器后才能一键锁屏");
            activity.startActivity(intent);
        }
    }

    class LockClickListener implements View.OnClickListener {
        private final Lock activity = Lock.this;

        @Override
        public void onClick(View v) {
            Lock.lockScreen(activity);
        }
    }
}
