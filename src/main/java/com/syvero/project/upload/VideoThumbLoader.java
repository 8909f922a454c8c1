/*
 * Loads video preview images off the UI thread on a shared pool of four workers, then posts each
 * non-null bitmap to the main looper to set it on an ImageView. One path decodes the first sync
 * frame from a file path with MediaMetadataRetriever. The other asks the ContentResolver for a
 * system thumbnail of a content URI. Failures leave the view unchanged.
 */
package com.syvero.project.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.widget.ImageView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.SneakyThrows;

public class VideoThumbLoader {
	/**
	 * Shared by both display methods, so at most four loads run at once and the rest wait in the
	 * queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static Bitmap getVideoFrame(String videoPath) {
		return extractFrame(videoPath);
	}

	public static void displayVideoFrame(String path, ImageView imageView) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getVideoFrame(path); // 耗时操作在子线程
				if (bitmap != null) {
					// 切换到主线程
					mainHandler.post((new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					}));
				}
			}
		});
	}

	public static void displayVideoThumbnail(String path, ImageView imageView, Context context) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Below Android Q loadThumbnail does not exist, so nothing is loaded and the view
				// is left as it is.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					try {
						Bitmap bitmap = context.getContentResolver().loadThumbnail(Uri.parse(path), new Size(240, 240), new CancellationSignal());
						if (bitmap != null) {
							mainHandler.post((new Runnable() {
								@Override
								public void run() {
									imageView.setImageBitmap(bitmap);
								}
							}));
						}
					} catch (IOException e) {
						// A failed thumbnail load is logged and the ImageView keeps its current image.
						e.printStackTrace();
					}
				}
			}
		});
	}

	// release() 可能抛出 IOException
	@SneakyThrows
	private static Bitmap extractFrame(String videoPath) {
		// The retriever is released in finally on both success and failure. A frame error is
		// printed and yields null, which callers treat as no image.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			return retriever.getFrameAtTime(
					0,
					MediaMetadataRetriever.OPTION_CLOSEST_SYNC
			);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try { retriever.release(); } catch (java.io.IOException ignored) { }
		}
	}
}
