/*
 * Opens a time dialog preset to now, in the device's 12- or 24-hour style. On confirmation it
 * schedules a single wake-up alarm that broadcasts to Alarm_receiver at the next occurrence of
 * that time, then writes the time into the activity's quick_alarm view. Setting a new time
 * replaces any earlier quick alarm, because AlarmManager treats an equal PendingIntent as the same
 * alarm.
 */
package com.lanmera.farynfree;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time picker for the quick alarm. The picked time sets the alarm that fires Alarm_receiver.
 */
public class Dialog_TimePickerFragment extends DialogFragment implements
		TimePickerDialog.OnTimeSetListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		return new TimePickerDialog(getActivity(), this,
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
				DateFormat.is24HourFormat(getActivity()));
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Calendar now = Calendar.getInstance();
		// Cloned so that now stays untouched as the reference for the comparison below.
		Calendar alarmTime = (Calendar) now.clone();
		alarmTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
		alarmTime.set(Calendar.MINUTE, minute);
		// Seconds and milliseconds are zeroed so the alarm rings on the minute, which AlarmTest
		// compares exactly.
		alarmTime.set(Calendar.SECOND, 0);
		alarmTime.set(Calendar.MILLISECOND, 0);
		// A time already past today rings tomorrow.
		if (!alarmTime.after(now)) {
			// Example: at 22:30, picking 07:15 gives 07:15 tomorrow; picking the current minute is
			// not after now either, so it also moves a day.
			alarmTime.add(Calendar.DATE, 1);
		}

		// Request code 0 and flags 0, the PendingIntent that Alarm.deleteAlarm cancels.
		Intent intent = new Intent(getActivity(), Alarm_receiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(),
				0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getActivity()
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP counts wall-clock milliseconds and wakes the device when the time comes.
		alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(),
				pendingIntent);

		((TextView) getActivity().findViewById(R.id.quick_alarm))
				.setText("ALARM SET AT "
						+ DateFormat.format("HH:mm", alarmTime));
	}
}
