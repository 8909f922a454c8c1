package com.syvero.hotel.business.order;
import android.app.Activity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.ShowTyingGoods;
import com.syvero.hotel.common.view.RoundedImageView;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.hotel.common.widget.NumberPicker;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.unitDetail;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import com.syvero.tutui.R;
import java.util.ArrayList;
import java.util.List;
import unnamed.AlertDialogs;
import unnamed.AnalyticsTracker;
import unnamed.BookingRuleAdapter;
import unnamed.BookingRuleTipsAdapter;
import unnamed.CollectionUtils2;
import unnamed.CreateOrderPresenter;
import unnamed.DensityUtils;
import unnamed.InsuranceAdapter;
import unnamed.PromotionAdapter;
import unnamed.TyingGoodsAdapter;

public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CreateOrderPresenter.CreateOrderCallback, AreaSelectDialog.OnAreaSelectListener {
    /**
     * 预定的房屋数
     */
    private int mBookUnitCount = 1;
    private RoundedImageView topRivPic;
    private TextView topTvName;
    private TextView topTvType;
    private TextView topTvInfo;
    private TextView topTvInDay;
    private TextView topTvInTime;
    private TextView topTvTotalDates;
    private TextView topTvDayOut;
    private TextView topTvTimeOut;
    private LinearLayout topLlDatePanel;
    /**
     * 入住人数
     */
    private int mPersonCount = 1;
    private ListViewES topTipsLv;
    private BookingRuleTipsAdapter mBookingRuleTipsAdapter;
    private TextView topLoadingErrorInfo;
    private FrameLayout topLoadingPanel;
    private NumberPicker personHouseNumberPicker;
    private LinearLayout personLlHouseCount;
    private NumberPicker personCountPicker;
    private LinearLayout personLlCount;
    private TextView tvPersonUserName;
    private LinearLayout personLlUserName;
    private TextView personTvCredential;
    private TextView personTvChangeMan;
    private LinearLayout personLlInfo;
    private TextView personTvPhone;
    private TextView personTvCountryCode;
    private ClearEditText personEtPhone;
    private ImageView personIvSelectPhone;
    private ClearEditText personEtEmail;
    private LinearLayout personLlEmail;
    private Button orderBtnNext;

    private LinearLayout invoicellCheck;
    private LinearLayout invoicellAll;
    private TextView tvReserveRules;
    private ListViewES reserveLvRules;
    private View viewDivider;
    private BookingRuleAdapter mBookingRuleAdapter;
    private TextView needPayAmountLabel;
    private TextView needPayAmount;
    private TextView needPayLabel;

    private TextView unitFeeDetailBtn;

    private LinearLayout unitFooter;

    private LinearLayout llFormTop;
    private LinearLayout llFormPerson;
    private LinearLayout llFormPreferential;
    private LinearLayout llFormService;

    private int peopleCountMinHeight;
    private int peopleCountMiddleHeight;
    private int peopleCountBigHeight;
    private int peopleCountMaxHeight;
    private int screenWidth;

    private TextView tvCheckInLimit;

    private RelativeLayout rlNoticeDescription;
    private TextView tvCheckInDescription;
    private RelativeLayout rlBubbleRootContainer;
    private TextView tvBubbleDescription;
    private ImageView ivBubbleIndicator;

    //This layout for people count
    private RelativeLayout rlCheckInPeopleContainer;
    private int leftMargin;
    private int clickableSpanWidth;
    private int bubbleWidth;

    private ToggleClickableSpan customClickableSpan;
    private NestedScrollView nsvContent;

    private RecyclerView mPreRecyclerView;
    private PromotionAdapter mPromotionAdapter;
    private TyingGoodsAdapter mTyingGoodsAdapter;
    private unitDetail mUnit;
    private CheckBox insCb;
    private InsuranceAdapter mAddInsuranceAdapter;

    private ImageView insIvRule;
    private TextView insTvName;
    private TextView insTvCount;
    private LinearLayout insLlParent;
    private View insTopDivider;
    private View invoiceDivider;
    private LinearLayout addInsLL;
    private ListViewES insLv;
    private LinearLayout insLlCount;
    private RecyclerView serviceSrlv;
    private LinearLayout serviceLL;
    private TextView serviceTvMore;
    private CheckBox invoiceCb;
    private TextView invoiceTvTitle;
    private LinearLayout invoiceLl;
    private TextView invoiceTvTip;
    private LinearLayout invoiceLlTitle;
    private Activity mContext;

    /**
     * Builds the order form and binds every view. It reads mUnit directly (unitName,
     * minPeopleLimit, maxCheckInPersonCount), so mUnit must be set before this runs. Both pickers
     * and the calendar popup are set up only after the views they use have been found.
     */
    private void initView() {
        // These pixel sizes, and the dp values below, are read once here and cached for laying out
        // the people-count area and its bubble. For example, bubbleWidth is 300dp converted to
        // pixels for the current density.
        peopleCountMinHeight = getResources().getDimensionPixelSize(2131165930);
        peopleCountMiddleHeight = getResources().getDimensionPixelSize(2131165939);
        peopleCountBigHeight = getResources().getDimensionPixelSize(2131165915);
        peopleCountMaxHeight = getResources().getDimensionPixelSize(2131165920);
        screenWidth = DensityUtils.getScreenWidth();
        leftMargin = DensityUtils.dp2px(25.0F);
        clickableSpanWidth = DensityUtils.dp2px(71.0F);
        bubbleWidth = DensityUtils.dp2px(300.0F);

        ((TJCommonHeader) findViewById(R.id.top_header)).setHeader(2131230844, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, "填写订单");
        nsvContent = (NestedScrollView) findViewById(R.id.nsv_content);

        llFormTop = (LinearLayout) findViewById(R.id.ll_form_top);
        llFormPerson = (LinearLayout) findViewById(R.id.ll_form_person);
        llFormPreferential = (LinearLayout) findViewById(R.id.ll_form_preferential);
        llFormService = (LinearLayout) findViewById(R.id.ll_form_Service);

        topRivPic = (RoundedImageView) findViewById(R.id.riv_pic);
        topTvName = (TextView) findViewById(R.id.tv_name);
        topTvName.setText(mUnit.unitName);
        topTvType = (TextView) findViewById(R.id.tv_type);
        topTvInfo = (TextView) findViewById(R.id.tv_info);
        topTvInDay = (TextView) findViewById(R.id.tv_in);
        topTvInTime = (TextView) findViewById(R.id.tv_time_in);
        topTvTotalDates = (TextView) findViewById(R.id.tv_dates_total);
        topTvDayOut = (TextView) findViewById(R.id.tv_out);
        topTvTimeOut = (TextView) findViewById(R.id.tv_time_out);
        topLlDatePanel = (LinearLayout) findViewById(R.id.ll_date_panel);
        //日期点击
        topLlDatePanel.setOnClickListener(this);
        // The check-in date panel is filled in as soon as its views exist, before the tips list
        // and the rest of the form are bound.
        refreshCheckInDateInfo();
        topTipsLv = (ListViewES) findViewById(R.id.lv_tips);
        mBookingRuleTipsAdapter = new BookingRuleTipsAdapter(mContext);
        topTipsLv.setAdapter(mBookingRuleTipsAdapter);
        topLoadingErrorInfo = (TextView) findViewById(R.id.tv_loading_error_info);
        topLoadingPanel = (FrameLayout) findViewById(R.id.fl_loading_panel);

        personHouseNumberPicker = (NumberPicker) findViewById(R.id.np_house_count);
        personLlHouseCount = (LinearLayout) findViewById(R.id.ll_person_house);
        personCountPicker = (NumberPicker) findViewById(R.id.np_person_count);
        personLlCount = (LinearLayout) findViewById(R.id.ll_person_count);
        tvPersonUserName = (TextView) findViewById(R.id.tv_person_user_name);
        personLlUserName = (LinearLayout) findViewById(R.id.ll_person_user_name);
        personTvCredential = (TextView) findViewById(R.id.tv_person_userCredentials);
        personTvChangeMan = (TextView) findViewById(R.id.tv_person_change_man);
        personTvChangeMan.setOnClickListener(this);
        personLlInfo = (LinearLayout) findViewById(R.id.ll_person_info);
        personTvPhone = (TextView) findViewById(R.id.tv_person_phone);
        personTvCountryCode = (TextView) findViewById(R.id.tv_person_countryCode);
        personTvCountryCode.setOnClickListener(this);
        personEtPhone = (ClearEditText) findViewById(R.id.et_person_phone);
        personIvSelectPhone = (ImageView) findViewById(R.id.iv_person_phone);
        personIvSelectPhone.setOnClickListener(this);
        personEtEmail = (ClearEditText) findViewById(R.id.et_person_email);
        personLlEmail = (LinearLayout) findViewById(R.id.ll_person_email);
        // Fires the phone-input event once per tap, on ACTION_UP, and only when a unit is loaded.
        // Returning false leaves the touch unconsumed, so the edit text still takes focus and
        // shows the keyboard.
        personEtPhone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mUnit != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        AnalyticsTracker.trackPhoneInput(CreateOrderActivity.this, mUnit.unitID);
                    }
                }
                return false;
            }
        });
        // Same pattern as the phone field. The event is tracked on ACTION_UP, and the touch passes
        // through to the email field.
        personEtEmail.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mUnit != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        AnalyticsTracker.trackEmailInput(CreateOrderActivity.this, mUnit.unitID);
                    }
                }
                return false;
            }
        });

        rlCheckInPeopleContainer = (RelativeLayout) findViewById(R.id.rl_checkin_people_container);
        tvCheckInLimit = (TextView) findViewById(R.id.tv_checkin_people_limit);
        rlNoticeDescription = (RelativeLayout) findViewById(R.id.rl_notice_description);
        tvCheckInDescription = (TextView) findViewById(R.id.tv_check_description);
        rlBubbleRootContainer = (RelativeLayout) findViewById(R.id.rl_bubble_root_container);
        tvBubbleDescription = (TextView) findViewById(R.id.tv_bubble_description);
        ivBubbleIndicator = (ImageView) findViewById(R.id.iv_bubble_indicator);


        customClickableSpan = new ToggleClickableSpan();

        // The current count is also the lower bound, so with mBookUnitCount at 1 the house count
        // can range from 1 to 9.
        setPersonHouseNumberPickerListener(mBookUnitCount, mBookUnitCount, 9);//最多可预定的房屋数量，写死为9
        // The person count is limited to the unit's own range, from minPeopleLimit to
        // maxCheckInPersonCount().
        setPersonCountPickerListener(mPersonCount, mUnit.minPeopleLimit, mUnit.maxCheckInPersonCount());

        mPreRecyclerView = (RecyclerView) findViewById(R.id.preview_srlv_preferential);
        mPromotionAdapter = new PromotionAdapter(mContext);
        mPromotionAdapter.setPromotionListener(promotionListner);
        mPreRecyclerView.setAdapter(mPromotionAdapter);
        mPreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        insIvRule = (ImageView) findViewById(R.id.iv_insurance_rule);
        insIvRule.setOnClickListener(this);
        insTvName = (TextView) findViewById(R.id.tv_insurance_name);
        insTvCount = (TextView) findViewById(R.id.tv_insurance_person_count);
        insCb = (CheckBox) findViewById(R.id.cb_insurance);
        insCb.setOnCheckedChangeListener(this);
        insLlParent = (LinearLayout) findViewById(R.id.ll_insurance);

        viewDivider = findViewById(R.id.divider);
        mAddInsuranceAdapter = new InsuranceAdapter(this);
        // Any change to the insured persons recalculates the order with the current house count
        // and the person count passed through persionHasIdeal.
        mAddInsuranceAdapter.setOnInsuranceChangeListener(new InsuranceAdapter.OnInsuranceChangeListener() {
            @Override
            public void onInsuranceChanged() {
                updateOrderDetail(1, mBookUnitCount, persionHasIdeal(mPersonCount));

                AnalyticsTracker.trackClick(CreateOrderActivity.this, "更换投保人", "11-1-2", "" + mUnit.unitID);
            }
        });
        insLv = (ListViewES) findViewById(R.id.lv_addInsurancePersons);
        insLv.setAdapter(mAddInsuranceAdapter);
        insLlCount = (LinearLayout) findViewById(R.id.ll_insurance_person_count);
        addInsLL = (LinearLayout) findViewById(R.id.add_ins_product_ll);
        insTopDivider = findViewById(R.id.ins_top_divider);
        invoiceDivider = findViewById(R.id.invoice_divider);

        insLlCount.setOnClickListener(this);
        serviceLL = (LinearLayout) findViewById(R.id.add_tygoodall_ll);
        serviceTvMore = (TextView) findViewById(R.id.tyinggoods_more_tv);
        serviceTvMore.setOnClickListener(this);
        serviceSrlv = (RecyclerView) findViewById(R.id.srlv_tyinggoods);
        mTyingGoodsAdapter = new TyingGoodsAdapter(mContext);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        serviceSrlv.setLayoutManager(layoutManager3);
        // Turns off nested scrolling on the horizontal goods list, so that vertical drags are left
        // to the enclosing NestedScrollView.
        serviceSrlv.setNestedScrollingEnabled(false);
        serviceSrlv.setAdapter(mTyingGoodsAdapter);
        mTyingGoodsAdapter.setOnTyingGoodsClickListener(new TyingGoodsAdapter.OnTyingGoodsClickListener() {
            @Override
            public void onTyingGoodsClick(final ShowTyingGoods showTygoods, final boolean isChecked, int operate) {
                //点击具体的礼物
                for (BaseTyingGoodsFormVo vo : tyingGoodsForms) {
                    if (showTygoods.productId == vo.productId) {
                        currentSelectedItem = vo;
                        break;
                    }
                }
                // With operate 1 the tap toggles the item. Here isChecked is its state before the
                // tap: if it was selected, the user confirms the cancel; otherwise the list page
                // opens so the user can pick it.
                if (operate == 1) {
                    if (isChecked) {
                        AlertDialogs.createDialog(CreateOrderActivity.this.mContext, "真的要取消此项服务吗？", "再考虑考虑", null, "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without an orderDetail nothing is removed or reset, but the
                                // cancel click is still tracked below.
                                if (orderDetail != null) {
                                    orderDetail.removeObject(currentSelectedItem);
                                    // The order is recalculated right after the item is removed,
                                    // so the price reflects the cancelled service before the goods
                                    // list is redrawn.
                                    updateOrderDetail(false, false);
                                    if (currentSelectedItem instanceof GiftDetailVo) {
                                        //取消选择
                                        List<Object> objects = new ArrayList<Object>(orderDetail.checkedSet);
                                        boolean isSelected = false;
                                        for (int k = 0; k < objects.size(); k++) {
                                            if (objects.get(k) instanceof GiftDetailVo) {
                                                isSelected = true;
                                                break;
                                            }
                                        }
                                        if (!isSelected) {
                                            orderDetail.receiverAddress = null;
                                        }

                                    }

                                    for (ShowTyingGoods showTyingGoods : showTyingGoodsList) {
                                        if (showTyingGoods.productId == showTygoods.productId) {
                                            // Resets the card for the cancelled product. The pick
                                            // count goes to -1 and the selected state flips to
                                            // !isChecked, which is always false on this path.
                                            showTyingGoods.pickNumbers = -1;
                                            showTyingGoods.isSelected = !isChecked;
                                            for (BaseTyingGoodsFormVo s : tyingGoodsPriceForms) {
                                                if (s.productId == showTyingGoods.productId) {
                                                    // The card shows the first daily price and its
                                                    // original amount again. When there are no daily
                                                    // prices, both fall back to 0.
                                                    if (CollectionUtils2.isNotEmpty(s.dailyPrice)) {
                                                        showTyingGoods.price = s.dailyPrice.get(0).amount;
                                                        showTyingGoods.origianlPrice = s.dailyPrice.get(0).originalAmount;
                                                    } else {
                                                        showTyingGoods.price = 0f;
                                                        showTyingGoods.origianlPrice = 0f;
                                                    }
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    // One full refresh after all model changes, because the
                                    // matching card's position is not tracked.
                                    mTyingGoodsAdapter.notifyDataSetChanged();
                                }
                                AnalyticsTracker.trackClick(CreateOrderActivity.this, "取消（" + currentSelectedItem.name + "）", "5-3", "" + mUnit.unitID);
                            }
                        }).show();
                    } else {
                        goToTyingGoodsListPageView(checkInDate, checkOutDate, mSelectedUnitCount, mUnit, orderTyingGoodsFormsResponse,
                                orderDetail, currentSelectedItem, true);
                        // The click is tracked only when a matching form entry was found; the page
                        // is opened either way.
                        if (currentSelectedItem != null) {
                            String name = "(" + currentSelectedItem.name + ")";
                            AnalyticsTracker.trackClick(CreateOrderActivity.this, "选购" + name, "5-2", "" + mUnit.unitID);
                        }
                    }

                } else if (operate == 2) {
                    goToTyingGoodsListPageView(checkInDate, checkOutDate, mSelectedUnitCount, mUnit, orderTyingGoodsFormsResponse,
                            orderDetail, currentSelectedItem, true);
                }
            }
        });
        invoiceCb = (CheckBox) findViewById(R.id.cb_invoice);
        invoiceCb.setOnCheckedChangeListener(this);
        invoiceTvTitle = (TextView) findViewById(R.id.tv_invoice_title);
        invoiceTvTip = (TextView) findViewById(R.id.tv_invoice_setting);
        invoiceLlTitle = (LinearLayout) findViewById(R.id.ll_invoice_title);
        invoiceLl = (LinearLayout) findViewById(R.id.ll_invoice);
        invoicellCheck = (LinearLayout) findViewById(R.id.ll_check_invoice);
        invoicellAll = (LinearLayout) findViewById(R.id.iv_all_invoice);
        invoiceLlTitle.setOnClickListener(this);

        //预订规则
        tvReserveRules = (TextView) findViewById(R.id.tv_reserve_rules);
        reserveLvRules = (ListViewES) findViewById(R.id.lv_reserve_rules);
        mBookingRuleAdapter = new BookingRuleAdapter(mContext);
        reserveLvRules.setAdapter(mBookingRuleAdapter);

        //金额
        needPayAmountLabel = (TextView) findViewById(R.id.order_need_pay_amount_label);
        needPayAmount = (TextView) findViewById(R.id.order_need_pay_amount);


        needPayLabel = (TextView) findViewById(R.id.order_need_pay_label);
        orderBtnNext = (Button) findViewById(R.id.order_btn_next);

        orderBtnNext.setOnClickListener(this);


        unitFeeDetailBtn = (TextView) findViewById(R.id.unit_fee_detail_btn);
        unitFeeDetailBtn.setOnClickListener(this);

        unitFooter = (LinearLayout) findViewById(R.id.rl_unit_bottom_price);
        // The price footer starts hidden.
        unitFooter.setVisibility(View.GONE);

        initCalendarPop();
    }

    public class OrderFlags{
        public boolean enabled;
        public boolean checked;
        public boolean flagA;
        public boolean flagB;
    }

    /**
     * Runnable that refreshes the whole page without the flag argument set. It then drops its own
     * entry, keyed by index, from costItemPostMap, so each posted task removes only the key it was
     * created with.
     */
    public class RefreshAndRemoveTask implements Runnable {

        private int index;

        public RefreshAndRemoveTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // The refresh runs before the map entry is removed, so the refresh still sees this
            // task's entry.
            refreshAllInterface(false);
            costItemPostMap.remove(index);
        }
    }
}
