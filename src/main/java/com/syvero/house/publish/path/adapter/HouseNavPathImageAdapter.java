/*
 * Shows the route nodes of a house path as image cells, with at most ten cells and one trailing
 * add cell while there is room. getItemCount counts that extra cell. bindCommonView gives each
 * holder a node, a node plus the start title, or null for the add cell. ItemHolder.bindData
 * switches the cell layout on that null. Deletes go through OnImageDeleteListener, which each
 * holder captures when it is created.
 */
package com.syvero.house.publish.path.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils2;
import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;
import com.syvero.publishhouse.R;

import app.ui.header.BaseViewHolder2;
import app.utils.AndroidUtils2;

import java.util.List;
import java.util.Locale;

public class HouseNavPathImageAdapter extends BaseRecyclerAdapter<RecyclerView, HouseWayNode> {

    /**
     * 最多可以添加10个路线节点
     */
    private static final byte MAX_NUMBER = 10;
    private String mFirstTitle;

    public void setFirstTitle(String mFirstTitle) {
        this.mFirstTitle = mFirstTitle;
    }

    /**
     * Passed to each holder when it is created, so set it before holders are built. Holders made
     * earlier keep whatever listener, possibly null, was current then.
     */
    private HouseNavPathImageAdapter.OnImageDeleteListener mOnImageDeleteListener;

    public HouseNavPathImageAdapter(RecyclerView mRecycler, List<HouseWayNode> data) {
        super(mRecycler, data);
    }

    @Override
    public BaseViewHolder2<RecyclerView, HouseWayNode> createHolderView(ViewGroup parent, int viewType) {
        return new ItemHolder(mContainer, mOnImageDeleteListener);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Adds the add cell until ten nodes exist. For example, 3 nodes give 4 cells with the last
        // as the add cell, and 10 nodes give 10 cells with no add cell.
        return count < MAX_NUMBER ? count + 1 : MAX_NUMBER;
    }

    @Override
    public void bindCommonView(HolderRecycler<RecyclerView, HouseWayNode> holder, int position) {
        // With no nodes the count is 1, so position 0 falls to the next branch and becomes the add
        // cell.
        if (position == 0 && super.getItemCount() > 0) {
            // The title is set after the regular bind because bindData clears text_desc for every
            // node.
            super.bindCommonView(holder, position);
            ((ItemHolder) holder.getViewHolder()).setStartTitle(mFirstTitle);
        } else if (super.getItemCount() != MAX_NUMBER && position >= getItemCount() - 1) {
            // trailing "add" slot
            holder.getViewHolder().setDataAndExtra(null, position);
        } else {
            super.bindCommonView(holder, position);
        }
    }

    public void setOnImageDeleteListener(OnImageDeleteListener onImageDeleteListener) {
        this.mOnImageDeleteListener = onImageDeleteListener;
    }

    public interface OnImageDeleteListener {
        void onImageDelete(HouseWayNode node, int position);
    }

    public static class ItemHolder extends BaseViewHolder2<RecyclerView, HouseWayNode> {
        @BindView(R.id.relative_add)
        public View relative_add;
        @BindView(R.id.relative_path)
        public View relative_path;
        @BindView(R.id.image_close)
        public View image_close;
        @BindView(R.id.relative_container)
        public View relative_container;
        @BindView(R.id.text_desc)
        public TextView text_desc;
        @BindView(R.id.text_example)
        public TextView text_example;
        @BindView(R.id.image_view)
        public ImageView image_view;

        private OnImageDeleteListener deleteListener;

        public ItemHolder(RecyclerView root, OnImageDeleteListener deleteListener) {
            super(root);
            this.deleteListener = deleteListener;
        }

        @Override
        public void onInit() {
            setLayout(R.layout.house_item_nav_image_list);
            ButterKnife.bind(this, contentView);
            int padding = AndroidUtils2.getResources2().getDimensionPixelSize(R.dimen.house_publish_path_image_list_pad);
            ViewGroup.LayoutParams pams = relative_container.getLayoutParams();
            // Only the height is changed: half the screen width left after four paddings. For
            // example, a 1080 px screen with 30 px padding gives (1080 - 120) / 2 = 480 px.
            int ceilWidth = (ScreenUtils.getScreenWidth() - padding * 4) / 2;
            pams.height = ceilWidth;
            relative_container.setLayoutParams(pams);
            image_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        // Reports the node and the extra value given at bind time, the same value
                        // bindData numbers the cell from.
                        deleteListener.onImageDelete(data, dataExtra);
                    }
                }
            });
        }

        @Override
        public void bindData() {
            // A null node marks the add cell, so only the add view is shown.
            if (data == null) {
                relative_add.setVisibility(View.VISIBLE);
                relative_path.setVisibility(View.GONE);
            } else {
                // Cleared for every node so a start title from a recycled first cell does not
                // remain on other cells.
                text_desc.setText(null);
                relative_path.setVisibility(View.VISIBLE);
                relative_add.setVisibility(View.GONE);
                // Without a processed picture URL, the original picture is loaded from the "PIC"
                // host with no placeholder. Otherwise the picture URL is joined to the edit
                // screen's image host, with a placeholder for loading and errors.
                if (StringUtils2.isEmpty(data.getPictureUrl())) {
                    ImageEngine.loadInto(HostConfig.getHost("PIC") + data.getOriginalPictureUrl(), image_view, 0);
                } else {
                    ImageEngine.load(HousePathEditActivity.imageHostUrl + data.getPictureUrl())
                            .placeholder(R.drawable.publish_house_default_common_placeholder)
                            .error(R.drawable.publish_house_default_common_placeholder)
                            .into(image_view);
                }
                // Numbers cells from one, so extra value 0 shows "1".
                text_example.setText(String.format(Locale.getDefault(), "%d", dataExtra + 1));
            }
        }

        public void setStartTitle(String title) {
            text_desc.setText(String.format(Locale.getDefault(), "起点：%s", title));
        }
    }

}
