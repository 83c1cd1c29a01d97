/*
 * Base for the app's Robolectric tests. Each test seeds the database with insert, starts
 * Main_Panel with start or startAsUser, and works the screens through menu clicks and form
 * submits. It reads results from views, the alarm manager, the media players created so far and
 * raw queries. Every helper that changes the UI ends with idle, so queued main-thread work such as
 * fragment commits runs before the test looks.
 */
package com.lanmera.farynfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanmera.farynfree.DataBaseHelpers.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts Main_Panel as a user would and gives the tests its screens, the sounds that play and the
 * app's database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Every MediaPlayer the app creates during the test, recorded by the create listener in
	 * knowTheSounds.
	 */
	final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	/**
	 * Set by start; the helpers that read views need start to have run first.
	 */
	Main_Panel activity;

	@Before
	public void knowTheSounds() {
		// Android reads a sound's length from its file; Robolectric needs to be told.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// Records players from their creation on, so playing() can find the ones that start later.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	Main_Panel start() {
		// setup runs create, start and resume, so the first fragment is committed.
		activity = Robolectric.buildActivity(Main_Panel.class).setup().get();
		idle();
		return activity;
	}

	/** Starts the app with a user stored, so it opens on Home. */
	Main_Panel startAsUser() {
		// Must come before start, because Main_Panel reads the user name only in onCreate.
		insert("user", "name", "Ann", "sex", "Female");
		return start();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void open(int menuItem) {
		// clickMenuItem goes through onOptionsItemSelected as a real tap would.
		shadowOf(activity).clickMenuItem(menuItem);
		idle();
	}

	/** Types the text into the field, checks the radio button and clicks the button. */
	void submit(int field, String text, int radio, int button) {
		((EditText) activity.findViewById(field)).setText(text);
		((RadioButton) activity.findViewById(radio)).setChecked(true);
		// Example: submit(R.id.user_input_NAME, "Ann", R.id.gender_female, R.id.save_button) signs
		// the contract as Ann.
		activity.findViewById(button).performClick();
		idle();
	}

	ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	Fragment shown() {
		return activity.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** The raw sounds now playing. */
	Set<Integer> playing() {
		Set<Integer> sounds = new HashSet<Integer>();
		for (MediaPlayer player : players) {
			ShadowMediaPlayer shadow = shadowOf(player);
			// Paused, stopped or released players are left out, so a sound counts only while it is
			// started.
			if (shadow.getState() == ShadowMediaPlayer.State.STARTED) {
				sounds.add(shadow.getSourceResId());
			}
		}
		return sounds;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows that the query returns, each as its columns joined by |. */
	static List<String> rows(String sql) {
		// Same file name as Main_Panel's DB_NAME, so it reads the app's own database.
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication(), "db.sqlite3");
		Cursor c = helper.openDataBase().rawQuery(sql, null);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Example: a user row Ann, Female gives "Ann|Female"; a null column appends
				// "null".
				row.append(i > 0 ? "|" : "").append(c.getString(i));
			}
			rows.add(row.toString());
		}
		c.close();
		helper.close();
		return rows;
	}

	static void insert(String table, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		// Arguments come in column, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException at the last column.
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication(), "db.sqlite3");
		// Every value goes in as text; SQLite stores numeric text in integer columns such as
		// score.win as integers.
		helper.openDataBase().insert(table, null, values);
		helper.close();
	}
}
