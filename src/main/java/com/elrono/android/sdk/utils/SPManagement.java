package com.elrono.android.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named SharedPreferences files of the app. The application gives its context once with
 * {@link #init(Context)}; after that {@link #getSPUtilInstance(String)} works from anywhere.
 */
public class SPManagement {

	/**
	 * Held in a static field for the life of the process; init must run before the first read or
	 * write.
	 */
	private static Context sContext;

	public static void init(Context context) {
		sContext = context;
	}

	public static SPUtil getSPUtilInstance(String name) {
		// A new SPUtil on each call; it holds only the file name.
		return new SPUtil(name);
	}

	/**
	 * One SharedPreferences file, opened through the context given last to init on each call.
	 */
	public static class SPUtil {

		private final String name;

		private SPUtil(String name) {
			this.name = name;
		}

		private SharedPreferences sp() {
			// Throws NullPointerException when init was never called.
			return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		}

		public String getString(String key, String defValue) {
			return sp().getString(key, defValue);
		}

		public int getInt(String key, int defValue) {
			return sp().getInt(key, defValue);
		}

		public long getLong(String key, long defValue) {
			return sp().getLong(key, defValue);
		}

		public void putString(String key, String value) {
			// commit() writes synchronously on the calling thread; its boolean result is dropped.
			sp().edit().putString(key, value).commit();
		}

		public void putInt(String key, int value) {
			sp().edit().putInt(key, value).commit();
		}

		public void putLong(String key, long value) {
			sp().edit().putLong(key, value).commit();
		}

		public void putBoolean(String key, boolean value) {
			sp().edit().putBoolean(key, value).commit();
		}
	}

}
