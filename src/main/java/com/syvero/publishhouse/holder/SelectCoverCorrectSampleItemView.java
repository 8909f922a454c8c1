/*
 * Custom LinearLayout that inflates one sample row of the choose-cover screen: a rounded picture
 * sized from the screen width, with a caption under it. Construction inflates and sizes the views
 * once. After that, bindSelectCoverCorrectSampleItemData fills the caption and starts loading the
 * picture.
 */
package com.syvero.publishhouse.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.base.util.ScreenUtils;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.SamplePictureModel;
import com.syvero.widget.roundedImageView.RoundedImageView;

/**
 * <pre>
 * 选择封面-正确案例条目
 * </pre>
 */
public class SelectCoverCorrectSampleItemView extends LinearLayout {

    public static final long serialVersionUID = -6106269769202474694L;

    public SelectCoverCorrectSampleItemView(Context context) {
        this(context, null);
    }

    public SelectCoverCorrectSampleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCoverCorrectSampleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private LayoutInflater inflater;
    private RoundedImageView pictureView;
    private TextView title;

    private void initView(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        // With attachToRoot true, the layout's views become children of this view, so the lookups
        // below search inside it.
        View view = inflater.inflate(R.layout.publish_house_layout_select_cover_sample_item, this, true);
        pictureView = view.findViewById(R.id.iv_content);
        // The cast resolves to LinearLayout.LayoutParams and holds only while iv_content sits
        // directly in a LinearLayout. Example: on a 1080 px wide screen where dpToPx(40) returns
        // 120, the height is (1080 - 120) * 0.67 = 643.2, stored as 643 px.
        LayoutParams params = (LayoutParams) pictureView.getLayoutParams();
        // 高度为(屏宽 - 40dp)的0.67倍
        params.height = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(40.0F)) * 0.67);
        pictureView.setLayoutParams(params);
        title = view.findViewById(R.id.tv_desc);
    }

    public void bindSelectCoverCorrectSampleItemData(SamplePictureModel.SamplePictureDetailModel sampleDetail) {
        // A null model leaves the caption and picture showing whatever they held before.
        if (sampleDetail == null) {
            return;
        }
        title.setText(sampleDetail.sourcePrompt);
        ImageEngine.load(sampleDetail.pictureUrl).placeholder(R.drawable.default_unit_small).into(pictureView);
    }
}
