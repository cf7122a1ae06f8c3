/*
 * Writes fixed HTTP/1.0 error status lines straight to a client's output stream. Each status line
 * ends with the blank line, and no body follows.
 */
package com.app.proxy;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The local proxy's error replies: a status line and no body.
 */
final class ProxyResponses {

	private ProxyResponses() {
	}

	static void writeFileUnavailable(OutputStream out) {
		write(out, "HTTP/1.0 404 Not Found\r\n\r\n");
	}

	static void writeRangeUnsupported(OutputStream out) {
		write(out, "HTTP/1.0 416 Requested Range Not Satisfiable\r\n\r\n");
	}

	/**
	 * The exception is not used, so every failure gets the same 500 line.
	 */
	static void writeError(OutputStream out, Exception e) {
		write(out, "HTTP/1.0 500 Internal Server Error\r\n\r\n");
	}

	/**
	 * Write failures are printed and swallowed, so callers never see an IOException. The stream is
	 * flushed but not closed here.
	 */
	private static void write(OutputStream out, String response) {
		try {
			out.write(response.getBytes());
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
