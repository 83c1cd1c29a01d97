package com.lanmera.farynfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class Chat_fragmentTest extends AppTest {

	/** Opens the chat and waits until the bot has loaded and the loading dialog has closed. */
	private void openChat() throws InterruptedException {
		open(R.id.menu_chat);
		Dialog loading = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 500 && loading.isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(!loading.isShowing());
	}

	private String say(String input) {
		((EditText) activity.findViewById(R.id.input)).setText(input);
		activity.findViewById(R.id.talk).performClick();
		return text(R.id.txtLabel);
	}

	@Test
	public void theBotAnswersFromItsAiml() throws InterruptedException {
		startAsUser();
		openChat();

		assertEquals("Hello, Master!", say("hello"));
		assertEquals("Nice to meet you, ann!", say("My name is Ann."));
		assertEquals("There is no response", say("Xyzzy plugh"));
	}

	@Test
	public void aSecondStartReusesTheExtractedBot() throws InterruptedException {
		startAsUser();
		openChat();
		File aiml = new File(activity.getExternalFilesDir(null), "bots/Farin/aiml/farin.aiml");
		assertTrue(aiml.delete());

		open(R.id.menu_home);
		openChat();
		assertEquals("There is no response", say("hello"));
	}
}
