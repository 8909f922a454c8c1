package com.lanvonix.mlkit;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

/**
 * Runs one detector over camera frames: each frame goes to detectInImage, and its result (or
 * failure) to onSuccess / onFailure. Frames handed in after stop() are dropped.
 */
public abstract class VisionProcessorBase<T> {

    protected final Context context;
    private boolean isShutdown;

    protected VisionProcessorBase(Context context) {
        this.context = context;
    }

    /** Detects in one frame; the overlay and the frame are handed on to onSuccess. */
    public void processBitmap(final Bitmap bitmap, final GraphicOverlay graphicOverlay) {
        if (isShutdown || bitmap == null) {
            return;
        }
        Task<T> task = detectInImage(InputImage.fromBitmap(bitmap, 0));
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T results) {
                if (!isShutdown) {
                    VisionProcessorBase.this.onSuccess(results, graphicOverlay, bitmap);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (!isShutdown) {
                    VisionProcessorBase.this.onFailure(e);
                }
            }
        });
    }

    public void stop() {
        isShutdown = true;
    }

    protected abstract Task<T> detectInImage(InputImage image);

    protected abstract void onSuccess(@NonNull T results, @NonNull GraphicOverlay graphicOverlay, Bitmap bmp);

    protected abstract void onFailure(@NonNull Exception e);
}
