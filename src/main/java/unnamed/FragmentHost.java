package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public abstract class FragmentHost {

	public abstract boolean canGoBack();

	public abstract Fragment getFragmentByPosition(int position);

	public abstract Fragment getFragmentByTag(String tag);

	public abstract FragmentTransaction getFragmentManager();

}
