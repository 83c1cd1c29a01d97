/*
 * Drives the task screens through Robolectric to check saving, the free limit, date picking and
 * answering. Each test builds its state through the shared helpers of AppTest, then works the real
 * views and dialogs, calling idle() after each click so that the queued work runs before the
 * asserts. Saved tasks are read back with rows(), which gives each row as its columns joined by
 * "|". The alarm and notification shadows check that a saved reminder is scheduled at the time the
 * form showed and then posts a notification.
 */
package com.lanmera.farynfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TasksTest extends AppTest {

	private void openInsertTask() {
		startAsUser();
		open(R.id.menu_tasks);
		activity.findViewById(R.id.button_insert_task).performClick();
		idle();
	}

	@Test
	public void savingStoresTheTaskAndItsReminderPostsANotification() {
		openInsertTask();
		assertTrue(shown() instanceof Insert_Tasks);
		// The reminder time is read before saving, so it can be compared with the alarm's trigger
		// time below.
		long reminder = Long.parseLong(text(R.id.Ninja_notiftime));
		submit(R.id.Input_Task_Body, "Read a book", R.id.priority_medium, R.id.save_task);

		List<String> rows = rows("select task, priority, date, RCode from tasks");
		assertEquals(1, rows.size());
		String[] row = rows.get(0).split("\\|");
		// The stored date must equal the text the form showed; the fourth column, RCode, is
		// checked on its own.
		assertEquals(Arrays.asList("Read a book", "M", text(R.id.tvDate)), Arrays.asList(row).subList(0, 3));
		int requestCode = Integer.parseInt(row[3]);
		assertTrue(requestCode >= 650 && requestCode < 800);
		// After a save the body field is cleared, so the form is ready for the next task.
		assertEquals("", text(R.id.Input_Task_Body));
		assertEquals("I'll remember it well!.", ShadowToast.getTextOfLatestToast());

		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(reminder, alarm.getTriggerAtMs());
		// Firing the alarm only queues its broadcast, and idle() lets it run and post the
		// notification.
		alarms().fireAlarm(alarm);
		idle();
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
	}

	@Test
	public void theFreeVersionRefusesAFourthActiveTask() {
		// The three tasks go straight into the table, so the form sees three active tasks at its
		// first save.
		for (String task : new String[] { "One", "Two", "Three" }) {
			insert("tasks", "task", task, "priority", "L", "date", "1-5-2027");
		}
		openInsertTask();
		submit(R.id.Input_Task_Body, "Four", R.id.priority_low, R.id.save_task);

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("FREE VERSION can only input THREE ACTIVE TASKS."));
		assertEquals(3, rows("select * from tasks").size());
		// A refused task schedules no reminder.
		assertNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void thePickedDateSetsTheDateAndTheReminderDay() {
		openInsertTask();
		activity.findViewById(R.id.set_date_button).performClick();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from zero, so 0 is January, and tvDate shows month-day-year with months
		// counted from one.
		picker.updateDate(2027, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals("1-5-2027", text(R.id.tvDate));
		Calendar reminder = Calendar.getInstance();
		reminder.setTimeInMillis(Long.parseLong(text(R.id.Ninja_notiftime)));
		// The reminder keeps the picked day, read in the default time zone.
		assertEquals(Arrays.asList(2027, 0, 5), Arrays.asList(reminder.get(Calendar.YEAR),
				reminder.get(Calendar.MONTH), reminder.get(Calendar.DAY_OF_MONTH)));
	}

	/** Taps the row of the task and answers the question with the button. */
	private void answer(String task, int button) {
		// Only the rows the list has laid out are searched, and every row whose body matches is
		// tapped.
		ListView list = (ListView) activity.findViewById(R.id.TaskListView);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView body = (TextView) list.getChildAt(i).findViewById(R.id.taskbody);
			if (body.getText().toString().equals(task)) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		// The dialog checked here is the latest one shown, which is the question the tap opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Have you finished this task?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void answeringATaskRemovesItAndScoresItsPriorityWeight() {
		insert("tasks", "task", "Low", "priority", "L", "date", "1-5-2027");
		insert("tasks", "task", "Medium", "priority", "M", "date", "1-6-2027");
		insert("tasks", "task", "High", "priority", "H", "date", "1-7-2027");
		startAsUser();
		open(R.id.menu_tasks);
		assertEquals(3, ((ListView) activity.findViewById(R.id.TaskListView)).getAdapter().getCount());

		// The weights add up as L=1, M=2, H=3: Low finished gives win 1 and total 1, with lose
		// still null.
		answer("Low", DialogInterface.BUTTON_POSITIVE);
		assertEquals("TASK FINISHED!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("1|null|1"), rows("select win, lose, total from score"));

		// NEUTRAL fails Medium, so lose becomes 2 and total 3.
		answer("Medium", DialogInterface.BUTTON_NEUTRAL);
		assertEquals("TASK FAILED!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("1|2|3"), rows("select win, lose, total from score"));

		// NEGATIVE removes nothing and scores nothing, leaving High as the only task.
		answer("High", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("High"), rows("select task from tasks"));

		answer("High", DialogInterface.BUTTON_POSITIVE);
		// Finishing High adds 3, giving win 4 and total 6, and the list is then empty while Tasks
		// stays shown.
		assertEquals(Arrays.asList("4|2|6"), rows("select win, lose, total from score"));
		assertEquals(0, ((ListView) activity.findViewById(R.id.TaskListView)).getAdapter().getCount());
		assertTrue(shown() instanceof Tasks);
	}
}
