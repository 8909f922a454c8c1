package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;

/** The picture of an article poster for the share sheet: the poster already drawn as a bitmap. */
public class PosterShareGenerator implements IPictureGenerator {

    private final transient Bitmap poster;

    public PosterShareGenerator(Bitmap poster) {
        this.poster = poster;
    }

    @Override
    public void generateBitmap(Context context, BitmapCallback callback) {
        if (callback != null) {
            callback.onBitmapReady(poster);
        }
    }
}
