/*
 * Base fragment whose create method builds any subclass reflectively and stores an index argument
 * that getIndex reads back.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class FragmentFactory extends Fragment {

	/**
	 * The class needs an accessible no-argument constructor. On failure the error is logged and
	 * null is returned, so callers must check the result.
	 */
	public static FragmentFactory create(Class<? extends FragmentFactory> fragmentClass, int index) {
		try {
			FragmentFactory fragment = fragmentClass.newInstance();

			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			fragment.setArguments(bundle);

			return fragment;
		} catch (java.lang.InstantiationException e) {
			AppLog.error(fragmentClass, e.getMessage());
		} catch (IllegalAccessException e) {
			AppLog.error(fragmentClass, e.getMessage());
		}

		return null;
	}

	protected int getIndex() {
		// Returns 0 when the fragment was made without arguments.
		return getArguments() != null ? getArguments().getInt("index") : 0;
	}

}
