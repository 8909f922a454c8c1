/*
 * Lets the user choose between renting a single room and the entire house. onInit sets the layout
 * and binds its views. bindData reads the Integer data, colours the chosen header orange and shows
 * its check mark. The two click handlers only report a choice to the parent fragment through
 * onHouseResourceChanged and do not change the views themselves. setHintText fills the hint line
 * once the views are bound.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.fragment.HouseDetailsFragment;

import unnamed.R;

/**
 * @description 出租类型 holder
 */
public class HouseRentStyleViewHolder extends HousePostHolder<HouseDetailsFragment, Integer> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6967752008668303076L;

    @BindView(R.id.text_room_header)
    public TextView text_room_header;
    @BindView(R.id.text_entire_header)
    public TextView text_entire_header;
    @BindView(R.id.image_check_room)
    public View image_check_room;
    @BindView(R.id.image_check_entire)
    public View image_check_entire;
    @BindView(R.id.tv_rent_style_hint)
    public TextView tv_rent_style_hint;

    public HouseRentStyleViewHolder(HouseDetailsFragment tParent) {
        super(tParent);
    }

    @Override
    public void onInit() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.()V", this);
            return;
        }
        // The layout must be set before ButterKnife.bind, which looks up the bound views in
        // contentView.
        setContentLayout(R.layout.publish_house_layout_rent_style);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void bindData() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("c.()V", this);
            return;
        }
        // 2 = single room, anything else = entire house
        if (data.intValue() == 2) {
            // Room chosen: its header turns orange and its check shows, while the entire-house
            // header goes grey and its check is removed with GONE.
            text_entire_header.setTextColor(getColor2(R.color.grey_3));
            text_room_header.setTextColor(getColor2(R.color.orange));
            image_check_room.setVisibility(View.VISIBLE);
            image_check_entire.setVisibility(View.GONE);
        } else {
            // Reached for 1, 0 or any value other than 2; both branches need a non-null data,
            // since intValue is called on it.
            text_room_header.setTextColor(getColor2(R.color.grey_3));
            text_entire_header.setTextColor(getColor2(R.color.orange));
            image_check_entire.setVisibility(View.VISIBLE);
            image_check_room.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.layout_room)
    public void onRoomClick() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onRoomClick.()V", this);
            return;
        }
        // Sends 2, the value bindData shows as a single room; this call does not touch the views
        // itself.
        context.onHouseResourceChanged(2);
    }

    @OnClick(R.id.layout_entire)
    public void onEntireClick() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onEntireClick.()V", this);
            return;
        }
        // Sends 1, which bindData shows as the entire house.
        context.onHouseResourceChanged(1);
    }

    public void setHintText(String hintText) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;)V", this, hintText);
            return;
        }
        // The field stays null until onInit has bound the views, so an earlier call is ignored
        // instead of failing.
        if (tv_rent_style_hint != null)
            tv_rent_style_hint.setText(hintText);
    }
}
