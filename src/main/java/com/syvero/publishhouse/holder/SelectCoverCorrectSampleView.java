/*
 * Custom LinearLayout showing a fixed illustration, a title and a vertical stack of correct-sample
 * rows. bindSelectCoverCorrectSampleData rebuilds the stack from a list, creating one
 * SelectCoverCorrectSampleItemView per model with the context kept at construction. When the list
 * has no items, it hides the whole view instead.
 */
package com.syvero.publishhouse.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.SamplePictureModel;

import java.util.List;

/**
 * <pre>
 * 选择封面-正确案例
 * </pre>
 */
public class SelectCoverCorrectSampleView extends LinearLayout {

    public static final long serialVersionUID = 1889457845345002473L;

    public SelectCoverCorrectSampleView(Context context) {
        this(context, null);
    }

    public SelectCoverCorrectSampleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCoverCorrectSampleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Kept from construction so that the item rows built later in bind use the same context.
     */
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    private ImageView sampleImage;
    private TextView titleView;

    private void initView(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.publish_house_layout_select_cover_correct_sample, this, true);
        sampleImage = view.findViewById(R.id.iv_sample);
        titleView = view.findViewById(R.id.tv_sample_title);
        contentLayout = view.findViewById(R.id.ll_content);
        // Set in code so the rows added in bind stack vertically, whatever the layout file
        // declares.
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        sampleImage.setImageResource(R.drawable.ic_select_cover_correct_sample);
    }

    public void bindSelectCoverCorrectSampleData(List<SamplePictureModel.SamplePictureDetailModel> sampleModels, String samplePrompt) {
        if (ListUtils.isNotEmpty(sampleModels)) {
            // Clearing first makes a repeated bind replace the rows rather than append to them;
            // binding three models twice still leaves three rows.
            contentLayout.removeAllViews();
            titleView.setText(samplePrompt);
            for (SamplePictureModel.SamplePictureDetailModel sampleModel : sampleModels) {
                SelectCoverCorrectSampleItemView v = new SelectCoverCorrectSampleItemView(context);
                v.bindSelectCoverCorrectSampleItemData(sampleModel);
                contentLayout.addView(v);
            }
            setVisibility(VISIBLE);
        } else {
            // This path leaves earlier rows and the title in place. A later non-empty bind still
            // shows only fresh rows because of the clear above.
            setVisibility(GONE);
        }
    }
}
