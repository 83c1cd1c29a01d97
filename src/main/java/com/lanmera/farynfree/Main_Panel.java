/*
 * Hosts every screen in frame_container and swaps one fragment for another through showFragment.
 * It picks the first screen from the database: Contract when no user name is stored, HomeFragment
 * otherwise. The options menu maps each item to a fresh fragment. doBindService and
 * doUnbindService bind and unbind MusicManager, and mIsBound keeps an unbind from running without
 * a matching bind; onDestroy drops any binding still held.
 */
package com.lanmera.farynfree;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;

import com.lanmera.farynfree.DataBaseHelpers.DataBaseHelper;

/**
 * The app's only activity: it holds the screens in frame_container, opens them from its options
 * menu, and binds the music service for the home screen's switch.
 */
public class Main_Panel extends Activity {
	private static final String DB_NAME = "db.sqlite3";

	private boolean mIsBound = false;
	/**
	 * Set once the service connects and cleared on disconnect; it is null until the first
	 * connection.
	 */
	private MusicManager mServ;

	private final ServiceConnection Scon = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mServ = ((MusicManager.ServiceBinder) binder).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mServ = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_panel);

		// Skipped on recreation, because the fragment manager restores the fragment already shown.
		if (savedInstanceState == null) {
			// The first run has no user stored yet, so it starts with the contract.
			DataBaseHelper dbOpenHelper = new DataBaseHelper(this, DB_NAME);
			// getUserName gives "" both for no user row and for a null name, so either one counts
			// as a first run.
			boolean firstRun = dbOpenHelper.getUserName().isEmpty();
			// Closed at once because this check is the helper's only use here.
			dbOpenHelper.close();
			showFragment(firstRun ? new Contract() : new HomeFragment());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_panel, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_home:
			showFragment(new HomeFragment());
			return true;
		case R.id.menu_tasks:
			showFragment(new Tasks());
			return true;
		case R.id.menu_room:
			showFragment(new Room());
			return true;
		case R.id.menu_chat:
			showFragment(new Chat_fragment());
			return true;
		case R.id.menu_alarm:
			showFragment(new Alarm());
			return true;
		case R.id.menu_contract:
			showFragment(new Contract());
			return true;
		}
		// Other items go to the default handling, which returns false.
		return super.onOptionsItemSelected(item);
	}

	private void showFragment(Fragment fragment) {
		// replace removes the current screen and its view, so each menu tap builds a new fragment
		// instead of reusing one.
		getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment, "NewFragmentTag")
				.commit();
	}

	void doBindService() {
		bindService(new Intent(this, MusicManager.class), Scon,
				Context.BIND_AUTO_CREATE);
		// Set right after the request and before the connection arrives, so an unbind can follow
		// at once.
		mIsBound = true;
	}

	void doUnbindService() {
		// Guards unbindService, which throws IllegalArgumentException for a connection that is not
		// bound.
		if (mIsBound) {
			unbindService(Scon);
			mIsBound = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		doUnbindService();
	}
}
