/*
 * Builds an empty-state view for upload screens that shows a fixed drawable and a subtitle
 * supplied by the caller, with the title, both buttons and the link left empty. The constructor
 * fills the config and styles the subtitle and image views, and getView reapplies that config once
 * the base class has produced its view.
 */
package com.syvero.project.upload;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syvero.project.R;
import com.syvero.widget.emptyview.EmptyViewConfig;

import widget.empty.EmptyView;

public class UploadEmptyView extends EmptyView {
    public static final long serialVersionUID = 7965847292133293167L;

    public UploadEmptyView(Context context, String subTitle) {
        super(context);
        config = new EmptyViewConfig();
        config.imageResId = R.drawable.ic_empty_feed_project;
        config.title = "";
        config.subTitle = subTitle;
        config.mainButton = "";
        config.backupButton = "";
        config.link = "";
        subTitleView.setLineSpacing(0, 1.3f);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // View.setPadding takes raw pixels, so this 73-pixel gap above the subtitle looks
        // different on screens of different density.
        subTitleView.setPadding(0, 73, 0, 0);
    }

    @Override
    public View getView() {
        View view = super.getView();
        // Applied after super.getView() so that the config set in the constructor is shown on the
        // view just returned.
        setConfig(config);
        return view;
    }
}
