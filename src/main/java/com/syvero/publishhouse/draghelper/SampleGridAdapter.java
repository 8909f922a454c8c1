/*
 * Backs a grid of sample pictures with a list the adapter owns. setData replaces that list and
 * refreshes the grid. On first use getView builds a vertical cell with an image above a hint text;
 * later it reuses recycled cells. For each position it loads the picture URL into the image, with
 * a placeholder, and sets the prompt text.
 */
package com.syvero.publishhouse.draghelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.SamplePictureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of sample pictures, each with its hint underneath.
 */
public class SampleGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * setData copies the caller's items into this list, so adding to or removing from the caller's
     * list later does not change the grid until setData is called again.
     */
    private final List<SamplePictureModel.SamplePictureDetailModel> data = new ArrayList<>();

    public SampleGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SamplePictureModel.SamplePictureDetailModel> samples) {
        data.clear();
        // A null list leaves the grid empty, the same as an empty list.
        if (samples != null) {
            data.addAll(samples);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SamplePictureModel.SamplePictureDetailModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item after setData reorders or
        // replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is a cell this method built, so the cast holds and its children keep
        // this order: index 0 is the image and index 1 is the hint.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView picture = new ImageView(context);
            // With adjustViewBounds and a wrap-content height, the image's height follows its
            // aspect ratio across the full cell width.
            picture.setAdjustViewBounds(true);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView hint = new TextView(context);
            hint.setGravity(Gravity.CENTER);
            cell.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        SamplePictureModel.SamplePictureDetailModel sample = getItem(position);
        // The placeholder shows while the picture loads, so a reused cell does not keep showing
        // the previous row's picture.
        ImageEngine.load(sample.pictureUrl).placeholder(R.drawable.default_unit_small).into((ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(sample.sourcePrompt);
        return cell;
    }
}
