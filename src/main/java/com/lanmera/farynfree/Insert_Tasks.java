/*
 * Collects a new task from the insert_task_dialog layout, stores it as a row in the tasks table
 * and schedules a broadcast to Notification_receiver. onActivityCreated first fills the date label
 * and the time label from the fragment's Calendar, then wires the two buttons. The save button
 * calls save, which reads the views, enforces the free-version limit, calls insert, and sets an
 * RTC alarm keyed by a random request code that is also stored in the row. The date button opens
 * Dialog_DatePickerFragment.
 */
package com.lanmera.farynfree;

import android.app.AlarmManager;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmera.farynfree.DataBaseHelpers.DataBaseHelper;

import java.util.Calendar;
import java.util.Random;

public class Insert_Tasks extends Fragment {
	RadioGroup set_priority;
	EditText  task_field;

	private TextView DisplayDate;
	private DatePicker dpResult;
	private Button btnChangeDate;
	private Button btnSaveTask;
	private TextView Ninja_notifTime;

	private int year;
	private int month;
	private int day;
	private PendingIntent pendingIntent;
	static final int DATE_DIALOG_ID = 999;

	/**
	 * Captured when the fragment object is built, so the date and millisecond time shown come from
	 * construction, not from when the view appears.
	 */
	final Calendar calendar = Calendar.getInstance();
	
	MediaPlayer fx_dialog;

	private static final String DB_NAME = "db.sqlite3";
	private static final String TABLE = "tasks";
	private static final String KEY_TASK = "task";
	private static final String KEY_PRIORITY = "priority";
	private static final String KEY_DATE = "date";
	private static final String KEY_RCODE = "RCode";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.insert_task_dialog, container, false);
		return rootView;
	}
	
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	

		// setCurrentDateOnView must run before any save, because it assigns Ninja_notifTime, which
		// save reads without looking it up again.
		setCurrentDateOnView();
		addListenerOnButton();
	}

	


	public void save(View v) {

		task_field = (EditText) getActivity().findViewById(R.id.Input_Task_Body);
		set_priority = (RadioGroup) getActivity().findViewById(R.id.set_Priority);
		DisplayDate = (TextView) getActivity().findViewById(R.id.tvDate);


		//create arbitrary request code for pending intent
		Random rand = new Random();
		// nextInt(150) yields 0..149, so Rcode falls in 650..799; two tasks that draw the same
		// code share one PendingIntent, so the later alarm replaces the earlier one.
		int Rcode = rand.nextInt((800 - 650)) + 650;

		// grab the values to write in db
		String date_set = DisplayDate.getText().toString();
		String task_set = task_field.getText().toString();
		String priority = ((RadioButton) getActivity().findViewById(set_priority.getCheckedRadioButtonId())).getText().toString();
		String ninja = Ninja_notifTime.getText().toString();

		//create instance of Database helper class
		DataBaseHelper dbOpenHelper = new DataBaseHelper(getActivity(), DB_NAME);

		//check if 3 or more tasks are active for free version
		if(dbOpenHelper.countActiveTasks()>2){
			// Reached when countActiveTasks returns 3 or more; nothing is inserted or scheduled,
			// and the helper is still closed at the end.
			Toast.makeText(getActivity(),
						"FREE VERSION can only input THREE ACTIVE TASKS. Please get the premium version for unlimited Tasks and NO ADS.", Toast.LENGTH_LONG).show();
		}else{
			//insert task into db
			insert (task_set, priority, date_set, Rcode);
			//reset the task input field
			task_field.setText("");

			//get time in millis from TextView
			long time_in_millis = Long.parseLong(ninja.replaceAll("\\D+",""));


			//Set alarm with intent using custom notification receiver class
			Intent notifyIntent = new Intent(getActivity(), Notification_receiver.class);

			// The alarm time is Ninja_notifTime's text with every non-digit stripped; with the
			// value written by setCurrentDateOnView that time has already passed when save runs,
			// and AlarmManager delivers an RTC alarm set in the past at once.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getBaseContext(), Rcode,
					notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC, time_in_millis, pendingIntent);



			MediaPlayer fx_dialog = MediaPlayer.create(getActivity(), R.raw.dialog);	
			fx_dialog.setLooping(false);
			// A fresh player is created on each save, so releasing it when playback ends keeps
			// them from piling up.
			fx_dialog.setOnCompletionListener(MediaPlayer::release);
			fx_dialog.start();
			//inform the user that task was created
			Toast.makeText(getActivity(), "I'll remember it well!.",
					Toast.LENGTH_LONG).show();
		}
		// Closed on both branches, so the helper opened for the limit check does not stay open.
		dbOpenHelper.close();
		
	}

	/**
	 * Writes one row with task text, priority label, display date and request code through its own
	 * helper, closing it before returning; returns the new row id, or -1 if SQLiteDatabase.insert
	 * fails, and save ignores it.
	 */
	public long insert(String task, String pri, String date, int rcode) {
		DataBaseHelper dbOpenHelper = new DataBaseHelper(getActivity(), DB_NAME);

		//open or create the tasks database
		dbOpenHelper.getWritableDatabase();
		SQLiteDatabase database = dbOpenHelper.openDataBase();

		//Prepare the values to be inserted.
		ContentValues initialValues = new ContentValues();  
		initialValues.put(KEY_TASK, task);
		initialValues.put(KEY_PRIORITY, pri);
		initialValues.put(KEY_DATE, date);
		initialValues.put(KEY_RCODE, rcode);

		//Insert the new row and return the primary key.
		long id = database.insert(TABLE, null, initialValues);
		dbOpenHelper.close();
		return id;
	}



	// display current date
	public void setCurrentDateOnView() {

		// Views are found through the activity, so the fragment's layout must already be attached,
		// which holds once onActivityCreated runs.
		DisplayDate = (TextView) getActivity().findViewById(R.id.tvDate);




		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		long startTime = calendar.getTimeInMillis();
		Ninja_notifTime = (TextView ) getActivity().findViewById(R.id.Ninja_notiftime);
		Ninja_notifTime.setText(String.valueOf(startTime));



		// Calendar.MONTH counts from 0, hence the + 1; parts are not zero-padded, so day 5 of
		// month index 2 shows as 3-5- followed by the year.
		DisplayDate.setText(new StringBuilder().append(month + 1).append("-")
				.append(day).append("-").append(year));


	}

	// add a listener to the Select Date button
	public void addListenerOnButton() {

		btnChangeDate = (Button) getActivity().findViewById(R.id.set_date_button);
		btnSaveTask = (Button) getActivity().findViewById(R.id.save_task);

		btnChangeDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DialogFragment dtf =new Dialog_DatePickerFragment();
				dtf.show(getFragmentManager(), "datePicker");

			}

		});

		btnSaveTask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//make sure tasks saved to db + notifications setup
				save(v);

			}

		});

	}



}
