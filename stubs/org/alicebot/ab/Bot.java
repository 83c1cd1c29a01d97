/*
 * Stand-in for Program AB's Bot (org.alicebot.ab), which no registry here serves. Written for
 * this project from Chat_fragment's calls: it loads the AIML categories of one bot, with only
 * patterns, templates and <star/>.
 */
package org.alicebot.ab;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Bot {
	/** Marks where a template takes the words that the pattern's first wildcard matched. */
	static final String STAR = "\u0000";

	final List<String[]> patterns = new ArrayList<String[]>();
	final List<String> templates = new ArrayList<String>();

	/**
	 * Loads every .aiml file under path/bots/name/aiml, in file name order. A bot without that
	 * folder has no categories.
	 */
	public Bot(String name, String path) {
		File[] files = new File(path, "bots/" + name + "/aiml").listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.getName().endsWith(".aiml")) {
				load(file);
			}
		}
	}

	private void load(File file) {
		NodeList categories;
		try {
			categories = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(file).getElementsByTagName("category");
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read AIML file " + file, e);
		}
		for (int i = 0; i < categories.getLength(); i++) {
			Element category = (Element) categories.item(i);
			String pattern = category.getElementsByTagName("pattern").item(0).getTextContent();
			patterns.add(words(pattern));
			templates.add(text(category.getElementsByTagName("template").item(0)).trim());
		}
	}

	private static String text(Node node) {
		StringBuilder sb = new StringBuilder();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				sb.append(child.getNodeValue());
			} else if ("star".equals(child.getNodeName())) {
				sb.append(STAR);
			} else {
				sb.append(text(child));
			}
		}
		return sb.toString();
	}

	/** Upper-cased words, with punctuation dropped; * stays a word of its own. */
	static String[] words(String sentence) {
		String plain = sentence.toUpperCase().replaceAll("[^\\p{L}\\p{N}*\\s]", " ").trim();
		return plain.isEmpty() ? new String[0] : plain.split("\\s+");
	}
}
