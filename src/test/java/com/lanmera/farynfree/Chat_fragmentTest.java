/*
 * Tests the chat screen against its bot. openChat waits for the loading dialog that the screen
 * shows while the bot loads, and say types a line, presses talk and reads the reply label. The
 * tests check answers from the bot's aiml and that a second visit reuses the files already
 * extracted to external storage. They also check that leaving the screen in the middle of loading
 * still closes the dialog.
 */
package com.lanmera.farynfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class Chat_fragmentTest extends AppTest {

	/** Opens the chat and waits until the bot has loaded and the loading dialog has closed. */
	private void openChat() throws InterruptedException {
		open(R.id.menu_chat);
		waitUntilClosed(ShadowDialog.getLatestDialog());
	}

	private static void waitUntilClosed(Dialog loading) throws InterruptedException {
		// Polls up to 500 times, 10 ms apart, about five seconds in all, and runs main-thread work
		// each time so the loader's result can close the dialog.
		for (int i = 0; i < 500 && loading.isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(!loading.isShowing());
	}

	private String say(String input) {
		((EditText) activity.findViewById(R.id.input)).setText(input);
		activity.findViewById(R.id.talk).performClick();
		// Reads the label straight after the click, without idling, so the reply must be set
		// within the click itself.
		return text(R.id.txtLabel);
	}

	@Test
	public void theBotAnswersFromItsAiml() throws InterruptedException {
		startAsUser();
		openChat();

		assertEquals("Hello, Master!", say("hello"));
		// The test expects the name back in lower case.
		assertEquals("Nice to meet you, ann!", say("My name is Ann."));
		assertEquals("There is no response", say("Xyzzy plugh"));
	}

	@Test
	public void aSecondStartReusesTheExtractedBot() throws InterruptedException {
		startAsUser();
		openChat();
		File aiml = new File(activity.getExternalFilesDir(null), "bots/Farin/aiml/farin.aiml");
		// The delete must succeed, which proves that the first visit extracted the bot there.
		assertTrue(aiml.delete());

		open(R.id.menu_home);
		openChat();
		// With the aiml file gone, the same greeting gets the no-match reply, which shows that the
		// file was not written again.
		assertEquals("There is no response", say("hello"));
	}

	@Test
	public void leavingTheChatWhileTheBotLoadsStillClosesTheLoadingDialog() throws InterruptedException {
		startAsUser();
		Dialog loading;
		// The chat's text field fetches the text services when it is shown; fetched here, no
		// other thread needs the assets to make them while the test holds them.
		activity.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
		// The loader opens bots.zip through the asset manager, which locks itself while it opens
		// a file; holding that lock keeps the loader waiting until the chat has been left.
		synchronized (activity.getAssets()) {
			open(R.id.menu_chat);
			loading = ShadowDialog.getLatestDialog();
			open(R.id.menu_home);
		}
		// The lock is released only after Home replaced the chat, so the loader finishes after its
		// screen is gone.
		waitUntilClosed(loading);
	}
}
