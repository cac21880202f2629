package com.telrilia.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Base of the app's broadcast receivers: hands each broadcast to onMessageReceived and lets the
 * subclass turn it into a status bar notification.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
	/** Channel that the notifications are posted to on API 26 and later. */
	public static final String CHANNEL_ID = "messages";

	/**
	 * Set by the latest onReceive. showNotification reads it, so it must only be called from
	 * onMessageReceived or later.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept for showNotification, which the subclass calls with the intent only.
		this.context = context;
		onMessageReceived(context, intent);
	}

	protected abstract void onMessageReceived(Context context, Intent intent);

	/**
	 * Posts a notification with the title and icon; tapping it opens the app. The id comes from
	 * the action and title, so alarms of different items stand side by side while a repeated one
	 * replaces its earlier notification.
	 */
	public void showNotification(Intent intent, String title, int icon) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
		Notification.Builder builder;
		// Channels exist from API 26. Creating a channel with an id that already exists does not
		// add a second one, so it is done on every call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(appName).setAutoCancel(true)
				.setWhen(System.currentTimeMillis());

		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch != null) {
			// Request code 0 and the same launch intent give every notification the same
			// PendingIntent. API 31 and later require a mutability flag.
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
		}
		// Example: action "A" and title "Oil" give "AOil".hashCode(). A null action joins as
		// "null". Two pairs with equal hashes replace each other.
		int id = (intent.getAction() + title).hashCode();
		manager.notify(id, builder.build());
	}
}
