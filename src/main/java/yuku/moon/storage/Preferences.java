package yuku.moon.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

import yuku.moon.App;

/**
 * Static access to the app's default SharedPreferences, by String key or by {@link Prefkey}.
 */
public class Preferences {
	private static SharedPreferences get() {
		return PreferenceManager.getDefaultSharedPreferences(App.context);
	}

	/**
	 * Every read goes to the framework's SharedPreferences, which other screens write to directly, so
	 * nothing is cached here to drop.
	 */
	public static void invalidate() {
	}

	public static Map<String, ?> getAll() {
		return get().getAll();
	}

	public static boolean getBoolean(String key, boolean def) {
		return get().getBoolean(key, def);
	}

	public static boolean getBoolean(Prefkey key, boolean def) {
		return getBoolean(key.name(), def);
	}

	public static void setBoolean(Prefkey key, boolean val) {
		get().edit().putBoolean(key.name(), val).commit();
	}

	public static int getInt(String key, int def) {
		return get().getInt(key, def);
	}

	public static int getInt(Prefkey key, int def) {
		return getInt(key.name(), def);
	}

	public static void setInt(String key, int val) {
		get().edit().putInt(key, val).commit();
	}

	public static void setInt(Prefkey key, int val) {
		setInt(key.name(), val);
	}

	public static long getLong(Prefkey key, long def) {
		return get().getLong(key.name(), def);
	}

	public static void setLong(Prefkey key, long val) {
		get().edit().putLong(key.name(), val).commit();
	}

	public static float getFloat(String key, float def) {
		return get().getFloat(key, def);
	}

	/** @return null when the key is not set */
	public static String getString(String key) {
		return get().getString(key, null);
	}

	public static String getString(String key, String def) {
		return get().getString(key, def);
	}

	public static void setString(String key, String val) {
		get().edit().putString(key, val).commit();
	}
}
