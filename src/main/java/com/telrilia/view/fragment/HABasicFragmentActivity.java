package com.telrilia.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import unnamed.Analytics;

/**
 * Base of the activities that host support-v4 fragments; it reports create, start and stop to
 * Analytics as TrackedActivity does for the plain activities.
 */
public class HABasicFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Analytics.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		Analytics.activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		Analytics.activityStop(this);
	}
}
