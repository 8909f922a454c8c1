// Stand-in for the APM agent's Apache HttpClient wrappers: no timing is recorded, each does the wrapped call.
package com.networkbench.agent.impl.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public class NBSInstrumentationHttpClient {
    public static DefaultHttpClient initDefaultHttpClient() {
        return new DefaultHttpClient();
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
