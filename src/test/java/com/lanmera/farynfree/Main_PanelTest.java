/*
 * Checks which screen Main_Panel opens first, that each menu item shows its screen, and that the
 * home music switch binds and unbinds MusicManager. The music test builds the service itself and
 * registers its binder, so a bind from the app reaches that instance and its player can be
 * inspected.
 */
package com.lanmera.farynfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Main_PanelTest extends AppTest {

	@Test
	public void firstRunShowsTheContract() {
		start();
		assertTrue(shown() instanceof Contract);
	}

	@Test
	public void laterRunsShowHomeAndTheMenuOpensEachScreen() {
		startAsUser();
		assertTrue(shown() instanceof HomeFragment);

		// Ends on Home, so the menu is also seen to bring back the first screen.
		int[] items = { R.id.menu_tasks, R.id.menu_room, R.id.menu_alarm, R.id.menu_contract, R.id.menu_home };
		Class<?>[] screens = { Tasks.class, Room.class, Alarm.class, Contract.class, HomeFragment.class };
		for (int i = 0; i < items.length; i++) {
			open(items[i]);
			assertEquals(screens[i], shown().getClass());
		}
	}

	@Test
	public void homeMusicSwitchBindsTheMusicWhilePlaying() {
		Application app = RuntimeEnvironment.getApplication();
		// create runs onCreate, so the player already plays before the switch is turned on.
		ServiceController<MusicManager> music = Robolectric.buildService(MusicManager.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicManager.class), music.get().onBind(null));
		startAsUser();
		Switch musicSwitch = (Switch) activity.findViewById(R.id.switch_music);

		musicSwitch.performClick();
		idle();
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		// After the bind, the test expects the track playing and looping.
		assertTrue(music.get().mPlayer.isPlaying());
		assertTrue(music.get().mPlayer.isLooping());

		musicSwitch.performClick();
		idle();
		assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
		// The unbind is recorded as one unbound connection.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		// Android destroys a bound service at its last unbind.
		music.destroy();
		// END is the state a released player reaches, which shows that onDestroy released it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music.get().mPlayer).getState());
	}
}
