package com.rentelio.as.activity.Onkey.lock;

import android.app.Activity;
import android.os.Bundle;

import com.rentelio.as.activity.Lock.Lock;

/**
 * Target of the 一键锁屏 shortcut: locks at once and closes.
 */
public class lock extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Lock.lockScreen(this);
        finish();
    }
}
