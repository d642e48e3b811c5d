/*
 * Builds a short summary of a text with query terms wrapped in caller-supplied markup, using the
 * Lucene highlighter. The content is tokenized with a CJK analyzer, and the keywords are parsed as
 * a query with the same analyzer. The best single fragment is returned. When no highlight appears,
 * the plain text is cut to the requested length instead.
 */
package com.evbebex.util;

import com.evbebex.io.FileUtils;

import java.io.StringReader;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.cjk.CJKAnalyzer;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleFragmenter;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.apache.lucene.util.Version;

public class ContentHightLightUtil {
	
	private static final Logger logger = Logger.getLogger(ContentHightLightUtil.class);
	
	/**
	 * 摘要内容高亮
	 * @param content   实际的文本内容
	 * @param keywordList  高亮字
	 * @param hightLightStyleStart 样式开始符
	 * @param hightLightStyleEnd 样式结束符
	 * @param subStrLen 文本字符数
	 */
	public static String hightLight(String content, String keywordList, String hightLightStyleStart, String hightLightStyleEnd, int subStrLen){
		Analyzer analyzer = new CJKAnalyzer(Version.LUCENE_34);
		// The empty field name matches the query parser's default field, so parsed terms line up
		// with these tokens.
		TokenStream tokenStream = analyzer.tokenStream("", new StringReader(content));
		QueryParser queryParser = new QueryParser(Version.LUCENE_34, "", analyzer);

		String hightlightVal = content;
		try{
			if (keywordList != null && !"".equals(keywordList)) {
				Query query = queryParser.parse(keywordList);
				SimpleHTMLFormatter simpleHTMLFormatter = new SimpleHTMLFormatter(hightLightStyleStart, hightLightStyleEnd);
				Highlighter hightlight = new Highlighter(simpleHTMLFormatter, new QueryScorer(query));
				// Each fragment holds about subStrLen characters, so the summary is roughly that
				// long.
				SimpleFragmenter simpleFragmenter = new SimpleFragmenter(subStrLen);
				hightlight.setTextFragmenter(simpleFragmenter);
				int contentLength = content.length();

				// 高亮器默认只分析前 51200 个字符，长文本放宽分析上限（最多 200000）
				if (contentLength > Highlighter.DEFAULT_MAX_CHARS_TO_ANALYZE && contentLength < 200000) {
					hightlight.setMaxDocCharsToAnalyze(contentLength);
				}
				if (contentLength >= 200000) {
					hightlight.setMaxDocCharsToAnalyze(200000);
				}

				// At most one fragment is returned; the separator only matters when several are
				// joined.
				hightlightVal = hightlight.getBestFragments(tokenStream, content, 1, "...");
			}

		}
		catch (Exception e){
			// Any parse or highlighting failure falls back to the full content, which the check
			// below then truncates.
			hightlightVal = content;
			logger.error("获取摘要出错", e);
		}
		// Catches empty keywords, a failure, or no match; e.g. 300 characters with subStrLen 100
		// yields the first 100 characters.
		if (hightlightVal.indexOf(hightLightStyleStart) == -1){
			if (content.length() > subStrLen){
				hightlightVal = content.substring(0, subStrLen);
			}
			else{
				hightlightVal = content;
			}
		}
		return hightlightVal;
	}

	/**
	 * Manual check: reads a GBK file, highlights two comma-separated keywords in red font tags and
	 * prints a 100-character summary.
	 */
	public static void main(String[] args) {
		String keywords = "美亚柏科,300188";
		String content = FileUtils.readFile("D:/content.txt", "GBK");
		String val = hightLight(content, keywords, "<font color=\"red\">", "</font>", 100);
		System.out.println(val);
	}

}
