package unnamed;

import android.content.Context;

/**
 * Thin wrapper over one named preference store; subclasses reach it through the protected
 * accessors.
 */
public class PreferenceHelper {
	private SettingsStore prefs;
	private Context context;

	public PreferenceHelper(Context context) {
		this.context = context;
		// Without a name, every instance shares the "LOCAL_PREFERENCES" store.
		this.prefs = SettingsStore.open(context, "LOCAL_PREFERENCES");
	}

	public PreferenceHelper(Context context, String preferenceName) {
		this.context = context;
		this.prefs = SettingsStore.open(context, preferenceName);
	}

	protected boolean putString(String key, String value) {
		return prefs.putString(key, value);
	}

	protected String getString(String key) {
		return prefs.getString(key);
	}

	protected boolean putInt(String key, int value) {
		return prefs.putInt(key, value);
	}

	protected int getInt(String key) {
		return prefs.getInt(key);
	}

	protected boolean putBoolean(String key, boolean value) {
		return prefs.putBoolean(key, value);
	}

	/**
	 * Reads the boolean stored under the key, false when the key is absent: the settings getters read
	 * their flags through it, and the tour flags are only ever stored as true.
	 */
	protected boolean getBoolean(String key) {
		return prefs.getBoolean(key);
	}

	public Context getContext() {
		return context;
	}
}
