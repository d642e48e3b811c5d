/*
 * Fetches a URL with a GET request through Commons HttpClient and returns the response either as
 * raw bytes or as text decoded with a caller-given charset. getResponseBody builds on
 * getResponseBuffer, while getHtml streams the body itself and swallows I/O errors. Each call
 * creates its own HttpClient, so no state is shared.
 */
package com.evbebex.net;

import com.evbebex.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;

public class HttpClientUtils {

	private static Logger logger = Logger.getLogger(HttpClientUtils.class);

	/**
	 * The desktop browser User-Agent is set on the client's parameters before the GET runs, so it
	 * applies to this request; the whole body is returned as a byte array.
	 */
	public static byte[] getResponseBuffer(String url) throws HttpException, IOException {

		HttpClient _httpClient = new HttpClient();
		HttpMethod method = new GetMethod(url);
		_httpClient.getParams().setParameter(HttpMethodParams.USER_AGENT, "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.2; SV1; .NET CLR 1.1.4322)");
		try {
			_httpClient.executeMethod(method);
			return method.getResponseBody();
		} finally {
			// Runs even when execution or reading throws, returning the connection to the client.
			method.releaseConnection();
		}
	}

	public static String getResponseBody(String url, String encode) throws HttpException, IOException {
		String body = "";
		byte[] buffer = getResponseBuffer(url);
		// A null body yields an empty string, not null.
		if (buffer != null){
			body = new String(buffer, encode);
		}
		logger.debug(body);
		return body;
	}

	public static String getHtml(String url, String charset) {
		String result = "";
		// Only spaces are escaped; other characters in the URL pass through unchanged.
		url = url.replaceAll(" ", "%20");
		ByteArrayOutputStream buffer = null;
		BufferedInputStream in = null;
		try {
			HttpClient hc = new HttpClient();
			GetMethod method = new GetMethod(url);
			hc.executeMethod(method);
			InputStream is = method.getResponseBodyAsStream();
			in = new BufferedInputStream(is);
			buffer = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = -1;
			// Copies the body in 1024-byte chunks until the stream reports end of data.
			while ((len = in.read(buff)) != -1) {
				buffer.write(buff, 0, len);
			}

			if (buffer != null) {
				result = new String(buffer.toByteArray(), charset);
			}

		} catch (IOException e) {
			// An unsupported charset name also lands here, since it is an IOException, so the
			// method returns the empty string.
			logger.error("I/O发生错误", e);
		} finally {
			FileUtils.closeOutput(buffer);
			FileUtils.closeInput(in);
		}
		return result;
	}

}
