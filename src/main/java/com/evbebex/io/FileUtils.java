package com.evbebex.io;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class FileUtils {

	private static final Logger logger = Logger.getLogger(FileUtils.class);

	/**
	 * Reads the whole file decoded in the given encoding; a file that cannot be read gives "".
	 */
	public static String readFile(String path, String encode) {
		String result = "";
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = -1;
			while ((len = in.read(buff)) != -1) {
				buffer.write(buff, 0, len);
			}
			result = new String(buffer.toByteArray(), encode);
		} catch (IOException e) {
			logger.error("读取文件出错: " + path, e);
		} finally {
			closeInput(in);
		}
		return result;
	}

	public static void closeOutput(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				logger.error("关闭输出流出错", e);
			}
		}
	}

	public static void closeInput(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				logger.error("关闭输入流出错", e);
			}
		}
	}

}
