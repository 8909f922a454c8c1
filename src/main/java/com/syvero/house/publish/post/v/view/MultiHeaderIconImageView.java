/*
 * Draws a horizontal row of overlapping round avatars from a list of image URLs. setHeaderIcons
 * replaces the list and rebuilds the row. Each rebuild removes every child, adds a 22dp circle
 * with a 1dp white border for each non-empty URL, and loads each image asynchronously. An empty
 * list hides the row, and so does an exception thrown while the row is being built.
 */
package com.syvero.house.publish.post.v.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syvero.libs.imageEngine.ImageEngine;
import unnamed.StringUtils2;
import com.syvero.widget.CircleImageView;

import app.utils.AndroidUtils2;

import app.imageload.DownloadListener2;

import java.util.ArrayList;
import java.util.List;

public class MultiHeaderIconImageView extends LinearLayout {

    public List<Bitmap> headerIconsBitmap;
    public List<String> headerIcons;
    public View rootView;
    public Context mContext;

    public MultiHeaderIconImageView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public MultiHeaderIconImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public MultiHeaderIconImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    public void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        headerIcons = new ArrayList<>();
        headerIconsBitmap = new ArrayList<>();
        updateImageViews();
    }

    /**
     * Elevation is the list size minus the index, so earlier icons draw above later ones: three
     * URLs give 3, 2 and 1. Every icon after index 0 gets a -11dp left margin, overlapping half of
     * the 22dp circle before it. The index also counts skipped empty URLs, so if the first URL is
     * empty, the first visible icon still gets the negative margin.
     */
    public void updateImageViews() {
        removeAllViews();
        if (!headerIcons.isEmpty()) {
            try {
                for (int i = 0; i < headerIcons.size(); i++) {
                    String url = headerIcons.get(i);
                    if (!StringUtils2.isEmpty(url)) {
                        CircleImageView headerIcon = new CircleImageView(mContext);
                        headerIcon.setBorderWidth(AndroidUtils2.dpToPx(1.0f));
                        headerIcon.setBorderColor(Color.parseColor("#ffffff"));
                        headerIcon.setElevation(headerIcons.size() - i);
                        addView(headerIcon);
                        LayoutParams layoutParams = (LayoutParams) headerIcon.getLayoutParams();
                        layoutParams.width = AndroidUtils2.dpToPx(22.0f);
                        layoutParams.height = AndroidUtils2.dpToPx(22.0f);

                        // The bitmap is set only when the download completes, so a failed load
                        // leaves an empty circle. If the row is rebuilt while loads are still
                        // running, their callbacks set bitmaps on views that were already removed.
                        ImageEngine.loadWithCallback(getContext(), url, new DownloadListener2() {
                            @Override
                            public void onDownloadStart(String key, long duration) {
                            }

                            @Override
                            public void onDownloadComplete(String key, Bitmap result, long duration) {
                                headerIcon.setImageBitmap(result);
                            }

                            @Override
                            public void onDownloadFailure(String key, long duration) {
                            }
                        });

                        if (i > 0) {
                            layoutParams.setMargins(AndroidUtils2.dpToPx(-11.0f), 0, 0, 0);
                        }
                    }
                }
                // Reached even when every URL was empty, leaving a visible row with no children.
                setVisibility(VISIBLE);
            } catch (Exception e) {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The list is kept by reference. It must not be null, because isEmpty is called outside the
     * try block.
     */
    public void setHeaderIcons(List<String> icons) {
        this.headerIcons = icons;
        updateImageViews();
    }
}
