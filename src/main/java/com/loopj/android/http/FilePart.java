/*
 * One file section of a multipart body: a precomputed header (boundary line, disposition, content
 * type, header end, CRLF), then the file bytes read in 4096-byte chunks, then a trailing CRLF.
 * Each write is reported to the owning MultipartEntity for progress, and getContentLength adds up
 * the same three pieces.
 */
package com.loopj.android.http;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

class FilePart {
	public File file;
	public byte[] header;
	final MultipartEntity multipart;

	public FilePart(MultipartEntity multipart, String tag, File file, String contentType, String customFileName) {
		this.multipart = multipart;
		
		// Uses the file's own name when customFileName is null or empty.
		header = createHeader(tag,
				TextUtils.isEmpty(customFileName) ? file.getName() : customFileName, contentType);

		this.file = file;
	}

	private byte[] createHeader(String tag, String filename, String contentType) {
		ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
		try {
			headerStream.write(multipart.boundaryLine);
			headerStream.write(multipart.contentDisposition(tag, filename));
			headerStream.write(multipart.contentType(contentType));
			headerStream.write(MultipartEntity.HEADER_END);
			headerStream.write(MultipartEntity.CRLF);
		} catch (IOException e) {
			Log.e("SimpleMultipartEntity",
					"createHeader ByteArrayOutputStream exception", e);
		}

		return headerStream.toByteArray();

	}

	public long getContentLength() {
		// Must equal the bytes writeTo emits: header, file contents and one CRLF; the file length
		// is read at call time.
		return file.length() + MultipartEntity.CRLF.length + header.length;
	}

	public void writeTo(OutputStream out) throws IOException {
		out.write(header);
		multipart.reportProgress(header.length);
		
		FileInputStream fis = new FileInputStream(file);
		try {
			byte[] tmp = new byte[4096];
			int len;
			
			while ((len = fis.read(tmp)) != -1) {
				out.write(tmp, 0, len);
				multipart.reportProgress(len);
			}
		} finally {
			// The finally block closes the stream even if a read or write throws.
			IoUtils.closeQuietly(fis);
		}
		
		out.write(MultipartEntity.CRLF);
		multipart.reportProgress(MultipartEntity.CRLF.length);
		
		out.flush();
	}
}
