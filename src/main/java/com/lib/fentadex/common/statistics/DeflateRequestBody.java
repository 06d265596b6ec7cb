package com.lib.fentadex.common.statistics;

import ep.al_2;
import ep.au_2;

import ew.h_2;
import ew.k_2;
import ew.r_2;

import java.io.IOException;
import java.util.zip.Deflater;

class DeflateRequestBody extends au_2 {

	final au_2 body;

	final LogProcessor processor;

	DeflateRequestBody(LogProcessor processor, au_2 body) {
		this.processor = processor;
		this.body = body;
	}

	@Override
	public al_2 a() {
		return body.a();
	}

	@Override
	public void a(h_2 sink) throws IOException {
		h_2 deflateSink = r_2.a(new k_2(sink, new Deflater()));
		body.a(deflateSink);
		deflateSink.close();
	}

	@Override
	public long b() {
		return -1;
	}
}
