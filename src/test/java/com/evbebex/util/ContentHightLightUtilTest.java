/*
 * Exercises ContentHightLightUtil.hightLight with <b> tags and a 100-character limit over a
 * sentence padded with filler text. Keywords that are found come back wrapped in the tags, and
 * when nothing is highlighted the result is the first 100 characters of the content. Further cases
 * check how far into long text a keyword is still found, and that main prints a GBK file with
 * matched terms in red font tags.
 */
package com.evbebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evbebex.io.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ContentHightLightUtilTest {

	private static final String TEXT = "The quick brown fox jumps over the lazy dog. " + filler(200);

	/**
	 * Repeats a 12-character unit until the length reaches len. For example, 200 gives 17 units,
	 * or 204 characters.
	 */
	private static String filler(int len) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < len) {
			sb.append("lorem ipsum ");
		}
		return sb.toString();
	}

	private static String hightLight(String content, String keywords) {
		return ContentHightLightUtil.hightLight(content, keywords, "<b>", "</b>", 100);
	}

	@Test
	public void keywordsFoundAreWrapped() {
		assertTrue(hightLight(TEXT, "fox").contains("brown <b>fox</b> jumps"));
	}

	@Test
	public void noHighlightGivesThePrefix() {
		// Null, empty, a word that is absent and an unbalanced parenthesis are each expected to
		// fall back to the prefix.
		for (String keywords : new String[] {null, "", "cat", "(fox"}) {
			assertEquals(TEXT.substring(0, 100), hightLight(TEXT, keywords));
		}
	}

	@Test
	public void longTextIsAnalyzedUpTo200000Characters() {
		assertTrue(hightLight(filler(60000) + "fox", "fox").contains("<b>fox</b>"));
		String beyond = filler(200010) + "fox";
		// A keyword placed beyond the first 200000 characters is not found, so only the prefix
		// comes back.
		assertEquals(beyond.substring(0, 100), hightLight(beyond, "fox"));
	}

	@Test
	public void mainHighlightsTheFile() throws Exception {
		// Makes sure the D: location exists before main's input file is written there in GBK.
		new File("D:").mkdirs();
		FileOutputStream out = new FileOutputStream("D:/content.txt");
		out.write("厦门美亚柏科信息股份有限公司，股票代码300188。".getBytes("GBK"));
		out.close();
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			ContentHightLightUtil.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String line = printed.toString("UTF-8");
		assertTrue(line, line.contains("<font color=\"red\">美亚柏科</font>"));
		assertTrue(line, line.contains("<font color=\"red\">300188</font>"));
		// A file that does not exist reads as an empty string instead of throwing.
		assertEquals("", FileUtils.readFile("D:/missing.txt", "GBK"));
	}

}
