/*
 * Text colour picker: a horizontal RecyclerView of round colour swatches sits next to a round
 * brush preview. The adapter holds a fixed list whose first entry, white, starts selected. Tapping
 * an unselected swatch makes it the only selected entry, repaints the brush preview, redraws the
 * list so the rings change, and passes the chosen model to the listener if one is set. The
 * selected swatch gets a 4 dp white ring and the others a 2 dp ring.
 */
package ctrip.business.pic.edit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CTImageEditTextEditColorSelector extends FrameLayout {

    /**
     * May stay null; the click handler checks it before each call.
     */
    private OnColorSelectedListener mOnColorSelectedListener;
    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        mOnColorSelectedListener = onColorSelectedListener;
    }

    public CTImageEditTextEditColorSelector(@NonNull Context context) {
        super(context);
        init();
    }

    public CTImageEditTextEditColorSelector(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        init();
    }
    /**
     * Assigned in init, which both constructors call, so these are set before any other method
     * runs.
     */
    private RecyclerView mRecyclerView;
    private ImageView mBrushIV;
    private View mBrushParentIV;

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.common_edit_image_text_color_selector_view, this, true);
        mRecyclerView = findViewById(R.id.edit_image_text_color_selector_colors_rv);
        mBrushIV = findViewById(R.id.edit_image_text_color_selector_brush_iv);
        mBrushParentIV = findViewById(R.id.edit_image_text_color_selector_brush_parent);
        // Starting with white and black makes the preview match the white swatch that starts
        // selected.
        updateBrushStyle(Color.WHITE, Color.BLACK);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
        ColorListAdapter colorListAdapter = new ColorListAdapter();
        colorListAdapter.setDataList(getDataList());
        mRecyclerView.setAdapter(colorListAdapter);
    }

    /**
     * Fills the preview circle with the selected colour inside a 2 dp white ring and tints the
     * brush icon. When the colour is white the icon is black so it stays visible; otherwise it
     * takes anti_color. The click handler passes Color.WHITE, so any non-white choice shows a
     * white icon.
     */
    private void updateBrushStyle(int selectedColor, int anti_color)
    {
        int unselectedColor = (selectedColor == Color.WHITE ? Color.BLACK : anti_color);
        mBrushIV.setColorFilter(unselectedColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setStroke(DeviceUtil.getPixelFromDip(2.0f), Color.WHITE);
        gradientDrawable.setColor(selectedColor);
        mBrushParentIV.setBackground(gradientDrawable);
    }

    /**
     * Arrays.asList gives a fixed-size list; the adapter only changes each entry's isSelected and
     * never adds or removes entries.
     */
    private List<ColorItemModel> getDataList()
    {
        return Arrays.asList(
                // 画笔没有此颜色
                new ColorItemModel(Color.WHITE, true),
                new ColorItemModel(Color.parseColor("#000000")),
                new ColorItemModel(Color.parseColor("#2E9CFB")),
                new ColorItemModel(Color.parseColor("#64C248")),
                new ColorItemModel(Color.parseColor("#FFC751")),
                new ColorItemModel(Color.parseColor("#FF882A")),
                new ColorItemModel(Color.parseColor("#FE4157")),
                new ColorItemModel(Color.parseColor("#EA0270")),
                new ColorItemModel(Color.parseColor("#B802C8"))
        );
    }

    class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorItemViewHolder>
    {
        /**
         * Replaced by setDataList without a change notification, so the list has to be set before
         * the adapter is attached, as init does.
         */
        private List<ColorItemModel> mList = new ArrayList<>();

        public void setDataList(List<ColorItemModel> list)
        {
            mList = list;
        }

        @NonNull
        @Override
        public ColorItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View colorItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_edit_image_text_color_selector_item_view, parent, false);
            return new ColorItemViewHolder(colorItemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ColorItemViewHolder holder, int position) {
            // A new drawable is built on every bind, so the ring width always follows the model's
            // current isSelected.
            ColorItemModel colorItemModel = mList.get(position);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            if(colorItemModel.isSelected)
            {
                gradientDrawable.setStroke(DeviceUtil.getPixelFromDip(4.0f), Color.WHITE);
            } else
            {
                gradientDrawable.setStroke(DeviceUtil.getPixelFromDip(2.0f), Color.WHITE);
            }

            gradientDrawable.setColor(colorItemModel.colorInt);
            holder.itemView.setBackground(gradientDrawable);
            // The listener is set again on every bind and captures the model for this position, so
            // a recycled view always acts for the entry it now shows.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the swatch that is already selected does nothing and does not call
                    // the listener.
                    if(!colorItemModel.isSelected)
                    {
                        for (ColorItemModel model : mList) {
                            // Compares by reference, so after the loop exactly one entry is
                            // selected.
                            model.isSelected = (model == colorItemModel);
                        }
                        updateBrushStyle(colorItemModel.colorInt, Color.WHITE);
                        // Rebinds every visible swatch so the old ring shrinks to 2 dp and the new
                        // one grows to 4 dp.
                        notifyDataSetChanged();
                        if(mOnColorSelectedListener != null)
                        {
                            mOnColorSelectedListener.onColorSelected(colorItemModel);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
        class ColorItemViewHolder extends RecyclerView.ViewHolder
        {

            public ColorItemViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration
    {
         /**
          * 10 dp gap, converted to pixels once when the decoration is created.
          */
         private int leftSpace = DeviceUtil.getPixelFromDip(10);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int lastPosition = parent.getAdapter().getItemCount() - 1;
            // Every swatch gets the gap on its left and only the last gets it on the right too, so
            // the gaps between swatches and at both ends are all 10 dp.
            outRect.left = leftSpace;
            if(position == lastPosition)
            {
                outRect.right = leftSpace;
            }
        }
    }

    /**
     * Inner (non-static) class, so instances belong to a selector object; isSelected defaults to
     * false with the one-argument constructor.
     */
    public class ColorItemModel {
        public int colorInt;
        public boolean isSelected;

        public ColorItemModel(int color) {
            colorInt = color;
        }

        public ColorItemModel(int color, boolean selected) {
            colorInt = color;
            isSelected = selected;
        }
    }

    public interface OnColorSelectedListener {
        /**
         * Called after the selection has changed, so the given model's isSelected is already true.
         */
        public void onColorSelected(ColorItemModel colorItemModel);
    }
}
