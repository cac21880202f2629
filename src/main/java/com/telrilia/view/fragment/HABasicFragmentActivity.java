package com.telrilia.view.fragment;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the maker's activities that host support-v4 fragments (the plain ones extend
 * HABasicActivity); the subclasses use only the FragmentActivity API.
 */
public class HABasicFragmentActivity extends FragmentActivity {
}
