package com.lanveto.puzzle15.space;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Int settings kept in the app's shared preferences, such as the selected image index.
 */
public class PrefUtil {

	public static int getPref(Context context, String key, int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
	}

	public static void updatePref(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}
}
