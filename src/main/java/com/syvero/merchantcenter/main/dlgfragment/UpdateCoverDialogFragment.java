/*
 * Builds its layout in code: a title, two square images and a close text in a centred column. bind
 * fills them from the recommend record. It is called from both bindData and onCreateView and
 * returns early until both the record and the views exist, so whichever of the two comes second
 * does the filling. The images are loaded through ImageEngine.
 */
package com.syvero.merchantcenter.main.dlgfragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.main.model.ImageRecommendModel;

/**
 * Suggests a better cover for one house: its name, the current cover and the recommended picture,
 * closed by its button. bindData may come right after show, before the view exists.
 */
public class UpdateCoverDialogFragment extends DialogFragment {
    private ImageRecommendModel.Recommend recommend;
    private TextView titleView;
    private ImageView oldImageView;
    private ImageView newImageView;

    public static UpdateCoverDialogFragment getInstance() {
        return new UpdateCoverDialogFragment();
    }

    public void show(FragmentManager manager) {
        // Tags the fragment with its class name, so every show uses the same tag.
        show(manager, getClass().getName());
    }

    public void bindData(ImageRecommendModel.Recommend recommend) {
        this.recommend = recommend;
        bind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding of 32 raw pixels, not scaled by density as the image size is.
        root.setPadding(32, 32, 32, 32);
        titleView = new TextView(inflater.getContext());
        root.addView(titleView);
        // 120 dp in pixels: at density 2.0 each image is 240 by 240 pixels.
        int size = (int) (120 * inflater.getContext().getResources().getDisplayMetrics().density);
        oldImageView = new ImageView(inflater.getContext());
        oldImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(oldImageView, new LinearLayout.LayoutParams(size, size));
        newImageView = new ImageView(inflater.getContext());
        newImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(newImageView, new LinearLayout.LayoutParams(size, size));
        TextView close = new TextView(inflater.getContext());
        close.setText("知道了");
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows state loss, so a tap after the activity has saved its state still closes
                // the dialog instead of throwing.
                dismissAllowingStateLoss();
            }
        });
        root.addView(close);
        bind();
        return root;
    }

    private void bind() {
        // titleView stands for all the views, because they are all made together in onCreateView.
        if (recommend == null || titleView == null) {
            return;
        }
        titleView.setText(recommend.houseName);
        // The old cover goes first, then the recommended one, in the order the image views were
        // added.
        ImageEngine.loadInto(recommend.oldImage, oldImageView, 0);
        ImageEngine.loadInto(recommend.recommendImage, newImageView, 0);
    }
}
