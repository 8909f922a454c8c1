/*
 * A horizontal two-wheel picker for choosing a room type and then a room within that type. Callers
 * turn RoomTypeOption lists into a two-level OptionItem tree with buildOptions and pass it to
 * setOptions, which fills the left wheel with types and the right wheel with the first type's
 * rooms. When the left wheel stops, its listener swaps the right wheel to the chosen type's rooms.
 * setRoom preselects both wheels by id and needs setOptions to have run first; the getters read
 * what the two wheels currently report as selected.
 */
package com.syvero.pms.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.syvero.widget.WheelView;

import com.syvero.pms.model.RoomOption;
import com.syvero.pms.model.RoomTypeOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间视图
 */
@SuppressLint("NewApi")
public class RoomPickerView extends LinearLayout {

    private WheelView<OptionItem> roomTypeWheel;
    private WheelView<OptionItem> roomWheel;

    /**
     * Root list from the last setOptions call; the type-wheel listener and both setRoom overloads
     * treat left-wheel positions as indexes into it.
     */
    private List<OptionItem> options;

    public RoomPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context, attrs);
    }

    public RoomPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs);
    }

    public RoomPickerView(Context context) {
        super(context);

        // init only forwards with null attributes, so every constructor ends in initViews.
        init(context);
    }

    private void init(Context context) {
        initViews(context, null);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Both wheels receive the same attribute set as this layout.
        roomTypeWheel = new WheelView<OptionItem>(context, attrs);
        roomWheel = new WheelView<OptionItem>(context, attrs);

        // 构造视图
        setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 on both wheels splits the row into two equal halves.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(roomTypeWheel, layoutParams);
        addView(roomWheel, layoutParams);
    }

    /**
     * 构建房间选择数据
     */
    public List<OptionItem> buildOptions(List<RoomTypeOption> roomTypeOptions) {
        // Each room type becomes a top-level item whose children are its rooms, and rooms must not
        // be null. Numeric ids are stored as strings, e.g. unitTypeId 3 becomes "3", which the id
        // getters parse back. A type with no rooms keeps a null children list.
        List<OptionItem> options = new ArrayList<OptionItem>();
        for (RoomTypeOption roomTypeOption : roomTypeOptions) {
            OptionItem roomTypeItem = new OptionItem();
            roomTypeItem.id = roomTypeOption.unitTypeId + "";
            roomTypeItem.name = roomTypeOption.unitTypeName;
            roomTypeItem.data = roomTypeOption;
            options.add(roomTypeItem);
            for (RoomOption roomOption : roomTypeOption.rooms) {
                OptionItem roomItem = new OptionItem();
                roomItem.id = roomOption.roomId + "";
                roomItem.name = roomOption.roomName;
                roomItem.data = roomOption;
                roomTypeItem.addChild(roomItem);
            }
        }
        return options;
    }

    public void setOptions(List<OptionItem> options) {
        this.options = options;
        // The right wheel starts with the first type's rooms; for a null or empty list, or a null
        // first item, it is given null.
        List<OptionItem> childOptions = null;
        if (this.options != null && this.options.size() > 0) {
            OptionItem roomTypeOption = this.options.get(0);
            if (roomTypeOption != null) {
                childOptions = roomTypeOption.children;
            }
        }
        roomTypeWheel.setList(this.options);
        roomWheel.setList(childOptions);

        // The listener reads the field when the wheel stops, so it follows later setOptions calls;
        // index is used as a position in that list.
        roomTypeWheel.setOnWheelStopListener(new WheelView.OnWheelStopListener() {

            @Override
            public void onItemSelected(int index) {

                if (RoomPickerView.this.options.get(index) != null) {
                    setRooms(RoomPickerView.this.options.get(index).children);
                }
            }
        });
    }

    /**
     * Both branches pass the list on unchanged; the cast types the null literal as a list.
     */
    private void setRooms(List<OptionItem> items) {
        if (items != null) {
            roomWheel.setList(items);
        } else {
            roomWheel.setList((List<OptionItem>) null);
        }
    }

    /**
     * 获取选择结果值
     */
    public String getSelectedValue() {
        OptionItem selectedTypeOption = roomTypeWheel.getSelectedItem();
        OptionItem selectedRoomOption = roomWheel.getSelectedItem();
        StringBuilder builder = new StringBuilder();
        // Each part is followed by a full-width comma and the last one is removed afterwards, e.g.
        // type "Suite" and room "101" give "Suite，101"; one selection gives just its name, none
        // gives "".
        if (selectedTypeOption != null) {
            builder.append(selectedTypeOption).append("，");
        }
        if (selectedRoomOption != null) {
            builder.append(selectedRoomOption).append("，");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public OptionItem getSelectedRoomType() {
        return roomTypeWheel.getSelectedItem();
    }

    public OptionItem getSelectedRoom() {
        return roomWheel.getSelectedItem();
    }

    /**
     * Parses the id built by buildOptions, so a non-numeric id throws NumberFormatException; 0 is
     * returned when nothing is selected or the id is null.
     */
    public int getRoomTypeId() {
        OptionItem selectedTypeOption = roomTypeWheel.getSelectedItem();
        if (selectedTypeOption != null && selectedTypeOption.id != null) {
            return Integer.parseInt(selectedTypeOption.id);
        } else {
            return 0;
        }
    }

    /**
     * Returns an empty string rather than null when nothing is selected.
     */
    public String getRoomTypeName() {
        OptionItem selectedTypeOption = roomTypeWheel.getSelectedItem();
        if (selectedTypeOption != null && selectedTypeOption.name != null) {
            return selectedTypeOption.name;
        } else {
            return "";
        }
    }

    /**
     * Same rule as getRoomTypeId, applied to the right wheel.
     */
    public int getRoomId() {
        OptionItem selectedRoomOption = roomWheel.getSelectedItem();
        if (selectedRoomOption != null && selectedRoomOption.id != null) {
            return Integer.parseInt(selectedRoomOption.id);
        } else {
            return 0;
        }
    }

    public String getRoomName() {
        OptionItem selectedRoomOption = roomWheel.getSelectedItem();
        if (selectedRoomOption != null && selectedRoomOption.name != null) {
            return selectedRoomOption.name;
        } else {
            return "";
        }
    }

    /**
     * Needs setOptions to have been called and every id to be non-null. The first type whose id
     * matches is selected and its rooms are loaded on the right. The right wheel then moves to the
     * first matching room; if no room matches, its setSelection is not called. An unknown type id
     * changes nothing.
     */
    public void setRoom(String roomTypeId, String roomId) {
        for (int i = 0; i < options.size(); i++) {
            OptionItem roomTypeOption = options.get(i);
            if (roomTypeOption.id.equals(roomTypeId)) {
                roomTypeWheel.setSelection(i);
                if (roomTypeOption.children != null && roomTypeOption.children.size() > 0) {
                    setRooms(roomTypeOption.children);
                    for (int j = 0; j < roomTypeOption.children.size(); j++) {
                        OptionItem roomOption = roomTypeOption.children.get(j);
                        if (roomOption.id.equals(roomId)) {
                            roomWheel.setSelection(j);
                            break;
                        }
                    }
                } else {
                    setRooms(null);
                }
                break;
            }
        }
    }

    /**
     * Negative ids return at once; otherwise ids are compared as decimal strings, so (3, 12)
     * matches items with ids "3" and "12", and 0 is still searched for.
     */
    public void setRoom(int roomTypeId, int roomId) {
        if (roomTypeId < 0 || roomId < 0) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            OptionItem roomTypeOption = options.get(i);
            if (roomTypeOption.id.equals(Integer.toString(roomTypeId))) {
                roomTypeWheel.setSelection(i);
                if (roomTypeOption.children != null && roomTypeOption.children.size() > 0) {
                    setRooms(roomTypeOption.children);
                    for (int j = 0; j < roomTypeOption.children.size(); j++) {
                        OptionItem roomOption = roomTypeOption.children.get(j);
                        if (roomOption.id.equals(Integer.toString(roomId))) {
                            roomWheel.setSelection(j);
                            break;
                        }
                    }
                } else {
                    setRooms(null);
                }
                break;
            }
        }
    }

    /**
     * A tree node whose data keeps the source RoomTypeOption or RoomOption. As a non-static inner
     * class it can only be created through a RoomPickerView instance, which buildOptions supplies.
     */
    public class OptionItem {

        public String id;
        public String name;
        public Object data;
        public List<OptionItem> children;

        /**
         * children is created on the first add, so a childless item has null children rather than
         * an empty list.
         */
        public void addChild(OptionItem item) {
            if (this.children == null) {
                this.children = new ArrayList<OptionItem>();
            }
            this.children.add(item);
        }

        /**
         * getSelectedValue appends items through toString, so it shows the name; a null name
         * appends "null".
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
