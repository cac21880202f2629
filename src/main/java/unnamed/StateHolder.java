/*
 * A mutable container of public fields with no behavior, grouping one data object, a tag,
 * fragments, tabs and extras.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class StateHolder {
    public Object data;
    public Object tag;

    public ArrayList<Fragment> fragments;
    public HashMap<String, FragmentTab> tabs;
    public HashMap<String, Object> extras;
}
