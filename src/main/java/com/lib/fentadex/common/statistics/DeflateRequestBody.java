/*
 * Request body wrapper that streams the wrapped body through a zlib Deflater. It keeps the wrapped
 * content type and reports an unknown length, since the compressed size isn't known before
 * writing.
 */
package com.lib.fentadex.common.statistics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.DeflaterSink;
import okio.Okio;

import java.io.IOException;
import java.util.zip.Deflater;

class DeflateRequestBody extends RequestBody {

	final RequestBody body;

	final LogProcessor processor;

	DeflateRequestBody(LogProcessor processor, RequestBody body) {
		this.processor = processor;
		this.body = body;
	}

	@Override
	public MediaType contentType() {
		return body.contentType();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		Deflater deflater = new Deflater();
		BufferedSink deflateSink = Okio.buffer(new DeflaterSink(sink, deflater));
		try {
			body.writeTo(deflateSink);
			// Closing finishes the deflate stream and flushes its last bytes; the finally block
			// frees the Deflater's native memory even when writing fails.
			deflateSink.close();
		} finally {
			deflater.end();
		}
	}

	@Override
	public long contentLength() {
		return -1;
	}
}
