/*
 * Reads and writes int values in the private "config" preferences file; setInt saves with apply(),
 * so the write finishes in the background.
 */
package com.pritera.txwj.utils;

import android.content.Context;

/**
 * Integer settings kept in one SharedPreferences file.
 */
public class PrefUtils {
	private static final String PREFS = "config";

	public static int getInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
}
