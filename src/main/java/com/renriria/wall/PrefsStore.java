package com.renriria.wall;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {

	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public PrefsStore(Context context, String prefName) {
		this.context = context;
		this.prefs = context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		this.editor = prefs.edit();
	}

	public final String getString(String key) {
		return this.prefs.getString(key, null);
	}

	public final void putLong(String key, Long value) {
		this.editor = prefs.edit();
		this.editor.putLong(key, value);
		this.editor.commit();

	}

	public final void putString(String key, String value) {
		this.editor = prefs.edit();
		this.editor.putString(key, value);
		this.editor.commit();

	}

	public final int getInt(String key) {
		return this.prefs.getInt(key, 0);
	}

	public final long getLong(String key) {
		return this.prefs.getLong(key, 1111111111L);

	}
}
