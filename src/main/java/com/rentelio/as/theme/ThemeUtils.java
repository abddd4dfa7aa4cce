package com.rentelio.as.theme;

import android.content.Context;

import com.rentelio.as.R;

/**
 * Keeps the chosen theme style in SharedPreferences, so every ThemedActivity started afterwards
 * uses it.
 */
public class ThemeUtils {

    private static final String PREFS_NAME = "theme";
    private static final String KEY_STYLE = "style";

    public static void setTheme(Context context, int styleRes) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(KEY_STYLE, styleRes)
                .commit();
    }

    /**
     * AppTheme_blue until a style has been chosen.
     */
    public static int getTheme(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_STYLE, R.style.AppTheme_blue);
    }
}
