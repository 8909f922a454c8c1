/*
 * Feeds the chosen album's images to a RecyclerView grid. Each holder builds its cell once in
 * onInit, a square image with a check box pinned to the top end, and refills it on every bind, so
 * the listeners and the check state are reset each time a recycled holder shows a new image. The
 * holder forwards taps and check changes to the owning GalleryListFragment, which decides what
 * checking an image means.
 */
package com.syvero.libs.view.component.gallery.v.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;

import java.io.File;
import java.util.List;

import app.ui.header.BaseViewHolder2;
import com.syvero.base.util.ScreenUtils;

/**
 * The images of the chosen album, four a row. An image without a file (the first cell) is the
 * camera cell; a tap on it opens the camera, a tap on an image asks the picker to check or
 * uncheck it, and a change of the check box is reported to the picker.
 */
public class GalleryImageAdapter extends BaseRecyclerAdapter<GalleryListFragment, ImageAdapter> {

    public GalleryImageAdapter(GalleryListFragment container, List<ImageAdapter> images) {
        super(container, images);
    }

    @Override
    public BaseViewHolder2<GalleryListFragment, ImageAdapter> createHolderView(ViewGroup parent, int viewType) {
        return new ImageHolder(mContainer);
    }

    static class ImageHolder extends BaseViewHolder2<GalleryListFragment, ImageAdapter> {
        private ImageView imageView;
        private CheckBox checkBox;

        ImageHolder(GalleryListFragment context) {
            super(context);
        }

        @Override
        public void onInit() {
            // A quarter of the screen width less 3 px: on a 1080 px wide screen each cell is 270 -
            // 3 = 267 px square, so four cells take 1068 px with 12 px to spare.
            int size = ScreenUtils.getScreenWidth() / 4 - 3;
            FrameLayout cell = new FrameLayout(context.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView = new ImageView(context.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView, new FrameLayout.LayoutParams(size, size));
            checkBox = new CheckBox(context.getContext());
            // The box ignores touches, so a tap on it falls through to the cell and reaches the
            // picker through onGalleryImageClick.
            checkBox.setClickable(false);
            cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END | android.view.Gravity.TOP));
            setContentView(cell);
        }

        @Override
        public void bindData() {
            final ImageAdapter image = data;
            final boolean cameraCell = image.getFile() == null;
            // The old listener is removed before setChecked, so restoring this image's state on a
            // recycled holder reports no change for the previous image or for this one.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setVisibility(cameraCell ? View.GONE : View.VISIBLE);
            checkBox.setChecked(image.isLocalChecked());
            if (cameraCell) {
                imageView.setImageResource(android.R.drawable.ic_menu_camera);
            } else {
                Glide.with(imageView).load(new File(image.getFile())).into(imageView);
            }
            checkBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                    // The image's own flag is updated before the picker is told, so the picker
                    // reads the new state.
                    image.setLocalChecked(isChecked);
                    context.onCheckedChanged(image);
                }
            });
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cameraCell is captured at bind time, so the tap follows the image bound
                    // last.
                    if (cameraCell) {
                        context.onGalleryCameraClick();
                    } else {
                        context.onGalleryImageClick(image, checkBox);
                    }
                }
            });
        }
    }
}
