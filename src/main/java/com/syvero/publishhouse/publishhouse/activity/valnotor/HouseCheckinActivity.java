/*
 * Lets a host edit a house's check-in rules: check-in and latest check-out hours, guest reception
 * time ranges, clean frequency options, a front-desk yes/no answer, check-in mode, guest
 * requirements and free-text extra requirements. On create it reads the launch extras, binds views
 * and listeners, then queries the house explanation. The query result becomes mModelSuccess, which
 * every editor writes into and which the screen is built from. Saving first checks that check-in
 * is not earlier than check-out and that a shown front-desk question is answered. It then copies
 * the reception rows and clean choices back into the model and sends it, using the update call for
 * drafts and the save call otherwise, and the network callback routes to the next posting step or
 * to the posting hub.
 */
package com.syvero.publishhouse.publishhouse.activity.valnotor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.post.v.activity.CheckInModeActivity;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.activity.PostNavBaseActivity;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseExplanationVo;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.AcceptTimeModel;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.CleanEnumModel;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.EnumCheckinType;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.RequireModel;
import com.syvero.widget.OneWheelDialog;
import com.syvero.widget.WheelView;
import com.syvero.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.AmountFormatter;
import unnamed.EventBusHelper;
import com.syvero.project.utils.JsonUtils2;
import unnamed.StringUtils;
import com.syvero.publishhouse.activity.HouseAdditionalInfoEditActivity;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.basedata.FieldNode;
import com.syvero.publishhouse.basedata.FieldOption;
import unnamed.HouseExplanationApi;
import com.syvero.publishhouse.publishhouse.activity.houseprice.PriceRuleActivity;
import unnamed.TrackingHelper;
import app.statistics.PostNavLogger;

public class HouseCheckinActivity extends PostNavBaseActivity<ValnoTorInfoModel> implements View.OnClickListener, NetCallback {

    /**
     * Twenty-five whole-hour labels where index i is hour i, so 24:00 sits at index 24. Both wheel
     * dialogs and the reception time picker read from this array, and checkinIndex and
     * checkoutIndex are positions in it.
     */
    private static final String[] hourOptions = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
            "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
            "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
    private TJCommonHeader header;
    private RelativeLayout demandGuestContainer;
    private RelativeLayout additionalRequestContainer;
    private TextView addReceptionTimeView;
    private LinearLayout receptionTimeList;
    private LinearLayout cleanFrequencyList;
    private RelativeLayout checkinTimeContainer;
    private TextView checkinTimeView;
    private RelativeLayout checkoutTimeContainer;
    private TextView checkoutTimeView;
    private Button publishButton;
    private RelativeLayout publishContainer;
    private LoadingDialog loadingDialog;
    private RelativeLayout timePicker;
    private WheelView startTimeWheel;
    private WheelView endTimeWheel;
    private TextView timePickerCancel;
    private TextView timePickerConfirm;
    private LinearLayout frontServiceLayout;
    private RadioGroup frontServiceGroup;
    private RadioButton frontServiceYes;
    private RadioButton frontServiceNo;
    private TextView frontServiceError;
    private RelativeLayout checkinModeContainer;
    private TextView checkinModeContent;

    /**
     * Request codes for the extra-requirements editor and the guest-requirements screen;
     * onActivityResult tells the two results apart by these values.
     */
    public final int REQUEST_ADDITIONAL_INFO = 1;
    public final int REQUEST_REQUIRE = 2;

    /**
     * Draft mode shows the publish button, sends edits through the update call and moves on to the
     * price rules step after a successful save.
     */
    private boolean isDraft;
    private boolean isOverseas;
    private String unitGuid;
    private int cityId;
    private boolean isPostNav;
    /**
     * When false, the check-in mode panel stays hidden and the loaded mode is not written into its
     * label.
     */
    private boolean showCheckinType = false;

    private View checkinTypePanel;

    /**
     * 布局改变监听
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // 添加新的时间item后处理   最多添加3个收房时间
            if (receptionTimeList.getChildCount() >= 3) {
                // At three or more rows, the third row's divider is hidden and the add entry
                // disappears; removing a row brings the entry back on the next layout pass.
                // Because the check runs after layout, it covers rows added from loaded data, rows
                // added from the picker and rows removed by their clear buttons alike.
                receptionTimeList.getChildAt(2).findViewById(R.id.line).setVisibility(View.GONE);
                addReceptionTimeView.setVisibility(View.GONE);
            } else {
                addReceptionTimeView.setVisibility(View.VISIBLE);
            }
        }
    };

    private View checkoutErrorView;
    /**
     * Positions in hourOptions of the current check-in and check-out hours, defaulting to 14:00
     * and 12:00. fillFromModel overwrites them only when a loaded time matches a label exactly,
     * and validateAndSubmit rejects a check-in index below the check-out index.
     */
    private int checkinIndex = 14;
    private int checkoutIndex = 12;

    /** Opens the check-in rules of a house from the posting flow (a draft that returns to the posting hub). */
    public static void start(Activity activity, String houseUnitId, int requestCode) {
        // Only the unit id is passed, so readIntentExtras falls back to its defaults: draft mode
        // on, not overseas, city 0 and no unit guid.
        Intent intent = new Intent(activity, HouseCheckinActivity.class);
        intent.putExtra("intent_house_unit_id", houseUnitId);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the check-in rules of a house from its posting hub; the result comes back to the fragment. */
    public static void start(Fragment fragment, String unitGuid, String houseUnitId, int cityId, boolean isDraft,
                             boolean isOversea, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), HouseCheckinActivity.class);
        intent.putExtra("intent_house_unit_id", houseUnitId);
        intent.putExtra("intent_unitguid", unitGuid);
        intent.putExtra("intent_cityid", cityId);
        intent.putExtra("intent_isdraft", isDraft);
        intent.putExtra("intent_isoversea", isOversea);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_checkin);
        // Marks this screen as step 5 of the posting flow. The same number is passed to postCloseEvent
        // on a successful save.
        mBaseCurrentPage=5;
        // Extras must be read before bindViews, which uses isDraft and showCheckinType to show or
        // hide panels. setupListeners runs before the query so the front-desk radio listener is
        // already attached when updateFrontDeskView checks a button.
        readIntentExtras();
        bindViews();
        setupListeners();
        requestHouseExplanation();
        // Draft sessions log the end of posting navigation, marking the house complete only when
        // its complete count equals its total count.
        if (isDraft) {
            if (mModelSuccess != null) {
                PostNavLogger.logPostNavEnd(this, "入住规则页", mHouseUnitID, mModelSuccess.getCompleteNum() == mModelSuccess.getTotalNum());
            } else {
                PostNavLogger.logPostNavEnd(this, "入住规则页", "", false);
            }
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mHouseUnitID = intent.getStringExtra("intent_house_unit_id");
            unitGuid = intent.getStringExtra("intent_unitguid");
            cityId = intent.getIntExtra("intent_cityid", 0);
            // Missing extras default to draft mode and to opening the posting hub. Neither start
            // method sets intent_2_postnav or intent_show_checkin_type, so when launched through
            // them those keep true and false.
            isDraft = intent.getBooleanExtra("intent_isdraft", true);
            isOverseas = intent.getBooleanExtra("intent_isoversea", false);
            isPostNav = intent.getBooleanExtra("intent_2_postnav", true);
            showCheckinType = intent.getBooleanExtra("intent_show_checkin_type", false);
        }
    }

    private void requestHouseExplanation() {
        // Without a unit id nothing is queried, mModelSuccess stays null, and the click handlers that
        // need it do nothing.
        if (StringUtils.isNotEmpty(mHouseUnitID)) {
            showLoading();
            // This activity is also the NetCallback, so the reply arrives in onNetError or in
            // onNetSuccess, which tells the query, update and save calls apart by their endpoint
            // path tag.
            HouseExplanationApi.queryHouseExplanation(this, this, mHouseUnitID);
        }
    }

    private void bindViews() {
        header = (TJCommonHeader) findViewById(R.id.house_checkin_header);
        demandGuestContainer = (RelativeLayout) findViewById(R.id.house_checkin_demand_guest);
        additionalRequestContainer = (RelativeLayout) findViewById(R.id.house_checkin_additional_request);
        addReceptionTimeView = (TextView) findViewById(R.id.house_checkin_add_reception_time);
        receptionTimeList = (LinearLayout) findViewById(R.id.house_checkin_reception_time_list);
        cleanFrequencyList = (LinearLayout) findViewById(R.id.house_checkin_clean_frequency);
        checkinTimeContainer = (RelativeLayout) findViewById(R.id.house_checkin_checkin_time_container);
        checkinTimeView = (TextView) findViewById(R.id.house_checkin_checkin_time);
        checkoutTimeContainer = (RelativeLayout) findViewById(R.id.house_checkin_checkout_time_container);
        checkoutTimeView = (TextView) findViewById(R.id.house_checkin_checkout_time);
        publishButton = (Button) findViewById(R.id.btn_publish);
        publishContainer = (RelativeLayout) findViewById(R.id.rl_publish);
        checkoutErrorView = findViewById(R.id.tv_checkin_checkout_error);
        timePicker = (RelativeLayout) findViewById(R.id.house_time_picker);
        startTimeWheel = (WheelView) findViewById(R.id.start_time);
        endTimeWheel = (WheelView) findViewById(R.id.end_time);
        timePickerCancel = (TextView) findViewById(R.id.tp_cancel);
        timePickerConfirm = (TextView) findViewById(R.id.tp_confirm);
        frontServiceLayout = (LinearLayout) findViewById(R.id.ll_front_service);
        frontServiceGroup = (RadioGroup) findViewById(R.id.rg_front_service);
        frontServiceYes = (RadioButton) findViewById(R.id.rb_front_service_y);
        frontServiceNo = (RadioButton) findViewById(R.id.rb_front_service_n);
        frontServiceError = (TextView) findViewById(R.id.tv_front_service_error);

        // The publish button is offered only in draft mode; otherwise the header's save button is
        // the way to submit.
        publishContainer.setVisibility(isDraft ? View.VISIBLE : View.GONE);
        setupHeader("您对房客有哪些要求");

        checkinModeContainer = (RelativeLayout) findViewById(R.id.activity_house_checkin_mode_rl_container);
        checkinModeContent = (TextView) findViewById(R.id.activity_house_checkin_mode_tv_content);
        checkinTypePanel = findViewById(R.id.checkin_type_panel);
        if (!showCheckinType) {
            checkinTypePanel.setVisibility(View.GONE);
        }

    }

    private void fillFromModel() {
        String receptionTime = mModelSuccess.getCheckInReceptionTime();
        String checkoutTime = mModelSuccess.getCheckOutLatestTime();
        setCheckinTime(receptionTime);
        setCheckoutTime(checkoutTime);

        // Maps each loaded time to its index by exact label match. A time not found in
        // hourOptions, such as an empty one, leaves that index unchanged, so validation and the
        // wheel slices keep the earlier value.
        for (int i = 0; i < hourOptions.length; i++) {
            if (hourOptions[i].equals(receptionTime)) {
                checkinIndex = i;
            }

            if (hourOptions[i].equals(checkoutTime)) {
                checkoutIndex = i;
            }

        }
        // 填充几个收房时间段
        if (CollectionUtils.isNotEmpty(mModelSuccess.getHouseAcceptTimes())) {
            // Each stored range becomes one row, and each addition re-evaluates the publish
            // button.
            List<AcceptTimeModel> list = mModelSuccess.getHouseAcceptTimes();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                addReceptionTimeItem(list.get(i).getStartAcceptTime(), list.get(i).getEndAcceptTime());
            }
        }

    }

    private void updateFrontDeskView() {
        if (mModelSuccess != null) {
            if (mModelSuccess.showHasFrontDesk) {
                frontServiceLayout.setVisibility(View.VISIBLE);
                // hasFrontDesk uses 1 for yes and 0 for no; any other value leaves both buttons
                // unchecked, which blocks submission until one is chosen. setChecked fires the
                // group listener, which writes the same value back and refreshes the publish
                // button.
                if (mModelSuccess.hasFrontDesk == 0) {
                    frontServiceNo.setChecked(true);
                    frontServiceError.setVisibility(View.GONE);
                } else if (mModelSuccess.hasFrontDesk == 1) {
                    frontServiceYes.setChecked(true);
                    frontServiceError.setVisibility(View.GONE);
                }
            } else {
                frontServiceLayout.setVisibility(View.GONE);
                // With the question hidden, the answer is reset to -1, and neither
                // validateAndSubmit nor updateSubmitButton consults it because both check
                // showHasFrontDesk first.
                mModelSuccess.hasFrontDesk = -1;
            }
        }
    }

    private void setCheckoutTime(String checkoutTime) {
        if (mModelSuccess != null) {
            mModelSuccess.setCheckOutLatestTime(checkoutTime);
        }
        // The model is updated before the label so the saved value and the display agree; an empty
        // or null time clears the label instead of showing the suffix alone.
        checkoutTimeView.setText(StringUtils.isNotEmpty(checkoutTime) ? (checkoutTime + "前") : "");
    }

    private void setCheckinTime(String checkinTime) {
        if (mModelSuccess != null) {
            mModelSuccess.setCheckInReceptionTime(checkinTime);
        }
        checkinTimeView.setText(StringUtils.isNotEmpty(checkinTime) ? (checkinTime + "后") : "");
    }

    private void setupHeader(String title) {
        header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackBack(HouseCheckinActivity.this);
                onBackPressed(v);
            }
        }, getString(R.string.btn_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
                TrackingHelper.trackSave(HouseCheckinActivity.this);
            }
        }, title);
        // Eight-digit ARGB with alpha 00, so the header background is fully transparent.
        header.setHeaderBgColor(Color.parseColor("#00ffffff"));
        header.setBottomShadowVisible(true);
    }

    @Override
    public void onSave() {
        super.onSave();
        validateAndSubmit();
    }

    private void validateAndSubmit() {
        // Check-in must not be earlier than check-out on the hour scale. With check-out 12:00
        // (index 12), check-in 14:00 (14) passes, while check-in 10:00 (10) shows the error and
        // stops; equal hours pass.
        if (checkinIndex < checkoutIndex) {
            checkoutErrorView.setVisibility(View.VISIBLE);
            return;
        }
        // The front-desk answer is required only when the model asks for it and the row is on
        // screen; any value other than 0 or 1 shows the error and stops before anything is sent.
        if (mModelSuccess != null && mModelSuccess.showHasFrontDesk) {
            if (frontServiceLayout.getVisibility() == View.VISIBLE) {
                if (mModelSuccess.hasFrontDesk == 0 || mModelSuccess.hasFrontDesk == 1) {
                    // Success 的时候提交数据
                } else {
                    // 提示错误
                    frontServiceError.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        // Nothing is sent until the explanation has loaded. Drafts go straight to the update call
        // even with no reception rows, while other edits need at least one row through
        // saveIfValid.
        if (mModelSuccess != null) {
            if (isDraft) {
                trackPageView();
                collectReceptionAndCleanData();
                showLoading();
                HouseExplanationApi.updateHouseExplanation(this, this, mModelSuccess);
            } else {
                saveIfValid();
            }
        }
    }

    @Override
    public void updatePageModel() {
        // After the base update, the reception rows and clean choices on screen are copied into
        // mModelSuccess.
        super.updatePageModel();
        collectReceptionAndCleanData();
    }

    private void saveIfValid() {
        if (mModelSuccess != null) {
            // With no reception row this returns without any message; updateSubmitButton already
            // keeps the publish button disabled in that state.
            if (hasReceptionTime()) {
                trackPageView();
                collectReceptionAndCleanData();
                showLoading();
                HouseExplanationApi.saveHouseExplanation(this, this, mModelSuccess);
            }
        }
    }

    private boolean hasReceptionTime() {
        // Counts rows, not their contents; a row whose text lacks the " - " separator still counts
        // here but is dropped by collectAcceptTime.
        return receptionTimeList.getChildCount() > 0;
    }

    /**
     * Clean-frequency rows are read by position, so child i of cleanFrequencyList must correspond
     * to element i of the clean enum group. Each row's tag must be a numeric string, or parseInt
     * throws. A row whose dictionary lookup never set a tag keeps its current enum value.
     */
    private void collectReceptionAndCleanData() {
        int size = mModelSuccess.getHouseCleanEnumGroup().size();
        for (int i = 0; i < size; i++) {
            Object cleanTag = cleanFrequencyList.getChildAt(i).getTag();
            if (cleanTag == null) {
                continue;
            }
            mModelSuccess.getHouseCleanEnumGroup().get(i).setEnumValue(
                    Integer.parseInt((String) cleanTag)
            );
        }

        // Reception ranges are rebuilt from the row labels on every call, so the model mirrors the
        // screen; with no parsable rows the model gets null rather than an empty list.
        List<AcceptTimeModel> houseAcceptTimes = new ArrayList<>();
        int childCount = receptionTimeList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            collectAcceptTime((TextView) (receptionTimeList.getChildAt(i)).findViewById(R.id.tv_reception_time), houseAcceptTimes);
        }
        List<AcceptTimeModel> houseAcceptTimes1 = CollectionUtils.isEmpty(houseAcceptTimes) ? null : houseAcceptTimes;
        mModelSuccess.setHouseAcceptTimes(houseAcceptTimes1);
    }

    private void collectAcceptTime(TextView timeContainer, List<AcceptTimeModel> container) {
        // Rows hold text like "09:00 - 18:00", which splits into "09:00" and "18:00"; text without
        // the separator yields one part and is skipped.
        String[] strings = timeContainer.getText().toString().split(" - ");
        if (strings.length > 1) {
            container.add(new AcceptTimeModel(strings[0], strings[1]));
        }
    }

    private void setupListeners() {
        demandGuestContainer.setOnClickListener(this);
        additionalRequestContainer.setOnClickListener(this);
        addReceptionTimeView.setOnClickListener(this);
        timePickerCancel.setOnClickListener(this);
        timePickerConfirm.setOnClickListener(this);
        checkinTimeContainer.setOnClickListener(this);
        checkoutTimeContainer.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        // 入住方式
        checkinModeContainer.setOnClickListener(this);
        // 布局改变监听
        receptionTimeList.addOnLayoutChangeListener(layoutChangeListener);
        // 单选按钮图片大小
        final Drawable drawable = getResources().getDrawable(R.drawable.publish_house_check);
        final Drawable drawableNo = getResources().getDrawable(R.drawable.publish_house_uncheck);
        // setCompoundDrawables draws each drawable at its own bounds, so both icons get their
        // intrinsic size here; with empty bounds they would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawableNo.setBounds(0, 0, drawableNo.getIntrinsicWidth(), drawableNo.getIntrinsicHeight());
        // 前台单选是否完成
        frontServiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button gets the check icon and the other the unchecked one. The
                // choice clears the error and is stored as 1 for yes or 0 for no, but only once
                // the model has loaded.
                if (checkedId == R.id.rb_front_service_y) {
                    frontServiceYes.setCompoundDrawables(drawable, null, null, null);
                    frontServiceNo.setCompoundDrawables(drawableNo, null, null, null);
                    frontServiceError.setVisibility(View.GONE);
                    if (mModelSuccess != null) {
                        mModelSuccess.hasFrontDesk = 1;
                        updateSubmitButton();
                    }
                } else if (checkedId == R.id.rb_front_service_n) {
                    frontServiceNo.setCompoundDrawables(drawable, null, null, null);
                    frontServiceYes.setCompoundDrawables(drawableNo, null, null, null);
                    frontServiceError.setVisibility(View.GONE);
                    if (mModelSuccess != null) {
                        mModelSuccess.hasFrontDesk = 0;
                        updateSubmitButton();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each target view is matched by identity; the editors that read or write mModelSuccess do
        // nothing until it has loaded.
        if (v == demandGuestContainer) {
            if (mModelSuccess != null) {
                // The whole model is handed to the requirements screen; its answer comes back
                // under REQUEST_REQUIRE as JSON.
                Intent intent = new Intent(this, HouseRequireActivity.class);
                intent.putExtra("activity_require_content", mModelSuccess);
                intent.putExtra("intent_isdraft", isDraft);
                intent.putExtra("intent_unitguid", unitGuid);
                startActivityForResult(intent, REQUEST_REQUIRE);
                TrackingHelper.trackGuestRequire(this);
            }
        } else if (v == additionalRequestContainer) {
            if (mModelSuccess != null) {
                // Opens the current free-text explanation for editing, with the dictionary path
                // houseExplanation/checkinExplained; the new text returns under
                // REQUEST_ADDITIONAL_INFO.
                HouseAdditionalInfoEditActivity.launch(this, getString(R.string.other_demand_tip), mModelSuccess.getCheckinExplained(),
                        BaseDataManager.joinPath("houseExplanation", "checkinExplained"), "其他要求", REQUEST_ADDITIONAL_INFO);
                TrackingHelper.trackAdditionalRequest(this);
            }
        } else if (v == addReceptionTimeView) {
            // The add entry itself becomes the picker's tag, which the confirm branch uses to tell
            // adding a new row from rewriting an existing label.
            showTimePicker(addReceptionTimeView);
        } else if (v == timePickerConfirm) {
            // Confirm does nothing until both wheels have a selection. A tag equal to the add
            // entry appends a row; any other tagged TextView has its text replaced with "start -
            // end".
            if (startTimeWheel.getSelectedItem() != null && endTimeWheel.getSelectedItem() != null) {
                timePicker.setVisibility(View.INVISIBLE);
                if (((TextView) timePicker.getTag()).equals(addReceptionTimeView)) {
                    addReceptionTimeItem(startTimeWheel.getSelectedItem().toString(), endTimeWheel.getSelectedItem().toString());
                } else {
                    ((TextView) timePicker.getTag()).setText(startTimeWheel.getSelectedItem().toString() + " - " + endTimeWheel.getSelectedItem().toString());
                }
            }
        } else if (v.equals(timePickerCancel)) {
            // Cancel leaves the picker INVISIBLE and back leaves it GONE; onBackPressed checks
            // only for VISIBLE, so either way counts as closed.
            timePicker.setVisibility(View.INVISIBLE);
        } else if (v == checkinTimeContainer) {
            showWheelDialog(checkinTimeView, "房客入住时间");
        } else if (v == checkoutTimeContainer) {
            showWheelDialog(checkoutTimeView, "房客离店时间");
        } else if (v == publishButton) {
            // The publish button always takes the save path, never the draft update path, so it
            // still needs a reception row.
            saveIfValid();
            TrackingHelper.trackPublish(this);
        } else if (v == checkinModeContainer){//入住方式
            TrackingHelper.trackCheckinMode(this);
            // The mode screen receives the current model; results that arrive with request code
            // 200 are read in onActivityResult as the chosen mode.
            CheckInModeActivity.startMe(this,true,mModelSuccess);
        }
    }

    private void addReceptionTimeItem(String start, String end) {
        // Each row shows "start - end", which collectAcceptTime splits back apart, so the
        // separator must stay " - " in both places.
        final View reception = LayoutInflater.from(this).inflate(R.layout.item_house_checkin_reception_time, null);
        ((TextView) reception.findViewById(R.id.tv_reception_time)).setText(start + " - " + end);
        final ImageView clearTime = (ImageView) reception.findViewById(R.id.btn_reception_time_clear);
        clearTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear icon's direct parent is taken to be the row added to the list;
                // removing it triggers a layout pass that can bring back the add entry.
                receptionTimeList.removeView((View) clearTime.getParent());
                updateSubmitButton();
            }
        });
        receptionTimeList.addView(reception);
        updateSubmitButton();
    }

    private void updateSubmitButton() {
        boolean enable;
        // The publish button needs at least one reception row, and when the front-desk question is
        // shown and visible it also needs an answer of 0 or 1. For example, two rows with
        // hasFrontDesk -1 and the question shown keep it disabled; answering no enables it.
        int childCount = receptionTimeList.getChildCount();
        if (mModelSuccess != null && mModelSuccess.showHasFrontDesk
                && frontServiceLayout.getVisibility() == View.VISIBLE) {
            if ((mModelSuccess.hasFrontDesk == 0 || mModelSuccess.hasFrontDesk == 1)
                    && childCount > 0) {
                enable = true;
            } else {
                enable = false;
            }
        } else {
            enable = childCount > 0;
        }

        if (enable) {
            publishButton.setEnabled(true);
        } else {
            publishButton.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored until the explanation has loaded, since every branch writes into
        // mModelSuccess.
        if (mModelSuccess == null) {
            return;
        }

        // Results other than RESULT_OK, such as a cancelled editor, leave the model untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADDITIONAL_INFO) {
                String checkinExplained = data.getStringExtra("result");
                mModelSuccess.setCheckinExplained(checkinExplained);
            } else if (requestCode == REQUEST_REQUIRE) {
                String requireExplained = data.getStringExtra("extra_require_result");
                // The requirements screen returns JSON, which is parsed into a RequireModel and
                // merged through refreshRequireModel.
                RequireModel requireModel = (RequireModel) StringUtils.fromJson(requireExplained, new TypeToken<RequireModel>() {
                }.getType());
                mModelSuccess.refreshRequireModel(requireModel);
            }else if(requestCode==200){//入住方式
                // A missing mode extra defaults to 1. If the model has no check-in mode yet, one
                // is created with mode 1 and an empty explanation, and then both fields are
                // overwritten with the returned values.
                int enumCheckinMode = data.getIntExtra("enum_check_in_mode_extra_name", 1);
                String tipContent=data.getStringExtra("remark_extra_name");
                checkinModeContent.setText(EnumCheckinType.getEnumByType(enumCheckinMode).getName());
                if(mModelSuccess.checkinMode == null){
                    mModelSuccess.checkinMode = new HouseExplanationVo.CheckinMode(1,"");
                }
                mModelSuccess.checkinMode.enumCheckinMode = enumCheckinMode;
                mModelSuccess.checkinMode.checkinModeExplain = tipContent;

            }
        }
    }

    private void buildCleanFrequencyList() {
        // Builds one row per clean enum in list order, which is the order
        // collectReceptionAndCleanData relies on. Old rows are removed first, so a repeated query
        // replaces them rather than appending; an empty or missing group leaves existing rows in
        // place.
        if (CollectionUtils.isNotEmpty(mModelSuccess.getHouseCleanEnumGroup())) {
            cleanFrequencyList.removeAllViews();
            final List<CleanEnumModel> cleanEnums = mModelSuccess.getHouseCleanEnumGroup();

            int size = cleanEnums.size();
            for (int i = 0; i < size; i++) {
                final int index = i;
                final View cleanView = LayoutInflater.from(mContext).inflate(R.layout.item_house_clean, null, false);
                // The enum name is kept in the content description and joined under
                // houseExplanation to find the row's dictionary field, both for the first display
                // and for each later pick.
                cleanView.setContentDescription(cleanEnums.get(i).getEnumName());

                BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
                    @Override
                    public void onBaseDataLoaded(BaseDataManager dictionaryManager) {
                        FieldNode item = dictionaryManager.findFieldNode(BaseDataManager.joinPath("houseExplanation", cleanView
                                .getContentDescription().toString()));
                        // 优先根据服务器返回的打扫频率枚举值展示,如果没有在去取默认值展示
                        boolean isMatch = false;
                        // The server's value is compared as a string with each option value. A
                        // match shows that option's display text and stores the option value as
                        // the row tag, which is what gets saved.
                        for (int j = 0; j < item.enumList.size(); j++) {
                            if (String.valueOf(cleanEnums.get(index).getEnumValue()).equals(item.enumList.get(j).value)) {
                                String display = item.enumList.get(j).display;
                                ((TextView) cleanView.findViewById(R.id.house_checkin_checkin_time))
                                        .setText(display);
                                cleanView.setTag(item.enumList.get(j).value);
                                isMatch = true;
                                break;
                            }
                        }
                        if (!isMatch) {
                            // Without a match, the field's default value is read as a JSON list of
                            // integers and its first element is matched the same way. If that also
                            // fails, the row shows no value and its tag stays null, so saving
                            // keeps its enum value.
                            List<Integer> enumDefaultValue = JsonUtils2.getGson().fromJson(item.defaultValue, new
                                    TypeToken<List<Integer>>() {
                                    }.getType());
                            for (int j = 0; j < item.enumList.size(); j++) {
                                if (String.valueOf(enumDefaultValue.get(0)).equals(item.enumList.get(j).value)) {
                                    String display = item.enumList.get(j).display;
                                    ((TextView) cleanView.findViewById(R.id.house_checkin_checkin_time))
                                            .setText(display);
                                    cleanView.setTag(item.enumList.get(j).value);
                                    break;
                                }
                            }
                        }
                    }
                });

                cleanView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dictionary field is looked up again on each click rather than kept
                        // on the row.
                        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
                            @Override
                            public void onBaseDataLoaded(BaseDataManager dictionaryManager) {
                                final List<FieldOption> enumList = dictionaryManager.findFieldNode(BaseDataManager.joinPath
                                        ("houseExplanation", cleanView.getContentDescription().toString())).enumList;
                                final List<String> list = new ArrayList<String>(); //数据源
                                for (FieldOption item : enumList) {
                                    list.add(item.display);
                                }
                                OneWheelDialog oneWheelDialog = new OneWheelDialog();
                                // The wheel lists every option's display text and opens at the
                                // first one, not at the row's current value; the chosen index maps
                                // to the same position in enumList.
                                oneWheelDialog.init(HouseCheckinActivity.this, getResources().getString(R.string.publish_house_cancle), "请选择", getResources().getString(R.string.publish_house_complete), list, 0, true, new OneWheelDialog.OnSureClickListener() {
                                    @Override
                                    public void onWheelSelected(int index) {
                                        ((TextView) cleanView.findViewById(R.id.house_checkin_checkin_time))
                                                .setText(list.get(index));
                                        // Saving reads this tag; changing only the label would not
                                        // change the saved enum.
                                        cleanView.setTag(enumList.get(index).value);
                                    }
                                });

                                oneWheelDialog.show(HouseCheckinActivity.this.getSupportFragmentManager(), toString());
                            }
                        });


                    }
                });
                ((TextView) cleanView.findViewById(R.id.tv_house_clean_label)).setText(cleanEnums.get(i)
                        .getEnumLabel());
                // The last row hides its divider.
                if (i == size - 1) {
                    cleanView.findViewById(R.id.line).setVisibility(View.GONE);
                }
                cleanFrequencyList.addView(cleanView);
            }
        }
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        // The loading dialog is hidden for every reply before the tag is checked.
        hideLoading();
        if (tag.equals("/merchant-web/bcunit/queryhouseexplanation")) {//入住规范
            if (data == null) {
                return;
            }
            mModelSuccess = (ValnoTorInfoModel) data;
            // The front-desk state is set before fillFromModel adds reception rows, because each
            // added row re-evaluates the publish button from that state.
            buildCleanFrequencyList();
            updateFrontDeskView();
            fillFromModel();
            // The loaded mode is shown only for a positive mode value and only when the mode panel
            // is enabled.
            if((mModelSuccess.checkinMode != null
                    && mModelSuccess.checkinMode.enumCheckinMode > 0) && showCheckinType){
                int checkModeStatus = mModelSuccess.checkinMode.enumCheckinMode;
                String checkType = EnumCheckinType.getEnumByType(checkModeStatus).getName();
                checkinModeContent.setText(checkType);
            }
            setModelSuccess(mModelSuccess);
        } else if (tag.equals("/merchant-web/bcunit/updatehouseexplanation")) {
            onSaveOrUpdateSuccess(data);
            // A draft update posts the house-view refresh event and opens the price rules step
            // without finishing, so this screen stays underneath.
            if (isDraft) {
                EventBusHelper.post(EnumMerchantRequestType.queryhouseview);
                PriceRuleActivity.start(this, unitGuid, mHouseUnitID, cityId, isDraft, isOverseas, 0);
            } else {
                // A non-draft update refreshes, opens the posting hub unless intent_2_postnav was
                // false, posts the close event for page 5 and finishes.
                EventBusHelper.post(EnumMerchantRequestType.queryhouseview);
                // 跳转到发帖页
                if (isPostNav) {
                    HousePostNavActivity.start(this, mHouseUnitID);
                }
                postCloseEvent(5);
                finish();
            }
        } else if (tag.equals("/merchant-web/bcunit/savehouseexplanation")) {
            // A save always opens the posting hub, then closes this page the same way.
            onSaveOrUpdateSuccess(data);
            EventBusHelper.post(EnumMerchantRequestType.queryhouseview);
            // 跳转到发帖页
            HousePostNavActivity.start(this, mHouseUnitID);
            postCloseEvent(5);
            finish();
        }
    }

    @Override
    public void onNetError(TJError tjError, Object tag) {
        hideLoading();
        // Shows the server's message when one is present; otherwise a generic network error text.
        if (tjError != null && AmountFormatter.isNotEmpty(tjError.errorMessage)) {
            showPresenterToast(tjError.errorMessage);
        } else {
            showPresenterToast(getString(R.string.net_error_engine));
        }
    }

    private void showTimePicker(TextView addTimeView) {
        // Both wheels get the full 00:00 to 24:00 range, and the target view is stored as the
        // panel's tag for the confirm handler.
        startTimeWheel.setList(Arrays.asList(hourOptions));
        endTimeWheel.setList(Arrays.asList(hourOptions));
        timePicker.setVisibility(View.VISIBLE);
        timePicker.setTag(addTimeView);

        final ViewTreeObserver vto = timePicker.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The end wheel starts at 24:00. The selection is applied on the first global
                // layout after the panel becomes visible, and the listener removes itself so later
                // layouts do not reset the user's choice.
                endTimeWheel.setSelection(hourOptions.length - 1);
                timePicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open time picker; only a second back reaches the base handling.
        if (timePicker.getVisibility() == View.VISIBLE) {
            timePicker.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void showWheelDialog(final TextView target, String title) {
        String[] list = null;
        // Each dialog offers only hours that keep check-in at or after check-out: check-out
        // options run from 00:00 to the check-in hour, and check-in options run from the check-out
        // hour to 24:00.
        if (target == checkoutTimeView) {
            list = Arrays.copyOfRange(hourOptions, 0, checkinIndex + 1);
        } else if (target == checkinTimeView) {
            list = Arrays.copyOfRange(hourOptions, checkoutIndex, hourOptions.length);
        }
        final String[] visibleOptions = list;
        OneWheelDialog oneWheelDialog = new OneWheelDialog();
        oneWheelDialog.init(HouseCheckinActivity.this, getResources().getString(R.string.publish_house_cancle), title, getResources().getString(R.string.publish_house_complete), Arrays.asList(list), 0, true, new OneWheelDialog.OnSureClickListener() {
            @Override
            public void onWheelSelected(int index) {
                if (target == checkoutTimeView) {//房客离店时间
                    // The check-out slice starts at index 0, so the dialog index is already an
                    // hourOptions index. With check-in at 14:00 the list is 00:00 to 14:00, and
                    // index 11 means 11:00.
                    setCheckoutTime(hourOptions[index]);
                    checkoutIndex = index;
                } else if (target == checkinTimeView) {//房客入住时间
                    // The check-in slice starts at checkoutIndex, so index plus the length of
                    // hourOptions minus the slice length equals index plus checkoutIndex. With
                    // check-out at 12:00 there are 13 options from 12:00, and index 2 maps to 2 +
                    // 25 - 13 = 14, which is 14:00.
                    setCheckinTime(hourOptions[index + hourOptions.length - visibleOptions.length]);
                    checkinIndex = index + hourOptions.length - visibleOptions.length;
                } else {
                    target.setText(hourOptions[index]);
                }
            }
        });

        oneWheelDialog.show(HouseCheckinActivity.this.getSupportFragmentManager(), toString());
    }

    private void showLoading() {
        // One dialog is created lazily and reused for every request; hideLoading dismisses it only
        // while it is visible.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager());
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isVisible()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the reception row listener added in setupListeners.
        receptionTimeList.removeOnLayoutChangeListener(layoutChangeListener);
    }

    private void trackPageView() {
        // Statistics are sent only for drafts, with a completion flag that is true when
        // completeNum equals totalNum.
        if (isDraft) {
            if (mModelSuccess != null) {
                postStatistics("入住规则页", mModelSuccess.getHouseUnitId(), mModelSuccess.getCompleteNum() == mModelSuccess.getTotalNum());
            } else {
                postStatistics("入住规则页", "", false);
            }
        }
    }
}
