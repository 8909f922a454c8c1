/*
 * Custom LinearLayout showing a title over a grid of incorrect cover samples. The grid's
 * SampleGridAdapter is created once at construction. Each bindSelectCoverErrorSampleData call
 * either hands a new list to that adapter and shows the view, or hides the view when the list has
 * no items.
 */
package com.syvero.publishhouse.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.draghelper.SampleGridAdapter;
import com.syvero.publishhouse.model.business.SamplePictureModel;

import java.util.List;

/**
 * <pre>
 * 选择封面-错误案例
 * </pre>
 */
public class SelectCoverErrorSampleView extends LinearLayout {

    public static final long serialVersionUID = -3910326467992935103L;

    public SelectCoverErrorSampleView(Context context) {
        this(context, null);
    }

    public SelectCoverErrorSampleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCoverErrorSampleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private LayoutInflater inflater;
    private GridView gridView;
    private SampleGridAdapter adapter;
    private TextView titleView;

    private void initView(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.publish_house_layout_select_cover_error_sample, this, true);
        gridView = view.findViewById(R.id.gv_content);
        titleView = view.findViewById(R.id.tv_sample_title);
        // One adapter lives for the whole life of the view; binds pass data to it instead of
        // replacing it, so the grid keeps the same adapter instance.
        adapter = new SampleGridAdapter(mContext);
        gridView.setAdapter(adapter);
    }

    public void bindSelectCoverErrorSampleData(List<SamplePictureModel.SamplePictureDetailModel> sampleModels, String samplePrompt) {
        if (ListUtils.isNotEmpty(sampleModels)) {
            titleView.setText(samplePrompt);
            adapter.setData(sampleModels);
            setVisibility(VISIBLE);
        } else {
            // Hiding does not pass an empty list to the adapter, so the grid keeps the last data
            // it was given.
            setVisibility(GONE);
        }
    }
}
