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

	public final String getString(String bit) {
		return this.prefs.getString(bit, null);
	}

	public final void putLong(String bit, Long value) {
		this.editor = prefs.edit();
		this.editor.putLong(bit, value);
		this.editor.commit();

	}

	public final void putString(String bit, String value) {
		this.editor = prefs.edit();
		this.editor.putString(bit, value);
		this.editor.commit();

	}

	public final int getInt(String bit) {
		return this.prefs.getInt(bit, 0);
	}

	public final long getLong(String bit) {
		return this.prefs.getLong(bit, 1111111111L);

	}
}
