/*
 * Renders one cashier payment option: an icon, a name, optional intro and promotion text, a
 * checkbox and an optional list of instalment tiles. bind fills the row from a CashierItem.
 * bindSePay does the same for one payment type, then asks UnionPay asynchronously about the device
 * pay and renames or hides the row by the answer. bindStages adds one HuabeiStageView per stage,
 * all sharing stageClickListener, which keeps a single tile selected; getStage reads that tile
 * back. setExpanded ties the checkbox to showing the tiles, and showIfAllowed reopens a hidden row
 * unless the device check failed.
 */
package com.syvero.hotel.business.pay.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.hotel.business.pay.model.CashierItem;
import com.syvero.hotel.business.pay.model.HuabeiStage;
import com.syvero.tutui.R;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.util.List;

import unnamed.LogUtils;
import unnamed.StringUtils2;
import unnamed.PayCore;
import unnamed.ImageLoader;

/**
 * 支付方式视图
 *
 */
public class PaymentMethodView extends LinearLayout {

    private Context context;

    private ImageView icon;
    private TextView nameView;
    private View specialTag;
    private TextView introView;
    private TextView promotionView; //营销活动提示框

    private CheckBox checkBox;

    private ViewGroup stageContainer;

    private View collapsedView;
    private View expandedView;

    private CashierItem item;

    /**
     * Set false only when the device pay check fails, so that showIfAllowed then leaves the row
     * hidden.
     */
    private boolean allowShow = true;

    public PaymentMethodView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PaymentMethodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PaymentMethodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.t_component_payment_method, this, true);
        icon = (ImageView) findViewById(R.id.img_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        specialTag = findViewById(R.id.tag_special);
        introView = (TextView) findViewById(R.id.tv_intro);
        promotionView = (TextView) findViewById(R.id.tv_promotion);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        stageContainer = (ViewGroup) findViewById(R.id.container_stage);
        collapsedView = findViewById(R.id.layout_collapsed);
        expandedView = findViewById(R.id.layout_expanded);
    }

    /**
     * Tiles are appended to any already present, so a second call adds a second set of tiles. A
     * null list adds nothing.
     */
    public void bindStages(List<HuabeiStage> stages) {
        if (stages == null) {
            return;
        }
        for (HuabeiStage stage : stages) {
            HuabeiStageView stageView = new HuabeiStageView(context);
            stageView.bindStage(stage);
            stageView.setClickListener(stageClickListener);
            stageContainer.addView(stageView);
        }

        // 默认选中第一个term
        if (stageContainer.getChildCount() > 0) {
            // performClick runs the tile's own onClick, which hands the tile to
            // stageClickListener. The first tile therefore goes through the same select path as a
            // user tap.
            stageContainer.getChildAt(0).performClick();
        }
    }

    public void bind(CashierItem item, boolean showAll) {
        // The row is visible when the item is in group 1, is sticky, or showAll is set. Otherwise
        // it stays gone until showIfAllowed or a later bind.
        setVisibility(item.group == 1 || item.sticky || showAll ? View.VISIBLE : View.GONE);
        this.item = item;
        ImageLoader.load(item.icon).placeholder(R.drawable.default_bg).into(icon);
        nameView.setText(item.name);
        specialTag.setVisibility((item.payType == 21 || item.payType == 59 || item.payType == 121) ? View.VISIBLE : View.GONE);
        // Intro and promotion are switched on here only when they have text; bind never hides
        // them.
        if (StringUtils2.isNotEmpty((CharSequence) item.introduction)) {
            introView.setText(item.introduction);
            introView.setVisibility(View.VISIBLE);
        }
        if (StringUtils2.isNotEmpty((CharSequence) item.promotionInfo)) {
            promotionView.setText(item.promotionInfo);
            promotionView.setVisibility(View.VISIBLE);
        }
    }

    public void bindSePay(final CashierItem item, boolean showAll, final PayCore sePayHelper) {
        // Any type other than 121 hides the row and skips bind, so item is not set from this call.
        if (item.payType != 121) {
            this.setVisibility(View.GONE);
            return;
        }
        bind(item, showAll);
        // The answer comes back through callbacks after this method has returned. The row first
        // shows the bound icon and name, and may change or disappear later.
        UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String sePrdName, String appName, int appIconId, Bundle bundle) {
                // 校验成功
                sePayHelper.setSeType(appName);
                // An app code that getLogoResource does not know yields resource id 0.
                icon.setImageResource(getLogoResource(appName));
                nameView.setText(sePrdName);
            }

            @Override
            public void onError(String errCode, String tn, String errMsg, String errDesc) {
                // 校验失败
                LogUtils.d("Payment", errMsg + errDesc);
                setVisibility(View.GONE);
                allowShow = false; // 避免被其他支付方式显示出来
            }
        });
    }

    public void showIfAllowed() {
        // Acts only on a row that is not visible, and only if the device pay check has not failed.
        if (getVisibility() != View.VISIBLE && allowShow) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the app code from the device pay query to a logo drawable. Any other code, or null,
     * gives 0.
     */
    private int getLogoResource(String appName) {
        if ("02".equals(appName)) {
            return R.drawable.pay_method_logo_huawei;
        } else if ("04".equals(appName)) {
            return R.drawable.pay_method_logo_samsung;
        } else if ("27".equals(appName)) {
            return R.drawable.pay_method_logo_mi;
        } else if ("25".equals(appName)) {
            return R.drawable.pay_method_logo_miui;
        } else {
            return 0;
        }
    }

    public void setExpanded(boolean expanded) {
        checkBox.setChecked(expanded);
        // Tiles are shown only when expanding and at least one tile exists; collapsing always
        // hides them. The checkbox follows expanded in both cases.
        if (stageContainer.getChildCount() > 0 && expanded) {
            stageContainer.setVisibility(View.VISIBLE);
        } else {
            stageContainer.setVisibility(View.GONE);
        }
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public CashierItem getData() {
        return item;
    }

    /**
     * Scans the tiles in order and returns the first selected stage. Returns null when no tile is
     * selected or there are no tiles.
     */
    public HuabeiStage getStage() {
        int count = stageContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = stageContainer.getChildAt(i);
            if (child instanceof HuabeiStageView) {
                HuabeiStageView stageView = (HuabeiStageView) child;
                if (stageView.isStageSelected()) {
                    return stageView.getData();
                }
            }
        }
        return null;
    }

    /**
     * true shows the expanded layout and hides the collapsed one; false does the reverse.
     */
    public void setStyle(boolean outDaySelf) {
        if (outDaySelf) {
            collapsedView.setVisibility(View.GONE);
            expandedView.setVisibility(View.VISIBLE);
        } else {
            collapsedView.setVisibility(View.VISIBLE);
            expandedView.setVisibility(View.GONE);
        }
    }

    /**
     * As a field initializer this runs before each constructor's body, so the listener exists
     * before bindStages hands it to tiles.
     */
    private View.OnClickListener stageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the tile that is already selected does nothing, so tapping it again cannot
            // clear the selection.
            if (v instanceof HuabeiStageView && ((HuabeiStageView) v).isStageSelected()) {
                return;
            }

            int count = stageContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = stageContainer.getChildAt(i);
                if (child instanceof HuabeiStageView) {
                    // Every other tile is deselected and the tapped one selected, which leaves
                    // exactly one selected tile. For example, tapping the third of three tiles
                    // deselects the first two and selects the third.
                    if (!child.equals(v)) {
                        ((HuabeiStageView) child).deselect();
                    } else {
                        ((HuabeiStageView) child).select();
                    }
                }
            }
        }
    };
}
