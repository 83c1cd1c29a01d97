/*
 * Starts a looping track when the service is created and stops and releases it when the service is
 * destroyed. Clients reach the running instance through ServiceBinder.
 */
package com.lanmera.farynfree;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Plays the looping background music for as long as the service lives, that is while Main_Panel
 * keeps it bound.
 */
public class MusicManager extends Service {

	private final IBinder mBinder = new ServiceBinder();
	MediaPlayer mPlayer;

	/**
	 * Lets a client in the same process take the service object straight from the binder, as
	 * Main_Panel's connection does.
	 */
	public class ServiceBinder extends Binder {
		MusicManager getService() {
			return MusicManager.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mPlayer = MediaPlayer.create(this, R.raw.music);
		mPlayer.setLooping(true);
		mPlayer.start();
	}

	@Override
	public void onDestroy() {
		// Stopped, then released so the player frees its resources; mPlayer can't be used after
		// this.
		mPlayer.stop();
		mPlayer.release();
		super.onDestroy();
	}
}
