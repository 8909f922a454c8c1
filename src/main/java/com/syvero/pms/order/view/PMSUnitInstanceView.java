/*
 * Binds one room unit of a PMS order into a card showing room type, room, stay dates with night
 * count, rate, first guest's name, ID and phone, and an optional door-lock password row.
 * setUnitInstance copies the detail and flags into fields that the click handlers read later. The
 * call and message buttons and the password action therefore act on whatever instance was bound
 * last. refreshCallButtons and setCallHidden(false) decide button visibility from the bound
 * instance's first guest. Taps on edit, call and message all arrive in onClick, which dispatches
 * on the view id.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.EnumIdentityCardType;
import com.syvero.pms.model.EnumLockPasswordOperate;
import com.syvero.pms.model.PMSGuest;
import com.syvero.pms.model.PMSOrderLockParam;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.order.activity.RoomLockActivity;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.EnumPMSPermission;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.syvero.project.config.AppConfig;
import unnamed.CustomToast;
import unnamed.DateUtils;
import com.syvero.libs.base.config.HostConfig;
import unnamed.LogUtils;
import com.syvero.project.utils.PhoneUtils;
import unnamed.AmountFormatter;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils3;
import unnamed.Tracker;
import unnamed.TrackEvent;

public class PMSUnitInstanceView extends LinearLayout implements View.OnClickListener {

    private View titleArea;
    private TextView groupTitle;
    private View editButton;
    private PMSOrderSimpleView roomTypeView;
    private PMSOrderSimpleView roomView;
    private PMSOrderSimpleView bookTimeView;
    private PMSOrderSimpleView amountView;
    private PMSOrderSimpleView guestView;
    private PMSOrderSimpleView guestIdView;
    private PMSOrderSimpleView guestMobileView;
    private View phoneCallButton;
    private View guestCallButton;
    private View phoneSplit;
    private View guestMessageButton;
    private View passwordContainer;
    private PMSOrderSimpleView passwordView;
    private TextView passwordActionView;
    /**
     * Receives this whole card, not the button, as the clicked view, so one listener can serve
     * several cards.
     */
    private View.OnClickListener editListener;

    private PMSUnitInstanceDetail unitInstance;
    private boolean fromSystem;
    private boolean fromChannel;
    private String instanceId;
    private Context context;
    private int position;

    private RelativeLayout callContainer;

    private String currencySymbol;

    public PMSUnitInstanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.pms_unit_instance_view, this, true);
        titleArea = findViewById(R.id.lly_title_area);
        groupTitle = (TextView) findViewById(R.id.pms_group_title);
        editButton = findViewById(R.id.pms_btn_edit);
        roomTypeView = (PMSOrderSimpleView) findViewById(R.id.pms_instance_room_type);
        roomView = (PMSOrderSimpleView) findViewById(R.id.pms_instance_room);
        bookTimeView = (PMSOrderSimpleView) findViewById(R.id.pms_instance_book_time);
        amountView = (PMSOrderSimpleView) findViewById(R.id.pms_instance_amount);
        guestView = (PMSOrderSimpleView) findViewById(R.id.pms_instance_guest);
        guestIdView = (PMSOrderSimpleView) findViewById(R.id.pms_instance_guest_id);
        guestMobileView = (PMSOrderSimpleView) findViewById(R.id.pms_instance_guest_mobile);
        phoneCallButton = findViewById(R.id.pms_order_phone_call);
        guestCallButton = findViewById(R.id.pms_order_guest_call);
        phoneSplit = findViewById(R.id.pms_order_phone_split);
        guestMessageButton = findViewById(R.id.pms_order_guest_message);
        passwordContainer = findViewById(R.id.pms_instance_password_container);
        passwordView = (PMSOrderSimpleView) findViewById(R.id.pms_instance_password);
        passwordActionView = (TextView) findViewById(R.id.pms_instance_password_view);
        callContainer = (RelativeLayout) findViewById(R.id.rl_pms_order_call);

        editButton.setOnClickListener(this);
        guestCallButton.setOnClickListener(this);
        guestMessageButton.setOnClickListener(this);
    }

    public void setUnitInstance(String instanceId, boolean fromSystem, boolean fromChannel, PMSUnitInstanceDetail unitInstance, String currencySymbol, int position) {
        // Runs the full binding first and only then records the position.
        setUnitInstance(instanceId, fromSystem, fromChannel, unitInstance, currencySymbol);
        this.position = position;
    }

    public void setUnitInstance(String instanceId, boolean fromSystem, boolean fromChannel, PMSUnitInstanceDetail unitInstance, String currencySymbol) {
        this.currencySymbol = currencySymbol;
        this.instanceId = instanceId;
        this.fromSystem = fromSystem;
        this.fromChannel = fromChannel;
        this.unitInstance = unitInstance;
        // PMSOrderSimpleView.setText turns a null or empty name into the "- -" placeholder.
        roomTypeView.setText(unitInstance.pmsUnitTypeName);
        roomView.setText(unitInstance.pmsUnitInstanceName);

        // A parse failure is only logged, so the date row keeps its earlier text while the rest of
        // the binding continues.
        try {
            Date checkInDate = DateUtils.parseDate(unitInstance.checkInDate);
            Date checkOutDate = DateUtils.parseDate(unitInstance.checkOutDate);
            long nightCount = DateUtils.daysBetween(checkInDate, checkOutDate);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            // Both dates are rendered as yyyy.MM.dd and joined with the night count from
            // daysBetween into a single line.
            bookTimeView.setText(String.format("%s至%s 共%d晚", dateFormat.format(checkInDate), dateFormat.format(checkOutDate), nightCount));
        } catch (Exception e) {
            LogUtils.error("PMS Unit Instance view", e.getMessage());
        }

        amountView.setText(currencySymbol + AmountFormatter.format(unitInstance.unitRate));

        // With a null or empty guest list, the guest, ID and mobile rows keep whatever text they
        // already had.
        if (unitInstance.guestList != null && unitInstance.guestList.size() > 0) {
            PMSGuest firstGuest = unitInstance.guestList.get(0);
            StringBuffer guestNames = new StringBuffer(String.valueOf(firstGuest.guestName));

            if (unitInstance.guestList.size() > 1) {
                for (int i = 1; i < unitInstance.guestList.size(); ++i) {
                    guestNames.append("/").append(unitInstance.guestList.get(i).guestName);
                }
            }


            guestView.setText(firstGuest.guestName);
            // Setting "" still goes through PMSOrderSimpleView.setText, so a guest without a card
            // number shows "- -".
            if (firstGuest.identifyCardNumber == null) {
                guestIdView.setText("");
            } else {
                // The card type id is mapped to its display name, which goes before the number,
                // separated by a space.
                guestIdView.setText(String.format("%s %s", EnumIdentityCardType.fromId(firstGuest.enumPMSIdentityCardType).getName(), firstGuest.identifyCardNumber));
            }

            guestMobileView.setText(firstGuest.linkPhone);
        }

        // A status of None hides the entire password row. Send gets a "发送" action that issues a
        // request. Any other status gets a "查看" action that opens the lock screen.
        if (this.unitInstance.lockOperatorStatus == EnumLockPasswordOperate.None.getValue()) {
            passwordContainer.setVisibility(View.GONE);
        } else {
            passwordContainer.setVisibility(View.VISIBLE);
            passwordView.setText(this.unitInstance.lockSmsMessage);

            if (this.unitInstance.lockOperatorStatus == EnumLockPasswordOperate.Send.getValue()) {
                passwordActionView.setText("发送");

                // The listener is replaced on every bind and reads
                // PMSUnitInstanceView.this.unitInstance at tap time, so it always uses the current
                // binding.
                passwordActionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Type responseType = new TypeToken<SimpleResponse<Object>>() {
                        }.getType();
                        // Requests generatelockpassword on the PMS host with the generate-and-send
                        // parameters built from the bound instance. The callback only reports the
                        // outcome as a toast.
                        NetAgentBuilder.init().setParams(PMSOrderLockParam.getGenerateAndSendParam(PMSUnitInstanceView.this.unitInstance)).setHostName(HostConfig.getHost("PMS")).setApiEnum(EnumPMSOrderRequestType.generatelockpassword).setResponseType(responseType).setCallBack(new NetCallback() {
                            @Override
                            public void onNetSuccess(Object o, Object o1) {
                                CustomToast.makeText(context, "发送成功", 0).show();
                            }

                            @Override
                            public void onNetError(TJError tjError, Object o) {
                                CustomToast.makeText(context, "发送失败", 0).show();
                            }
                        }).setContext(context).sendW();

                        // Tracking runs right after the request is dispatched, before its result
                        // arrives, so it records taps, not successful sends.
                        Tracker.track(context, TrackEvent.SendPassword, PMSUnitInstanceView.this.instanceId);
                    }
                });
            } else {
                passwordActionView.setText("查看");

                passwordActionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RoomLockActivity.start(context, PMSUnitInstanceView.this.unitInstance);
                        Tracker.track(context, TrackEvent.ViewPassword, PMSUnitInstanceView.this.instanceId);
                    }
                });
            }
        }
    }

    public PMSUnitInstanceDetail getUnitInstance() {
        return unitInstance;
    }

    public void setTitle(String title) {
        if (title == null || title.isEmpty()) {
            titleArea.setVisibility(GONE);
        } else {
            titleArea.setVisibility(VISIBLE);
            groupTitle.setText(title);
        }
    }

    public void refreshCallButtons() {
        // Callable only when a first guest exists and its linkPhone is non-empty and passes
        // PhoneUtils.isPhoneNumber; the null checks come first so get(0) is safe.
        boolean isPhoneCallble = unitInstance != null && unitInstance.guestList != null && unitInstance.guestList.size() > 0 && StringUtils3.isNotEmpty(unitInstance.guestList.get(0).linkPhone) & PhoneUtils.isPhoneNumber(unitInstance.guestList.get(0).linkPhone);
        phoneCallButton.setVisibility(isPhoneCallble ? VISIBLE : GONE);
        // Messaging additionally requires a mobile number
        isPhoneCallble = isPhoneCallble && PhoneUtils.isMobileNumber(unitInstance.guestList.get(0).linkPhone);
        guestMessageButton.setVisibility(isPhoneCallble ? VISIBLE : GONE);

        // The divider follows the message button's visibility, not the call button's.
        phoneSplit.setVisibility(isPhoneCallble ? VISIBLE : GONE);
    }

    /**
     * Showing the container re-evaluates the buttons against the current instance. Hiding it
     * leaves their individual visibility untouched.
     */
    public void setCallHidden(boolean isHidden) {
        if (isHidden) {
            callContainer.setVisibility(GONE);
        } else {
            callContainer.setVisibility(VISIBLE);
            refreshCallButtons();
        }
    }

    /**
     * The edit button is only shown while the view is enabled.
     *
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pms_btn_edit) {
            if (this.editListener != null) {
                this.editListener.onClick(this);
            }
        } else if (view.getId() == R.id.pms_order_guest_call) {
            //调用
            PhoneUtils.call(context, unitInstance.firstGuestPhone);
            Tracker.track(context, TrackEvent.CallGuest, instanceId);
        } else if (view.getId() == R.id.pms_order_guest_message) {
            // The seven %s placeholders are filled in order: SMS permission, fromSystem,
            // fromChannel, first guest's phone, user id, user token and store guid. The booleans
            // are formatted as "true" or "false".
            StringBuilder uriBuilder = new StringBuilder(HostConfig.getHost("PWA"));
            uriBuilder.append("/h5/appw/pms/sendmessage?isbcclient=true&navBar=0&haspower=%s&fromsystem=%s&fromchannel=%s&telnumber=%s&tjuserid=%s&tjusertoken=%s&tjstoreguid=%s");
            StoreHomeInfo storeHomeInfo = AppConfig.getStoreHomeInfo();
            // Without store info, the permission flag is sent as false.
            boolean isWriteAble = storeHomeInfo != null && storeHomeInfo.hasPermission(EnumPMSPermission.SMS);
            PMSGuest firstGuest = unitInstance.guestList.get(0);
            // A null first guest yields an empty telnumber parameter instead of "null".
            String mobile = firstGuest == null ? "" : firstGuest.linkPhone;
            AppInsntance appInsntance = AppInsntance.getInstance();
            String url = String.format(uriBuilder.toString(), isWriteAble, fromSystem, fromChannel, mobile, appInsntance.getUser().userID,
                    appInsntance.getUser().userToken, AppConfig.getCurrent().storeGuid);
            // The finished URL is opened through the "pmsweb" route with mNeedLogin set, so it
            // loads as an in-app web page.
            RouteRequest request = new RouteRequest.Builder().setRoute("pmsweb").putParam("url", url).putParam("mNeedLogin", true).build();
            Router.open(context, request);
            Tracker.track(context, TrackEvent.SMSGuest, instanceId);
        }
    }

    public void setEditListener(OnClickListener editListener) {
        this.editListener = editListener;
    }
}
