/*
 * Builds the check-in rules section of a unit detail page as a vertical list of rows. Construction
 * reads an optional title text and a show-title flag from XML attributes, and may add a title
 * TextView as the first child. setUnitDetailModel then walks the rules in order. Rules flagged as
 * float go to setHorizontalLayout, which lays out their items as icon-and-text options in an
 * auto-fit container. All other rules go to addRuleItem, which builds a row with the title on the
 * left and the items on the right. Both helpers append to this layout and use the inflater cached
 * during construction.
 */
package com.syvero.hotel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.product.model.CheckInRuleModel;
import com.syvero.hotel.common.view.UnitRuleAutoFitLinearLayout;
import com.syvero.hotel.model.HyperLinkViewMode;

import java.util.List;

import callback.ActivityCallbacks;
import unnamed.CollectionUtils;
import unnamed.DensityUtil;
import unnamed.MapUtils;
import unnamed.Analytics;
import com.syvero.project.router.UrlRouter;
import unnamed.AppLogger;

public class UnitDetailCheckInLayout extends LinearLayout {

    public UnitDetailCheckInLayout(Context context) {
        this(context, null);
    }

    public UnitDetailCheckInLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailCheckInLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Runs inside the three-argument constructor, which the other two chain to, so every
        // construction path sets the orientation, the inflater and the optional title.
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        // Cached for addRuleItem and setHorizontalLayout, which both dereference it, so it must be
        // assigned here before setUnitDetailModel is called.
        inflater = LayoutInflater.from(getContext());

        TypedArray ta = null;
        boolean showTitle = true;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.UnitDatailCheckInView);
            // Index 0 is read as the title and index 1 as the show-title flag, which defaults to
            // true when the attribute is not set.
            String tempTitle = ta.getString(0);
            showTitle = ta.getBoolean(1, true);
            // Field initializers run right after super(), so titleText already holds its default
            // here even though it is declared further down; the attribute replaces it only when
            // MapUtils.isNotEmpty accepts it.
            if (MapUtils.isNotEmpty((tempTitle))) {
                titleText = tempTitle;
            }

        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws; the
            // null check covers obtainStyledAttributes itself failing.
            if (ta != null)
                ta.recycle();
        }

        if (showTitle) {
            TextView textview = new TextView(getContext());
            textview.setTextAppearance(getContext(), R.style.unitdetail_title);
            textview.setText(titleText);
            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 15dp bottom margin separates the title from the first rule row, which is always
            // added after it.
            headParams.bottomMargin = DensityUtil.dp2px(getContext(), 15f);
            addView(textview, headParams);
        }
    }

    private LayoutInflater inflater;
    private String titleText = "入住须知";

    /**
     * Rows are only appended and never cleared, so each call adds its rules after whatever
     * children already exist. A list that CollectionUtils.isEmpty reports as empty adds nothing.
     * unitid and unitStatus are only passed on to link click tracking in addRuleItem.
     */
    public void setUnitDetailModel(List<CheckInRuleModel> checkInRules, final long unitid, final int unitStatus) {
        if (CollectionUtils.isEmpty(checkInRules))
            return;
        int size = checkInRules.size();
        for (int i = 0; i < size; i++) {
            CheckInRuleModel rule = checkInRules.get(i);
            // List order is kept, so float rules and regular rules interleave on screen exactly as
            // they arrive.
            if (rule.isCheckInRuleFloat()) {
                setHorizontalLayout(rule);
            } else {
                addRuleItem(rule, unitid, unitStatus);
            }
        }
    }

    private void addRuleItem(final CheckInRuleModel rule, final long unitid, final int unitStatus) {
        View view = inflater.inflate(R.layout.unit_detail_check_in_item, null);
        TextView textViewleft = (TextView) view.findViewById(R.id.unit_check_in_item_left);
        ViewGroup right = (ViewGroup) view.findViewById(R.id.unit_check_in_item_right);

        List<CheckInRuleModel.CheckRuleItemModel> itemModels = rule.getItems();
        // A rule without items adds no row, and the view inflated above is dropped.
        if (CollectionUtils.isEmpty(itemModels)) {
            return;
        }
        textViewleft.setText(rule.getTitle());
        for (int i = 0; i < itemModels.size(); i++) {
            final CheckInRuleModel.CheckRuleItemModel itemModel = itemModels.get(i);
            TextView textViewRight = new TextView(getContext());
            // Each item shows a single text: its introduction if present, otherwise its text link.
            // An item with neither still adds an empty TextView to the right column.
            if (MapUtils.isNotEmpty(itemModel.getIntroduction())) {
                textViewRight.setText(itemModel.getIntroduction());
            } else {
                if (itemModel.getTextLink() != null) {
                    HyperLinkViewMode link = itemModel.getTextLink();
                    // Only a link that has both text and a URL gets the right arrow and a click
                    // handler. A link with text but no URL falls through to the plain-text branch
                    // below.
                    if (MapUtils.isNotEmpty(link.text) && MapUtils.isNotEmpty(link.navigateUrl)) {
                        textViewRight.setText(link.text);
                        Drawable dr = getResources().getDrawable(R.drawable.arrow_right_red);
                        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                        textViewRight.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
                        textViewRight.setCompoundDrawablePadding(6);
                        textViewRight.setGravity(Gravity.CENTER);
                        final HyperLinkViewMode finalnk = link;
                        textViewRight.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                String name = "";
                                if (rule != null)
                                    name = rule.getTitle();
                                // The result of unitStatus == 3 is handed to tracking as a
                                // boolean. Tracking runs before the login check, so it fires
                                // whether or not the link then opens.
                                Analytics.trackCheckInRuleLink(getContext(), unitid, unitStatus == 3);

                                // Invoice links open directly; other links need a logged-in user
                                if (SyveRoApplication.getInstance().isLogin() || name.contains("发票")) {
                                    UrlRouter.with(getContext()).open(finalnk.navigateUrl);
                                } else {
                                    // A new dialog is created on each click. It is shown only when
                                    // the context is a BaseActivity, and it receives login-success
                                    // callbacks with code 11 only when the context is an
                                    // ActivityCallbacks.
                                    QuickLoginRegDialog loginRegDialog = new QuickLoginRegDialog();
                                    if (!loginRegDialog.isAdded()) {
                                        if (getContext() instanceof BaseActivity) {
                                            loginRegDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), loginRegDialog.getClass().getName());
                                        }
                                        if (getContext() instanceof ActivityCallbacks) {
                                            loginRegDialog.setIQuickLoginSuccessInterface((ActivityCallbacks) getContext(), 11);
                                        }
                                    }
                                }

                            }
                        });
                    } else if (MapUtils.isNotEmpty(link.text)) {
                        textViewRight.setText(link.text);
                    }
                }
            }
            // Text appearance is applied before the colour overrides below because
            // setTextAppearance can set the text colour from the style; reversing the order would
            // let the style overwrite the orange. Deleted items also get strike-through through
            // the paint flags.
            if (itemModel.getIsDeleted()) {
                textViewRight.setTextAppearance(getContext(), R.style.unitdetail_item_delete);
                textViewRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else
                textViewRight.setTextAppearance(getContext(), R.style.unitdetail_item_normal);
            if (i > 0) {
                LayoutParams tempParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tempParams.topMargin = DensityUtil.dp2px(getContext(), 5f);
                textViewRight.setLayoutParams(tempParams);
            }

            if (!TextUtils.isEmpty(textViewleft.getText().toString())) {
                // For a rule whose title contains "押金", every item after the first is coloured
                // orange. For example, with items A, B and C, A keeps its style colour while B and
                // C turn orange.
                if (textViewleft.getText().toString().contains("押金") && i > 0) {
                    textViewRight.setTextColor(Color.parseColor("#fd8238"));
                }
            }

            if (!TextUtils.isEmpty(textViewleft.getText().toString())) {
                // A title containing "发票" colours all of its items orange, including the first.
                if (textViewleft.getText().toString().contains("发票")) {
                    textViewRight.setTextColor(Color.parseColor("#fd8238"));
                }
            }
            LayoutParams paramsRight = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Items are right-aligned within the right column, stacked in list order.
            paramsRight.gravity = Gravity.RIGHT;
            right.addView(textViewRight, paramsRight);
        }
        addView(view);
    }

    @SuppressLint("LongLogTag")
    private void setHorizontalLayout(CheckInRuleModel rule) {
        // Passing this with attachToRoot false gives the inflated root layout params from this
        // view without adding it. The view is added at the end only if the rule has items.
        View layout = inflater.inflate(R.layout.unit_detail_check_in_item_flaot, this, false);

        TextView textViewTitle = (TextView) layout.findViewById(2131302707);
        UnitRuleAutoFitLinearLayout ruleAutoFitLinearLayout = (UnitRuleAutoFitLinearLayout) layout.findViewById(R.id.container);
        // The column limit and the row spacing are set on the container before any option view is
        // added to it.
        ruleAutoFitLinearLayout.setMaxColumn(2);
        ruleAutoFitLinearLayout.setRowMarginWithDp(8);
        List<CheckInRuleModel.CheckRuleItemModel> checkRuleItemModels = rule.getItems();
        if (CollectionUtils.isEmpty(checkRuleItemModels))
            return;
        for (int i = 0; i < checkRuleItemModels.size(); i++) {
            CheckInRuleModel.CheckRuleItemModel checkRuleItemModel = checkRuleItemModels.get(i);
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.unit_detail_rule_option, null);
            ImageView ivCheckInRule = (ImageView) inflate.findViewById(R.id.iv_check_in_rule);
            TextView tvCheckInRuleText = (TextView) inflate.findViewById(R.id.tv_check_in_rule_text);
            int ivResource;
            // Deleted items get grey, struck-through text and the ic_yes_orange icon; all other
            // items get dark grey text and ic_no_not_coiver. The icon and the text styling are
            // chosen together for each item.
            if (checkRuleItemModel.getIsDeleted()) {
                // 被删除的样式：
                ivResource = R.drawable.ic_yes_orange;
                tvCheckInRuleText.setTextColor(Color.parseColor("#c2c2c2"));
                tvCheckInRuleText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // 普通样式：
                tvCheckInRuleText.setTextColor(Color.parseColor("#666666"));
                ivResource = R.drawable.ic_no_not_coiver;
            }
            ivCheckInRule.setImageResource(ivResource);
            // Only the introduction is used as option text here; text links are not read for float
            // rules.
            tvCheckInRuleText.setText(checkRuleItemModel.getIntroduction());
            AppLogger.d("UnitRuleAutoFitLinearLayout", "introduction : " + checkRuleItemModel.getIntroduction());
            ruleAutoFitLinearLayout.addView(inflate);
        }
        addView(layout);
    }

}
