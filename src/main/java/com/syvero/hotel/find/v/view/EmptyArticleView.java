/*
 * An empty-state view that shows a fixed empty image with a caller-supplied title and blank
 * subtitle, buttons and link.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.view.View;

import com.syvero.tav.R;
import com.syvero.widget.emptyview.EmptyViewConfig;

import widget.empty.EmptyView;

public class EmptyArticleView extends EmptyView {

    public EmptyArticleView(Context context, String title) {
        super(context);
        config = new EmptyViewConfig();
        config.imageResId = R.drawable.tj_widget_ic_empty;
        config.subTitle = "";
        config.title = title;
        config.mainButton = "";
        config.backupButton = "";
        config.link = "";
    }

    @Override
    public View getView() {
        // The parent view is built first and the stored config is applied to it before returning.
        View view = super.getView();
        setConfig(config);
        return view;
    }

}
