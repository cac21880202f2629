/*
 * Turns push messages into notifications. Only an intent whose action equals the ReplacementAlarms
 * class name is shown, titled by its "title" extra with the app icon; any other action is ignored.
 */
package com.telrilia.app.forsythia;

import android.content.Context;
import android.content.Intent;

import com.telrilia.push.MessageReceiver;

import unnamed.ReplacementAlarms;

public class CarStoryMessageReceiver extends MessageReceiver {

	@Override
	protected void onMessageReceived(Context context, Intent intent) {
		String action = intent.getAction();

		if (ReplacementAlarms.class.getName().equals(action)) {
			showNotification(intent, intent.getStringExtra("title"), R.drawable.ic_app);
		}
	}

}
