/*
 * Shows a list of linked images and opens an image's link in the browser when it is picked. With
 * more than one image they appear as a horizontal snapping list; otherwise a single full-width
 * image is shown. buildLayout chooses the mode once, at construction. In the single mode it
 * inflates and binds the item views itself, while in the list mode the adapter does that. Both
 * modes send taps to onPositionSelected with the image's index, which also records the action.
 */
package com.syvero.hotel.find.v.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;
import com.syvero.hotel.find.m.model.ImageLinkVo;
import com.syvero.hotel.find.v.adapter.SpecialMutilImageListAdapter;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.util.List;

/**
 * Rendering pictures
 */
public class ImageListSection extends TrackableView implements View.OnClickListener, TrackableView.PositionListener {

    private List<ImageLinkVo> images;
    private SnapRecyclerView imageRecycler;
    private LinearLayout imageContainer;
    private SpecialMutilImageListAdapter adapter;
    private View singleImageContainer;

    public ImageListSection(List<ImageLinkVo> images, BaseActivity activity) {
        this.images = images;
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.special_content_template_image_list, null);
        imageContainer = (LinearLayout) rootView.findViewById(R.id.imageContainer);
        imageRecycler = (SnapRecyclerView) rootView.findViewById(R.id.imageRecycler);
        singleImageContainer = rootView.findViewById(R.id.imageSingleContainer);
        buildLayout();
    }

    private void buildLayout() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (images.size() > 1) {
            imageRecycler.setVisibility(View.VISIBLE);
            singleImageContainer.setVisibility(View.GONE);
            imageRecycler.setItemViewCacheSize(0);// 禁止缓存
            adapter = new SpecialMutilImageListAdapter(activity, images);
            adapter.setItemClick(this);
            imageRecycler.setAdapter(adapter);
        } else {
            imageRecycler.setVisibility(View.GONE);
            singleImageContainer.setVisibility(View.VISIBLE);
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.t_dp_25);
            // Width and height are in pixels. For example, a 1080px screen with a 75px margin
            // gives width 930 and height 620, a 3:2 frame.
            int width = screenWidth - 2 * margin;
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            childParams.setMargins(margin, 0, margin, 0);
            int height = (int) (2.0 * width / 3);
            imageContainer.setLayoutParams(childParams);
            imageContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i < images.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                View itemView = inflater.inflate(R.layout.special_content_template_image_list_item, null);
                imageContainer.addView(itemView, params);
                // The index tag lets onClick find the image in the list.
                itemView.setTag(i);
                itemView.setOnClickListener(this);
            }

            bindImages(width);
        }
    }

    private void bindImages(int width) {
        for (int i = 0; i < images.size(); i++) {
            View itemView = imageContainer.getChildAt(i);
            ImageLinkVo item = images.get(i);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.banner_image);
            // Reset the picture height
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Recomputes the same height of two thirds of the width, so the image view matches its
            // container regardless of the item layout's own height.
            int height = (int) (2.0 * width / 3);
            params.height = height;
            imageView.setLayoutParams(params);
            // A null entry or an empty URL shows the default picture. Otherwise the default
            // picture is used as the loading placeholder.
            if (item == null || TextUtils.isEmpty(item.url)) {
                imageView.setImageResource(R.drawable.default_unit_big);
            } else {
                ImageEngine.load(item.url).placeholder(R.drawable.default_unit_big).build().into(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onPositionSelected((int) v.getTag());
    }

    @Override
    public void onPositionSelected(int position) {
        ImageLinkVo item = images.get(position);
        // A null item or a missing link skips opening the browser. The action is still tracked,
        // with an empty string as the link.
        String navigateUrl = item == null ? null : item.navigateUrl;
        if (!TextUtils.isEmpty(navigateUrl)) {
            BrowserOpener.createBuilder(activity).setType(2).open(navigateUrl);
        }
        // The label depends only on the list size, so one image reports as single and two or more
        // report as multiple.
        trackAction(images.size() == 1 ? "单图" : "多图", "4", source, navigateUrl == null ? "" : navigateUrl);
    }

}
