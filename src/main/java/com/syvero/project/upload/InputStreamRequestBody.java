/*
 * Wraps an already opened input stream as an OkHttp body of unknown length, so the content is
 * streamed as it is read rather than sized first.
 */
package com.syvero.project.upload;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Source;
import okio.Okio;

/**
 * Request body that streams an input stream once, of unknown length (-1), and closes the stream
 * when written.
 */
public class InputStreamRequestBody extends RequestBody {

    private final MediaType contentType;
    private final InputStream inputStream;

    public InputStreamRequestBody(MediaType contentType, InputStream inputStream) {
        this.contentType = contentType;
        this.inputStream = inputStream;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // try-with-resources closes the okio Source, and with it the wrapped stream, even when
        // writeAll throws.
        try (Source source = Okio.source(inputStream)) {
            sink.writeAll(source);
        }
    }
}
