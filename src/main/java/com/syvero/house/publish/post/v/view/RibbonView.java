/*
 * Builds its whole layout in code, with no XML: a horizontal row holding a 32dp square picture
 * and, beside it, a column with the title over the subtitle. The ribbon and the text column both
 * use one padding value. initData fills the two texts and starts the picture load, and it can be
 * called again to replace them.
 */
package com.syvero.house.publish.post.v.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.base.util.ScreenUtils;
import com.syvero.libs.imageEngine.ImageEngine;

/**
 * The promotion ribbon of the house location page: a picture with a title and a subtitle.
 */
public class RibbonView extends LinearLayout {

    private final ImageView picture;
    private final TextView title;
    private final TextView subTitle;

    public RibbonView(Context context) {
        this(context, null);
    }

    public RibbonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // One 8dp value, converted to px once, pads all four sides of the ribbon and sets the gap
        // between the picture and the text column.
        int padding = ScreenUtils.dp2px(8.0f);
        setPadding(padding, padding, padding, padding);
        picture = new ImageView(context);
        addView(picture, new LayoutParams(ScreenUtils.dp2px(32.0f), ScreenUtils.dp2px(32.0f)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(Color.parseColor("#222222"));
        subTitle = new TextView(context);
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitle.setTextColor(Color.parseColor("#999999"));
        texts.addView(title);
        texts.addView(subTitle);
        addView(texts);
    }

    public void initData(String titleText, String subTitleText, String picUrl) {
        title.setText(titleText);
        subTitle.setText(subTitleText);
        // A null or empty address skips the load, so the picture keeps whatever it showed before,
        // or stays blank on a first call.
        if (!TextUtils.isEmpty(picUrl)) {
            ImageEngine.load(picUrl).into(picture);
        }
    }
}
