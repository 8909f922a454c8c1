/*
 * A form row for one booked room: it shows the room type and number, the check-in and check-out
 * dates, the room rate and the first guest's details, and writes edits back into the
 * PMSUnitInstanceDetail passed to bindData. bindData must run before any click or getData call,
 * because those read and mutate that detail object in place. Picking a date moves the other date
 * if needed so check-in stays before check-out. It then re-queries room options through
 * roomCheckCallback to confirm the chosen room is still free. Tapping the room icon queries the
 * same endpoint through roomPickerCallback to open a room picker. Date picks and every rate edit
 * notify the optional DateChangeListener, and a read-only order status blocks date picking and
 * rate editing.
 */
package com.syvero.pms.order.view;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.EnumIdentityCardType;
import com.syvero.pms.model.PMSGuest;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.model.ProductOption;
import com.syvero.pms.model.RoomOption;
import com.syvero.pms.model.RoomTypeOption;
import com.syvero.pms.order.activity.UnitPickerDialog;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.pms.widget.form.picker.PMSOrderPicker;
import com.syvero.project.modle.AppInsntance;
import com.syvero.lib.dal.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.widget.dialog.ConfirmDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.DateUtils;
import unnamed.LogUtils;
import unnamed.CustomToast;
import unnamed.R;
import unnamed.AmountFormatter;
import unnamed.DatePickerDialog;
import unnamed.Validatable;
import unnamed.ValidatableUtils;
import com.syvero.libs.base.config.HostConfig;
import unnamed.StringUtils3;

/**
 * desc: 房间入住人信息view
 **/
public class PMSUnitInstanceEditView extends LinearLayout implements View.OnClickListener, Validatable {
    private final static String TAG = "PMSUnitInstanceEditView";
    private Context context;
    private View titleArea;
    private TextView groupTitle;
    private View checkInTimeArea;
    private TextView checkInDateView;
    private View checkOutTimeArea;
    private TextView checkOutDateView;
    private View sameWithContacterArea;
    private CheckBox sameWithContacter;
    private View guestArea;
    private PMSFormTextView orderRoom;
    private PMSFormEditView orderRoomRate;
    private PMSFormEditView guestName;
    private PMSFormEditView guestMobile;
    private PMSFormEditView guestId;
    private PMSFormTextView guestIdType;

    /**
     * Null until bindData; date pickers, the room picker, the ID-type picker and getData all
     * modify this same instance rather than a copy made here.
     */
    private PMSUnitInstanceDetail detail; // 数据源
    /**
     * Read only through checkReadOnly, so the read-only checks before bindData see null.
     */
    private String orderStatus;

    private DateChangeListener callBack;

    /**
     * Fired after each accepted date pick and on every change of the rate text, not only on date
     * changes.
     */
    public interface DateChangeListener {
        void onDateChanged();
    }

    /**
     * Inflating with this as root and attachToRoot true puts the layout's children inside this
     * LinearLayout, which is why initViews can find them by id right after.
     */
    public PMSUnitInstanceEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pms_unit_instance_edit_view, this, true);
        initViews();
    }

    /**
     * When disabled, the "same as contact" toggle is hidden and the guest fields are always shown.
     * bindData and getData test the toggle area's visibility, so call this before bindData for the
     * validation flags to match.
     */
    public void setEnableTogleGuest(boolean enable) {
        if (!enable) {
            sameWithContacterArea.setVisibility(GONE);
            guestArea.setVisibility(VISIBLE);
        } else {
            sameWithContacterArea.setVisibility(VISIBLE);
            guestArea.setVisibility(sameWithContacter.isChecked() ? GONE : VISIBLE);
        }
    }

    /**
     * All registered click listeners go to onClick, which tells the sources apart by view id.
     */
    private void initViews() {
        titleArea = findViewById(R.id.lly_title_area);
        groupTitle = (TextView) findViewById(R.id.pms_group_title);
        orderRoom = (PMSFormTextView) findViewById(R.id.pms_order_room);
        checkInTimeArea = findViewById(R.id.pms_check_in_time_area);
        checkInDateView = (TextView) findViewById(R.id.pms_check_in_date);
        checkOutTimeArea = findViewById(R.id.pms_check_out_time_area);
        checkOutDateView = (TextView) findViewById(R.id.pms_check_out_date);
        orderRoomRate = (PMSFormEditView) findViewById(R.id.pms_order_room_rate);
        sameWithContacterArea = findViewById(R.id.pms_instance_same_with_contacter_area);
        sameWithContacter = (CheckBox) findViewById(R.id.pms_instance_same_with_contacter);
        guestArea = findViewById(R.id.pms_instance_guest_area);
        guestName = (PMSFormEditView) findViewById(R.id.pms_order_guest_name);
        guestMobile = (PMSFormEditView) findViewById(R.id.pms_order_guest_mobile);
        guestIdType = (PMSFormTextView) findViewById(R.id.pms_order_guest_id_type);
        guestId = (PMSFormEditView) findViewById(R.id.pms_order_guest_id);
        checkInTimeArea.setOnClickListener(this);
        checkOutTimeArea.setOnClickListener(this);
        orderRoom.setIconListener(this);
        guestIdType.setOnClickListener(this);

        // A checked box hides the guest fields and excludes them from validation. The mobile field
        // also stays excluded while the order is read-only, and unchecking moves focus to the name
        // field.
        sameWithContacter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                guestArea.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                guestName.setIgnoreValidate(isChecked);
                guestMobile.setIgnoreValidate(isChecked || checkReadOnly());
                guestId.setIgnoreValidate(isChecked);
                if (!isChecked) {
                    guestName.requestFocus();
                }
            }
        });

        // Every keystroke in the rate field triggers the listener.
        orderRoomRate.setListener(new PMSFormEditView.TextChangeListener() {
            @Override
            public void onTextChange(String text) {
                if (callBack != null) {
                    callBack.onDateChanged();
                }
            }
        });
    }

    /**
     * orderStatus is stored first because checkReadOnly, used a few lines down, reads it. Only the
     * first guest of guestList is shown. With an empty or null list the guest fields keep whatever
     * text they already had.
     */
    public void bindData(PMSUnitInstanceDetail detail, String feeLabel, String orderStatus) {
        this.orderStatus = orderStatus;
        this.detail = detail;
        orderRoom.setText(detail.pmsUnitTypeName + "  " + detail.pmsUnitInstanceName);
        checkInDateView.setText(detail.checkInDate);
        checkOutDateView.setText(detail.checkOutDate);
        orderRoomRate.setTitle(String.format("房费(%s)", feeLabel));
        orderRoomRate.setText(AmountFormatter.format(detail.unitRate));
        orderRoomRate.setEnabled(!checkReadOnly());

        if (detail.guestList != null && detail.guestList.size() > 0) {
            PMSGuest guest = detail.guestList.get(0);
            guestName.setText(guest.guestName);
            guestMobile.setText(guest.linkPhone);
            // The stored integer ID type is mapped to its enum so its display text can be shown.
            guestIdType.setText(EnumIdentityCardType.fromId(guest.enumPMSIdentityCardType).toString());
            guestId.setText(guest.identifyCardNumber);
        }
        // The guest fields are skipped by validation only when the toggle is both visible and
        // checked, the same test getData uses to decide whether to drop the guest list.
        guestName.setIgnoreValidate(sameWithContacterArea.getVisibility() == View.VISIBLE && sameWithContacter.isChecked());
        guestMobile.setIgnoreValidate((sameWithContacterArea.getVisibility() == View.VISIBLE && sameWithContacter.isChecked()) || checkReadOnly());
        guestId.setIgnoreValidate(sameWithContacterArea.getVisibility() == View.VISIBLE && sameWithContacter.isChecked());
    }

    public void setGuestMobileHidden(boolean hidden) {
        guestMobile.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds detail from the current field text and returns the same bound instance.
     */
    public PMSUnitInstanceDetail getData() {
        PMSGuest guest;
        if (sameWithContacterArea.getVisibility() == View.VISIBLE && sameWithContacter.isChecked()) {
            // instanceof is false for null, so a null guest list is simply left alone.
            if (detail.guestList instanceof List) {
                detail.guestList.clear();
            }
        } else {
            // The first guest is reused so fields the form does not edit keep their values. With
            // no guests, a new list holding one new guest is created.
            if (detail.guestList != null && detail.guestList.size() > 0) {
                guest = detail.guestList.get(0);
            } else {
                guest = new PMSGuest();
                detail.guestList = new ArrayList<>();
                detail.guestList.add(guest);
            }
            guest.guestName = guestName.getText();
            guest.linkPhone = guestMobile.getText();
            guest.identifyCardNumber = guestId.getText();
            // The ID type is overwritten only when the picker has set a value on the field.
            // Otherwise the value loaded from the server stays.
            if (guestIdType.getValue() != null && guestIdType.getValue() instanceof EnumIdentityCardType) {
                guest.enumPMSIdentityCardType = ((EnumIdentityCardType) guestIdType.getValue()).getValue();
            }
        }

        // Unlike getUnitRate, a parse failure is not caught here, so empty or non-numeric rate
        // text throws NumberFormatException to the caller.
        detail.unitRate = Double.valueOf(orderRoomRate.getText().toString());
        return detail;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pms_order_room) {
            // The loading state set here is cleared in both branches of roomPickerCallback.
            orderRoom.setLoading(true);
            fetchRoomOptions(roomPickerCallback);
        } else if (v.getId() == R.id.pms_check_in_time_area) {
            // Read-only orders cannot change dates, so no picker opens.
            if (checkReadOnly()) {
                return;
            }
            // 可选范围：当前月份前后七个月
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.add(Calendar.MONTH, -7);
            String min = DateUtils.format(calendar.getTime(), DateUtils.DateFormatPattern.YYYY_MM_DD_HH_MM);
            calendar.add(Calendar.MONTH, 14);
            String max = DateUtils.format(calendar.getTime(), DateUtils.DateFormatPattern.YYYY_MM_DD_HH_MM);
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    // The view text and detail are updated before parsing, so a parse failure is
                    // logged but the new check-in text remains. If check-in is strictly after
                    // check-out, check-out becomes check-in plus one day. For example, picking day
                    // 5 against a check-out of day 2 makes check-out day 6, while equal dates are
                    // left as they are.
                    try {
                        checkInDateView.setText(date);
                        detail.checkInDate = date;
                        Date checkInTime = DateUtils.parse(detail.checkInDate);
                        if (checkInTime.after(DateUtils.parse(detail.checkOutDate))) {
                            Calendar c = Calendar.getInstance();
                            c.setTime(checkInTime);
                            c.add(Calendar.DAY_OF_YEAR, 1);
                            date = DateUtils.format(c.getTime(), DateUtils.DateFormatPattern.YYYY_MM_DD_HH_MM);
                            checkOutDateView.setText(date);
                            detail.checkOutDate = date;
                        }
                        // The room already chosen may be booked for the new range, so options are
                        // fetched again and checked in roomCheckCallback.
                        fetchRoomOptions(roomCheckCallback);
                        if (callBack != null) {
                            callBack.onDateChanged();
                        }
                    } catch (Exception e) {
                        LogUtils.error(TAG, e.getMessage());
                    }
                }
            }, min, max);
            datePickerDialog.setDateVisible(true);
            datePickerDialog.setTimeVisible(false);
            datePickerDialog.showWithDate(detail.checkInDate);
        } else if (v.getId() == R.id.pms_check_out_time_area) {
            if (checkReadOnly()) {
                return;
            }
            // 可选范围：当前月份前后七个月
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.add(Calendar.MONTH, -7);
            String min = DateUtils.format(calendar.getTime(), DateUtils.DateFormatPattern.YYYY_MM_DD_HH_MM);
            calendar.add(Calendar.MONTH, 14);
            String max = DateUtils.format(calendar.getTime(), DateUtils.DateFormatPattern.YYYY_MM_DD_HH_MM);
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    // The mirror of the check-in case: if check-out now falls before check-in,
                    // check-in is moved to check-out minus one day. For example, a check-out of
                    // day 3 with a check-in of day 7 makes check-in day 2.
                    try {
                        checkOutDateView.setText(date);
                        detail.checkOutDate = date;
                        Date checkInTime = DateUtils.parse(detail.checkInDate);
                        Date checkOutTime = DateUtils.parse(detail.checkOutDate);
                        if (checkInTime.after(checkOutTime)) {
                            Calendar c = Calendar.getInstance();
                            c.setTime(checkOutTime);
                            c.add(Calendar.DAY_OF_YEAR, -1);
                            date = DateUtils.format(c.getTime(), DateUtils.DateFormatPattern.YYYY_MM_DD_HH_MM);
                            checkInDateView.setText(date);
                            detail.checkInDate = date;
                        }
                        fetchRoomOptions(roomCheckCallback);
                        if (callBack != null) {
                            callBack.onDateChanged();
                        }
                    } catch (Exception e) {
                        LogUtils.error(TAG, e.getMessage());
                    }
                }
            }, min, max);
            datePickerDialog.setDateVisible(true);
            datePickerDialog.setTimeVisible(false);
            datePickerDialog.showWithDate(detail.checkOutDate);
        } else if (v.getId() == R.id.pms_order_guest_id_type) {
            // The host context must be a FragmentActivity for the picker to be shown. getData
            // later copies the selection from guestIdType.getValue() into the guest it writes.
            PMSOrderPicker.newInstance(guestIdType.getTitle(), EnumIdentityCardType.getValues(), new PMSOrderPicker.PickerCallback<EnumIdentityCardType>() {
                @Override
                public void onSelect(EnumIdentityCardType item) {
                    guestIdType.setValue(item);
                    guestIdType.setText(item.toString());
                    if (detail.guestList == null) {
                        detail.guestList = new ArrayList<>();
                    }
                    PMSGuest guest = new PMSGuest();
                    if (detail.guestList.size() > 0) {
                        guest = detail.guestList.get(0);
                    }
                    guest.enumPMSIdentityCardType = item.getValue();
                }
            }).show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    /**
     * A null or empty title hides the whole title area, not just the text.
     */
    public void setTitle(String title) {
        if (title == null || title.isEmpty()) {
            titleArea.setVisibility(GONE);
        } else {
            titleArea.setVisibility(VISIBLE);
            groupTitle.setText(title);
        }
    }

    @Override
    public boolean shouldValidate() {
        return ValidatableUtils.shouldValidate(this);
    }

    @Override
    public int getSort() {
        return 100;
    }

    /**
     * Returns 0.0 for any unparsable text, so empty text gives 0.0 and "12.5" gives 12.5.
     */
    public double getUnitRate() {
        try {
            return Double.valueOf(orderRoomRate.getText());
        } catch (Exception e) {
            return 0.00;
        }
    }

    private boolean checkReadOnly() {
        return StringUtils3.isReadOnlyStatus(orderStatus);
    }

    /**
     * Opens the room picker with the fetched room types, preselecting the current type and
     * instance IDs from detail. An empty list only shows a toast.
     */
    private NetCallback roomPickerCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object content, Object extraData) {
            orderRoom.setLoading(false);
            if (content instanceof ListContent) {
                final List<RoomTypeOption> items = ((ListContent) content).getList();
                ArrayList<RoomTypeOption> copy = new ArrayList<>(items);
                if (copy.size() == 0) {
                    CustomToast.makeText(context, "获取数据为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The copy goes to the dialog, while the original items list is kept for the
                    // rate lookup in onConfirm.
                    UnitPickerDialog.newInstance(
                            copy,
                            detail.pmsUnitTypeID,
                            detail.pmsUnitInstanceID,
                            new UnitPickerDialog.OnConfirmListener() {

                                @Override
                                public void onConfirm(RoomPickerView.OptionItem roomTypeItem, RoomPickerView.OptionItem roomInstanceItem) {
                                    // The picked IDs and names are written into detail and the
                                    // room label. The rate is then set from the product with id 0
                                    // under the matching room type, and the search stops at the
                                    // first such product. If none is found, the rate text keeps
                                    // its old value.
                                    if (roomInstanceItem != null && roomTypeItem != null && detail != null) {
                                        detail.pmsUnitInstanceID = roomInstanceItem.id;
                                        detail.pmsUnitInstanceName = roomInstanceItem.name;
                                        detail.pmsUnitTypeID = roomTypeItem.id;
                                        detail.pmsUnitTypeName = roomTypeItem.name;
                                        orderRoom.setText(roomTypeItem.name + "  " + roomInstanceItem.name);
                                        for (RoomTypeOption roomType:items) {
                                            if (roomType.unitTypeId.equals(roomTypeItem.id)) {
                                                for (ProductOption product:roomType.products) {
                                                    if (product.id == 0) {
                                                        orderRoomRate.setText(AmountFormatter.format(product.price));
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    ).show(((FragmentActivity) context).getSupportFragmentManager(), "show");
                }
            }
        }

        @Override
        public void onNetError(TJError error, Object extraData) {
            orderRoom.setLoading(false);
            CustomToast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Queries the room-picker options for this order and date range, and the result goes to
     * whichever callback is passed in. Read-only orders and RBA mode narrow the query to the
     * current room type. The tag is the current time in milliseconds, and the response is typed as
     * SimpleResponse<RoomTypeOption>, which both callbacks read as ListContent.
     */
    private void fetchRoomOptions(final NetCallback callback) {
        Type type = new TypeToken<SimpleResponse<RoomTypeOption>>() {
        }.getType();
        final HashMap params = new HashMap<>();
        params.put("pmsOrderId", detail.pmsOrderID);
        params.put("beginDate", detail.checkInDate);
        params.put("endDate", detail.checkOutDate);
        if (checkReadOnly() || AppInsntance.getInstance().isRBA()) {
            // 只读状态或RBA下，只获取当前房型的选项
            params.put("unitTypeId", detail.pmsUnitTypeID);
        }
        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.getproductroompickeroptions)
                .setResponseType(type)
                .setTag(new Date().getTime())
                .setCallBack(callback)
                .setContext(BaseApplication.getContext())
                .sendW();
    }

    /**
     * If the bound room is missing from the options for the new dates, a notice is shown and the
     * room label is cleared. detail keeps its old room IDs. The dialog is shown only when the
     * context is an Activity, but the label is cleared either way.
     */
    private NetCallback roomCheckCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object content, Object extraData) {
            orderRoom.setLoading(false);
            if (content instanceof ListContent) {
                ListContent listContent = ((ListContent) content);
                List<RoomTypeOption> contentList = listContent.getList();
                if (!checkRoomAvailable(contentList)) {
                    if (context instanceof Activity) {
                        ConfirmDialog
                                .newInstance("您选择时间内的房间已被其它订单占用，请重新选择房间或修改日期", getResources().getString(R.string.btn_know))
                                .show(((FragmentActivity) context).getSupportFragmentManager());
                    }
                    orderRoom.setText("");
                }
            }
        }

        @Override
        public void onNetError(TJError error, Object extraData) {
            orderRoom.setLoading(false);
            CustomToast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * True only when some option with the bound room type ID lists a room whose ID equals the
     * bound instance ID. A null list, or a type match with no matching room, gives false.
     */
    private boolean checkRoomAvailable(List<RoomTypeOption> options) {
        if (options != null) {
            for (RoomTypeOption option:options) {
                if (option.unitTypeId.equals(detail.pmsUnitTypeID)) {
                    for (RoomOption room:option.rooms) {
                        if (room.roomId.equals(detail.pmsUnitInstanceID)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces any earlier listener, and passing null turns the notifications off, because every
     * call site checks for null.
     */
    public void setCallBack(DateChangeListener callBack) {
        this.callBack = callBack;
    }
}
