/*
 * Drives a quick-alarm screen. The set button plays a sound and opens a time picker dialog. The
 * cancel button cancels the pending broadcast alarm, shows a toast and plays a second sound. Views
 * are found through the host activity in onActivityCreated, so they must already be in the
 * activity's hierarchy by then. Both media players live from onActivityCreated until onDestroy
 * releases them.
 */
package com.lanmera.farynfree;

import android.app.AlarmManager;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class Alarm extends Fragment {

	TextView tv;
	Typeface calli;
	static final int RQS_1 = 1;

	ImageButton btnSetAlarm;
	ImageButton btnCancelAlarm;
	MediaPlayer fx_dialog2;
	MediaPlayer fx_cancelAlarm;

	public Alarm() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_alarm, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// The lookup goes through getActivity() rather than the inflated root, so the label is
		// resolved from the whole activity hierarchy.
		tv = (TextView) getActivity().findViewById(R.id.quick_alarm);
		calli = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/calli.ttf");
		tv.setTypeface(calli);

		fx_cancelAlarm = MediaPlayer.create(getActivity(), R.raw.wro);
		fx_dialog2 = MediaPlayer.create(getActivity(), R.raw.dialog2);
		btnSetAlarm = (ImageButton) getActivity().findViewById(
				R.id.set_quick_alarm);
		btnSetAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fx_dialog2.setLooping(false);
				fx_dialog2.start();
				DialogFragment timeFragment = new Dialog_TimePickerFragment();
				timeFragment.show(getFragmentManager(), "TimePicker");
			}
		});

		btnCancelAlarm = (ImageButton) getActivity().findViewById(
				R.id.cancel_quick_alarm);
		btnCancelAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteAlarm();
				Toast.makeText(getActivity().getApplicationContext(),
						"Quick Alarm Cancelled", Toast.LENGTH_LONG).show();
				fx_cancelAlarm.setLooping(false);
				fx_cancelAlarm.start();
			}
		});
	}

	public void deleteAlarm() {
		tv.setText("ALARM CANCELED");

		Intent intent = new Intent(getActivity(), Alarm.class);
		PendingIntent.getBroadcast(getActivity().getBaseContext(), RQS_1,
				intent, 0);

		AlarmManager alarmManager = (AlarmManager) getActivity()
				.getSystemService(Context.ALARM_SERVICE);

		Intent myIntent = new Intent(getActivity(), Alarm_receiver.class);

		// AlarmManager.cancel matches by PendingIntent equality: the same target component,
		// request code 0 and intent. Only an alarm scheduled with an equivalent Alarm_receiver
		// intent and code 0 is removed.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(),
				0, myIntent, 0);

		alarmManager.cancel(pendingIntent);
		// The token is cancelled as well as the alarm, so a later getBroadcast with the same
		// intent creates a new PendingIntent instead of returning this one.
		pendingIntent.cancel();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The players created in onActivityCreated are freed here, so they must not be started
		// after onDestroy.
		fx_cancelAlarm.release();
		fx_dialog2.release();
	}
}
