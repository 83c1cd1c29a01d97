/*
 * Stand-in for Program AB's Chat (org.alicebot.ab), which no registry here serves. Written for
 * this project from Chat_fragment's calls: it answers input by matching the Bot's AIML patterns.
 */
package org.alicebot.ab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Chat {
	private final Bot bot;

	public Chat(Bot bot) {
		this.bot = bot;
	}

	/**
	 * Answers each sentence of the input and joins the answers; returns "" when no sentence
	 * matches a pattern.
	 */
	public String multisentenceRespond(String request) {
		StringBuilder response = new StringBuilder();
		for (String sentence : request.split("[.!?]+")) {
			String answer = respond(Bot.words(sentence));
			if (answer != null) {
				response.append(response.length() > 0 ? " " : "").append(answer);
			}
		}
		return response.toString();
	}

	/**
	 * Of the patterns that match the words, takes the one with the most plain words, the first
	 * loaded on a tie.
	 */
	private String respond(String[] input) {
		String answer = null;
		int best = -1;
		for (int i = 0; i < bot.patterns.size(); i++) {
			String[] pattern = bot.patterns.get(i);
			List<String> stars = new ArrayList<String>();
			// Counting plain words differs from Program AB, whose matcher goes word by word, so a
			// leading literal beats a leading *.
			int plain = pattern.length - Collections.frequency(Arrays.asList(pattern), "*");
			if (input.length > 0 && plain > best && matches(pattern, 0, input, 0, stars)) {
				best = plain;
				String star = stars.isEmpty() ? "" : stars.get(0);
				answer = bot.templates.get(i).replace(Bot.STAR, star);
			}
		}
		return answer;
	}

	/** Matches the words from the given positions on; * takes one or more words. */
	private static boolean matches(String[] pattern, int p, String[] input, int w, List<String> stars) {
		if (p == pattern.length) {
			return w == input.length;
		}
		if (!pattern[p].equals("*")) {
			return w < input.length && pattern[p].equals(input[w])
					&& matches(pattern, p + 1, input, w + 1, stars);
		}
		for (int end = w + 1; end <= input.length; end++) {
			stars.add(String.join(" ", Arrays.copyOfRange(input, w, end)).toLowerCase());
			if (matches(pattern, p + 1, input, end, stars)) {
				return true;
			}
			stars.remove(stars.size() - 1);
		}
		return false;
	}
}
