/*
 * Binds camera filter choices to a RecyclerView: each item shows a filter's name and a preview
 * image, plus a mark on the selected one. The selected index and click listener are set from
 * outside, and both are read only during binding. A caller must therefore rebind the items after
 * changing them. Clicks reach the shared listener with the item's position stored in the view's
 * tag.
 */
package ctrip.business.pic.album.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.imageeditor.filter.FilterModel;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.LogUtil;

import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter {
    private List<FilterModel> mFilterList;

    private Context mContext;

    private View.OnClickListener mOnClickFilterListener;
    /**
     * Starts at 0, so the first filter is marked before anything is chosen.
     */
    private int mSelectedPosition = 0;

    public FilterItemAdapter(Context context, List<FilterModel> filters) {
        mFilterList = filters;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is inflated without a parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_filter_item, null);
        return new FilterItemAdapter.FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        // A null model at this position is skipped entirely, and the holder keeps whatever it
        // showed before.
        FilterModel filterModel = mFilterList.get(position);
        if (filterModel != null) {
            filterViewHolder.camera_filter_name.setText(filterModel.ctripName);
            LogUtil.e("wangming", "model.getImageUrl==" + filterModel.getImageUrl());
            new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.common_pic_loading_s)
                    .showImageOnLoading(R.drawable.common_pic_loading_s)
                    .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .setScaleType(ImageView.ScaleType.FIT_XY);
            // getImageUrl is treated as a drawable resource name in this app's package, not as a
            // URL. getIdentifier returns 0 when no drawable has that name.
            int imageId = mContext.getResources().getIdentifier(filterModel.getImageUrl(), "drawable", mContext.getPackageName());
            filterViewHolder.camera_filter_image.setImageResource(imageId);
            // Only the item whose position equals mSelectedPosition shows the select mark. The
            // others use GONE, so they take up no space.
            if (mSelectedPosition == position) {
                filterViewHolder.camera_filter_select.setVisibility(View.VISIBLE);
            } else {
                filterViewHolder.camera_filter_select.setVisibility(View.GONE);
            }
            // The click handler is attached only if a listener was set before this bind. The tag
            // holds the adapter position as an Integer, so the listener can tell which filter was
            // tapped.
            if (mOnClickFilterListener != null) {
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(mOnClickFilterListener);
                holder.itemView.setSelected(mSelectedPosition == position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null filter list is shown as an empty list.
        return mFilterList == null ? 0 : mFilterList.size();

    }

    public void setClickFilterListener(View.OnClickListener onClickFilterListener) {
        mOnClickFilterListener = onClickFilterListener;
    }

    /**
     * Only stores the index. It does not notify the adapter, so the marks move only after the
     * caller rebinds the items.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    /**
     * Looks up the item's image, name and select-mark views once, when the holder is created.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView camera_filter_image;
        TextView camera_filter_name;
        ImageView camera_filter_select;

        public FilterViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            camera_filter_image = itemView.findViewById(R.id.camera_filter_image);
            camera_filter_name = itemView.findViewById(R.id.camera_filter_name);
            camera_filter_select = itemView.findViewById(R.id.camera_filter_select);
        }
    }

}
