/*
 * Saves a class's full name in default settings under a key and later resolves that name back to a
 * Class by reflection.
 */
package unnamed;

import android.content.Context;

public class ClassUtil {
	public static void saveClassName(Context context, String key, Class<?> clazz) {
		SettingsStore cache = SettingsStore.openDefault(context);
		cache.putString(key, clazz.getName());
	}

	public static Class<?> loadClass(Context context, String key) {
		SettingsStore cache = SettingsStore.openDefault(context);
		String className = cache.getString(key);
		Class<?> clazz = null;
		try {
			// A stored name that names no loadable class is logged, and null is returned.
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			AppLog.error("ClassUtil", "ClassNotFoundException", e);
		}
		return clazz;
	}
}
