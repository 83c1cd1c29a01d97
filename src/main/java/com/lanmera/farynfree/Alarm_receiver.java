/*
 * Plays the alarm sound once and shows a long toast whenever its broadcast arrives, which
 * Dialog_TimePickerFragment schedules through AlarmManager.
 */
package com.lanmera.farynfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Alerts the user with a sound and a toast when the quick alarm fires.
 */
public class Alarm_receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MediaPlayer alarm = MediaPlayer.create(context, R.raw.alarm);
		alarm.setLooping(false);
		alarm.start();
		Toast.makeText(context, "Wake up, Master! Your quick alarm is ringing.",
				Toast.LENGTH_LONG).show();
	}
}
