package com.rentelio.as.activity.Onkey.reboot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Target of the 一键关机 shortcut: powers the device off through su and closes.
 */
public class reboot extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Same root-shell sequence as ToolFragment.shutdown().
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command() + "\n");
            os.writeBytes("exit\n");
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "未获取到root权限", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    protected String command() {
        return "reboot -p";
    }
}
