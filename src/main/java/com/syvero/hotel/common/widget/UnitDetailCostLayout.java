/*
 * Builds the extra-cost section of a unit detail screen as a vertical list: an optional header,
 * then one row per check-in rule model. setUnitDetailModel walks the list and sends each model
 * either to addRuleItems, which stacks text items beside the rule title and can make link items
 * clickable, or to setHorizontalLayout, which lays icon-and-text items into a
 * UnitRuleAutoFitLinearLayout grid. initAttributes sets up the inflater and header once during
 * construction, and both row builders depend on that inflater. Every method except the
 * constructors first hands the call to the static FlashChange hook when it is set, and then skips
 * its own body.
 */
package com.syvero.hotel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.CheckInRuleModel;
import com.syvero.hotel.common.view.UnitRuleAutoFitLinearLayout;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;

import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.DensityUtils2;
import callback.ActivityCallbacks;
import unnamed.LoginManager;
import unnamed.Logger2;
import unnamed.R;
import unnamed.Analytics;
import unnamed.StringHelper;
import com.syvero.project.router.UrlRouter;

public class UnitDetailCostLayout extends LinearLayout {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 3306139998540618232L;

    /**
     * Only this constructor calls initAttributes, and the other two chain here with defStyle 0, so
     * every construction path sets up the inflater and header exactly once.
     */
    public UnitDetailCostLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    public UnitDetailCostLayout(Context context) {
        this(context, null);
    }

    public UnitDetailCostLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Created from the constructing context in initAttributes; addRuleItems and
     * setHorizontalLayout inflate their rows with it.
     */
    private LayoutInflater inflater;

    /**
     * Header text used when the XML ddd_title attribute is missing or empty.
     */
    private String title = "额外费用";

    private void initAttributes(Context context, AttributeSet attrs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }

        // Vertical orientation stacks the header above the rule rows in the order they are added.
        UnitDetailCostLayout.this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        boolean showTitle = true;
        TypedArray array = null;
        try {
            // Both attributes are read through the UnitDatailCheckInView styleable; when no attrs
            // are given the defaults apply, so the header is shown with the default text.
            array = context.obtainStyledAttributes(attrs, R.styleable.UnitDatailCheckInView);
            String titleStr = array.getString(R.styleable.UnitDatailCheckInView_ddd_title);
            showTitle = array.getBoolean(R.styleable.UnitDatailCheckInView_ddd_title_show, true);
            if (StringHelper.isNotEmpty(titleStr)) {
                title = titleStr;
            }
        } finally {
            // The TypedArray is recycled even when a read throws, and the null check covers a
            // failure inside obtainStyledAttributes itself.
            if (array != null) {
                array.recycle();
            }
        }

        if (showTitle) {
            // This local shadows the title field, which is why the text comes from this.title.
            TextView title = new TextView(getContext());
            title.setTextAppearance(getContext(), R.style.text_style_545A63_14sp);
            title.setText(this.title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Leaves a 7dp gap below the header, converted to pixels for the current density.
            params.bottomMargin = DensityUtils2.dpToPx(getContext(), 7);

            this.addView(title, params);
        }
    }

    /**
     * Appends rows for each model in list order, and earlier rows stay, so repeated calls add to
     * what is already shown. A null or empty list adds nothing. ruleId and productType are used
     * only by link clicks inside addRuleItems.
     */
    public void setUnitDetailModel(List<CheckInRuleModel> checkInRuleModels, long ruleId, int productType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitDetailModel.(Ljava/util/List;JI)V", this, checkInRuleModels,
                    Long.valueOf(ruleId), Integer.valueOf(productType));
            return;
        }

        if (CollectionUtils2.isEmpty(checkInRuleModels))
            return;

        for (int i = 0, size = checkInRuleModels.size(); i < size; i++) {
            CheckInRuleModel checkInRuleModel = checkInRuleModels.get(i);


            // Non-float models become stacked text rows, and float models become grid rows.
            if (!checkInRuleModel.isCheckInRuleFloat()) { // 普通类型
                addRuleItems(checkInRuleModel, ruleId, productType);
            } else { // 浮点类型
                setHorizontalLayout(checkInRuleModel);
            }
        }
    }

    /**
     * 添加普通类型的 规则
     *
     * @param checkInRuleModel
     * @param ruleId
     */
    private void addRuleItems(CheckInRuleModel checkInRuleModel, final long ruleId, final int productType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/CheckInRuleModel;JI)V", this,
                    checkInRuleModel, Long.valueOf(ruleId), Integer.valueOf(productType));
            return;
        }

        // Inflated against this to get fitting layout params but not attached; it is added at the
        // end, and only when the model has items.
        View item = inflater.inflate(R.layout.ui_base_rule_item, this, false);
        TextView rule_type_textview = (TextView) item.findViewById(R.id.base_model_rule_type);
        ViewGroup rule_type_content = (ViewGroup) item.findViewById(R.id.base_model_rule_content);


        List<CheckInRuleModel.CheckRuleItemModel> items = checkInRuleModel.getItems();
        // A model with no items returns here, so neither a row nor its title appears for it.
        if (CollectionUtils2.isEmpty(items))
            return;

        // The full-width colon is appended to the rule title, and the color checks below read this
        // text back.
        rule_type_textview.setText(checkInRuleModel.getTitle() + "：");
        for (int j = 0; j < items.size(); j++) {
            CheckInRuleModel.CheckRuleItemModel itemModel = items.get(j);
            final TextView itemView = new TextView(getContext());
            // An introduction takes precedence over a text link, and an item with neither still
            // adds an empty TextView.
            if (StringHelper.isNotEmpty(itemModel.getIntroduction())) {
                itemView.setText(itemModel.getIntroduction());
            } else if (itemModel.getTextLink() != null) {
                final HyperLinkViewMode link = itemModel.getTextLink();
                // A link needs both text and navigateUrl to become clickable with a trailing
                // arrow; with text alone it is shown as plain text in the else branch.
                if (StringHelper.isNotEmpty(link.text) && StringHelper.isNotEmpty(link.navigateUrl)) {
                    // 链接 带箭头
                    itemView.setText(link.text);
                    Drawable drawable = getResources().getDrawable(R.drawable.ui_base_rule_item_link_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    // This padding is in raw pixels, unlike the dp-converted margins elsewhere in
                    // the file.
                    itemView.setCompoundDrawablePadding(6);
                    itemView.setGravity(Gravity.CENTER);

                    // click事件
                    itemView.setOnClickListener(new OnClickListener() {
                        public static final long serialVersionUID = -4131666398001615344L;

                        @Override
                        public void onClick(View v) {
                            // Each return path below calls onClickEventExit before leaving, which
                            // keeps the enter and exit calls paired.
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            String viewTxt = itemView.getText().toString().trim();

                            // 发票特殊. 跳转链接
                            if (StringHelper.isNotEmpty(viewTxt) && viewTxt.contains("发票")) {
                                UrlRouter.with(getContext()).open(link.navigateUrl);
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }

                            // A productType of 3 is passed as true, and any other value as false.
                            Analytics.trackCheckInRuleLink(getContext(), ruleId, productType == 3);
                            // Without a login the URL is not opened; the user is sent to sign in
                            // instead.
                            if (!SyveRoApplication.getInstance().isLogin()) {
                                if (SyveRoApplication.getInstance().useMobileLogin()
                                        && LoginManager.getInstance().isAvailable()) {  // 跳转登录
                                    Bundle loginBundle = new Bundle();
                                    loginBundle.putBoolean("isQuickLoginDialog", true);
                                    // Request code 11 is passed with the callback when the host
                                    // activity implements ActivityCallbacks. Otherwise any earlier
                                    // callback is cleared with -1.
                                    if (getContext() instanceof ActivityCallbacks) {
                                        LoginManager.getInstance().setCallback((ActivityCallbacks) getContext(), 11);
                                    } else {
                                        LoginManager.getInstance().setCallback(null, -1);
                                    }
                                    // The login screen starts only from a BaseActivity context;
                                    // with any other context the handler just returns after the
                                    // callback is set.
                                    if (getContext() instanceof BaseActivity)
                                        LoginMobileActivity.startMe(getContext(), loginBundle);
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                // This is the fallback when mobile login is unavailable. The quick
                                // login dialog is shown only through a BaseActivity's fragment
                                // manager.
                                QuickLoginRegDialog dialog = new QuickLoginRegDialog();
                                if (!dialog.isAdded()) {
                                    if (getContext() instanceof BaseActivity) {
                                        dialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), dialog.getClass().getName());
                                    }
                                    if (getContext() instanceof ActivityCallbacks) {
                                        dialog.setIQuickLoginSuccessInterface((ActivityCallbacks) getContext(), 11);
                                    }
                                }
                            } else {
                                // Logged-in users go straight to the link.
                                UrlRouter.with(getContext()).open(link.navigateUrl);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    // 纯文字
                    if (StringHelper.isNotEmpty(link.text)) {
                        itemView.setText(link.text);
                    }
                }
            }

            // Deleted items get the gray strike-through style. setTextAppearance runs before the
            // color overrides below, so those overrides win.
            if (itemModel.getIsDeleted()) {
                itemView.setTextAppearance(getContext(), R.style.text_style_gray_middle_line_12sp);
                itemView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                itemView.setTextAppearance(getContext(), R.style.text_style_545A63_11sp);
            }
            if (j > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtils2.dpToPx(getContext(), 5);
                itemView.setLayoutParams(params);
            }

            // When the title contains 押金 (deposit), items after the first take the #fd8238 color,
            // and the first keeps its style color.
            if (!TextUtils.isEmpty(rule_type_textview.getText().toString()) && rule_type_textview.getText().toString().contains("押金") && j > 0) {
                itemView.setTextColor(Color.parseColor("#fd8238"));
            }
            // When the title contains 发票, every item takes the #fd8238 color.
            if (!TextUtils.isEmpty(rule_type_textview.getText().toString()) && rule_type_textview.getText().toString().contains("发票")) {
                itemView.setTextColor(Color.parseColor("#fd8238"));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each item is right-aligned inside the rule content container.
            params.gravity = Gravity.RIGHT;
            rule_type_content.addView(itemView, params);
        }
        addView(item);
    }

    /**
     * Builds one grid row for a float model: the rule title plus one icon-and-text view per item.
     */
    @SuppressLint("LongLogTag")
    private void setHorizontalLayout(CheckInRuleModel checkInRuleModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHorizontalLayout.(Lcom/syvero/hotel/business/product/model/CheckInRuleModel;)V",
                    this, checkInRuleModel);
            return;
        }

        // Inflated with no parent, so the row gets this layout's default params when it is added
        // at the end.
        View view = inflater.inflate(R.layout.ui_base_rule_horizontal_item, null);
        TextView title = (TextView) view.findViewById(R.id.rule_type_horizontal_rule);
        UnitRuleAutoFitLinearLayout ruleLayout = (UnitRuleAutoFitLinearLayout) view.findViewById(R.id.rule_content);
        ruleLayout.setMaxColumn(2);
        ruleLayout.setRowMarginWithDp(20);
        List<CheckInRuleModel.CheckRuleItemModel> checkItems = checkInRuleModel.getItems();

        // An empty item list returns here, before the row is added to this layout.
        if (CollectionUtils2.isEmpty(checkItems))
            return;

        title.setText(checkInRuleModel.getTitle() + "：");
        for (int j = 0; j < checkItems.size(); j++) {
            CheckInRuleModel.CheckRuleItemModel item = checkItems.get(j);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ui_base_float_rule_item, null);
            ImageView ruleIcon = (ImageView) itemView.findViewById(R.id.rule_image);
            TextView ruleText = (TextView) itemView.findViewById(R.id.rule_text);

            // Every item starts with the point icon; deleted items switch to the
            // houseduoduo_discontent icon and gray text.
            int resourceId = R.drawable.houseduoduo_product_detail_rule_h_point;

            if (item.getIsDeleted()) {
                resourceId = R.drawable.houseduoduo_discontent;
                ruleText.setTextAppearance(getContext(), R.style.text_style_gray_14sp);
            }
            ruleIcon.setImageResource(resourceId);

            // Only the introduction is shown here, and text links are not rendered in grid rows.
            ruleText.setText(item.getIntroduction());
            Logger2.debug("UnitRuleAutoFitLinearLayout", "introduction : " + item.getIntroduction());

            ruleLayout.addView(itemView);
        }

        this.addView(view);
    }
}
