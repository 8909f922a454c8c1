/*
 * Shows up to three route cards in a RecyclerView, each bound from a HouseWayContent, plus a
 * trailing add card while there are fewer than three routes. getItemCount reserves one extra slot
 * for the add card, bindCommonView passes null data to that slot, and ItemHolder.bindData chooses
 * between the add layout and the route layout depending on whether its data is null. ButterKnife
 * fills the holder's views when the holder initializes.
 */
package com.syvero.house.publish.path.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;
import com.syvero.publishhouse.R;

import app.ui.header.BaseViewHolder2;

import java.util.List;

public class HouseNavListAdapter extends BaseRecyclerAdapter<RecyclerView, HouseWayContent> {
    public transient static volatile FlashChange $flashChange;
    public final static long serialVersionUID = 4456615704653476224L;

    public HouseNavListAdapter(RecyclerView recycler, List<HouseWayContent> list) {
        super(recycler, list);
    }

    /**
     * 创建ViewHodler 视图
     */
    @Override
    public BaseViewHolder2<RecyclerView, HouseWayContent> createHolderView(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BaseViewHolder2<RecyclerView, HouseWayContent>) change._access$dispatch("createHolderView.(Landroid/view/ViewGroup;I)Lfi/b;", this, parent,
                    new Integer(viewType));
        } else {

            // Every row uses the same holder type, so viewType is ignored, and the holder is built
            // on mContainer rather than on parent.
            return new ItemHolder(mContainer);
        }

    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        } else {

            int item = super.getItemCount();
            // Caps the list at three rows: 0 routes give 1 row (the add card only), 2 routes give
            // 3 rows, and 3 or more routes give 3 rows with no add card, so any route after the
            // third is not shown.
            return item < 3 ? item + 1 : 3;
        }

    }

    @Override
    public void bindCommonView(HolderRecycler<RecyclerView, HouseWayContent> holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindViewInner.(Lcom/syvero/libs/view/recycler/DecorRecyclerAdapter$SimpleHolder;I)V",
                    this, holder, new Integer(position));
        } else {

            // Positions inside the data list bind normally; the one past the end is the add slot
            // and gets null data with its position, e.g. position 2 when there are 2 routes.
            int item = super.getItemCount();
            if (position < item) {
                super.bindCommonView(holder, position);
            } else {
                holder.getViewHolder().setDataAndExtra(null, position);
            }
        }

    }

    public static class ItemHolder extends BaseViewHolder2<RecyclerView, HouseWayContent> {
        @BindView(R.id.linear_example)
        public View linear_example;
        @BindView(R.id.relative_add)
        public View relative_add;
        @BindView(R.id.relative_path)
        public View relative_path;
        @BindView(R.id.text_desc)
        public TextView text_desc;
        @BindView(R.id.image_view)
        public ImageView image_view;
        public transient static volatile FlashChange $flashChange;
        public final static long serialVersionUID = 5633157132665448470L;

        public ItemHolder(RecyclerView recycler) {
            super(recycler);
        }

        @Override
        public void onInit() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
            } else {

                // The layout is set first, then ButterKnife.bind fills the five fields from
                // contentView and fails if the layout lacks any of them.
                setLayout(R.layout.house_item_nav_path_list);
                ButterKnife.bind(this, contentView);
            }

        }

        @Override
        public void bindData() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("c.()V", this);
            } else {

                // No data means this is the trailing "add" item
                if (data == null) {
                    relative_add.setVisibility(View.VISIBLE);
                    relative_path.setVisibility(View.GONE);
                } else {
                    // The example badge shows only for demo routes and is hidden again for others,
                    // since holders are reused.
                    if (data.isDemoHouseWay()) {
                        linear_example.setVisibility(View.VISIBLE);
                    } else {
                        linear_example.setVisibility(View.GONE);
                    }
                    // The cover path is appended to the shared imageHostUrl from
                    // HousePathEditActivity; the placeholder shows while the image loads and the
                    // error drawable if the load fails.
                    ImageEngine.load(HousePathEditActivity.imageHostUrl + data.getWayCoverUrl())
                            .placeholder(R.drawable.default_unit_small)
                            .error(R.drawable.default_unit_middle)
                            .into(image_view);

                    // Shows the route name after a start-point label.
                    text_desc.setText(String.format("起点：%s", data.getWayName()));
                    // Both containers are set on every bind, because a recycled holder may last
                    // have shown the other kind of card.
                    relative_add.setVisibility(View.GONE);
                    relative_path.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
