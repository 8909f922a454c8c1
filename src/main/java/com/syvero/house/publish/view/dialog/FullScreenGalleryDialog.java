/*
 * Shows pictures in a ViewPager inside a full-screen black dialog. Callers set the pictures, an
 * optional host prefix and a start page before showing it, and createDialogInner reads those
 * fields when it builds the dialog. Each page creates its own ImageView and loads the picture's
 * address after fullUrl has completed it. A tap on any page closes the dialog.
 */
package com.syvero.house.publish.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.libs.view.base.DialogFragmentZhao;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * Shows a list of pictures full screen, one a page, starting at the given position; a tap on a
 * picture closes it.
 */
public class FullScreenGalleryDialog extends DialogFragmentZhao {

    /** A picture the gallery can show. */
    public interface GalleryItem {
        String getPictureUrlInGallery();
    }

    private final List<GalleryItem> images = new ArrayList<>();
    private String picHost;
    private int position;

    /** Prefixed to picture addresses that carry no scheme of their own. */
    public void setPicHost(String picHost) {
        this.picHost = picHost;
    }

    /**
     * The items are copied into this dialog's own list, so later changes to the caller's list are
     * not seen here. A null list just empties it.
     */
    public void setImages(List<? extends GalleryItem> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Example: with picHost "P" and url "a/1.jpg" the result is "Pa/1.jpg". An address containing
     * "://" or starting with "file", a null url, or an unset host comes back unchanged.
     */
    private String fullUrl(String url) {
        if (url == null || picHost == null || url.contains("://") || url.startsWith("file")) {
            return url;
        }
        return picHost + url;
    }

    @Override
    public Dialog createDialogInner(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewPager pager = new ViewPager(requireContext());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page's ImageView as the page key, so a page matches
                // its key only when they are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                });
                ImageLoader.load(fullUrl(images.get(index).getPictureUrlInGallery())).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        // An out-of-range position leaves the pager on its first page. With an empty list, every
        // position counts as out of range.
        if (position >= 0 && position < images.size()) {
            pager.setCurrentItem(position);
        }
        dialog.setContentView(pager);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }
}
