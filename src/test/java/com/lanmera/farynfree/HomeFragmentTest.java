/*
 * Checks the home screen's greeting and face picture against the stored score, its active task
 * count, and its reactions to touches in two zones of the window. startWithScore seeds a score row
 * only when there is something to store.
 */
package com.lanmera.farynfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class HomeFragmentTest extends AppTest {

	private void startWithScore(int win, int lose) {
		// 0, 0 stores nothing, so that case tests an empty table, not a zero total.
		if (win + lose > 0) {
			insert("score", "win", "" + win, "lose", "" + lose, "total", "" + (win + lose));
		}
		startAsUser();
	}

	private String greeting() {
		return text(R.id.txtLabel);
	}

	private int face() {
		View surface = activity.findViewById(R.id.touchSurface);
		// The face is the surface's background, identified by the drawable resource it was built
		// from.
		return shadowOf(surface.getBackground()).getCreatedFromResId();
	}

	/** Sends a touch at the given percentages of the window's width and height. */
	private void touch(int action, double xPercent, double yPercent) {
		View decor = activity.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// Example: 50 and 20 on a window 320 wide and 480 high touch at x 160, y 96.
		MotionEvent event = MotionEvent.obtain(now, now, action,
				(float) (decor.getWidth() * xPercent / 100), (float) (decor.getHeight() * yPercent / 100), 0);
		// Dispatched on the shown fragment's root view instead of the window.
		shown().getView().dispatchTouchEvent(event);
	}

	@Test
	public void greetingAndFaceFollowTheShareOfTasksDone() {
		// 8 of 9 tasks done, about 89 percent, expects the praising greeting.
		startWithScore(8, 1);
		assertEquals("Welcome back Master! You're doing great!", greeting());
		assertEquals(R.drawable.exceptional, face());
	}

	@Test
	public void aMiddleShareGetsTheSoSoFace() {
		// 1 of 2, 50 percent, expects the middle greeting.
		startWithScore(1, 1);
		assertEquals("Hello Master! Let's begin with your tasks, shall we?", greeting());
		assertEquals(R.drawable.soso, face());
	}

	@Test
	public void aLowShareGetsTheBadFace() {
		// 1 of 10, 10 percent, expects the lowest greeting.
		startWithScore(1, 9);
		assertEquals("You need to work harder, Master.", greeting());
		assertEquals(R.drawable.bada, face());
	}

	@Test
	public void noScoreYetGetsTheBadFace() {
		startWithScore(0, 0);
		assertEquals("You need to work harder, Master.", greeting());
		assertEquals(R.drawable.bada, face());
	}

	@Test
	public void showsTheActiveTaskCount() {
		insert("tasks", "task", "Read", "priority", "L", "date", "1-5-2027");
		insert("tasks", "task", "Run", "priority", "M", "date", "1-6-2027");
		startWithScore(0, 0);
		// The count is expected after three leading spaces.
		assertEquals("   2", text(R.id.currentTask));
	}

	@Test
	public void touchesOnTheFaceZonesChangeTextAndFaceAndTheReleaseRereadsTheScore() {
		startWithScore(0, 0);

		// 20 percent down the window is the upper zone, and 60 percent below is the lower one.
		touch(MotionEvent.ACTION_DOWN, 50, 20);
		assertEquals("Yeah?", greeting());
		assertEquals(R.drawable.whut, face());
		touch(MotionEvent.ACTION_MOVE, 50, 20);
		assertEquals("hahaha. That tickles! Hahaha.", greeting());
		assertEquals(R.drawable.wink, face());

		touch(MotionEvent.ACTION_DOWN, 50, 60);
		assertEquals("What?", greeting());
		touch(MotionEvent.ACTION_MOVE, 50, 60);
		assertEquals("S...stop that.", greeting());
		assertEquals(R.drawable.blush, face());

		// Stored before the release, so the face on ACTION_UP must come from rereading the score,
		// not from the score at start.
		insert("score", "win", "8", "lose", "1", "total", "9");
		touch(MotionEvent.ACTION_UP, 50, 60);
		assertEquals("What can I do for you?", greeting());
		assertEquals(R.drawable.exceptional, face());
	}
}
