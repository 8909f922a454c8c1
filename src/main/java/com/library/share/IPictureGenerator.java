package com.library.share;

import android.content.Context;

import java.io.Serializable;

/**
 * 当微信分享chat类型为小程序、pic类型
 */
public interface IPictureGenerator extends Serializable {
    /**
     * 生成bitmap
     */
    void generateBitmap(Context context, BitmapCallback callback);
}
