package com.syvero.libs.view.component.photo.v.activity;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hy.plugin.photo.view.ImgPreviewActivity;

import androidx.fragment.app.Fragment;

import com.syvero.libs.base.m.model.impl.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/** Full-screen pager over a list of image urls, opened at one of them (the image preview under the gallery's name). */
public class GalleryBrowserActivity extends ImgPreviewActivity {

    public static void startMe(Activity activity, ArrayList<String> urls, int position) {
        if (activity == null || urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, GalleryBrowserActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("current", urls.get(Math.max(0, Math.min(position, urls.size() - 1))));
        activity.startActivity(intent);
    }

    /** The same over picked images, from a fragment: each image shows its browser url. */
    public static void startMe(Fragment fragment, List<? extends ImageAdapter> images, int position) {
        if (images == null) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (ImageAdapter image : images) {
            urls.add(image.getBrowserUrl());
        }
        startMe(fragment.getActivity(), urls, position);
    }
}
