package com.rentelio.as.theme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base activity that starts with the style kept by ThemeUtils.
 */
public class ThemedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which builds the window decor from it.
        setTheme(ThemeUtils.getTheme(this));
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts cls with bundle as its extras and finishes this activity, so the new one comes up
     * with the style kept just before.
     */
    public void recreateActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
