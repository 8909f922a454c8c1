/*
 * Binds a list of HouseQRoomInfo items to rows that each show a room name and a checkbox.
 * createHolderView builds a RoomViewHolder for every view type. The holder's onInit inflates the
 * row and installs a checked-change listener, and bindData copies the current item's name and
 * checked flag into the views. A checkbox change is written back into the item's local checked
 * flag and then reported to the HouseQRoomHolder through onItemCheckedChanged. In each method, a
 * non-null static $flashChange takes over the call through _access$dispatch.
 */
package com.syvero.house.publish.post.v.adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;
import com.syvero.house.publish.post.v.holder.HouseQRoomHolder;
import com.syvero.libs.view.recycler.DecorRecyclerAdapter;
import com.syvero.publishhouse.R;

import app.ui.header.BaseViewHolder2;

import java.util.List;

public class HouseQRoomSelectAdapter extends DecorRecyclerAdapter<HouseQRoomHolder, HouseQRoomInfo> {
    public static final long serialVersionUID = -6967807879921022583L;
    public static transient volatile FlashChange $flashChange;

    public HouseQRoomSelectAdapter(HouseQRoomHolder parent, List<HouseQRoomInfo> list) {
        super(parent, list);
    }

    @Override
    public BaseViewHolder2<HouseQRoomHolder, HouseQRoomInfo> createHolderView(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BaseViewHolder2) change._access$dispatch("createHolderView.(Landroid/view/ViewGroup;I)Lfi/b;", new Object[]{this, parent, new Integer(viewType)});
        }
        // viewType and parent are not used: every row is the same RoomViewHolder, built on the
        // inherited mContainer.
        return new RoomViewHolder(mContainer);
    }

    public static class RoomViewHolder extends BaseViewHolder2<HouseQRoomHolder, HouseQRoomInfo> {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4840118361614419789L;
        public TextView roomNameView;
        public CheckBox checkBox;

        /**
         * Static getters over the inherited data, dataExtra and context fields. The anonymous
         * listener uses them to read the values current at the moment of the change, after any
         * rebinding.
         */
        public static Object accessData(HouseQRoomSelectAdapter.RoomViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/adapter/HouseQRoomSelectAdapter$a;)Ljava/lang/Object;", new Object[]{holder});
            }
            return holder.data;
        }

        public static int accessDataExtra(HouseQRoomSelectAdapter.RoomViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("b.(Lcom/syvero/house/publish/post/v/adapter/HouseQRoomSelectAdapter$a;)I", new Object[]{holder})).intValue();
            }
            return holder.dataExtra;
        }

        public static Object accessContext(HouseQRoomSelectAdapter.RoomViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("c.(Lcom/syvero/house/publish/post/v/adapter/HouseQRoomSelectAdapter$a;)Ljava/lang/Object;", new Object[]{holder});
            }
            return holder.context;
        }

        public RoomViewHolder(HouseQRoomHolder presenter) {
            super(presenter);
        }

        @Override
        public void onInit() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", new Object[]{this});
                return;
            }
            // The name and checkbox views are looked up once here and reused by every later
            // bindData call on this holder.
            setLayout(R.layout.house_publish_q_room_select_item);
            roomNameView = (TextView) findView(R.id.text_room_name);
            checkBox = (CheckBox) findView(R.id.check_room);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static final long serialVersionUID = -2929341504589404204L;
                public static transient volatile FlashChange $flashChange;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, new Boolean(isChecked)});
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                            "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                    ((HouseQRoomInfo) accessData(RoomViewHolder.this)).setLocalItemChecked(isChecked);
                    ((HouseQRoomHolder) accessContext(RoomViewHolder.this)).onItemCheckedChanged(accessDataExtra(RoomViewHolder.this));
                }
            });
        }

        @Override
        public void bindData() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("c.()V", new Object[]{this});
                return;
            }
            // setChecked fires the listener whenever the box's state changes. So binding an item
            // whose flag differs from the box's current state also writes that flag back and calls
            // onItemCheckedChanged, without any tap.
            roomNameView.setText(data.getRoomName());
            checkBox.setChecked(data.isLocalItemChecked());
        }
    }
}
