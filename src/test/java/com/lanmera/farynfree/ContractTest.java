package com.lanmera.farynfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContractTest extends AppTest {

	private void sign(String name, int gender) {
		((EditText) activity.findViewById(R.id.user_input_NAME)).setText(name);
		((RadioButton) activity.findViewById(gender)).setChecked(true);
		activity.findViewById(R.id.save_button).performClick();
		idle();
	}

	@Test
	public void signingKeepsTheLatestUserAndShowsHome() {
		start();
		sign("Ann", R.id.gender_female);
		assertEquals(Arrays.asList("Ann|Female"), rows("select name, sex from user"));
		assertEquals("Nice to meet you!", ShadowToast.getTextOfLatestToast());
		assertTrue(playing().contains(R.raw.dialog));
		assertTrue(shown() instanceof HomeFragment);

		open(R.id.menu_contract);
		sign("Bob", R.id.gender_male);
		assertEquals(Arrays.asList("Bob|Male"), rows("select name, sex from user"));
	}

	@Test
	public void creditsButtonOpensCredits() {
		start();
		activity.findViewById(R.id.credits).performClick();
		idle();
		assertTrue(shown() instanceof Credits);
	}
}
