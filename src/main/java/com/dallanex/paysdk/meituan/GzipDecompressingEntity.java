/*
 * Wraps an HTTP entity so that reading it yields gunzipped bytes. Each getContent call opens a new
 * GZIPInputStream over the wrapped entity's stream.
 */
package com.dallanex.paysdk.meituan;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipDecompressingEntity extends HttpEntityWrapper {
	public GzipDecompressingEntity(HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public final InputStream getContent() throws IOException {
		return new GZIPInputStream(this.wrappedEntity.getContent());
	}

	// Decompressed length is not known in advance
	@Override
	public final long getContentLength() {
		return -1L;
	}
}
