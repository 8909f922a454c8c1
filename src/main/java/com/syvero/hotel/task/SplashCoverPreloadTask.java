/*
 * Starts image loads for the splash cover pictures cached in preferences. preloadSplashCover reads
 * an AdvertisingVo stored under a fixed key and returns early when it, its banner module or its
 * banner list is missing or empty. It then starts an ImageEngine load for each banner with a
 * non-null pictureUrl. The listener's methods are all empty, so completions and failures are
 * ignored. The class is not a Task2 and has no execute, so callers invoke preloadSplashCover
 * directly.
 */
package com.syvero.hotel.task;

import android.content.Context;
import android.graphics.Bitmap;

import app.imageload.DownloadListener2;
import app.util.ListUtils;
import app.util.PrefUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.libs.imageEngine.ImageEngine;

import java.lang.reflect.Type;

/**
 * 预加载开屏封面图片。
 */
public class SplashCoverPreloadTask {

    public static final long serialVersionUID = 8287009358722756140L;
    private Context context;

    public SplashCoverPreloadTask(Context context) {
        this.context = context;
    }

    public void preloadSplashCover() {
        // The TypeToken carries the full generic type that PrefUtils needs to rebuild the stored
        // object.
        Type type = new TypeToken<AdvertisingVo>() {
        }.getType();
        AdvertisingVo data = (AdvertisingVo) PrefUtils.getObject("splash_new_cover_url_type_tag", "splash_new_cover_key_tag_v85", type);
        if (data == null || data.bannerModule == null || data.bannerModule.banners == null || (!ListUtils.isNotEmpty(data.bannerModule.banners))) {
            return;
        }
        for (AdvertisingBannerItemModel advertisingBannerItemModel : data.bannerModule.banners) {
            // Banners without a picture URL are skipped rather than handed to the loader.
            if (advertisingBannerItemModel.pictureUrl != null) {
                ImageEngine.loadWithCallback(context, advertisingBannerItemModel.pictureUrl, new DownloadListener2() {
                    @Override
                    public void onDownloadComplete(String imageUrl, Bitmap bitmap, long downloadId) {
                    }

                    @Override
                    public void onDownloadFailure(String imageUrl, long downloadId) {
                    }

                    @Override
                    public void onDownloadStart(String imageUrl, long downloadId) {
                    }
                });
            }
        }
    }
}
