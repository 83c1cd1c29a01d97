/*
 * Checks the room screen. openRoom stores a score and a user, clears the recorded players and
 * opens the room, and assertVerdict compares the percent line, the level picture and the single
 * sound that plays. The tests cover four score shares and the reset dialog, whose No keeps the
 * score and the screen while Yes empties the table and rebuilds the screen.
 */
package com.lanmera.farynfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RoomTest extends AppTest {

	private void openRoom(int win, int lose) {
		insert("score", "win", "" + win, "lose", "" + lose, "total", "" + (win + lose));
		startAsUser();
		// Cleared after start so sounds from earlier screens don't count in assertVerdict.
		players.clear();
		open(R.id.menu_room);
	}

	private void assertVerdict(String percent, int image, int sound) {
		assertEquals("PERCENT SCORE: " + percent + " %", text(R.id.verdict));
		ImageView level = (ImageView) shown().getView().findViewById(R.id.level);
		assertEquals(image, shadowOf(level.getDrawable()).getCreatedFromResId());
		// Exactly one sound: the verdict sound, with nothing else still started.
		assertEquals(Collections.singleton(sound), playing());
	}

	@Test
	public void showsTheCountsTheUserAndAHighVerdict() {
		openRoom(7, 2);
		assertEquals("  7", text(R.id.success));
		assertEquals("  9", text(R.id.total));
		assertEquals("Ann", text(R.id.user_input_NAME));
		assertEquals("Female", text(R.id.user_input_GENDER));
		// 7 of 9 is 77.7 percent, shown as 77, so the percentage is cut down, not rounded.
		assertVerdict("77", R.drawable.verdict_1, R.raw.accomplished);
	}

	@Test
	public void aMiddleVerdictSoundsGood() {
		openRoom(1, 1);
		// 1 of 2 gives 50: the second picture, but still the accomplished sound.
		assertVerdict("50", R.drawable.verdict_2, R.raw.accomplished);
	}

	@Test
	public void aLowerVerdictSoundsBad() {
		openRoom(1, 2);
		// 1 of 3 gives 33: the same picture as at 50, but the nono sound.
		assertVerdict("33", R.drawable.verdict_2, R.raw.nono);
	}

	@Test
	public void aLowVerdictSoundsBad() {
		openRoom(1, 9);
		// 1 of 10 gives 10, the lowest picture.
		assertVerdict("10", R.drawable.verdict_5, R.raw.nono);
	}

	@Test
	public void resetAsksAndYesClearsTheScore() {
		openRoom(7, 2);
		Fragment before = shown();

		shown().getView().findViewById(R.id.reset_Button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// No leaves the score row untouched.
		assertEquals(Arrays.asList("7|2|9"), rows("select win, lose, total from score"));
		// assertSame shows that No also kept the same fragment.
		assertSame(before, shown());

		shown().getView().findViewById(R.id.reset_Button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Collections.emptyList(), rows("select * from score"));
		assertEquals("SCORE CLEARED", ShadowToast.getTextOfLatestToast());
		// Yes brings a new fragment, whose empty table reads as 0 percent.
		assertNotSame(before, shown());
		assertEquals("PERCENT SCORE: 0 %", text(R.id.verdict));
	}
}
