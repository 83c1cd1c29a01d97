/*
 * Signs the contract through its form and checks the stored user, the greeting toast, the dialog
 * sound and the switch to Home. Signing again must leave only the new user, and the credits button
 * must open Credits.
 */
package com.lanmera.farynfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContractTest extends AppTest {

	@Test
	public void signingKeepsTheLatestUserAndShowsHome() {
		start();
		submit(R.id.user_input_NAME, "Ann", R.id.gender_female, R.id.save_button);
		assertEquals(Arrays.asList("Ann|Female"), rows("select name, sex from user"));
		assertEquals("Nice to meet you!", ShadowToast.getTextOfLatestToast());
		assertTrue(playing().contains(R.raw.dialog));
		assertTrue(shown() instanceof HomeFragment);

		open(R.id.menu_contract);
		submit(R.id.user_input_NAME, "Bob", R.id.gender_male, R.id.save_button);
		// Still one row: the second signature replaces Ann instead of adding Bob.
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
