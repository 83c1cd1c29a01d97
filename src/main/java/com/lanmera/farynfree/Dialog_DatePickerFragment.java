/*
 * Opens a date dialog preset to today. On confirmation it writes the picked date into two views of
 * the hosting activity: a readable month-day-year text and the epoch milliseconds for that day.
 * The fragment keeps no state and relies on the activity's layout holding tvDate and
 * Ninja_notiftime when the date is set.
 */
package com.lanmera.farynfree;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date picker for the insert task form. The picked date is shown in tvDate and its time in
 * milliseconds is kept in Ninja_notiftime, which the form reads as the reminder time.
 */
public class Dialog_DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// Only the date changes and the hour, minute and second stay at the current time, so the
		// stored millis keep now's time of day on the picked date. The month arrives zero-based:
		// picking 5 January 2027 gives month 0 and shows 1-5-2027.
		c.set(year, month, day);

		// Same month-day-year form as Insert_Tasks.setCurrentDateOnView.
		((TextView) getActivity().findViewById(R.id.tvDate))
				.setText(new StringBuilder().append(month + 1).append("-")
						.append(day).append("-").append(year));
		((TextView) getActivity().findViewById(R.id.Ninja_notiftime))
				.setText(String.valueOf(c.getTimeInMillis()));
	}
}
