/*
 * Reads whole files into strings and closes streams without passing checked IOExceptions on; each
 * failure is logged, and a failed read gives an empty string.
 */
package com.evbebex.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.log4j.Logger;

public class FileUtils {

	private static final Logger logger = Logger.getLogger(FileUtils.class);

	/**
	 * Reads the whole file decoded in the given encoding; a file that cannot be read gives "".
	 */
	public static String readFile(String path, String encode) {
		try {
			// An unknown encoding name throws UnsupportedEncodingException, which is an
			// IOException, so it also ends in the empty-string branch.
			return new String(Files.readAllBytes(Paths.get(path)), encode);
		} catch (IOException e) {
			logger.error("读取文件出错: " + path, e);
			return "";
		}
	}

	public static void closeOutput(OutputStream out) {
		close(out);
	}

	public static void closeInput(InputStream in) {
		close(in);
	}

	private static void close(Closeable stream) {
		// A null stream is skipped, so a caller can close in a finally block even when the stream
		// was never opened.
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				logger.error("关闭流出错", e);
			}
		}
	}

}
