/*
 * Fetches a URL asynchronously on OkHttp's threads and reports through DownloadCallback2. onError
 * receives 1 on a transport failure, the HTTP status for a non-2xx reply, and 0 when the body is
 * missing or cannot be read. Otherwise onStart is followed by onContent with the whole body as a
 * string. Each call builds a new client with a 60-second connect timeout.
 */
package com.syvero.tools;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AsyncDownloader {

	public static void download(String urlText, DownloadCallback2 callback) {
		OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).build();

		Call call = httpClient.newCall(new Request.Builder().url(urlText).build());

		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callback.onError(1);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						callback.onError(response.code());
						return;
					}

					ResponseBody body = response.body();
					if (body != null) {
						callback.onStart();
						callback.onContent(body.string());
					} else {
						callback.onError(0);
					}
				} catch (IOException e) {
					callback.onError(0);
				} finally {
					// Closing in finally releases the response on every path, including the early
					// return for a non-2xx status.
					response.close();
				}
			}
		});
	}

	public interface DownloadCallback2 {
		void onStart();

		void onError(int code);

		void onContent(String str);
	}

}
