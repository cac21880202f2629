/*
 * Reports each activity's lifecycle to Analytics: init on creation, then activityStart and
 * activityStop, each called only after the matching super method.
 */
package com.telrilia.analytics;

import android.app.Activity;
import android.os.Bundle;

import unnamed.Analytics;

public class TrackedActivity extends Activity {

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
