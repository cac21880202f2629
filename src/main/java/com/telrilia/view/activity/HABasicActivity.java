package com.telrilia.view.activity;

import com.telrilia.analytics.TrackedActivity;

/**
 * Base of the maker's plain activities. TrackedActivity already reports each subclass's create,
 * start and stop, so this class only gives it the name that the activities extend.
 */
public class HABasicActivity extends TrackedActivity {
}
