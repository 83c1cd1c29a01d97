/*
 * Posts one auto-cancelling reminder notification with the app's name as its title whenever its
 * broadcast arrives, without reading the intent's extras.
 */
package com.lanmera.farynfree;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that Insert_Tasks sets for a task and posts a reminder notification.
 */
public class Notification_receiver extends BroadcastReceiver {
	/**
	 * A fixed id means a new reminder replaces one still shown instead of adding a second.
	 */
	static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("Master, you have a task to do!")
				.setAutoCancel(true)
				.build();

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
	}
}
