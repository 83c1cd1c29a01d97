/*
 * Drives the quick alarm screen through its buttons. setAlarm opens the alarm screen as a stored
 * user, picks a time one hour ahead in the time dialog and confirms it. The tests check the
 * scheduled trigger time and the label, that firing the alarm plays the alarm sound with a toast,
 * and that cancelling removes the alarm and says so.
 */
package com.lanmera.farynfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AlarmTest extends AppTest {

	/** Picks a time one hour from now in the quick alarm's time picker. */
	private Calendar setAlarm() {
		startAsUser();
		open(R.id.menu_alarm);
		activity.findViewById(R.id.set_quick_alarm).performClick();
		idle();

		Calendar at = Calendar.getInstance();
		// One hour ahead keeps the time after now. The picker schedules it for today or, after
		// 23:00, for tomorrow, and Calendar's own roll-over lands on the same instant either way.
		at.add(Calendar.HOUR_OF_DAY, 1);
		// Zeroed like the picker's result, so the two trigger times compare equal.
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return at;
	}

	@Test
	public void thePickedTimeSetsTheAlarmThatAlerts() {
		Calendar at = setAlarm();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
		assertEquals(String.format("ALARM SET AT %tH:%<tM", at), text(R.id.quick_alarm));

		// Cleared so that playing() only sees players created after the alarm fires.
		players.clear();
		alarms().fireAlarm(alarm);
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("quick alarm"));
		assertTrue(playing().contains(R.raw.alarm));
	}

	@Test
	public void cancelRemovesTheAlarm() {
		setAlarm();
		activity.findViewById(R.id.cancel_quick_alarm).performClick();
		idle();

		assertNull(alarms().peekNextScheduledAlarm());
		assertEquals("ALARM CANCELED", text(R.id.quick_alarm));
		assertEquals("Quick Alarm Cancelled", ShadowToast.getTextOfLatestToast());
	}
}
