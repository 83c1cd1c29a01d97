/*
 * Shows the home screen: an animated character image and a message whose mood follows the ratio of
 * successful to total tasks in the database. onActivityCreated looks up the views, creates the
 * database helper, shows the active task count, and picks the opening image and greeting. The
 * touch listener set in onCreateView uses those same fields, so it relies on onActivityCreated
 * having run first. Touches in two screen regions change the text and image, and lifting the
 * finger recomputes the ratio and restarts the animation. A switch binds or unbinds the music
 * service through the host activity.
 */
package com.lanmera.farynfree;

import android.app.Fragment;
import android.app.Service;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanmera.farynfree.DataBaseHelpers.DataBaseHelper;

public class HomeFragment extends Fragment {

	ImageView FerylSurface;
	TextView output_Text;
	TextView current_Tasks;
	int value;

	public SQLiteDatabase database;
	private MusicManager mServ;
	DataBaseHelper dbOpenHelper;
	MediaPlayer giggle;
	Service music;
	/**
	 * Contract uses the same file name, so this screen reads the user data Contract stores.
	 */
	private static final String DB_NAME = "db.sqlite3";

	public HomeFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		// The player is kept in a field so ACTION_MOVE can check isPlaying instead of creating a
		// player per event.
		giggle = MediaPlayer.create(getActivity(), R.raw.giggle);

		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				double windowWidth = getActivity().getWindow().getDecorView()
						.getWidth();
				double windowHeight = getActivity().getWindow().getDecorView()
						.getHeight();

				// Touch position as a percentage of the window size
				double x = event.getX() / windowWidth * 100;
				// Example: a touch at x 540 in a 1080 pixel wide window gives 50.
				double y = event.getY() / windowHeight * 100;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The bounds are strict: the upper region spans 35–70% across and 9–40% down,
					// and the lower region spans 19–88% across and 40–77% down. A touch at exactly
					// y = 40 falls in neither, so nothing changes.
					if (x > 35 && x < 70 && y > 9 && y < 40) {
						output_Text.setText("Yeah?");
						FerylSurface.setBackgroundResource(R.drawable.whut);

					} else if (x > 19 && x < 88 && y > 40 && y < 77) {
						output_Text.setText("What?");
						FerylSurface.setBackgroundResource(R.drawable.whut);

					}
					// Returning true for ACTION_DOWN claims the gesture, so the later MOVE and UP
					// events reach this listener.
					return true;
				case MotionEvent.ACTION_MOVE:
					if (x > 35 && x < 70 && y > 9 && y < 40) {
						// The clip is started again only after it finishes, so continuous dragging
						// never restarts it midway.
						if (!giggle.isPlaying()) {
							giggle.setLooping(false);
							giggle.start();
						}
						output_Text.setText("hahaha. That tickles! Hahaha.");
						FerylSurface.setBackgroundResource(R.drawable.wink);

					} else if (x > 19 && x < 88 && y > 40 && y < 77) {
						output_Text.setText("S...stop that.");
						FerylSurface.setBackgroundResource(R.drawable.blush);
					}

					break;
				case MotionEvent.ACTION_UP:
					output_Text.setText("What can I do for you?");
					int accomplished, total, percent;
					accomplished = dbOpenHelper.getSuccessfulTasks();
					total = dbOpenHelper.getTotalTasks();
					// Example: 7 successful out of 10 gives 70, which is not above 70, so the soso
					// image is chosen. With 0 successful and 0 total, the division yields NaN,
					// which casts to 0 and selects bada.
					percent = (int) ((double) accomplished / total * 100);

					if (percent > 90)
						FerylSurface
								.setBackgroundResource(R.drawable.exceptional);
					else if (percent > 70)
						FerylSurface
								.setBackgroundResource(R.drawable.exceptional);
					else if (percent > 40)
						FerylSurface.setBackgroundResource(R.drawable.soso);
					else if (percent > 20)
						FerylSurface.setBackgroundResource(R.drawable.soso);
					else
						FerylSurface.setBackgroundResource(R.drawable.bada);

					// A new background resource replaces the previous animation, so the new one
					// has to be started for its frames to play.
					AnimationDrawable frameAnimations = (AnimationDrawable) FerylSurface
							.getBackground();
					frameAnimations.start();

					return true;
				}
				return false;
			}
		});

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Switch music_switch = (Switch) getActivity().findViewById(
				R.id.switch_music);
		music_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The cast requires the host activity to be a Main_Panel, or a ClassCastException
				// is thrown when the switch changes.
				if (isChecked) {
					((Main_Panel) getActivity()).doBindService();
				} else {
					((Main_Panel) getActivity()).doUnbindService();
				}

			}
		});

		// The active task count is written to this local view.
		TextView current_Tasks = (TextView) getView().findViewById(
				R.id.currentTask);
		output_Text = (TextView) getActivity().findViewById(R.id.txtLabel);

		FerylSurface = (ImageView) getActivity().findViewById(
				R.id.touchSurface);

		dbOpenHelper = new DataBaseHelper(getActivity(), DB_NAME);
		int successful, total, percent, active;
		successful = dbOpenHelper.getSuccessfulTasks();
		total = dbOpenHelper.getTotalTasks();
		active = dbOpenHelper.countActiveTasks();
		// The thresholds match those in ACTION_UP. For example, 19 of 20 gives 95, which selects
		// exceptional and the praising greeting, while 1 of 10 gives 10, which selects bada.
		percent = (int) ((double) successful / total * 100);

		// The count is prefixed with three spaces so it is padded inside the label.
		current_Tasks.setText("   " + active);

		if (percent > 90) {
			FerylSurface.setBackgroundResource(R.drawable.exceptional);
			output_Text.setText("Welcome back Master! You're doing great!");
		} else if (percent > 70) {
			FerylSurface.setBackgroundResource(R.drawable.exceptional);
			output_Text.setText("Welcome back Master! You're doing great!");
		} else if (percent > 40) {
			FerylSurface.setBackgroundResource(R.drawable.soso);
			output_Text
					.setText("Hello Master! Let's begin with your tasks, shall we?");
		} else if (percent > 20) {
			FerylSurface.setBackgroundResource(R.drawable.soso);
			output_Text
					.setText("Hello Master! Let's begin with your tasks, shall we?");
		} else {
			FerylSurface.setBackgroundResource(R.drawable.bada);
			output_Text.setText("You need to work harder, Master.");
		}

		AnimationDrawable frameAnimation = (AnimationDrawable) FerylSurface
				.getBackground();
		frameAnimation.start();

	}
}
