/*
 * Builds a vertical block of check-in rule rows under an optional bold title, from a list of
 * CheckInRuleModel, and uses only the first three rules. setUnitDetailModel first finds the
 * longest rule title so that all plain rows share one title column width. It then sends each rule
 * to addRuleView, which stacks the rule's items as right-aligned text lines, or to
 * setHorizontalLayout, which places items in a grid with an icon chosen by each item's deleted
 * flag. Text-link items in plain rows open their URL on click. For links whose text lacks "发票", a
 * logged-out user gets a login page or dialog instead. The inflater set in init is shared by both
 * row builders.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import android.widget.RelativeLayout;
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

import unnamed.R;
import unnamed.CollectionUtils2;
import unnamed.DimensionUtils;
import unnamed.StringUtils2;
import unnamed.UnitDetailTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.LoginManager;
import callback.ActivityCallbacks;
import unnamed.AppLogger2;

public class HouseDetailCostLayout extends LinearLayout {
    /**
     * Static hook shared by all instances. When it is non-null, each method that checks it passes
     * its arguments to the hook and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    public HouseDetailCostLayout(Context context) {
        this(context, null);
    }

    public HouseDetailCostLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance calls init, which sets the inflater
     * and title view that the row builders rely on.
     */
    public HouseDetailCostLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }
        // Vertical orientation stacks the title and each rule view top to bottom, in the order
        // they are added.
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        TypedArray typedArray = null;
        String title = "额外费用";
        boolean showTitle = true;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnitDatailCheckInView);
            // Index 0 and 1 are positions in the UnitDatailCheckInView styleable array: the title
            // string, then the show-title flag. The flag defaults to true when the attribute is
            // absent.
            title = typedArray.getString(0);
            showTitle = typedArray.getBoolean(1, true);
            // Only a non-empty attribute value overrides the field default, so a missing or empty
            // attribute keeps the default title.
            if (StringUtils2.isNotEmpty((CharSequence) title)) {
                extraFeeTitle = title;
            }
        } finally {
            // Recycling sits in the finally block so the TypedArray is returned even if reading an
            // attribute throws. The null check covers obtainStyledAttributes itself failing.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        // The title is added before any rule view, so it always sits at the top, with a 7 dp gap
        // below it.
        if (showTitle) {
            TextView tvTitle = new TextView(getContext());
            tvTitle.setTextAppearance(getContext(), R.style.baseStyle_medium_BlackDark_13sp);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTitle.setText(extraFeeTitle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = DimensionUtils.dp2px(getContext(), 7.0F);
            this.addView(tvTitle, lp);
        }
    }

    public static final long serialVersionUID = -3139651074114843334L;
    /**
     * Set once in init and reused by addRuleView and setHorizontalLayout.
     */
    private LayoutInflater inflater;
    /**
     * Field initializers run after super() and before the rest of the constructor body, so this
     * default is already in place when init reads or overwrites it.
     */
    private String extraFeeTitle = "额外费用";

    /**
     * Appends views and never removes any, so a second call stacks a new set below the first. An
     * empty list adds nothing. unitId and fromPage are used only by plain rows, for click
     * tracking.
     */
    public void setUnitDetailModel(List<CheckInRuleModel> checkInRules, final long unitId, final int fromPage) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUnitDetailModel.(Ljava/util/List;JI)V", this, checkInRules, new Long(unitId), new Integer(fromPage));
            return;
        }
        if (CollectionUtils2.isEmpty(checkInRules))
            return;

        int rulesLength = checkInRules.size();
        // The longest title is taken over every rule, including float rules and rules past the
        // third. The shared column can therefore be wider than any title that is actually shown.
        String longestTitle = findLongestTitle(checkInRules, rulesLength);

        for (int i = 0; i < rulesLength; i++) {
            // Rules at index 3 and beyond are skipped. The loop still walks the whole list but
            // does nothing for them.
            if (i < 3) {//展示城最多3个
                final CheckInRuleModel checkInRuleModel = checkInRules.get(i);

                // The float flag chooses the grid layout. Only non-float rules use the shared
                // longest-title width.
                if (!checkInRuleModel.isCheckInRuleFloat()) {
                    addRuleView(checkInRuleModel, unitId, fromPage, longestTitle);
                } else {
                    setHorizontalLayout(checkInRuleModel);
                }

            }

        }
    }

    /**
     * Each pass compares rule j and rule j+1 with the longest title found so far and keeps the
     * longest. For example, titles of length 2, 4, 3 give the second title. A rule with a null
     * title throws.
     */
    private String findLongestTitle(List<CheckInRuleModel> checkInRules, int rulesLength) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(Ljava/util/List;I)Ljava/lang/String;", this, checkInRules, new Integer(rulesLength));
        }
        String longestTitle = "";
        for (int j = 0; j < rulesLength; j++) {

            int length1 = checkInRules.get(j).getTitle().length();
            // For the last rule there is no j+1, so length2 is 0 and only rule j is compared.
            int length2 = j + 1 < rulesLength ? checkInRules.get(j + 1).getTitle().length() : 0;

            // The comparisons are strict, so among equal lengths the earliest title wins. For
            // titles of length 3 and 3, j=0 picks the first, and j=1 finds nothing longer.
            if (length2 > length1 && length2 > longestTitle.length()) {
                longestTitle = checkInRules.get(j + 1).getTitle();
            } else if (length1 > longestTitle.length()) {
                longestTitle = checkInRules.get(j).getTitle();
            }
        }
        return longestTitle;
    }


    private void addRuleView(final CheckInRuleModel checkInRuleModel, final long unitId, final int fromPage, String longestTitle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/CheckInRuleModel;JILjava/lang/String;)V", this, checkInRuleModel, new Long(unitId), new Integer(fromPage), longestTitle);
            return;
        }
        // The row is inflated against this view for its layout params but is not attached. It is
        // added only at the end, so an empty item list leaves the rule with no row at all.
        View ruleView = inflater.inflate(R.layout.view_unit_detail_check_in, this, false);
        TextView title = (TextView) ruleView.findViewById(2131303651);
        ViewGroup container = (ViewGroup) ruleView.findViewById(R.id.ll_container);

        List<CheckInRuleModel.CheckRuleItemModel> items = checkInRuleModel.getItems();
        if (CollectionUtils2.isEmpty(items))
            return;

        int itemLength = items.size();
        title.setText(longestTitle + " ");
        int textViewWidth = (int) title.getPaint().measureText(title.getText().toString());

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The fixed pixel width replaces WRAP_CONTENT, so a short title still takes the full
        // column and item columns line up across rows.
        titleLayoutParams.width = textViewWidth;

        title.setLayoutParams(titleLayoutParams);

        title.setText(checkInRuleModel.getTitle());
        for (int j = 0; j < itemLength; j++) {
            CheckInRuleModel.CheckRuleItemModel itemModel = items.get(j);
            TextView txtIntroduction = new TextView(getContext());
            // Adds 5 dp of extra spacing between lines with a multiplier of 1, and caps each item
            // at 5 lines.
            txtIntroduction.setLineSpacing(DimensionUtils.dp2px(5.0F), 1);
            txtIntroduction.setMaxLines(5);

            // Introduction text takes priority, and the link is used only when the introduction is
            // empty. If neither is present, an empty TextView is still added.
            if (StringUtils2.isNotEmpty((CharSequence) itemModel.getIntroduction())) {

                // Every "\n\n" pair is removed outright, not turned into one newline, so "A\n\nB"
                // shows as "AB".
                if (itemModel.getIntroduction().contains("\n\n")) {
                    txtIntroduction.setText(itemModel.getIntroduction().replace("\n\n", ""));
                } else {
                    txtIntroduction.setText(itemModel.getIntroduction());
                }

            } else if (itemModel.getTextLink() != null) {

                final HyperLinkViewMode link = itemModel.getTextLink();

                // An item becomes a clickable link only when both text and URL are non-empty.
                // Otherwise the else branch shows the text alone, with no arrow and no listener.
                if (StringUtils2.isNotEmpty((CharSequence) link.text)
                        && StringUtils2.isNotEmpty((CharSequence) link.navigateUrl)) {
                    txtIntroduction.setText(link.text);

                    Drawable resIcon = getResources().getDrawable(R.drawable.general_hotel_rule_arrow);
                    resIcon.setBounds(0, 0, resIcon.getMinimumWidth(), resIcon.getMinimumHeight());
                    txtIntroduction.setCompoundDrawablesWithIntrinsicBounds(null, null, resIcon, null);
                    // The padding between the text and the right-hand arrow is 6 raw pixels, not
                    // dp.
                    txtIntroduction.setCompoundDrawablePadding(6);
                    txtIntroduction.setGravity(Gravity.CENTER);
                    txtIntroduction.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 4377968239418224186L;

                        @Override
                        public void onClick(View v) {
                            FlashChange clickFlashChange = $flashChange;
                            if (clickFlashChange != null) {
                                clickFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            // The text read here is link.text, set above. Links containing "发票"
                            // open their URL at once, with no tracking and no login check.
                            String introduction = txtIntroduction.getText().toString().trim();

                            if (StringUtils2.isNotEmpty((CharSequence) introduction) && introduction.contains("发票")) {
                                UrlRouter.with(getContext())
                                        .open(link.navigateUrl);
                            } else {

                                // The cast requires the hosting context to be a BaseActivity; any
                                // other context throws here. The boolean passed is true only when
                                // fromPage is 3.
                                UnitDetailTracker.onRuleLinkClick((BaseActivity) getContext(),
                                        unitId,
                                        fromPage == 3);

                                // Logged-in users go straight to the link URL. For logged-out
                                // users this handler only starts login and does not open the URL.
                                if (!SyveRoApplication.getInstance().isLogin())//引导用户是否快速登录
                                {
                                    // The phone login page is used only when the app flag and
                                    // LoginManager both allow it. It is started only from a
                                    // BaseActivity host, with isQuickLoginDialog set to true.
                                    if (SyveRoApplication.getInstance().isQuickLoginEnabled() && LoginManager.getInstance().isAvailable()) {
                                        //手机登录页
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isQuickLoginDialog", true);

                                        // Result code 11 goes to the host if it implements
                                        // ActivityCallbacks. Otherwise the callback is cleared with
                                        // null and -1.
                                        if (getContext() instanceof ActivityCallbacks)
                                            LoginManager.getInstance().setCallback((ActivityCallbacks) getContext(), 11);
                                        else
                                            LoginManager.getInstance().setCallback(null, -1);

                                        if (getContext() instanceof BaseActivity)
                                            LoginMobileActivity.startMe(getContext(), bundle);

                                    } else {
                                        // A fresh dialog is created on each click. It is shown
                                        // only from a BaseActivity, and gets the result code 11
                                        // callback only when the host implements
                                        // ActivityCallbacks.
                                        QuickLoginRegDialog quickLoginRegDialog = new QuickLoginRegDialog();
                                        if (!quickLoginRegDialog.isAdded()) {

                                            if (getContext() instanceof BaseActivity) {
                                                quickLoginRegDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), quickLoginRegDialog.getClass().getName());
                                            }
                                            if (getContext() instanceof ActivityCallbacks) {
                                                quickLoginRegDialog.setIQuickLoginSuccessInterface((ActivityCallbacks) getContext(), 11);
                                            }
                                        }
                                    }
                                } else {
                                    UrlRouter.with(getContext())
                                            .open(link.navigateUrl);
                                }
                            }

                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    if (StringUtils2.isNotEmpty((CharSequence) link.text)) {
                        txtIntroduction.setText(link.text);
                    }
                }
            }

            // The appearance is applied before the colour rules below, so their orange colour
            // overrides the style's colour. Deleted items also get strike-through text.
            if (itemModel.getIsDeleted()) {
                txtIntroduction.setTextAppearance(getContext(), 2131756006);
                txtIntroduction.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                txtIntroduction.setTextAppearance(getContext(), 2131755882);
            }

            if (j > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DimensionUtils.dp2px(getContext(), 5.0F);
                txtIntroduction.setLayoutParams(layoutParams);
            }

            if (!TextUtils.isEmpty(title.getText().toString())) {
                if (title.getText().toString().contains("押金")) {
                    if (j > 0) {
                        txtIntroduction.setTextColor(Color.parseColor("#fd8238"));
                    }
                }
            }

            // In a rule whose title contains "发票", every item turns orange, the first one
            // included.
            if (!TextUtils.isEmpty(title.getText().toString())) {
                if (title.getText().toString().contains("发票")) {
                    txtIntroduction.setTextColor(Color.parseColor("#fd8238"));
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each item line is right-aligned inside the row's container.
            lp.gravity = Gravity.RIGHT;
            container.addView(txtIntroduction, lp);
        }

        // The row is attached only after all its items are built.
        this.addView(ruleView);
    }

    @SuppressLint("LongLogTag")
    private void setHorizontalLayout(CheckInRuleModel checkInRuleModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHorizontalLayout.(Lcom/syvero/hotel/business/product/model/CheckInRuleModel;)V", this, checkInRuleModel);
            return;
        }
        // Inflated without a parent, so the root's XML layout attributes are dropped and it takes
        // this layout's default params when added.
        View ruleView = inflater.inflate(R.layout.view_unit_detail_check_in_horizontal, null);
        TextView tvTitle = (TextView) ruleView.findViewById(2131303632);
        UnitRuleAutoFitLinearLayout contain = (UnitRuleAutoFitLinearLayout) ruleView.findViewById(R.id.ll_horizontal_container);
        // The column limit of 2 and the 20 dp row margin are set on the container before any item
        // is added.
        contain.setMaxColumn(2);
        contain.setRowMarginWithDp(20);
        List<CheckInRuleModel.CheckRuleItemModel> itemModels = checkInRuleModel.getItems();

        // As in addRuleView, an empty item list returns before the row is added, so nothing is
        // shown for this rule.
        if (CollectionUtils2.isEmpty(itemModels))
            return;

        // A trailing space is appended to the title. Unlike plain rows, this title gets no shared
        // width.
        tvTitle.setText(checkInRuleModel.getTitle() + " ");
        int itemLength = itemModels.size();
        for (int j = 0; j < itemLength; j++) {
            CheckInRuleModel.CheckRuleItemModel itemModel = itemModels.get(j);

            // A local inflater from this view's context shadows the field of the same name.
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            View checkInInfoItem = inflater.inflate(R.layout.view_check_rule_float_item, null);

            ImageView imgRightWrong = (ImageView) checkInInfoItem.findViewById(R.id.img_right_wrong);
            TextView tvIntroductionItem = (TextView) checkInInfoItem.findViewById(R.id.tv_introduction_item);
            // The icon starts as one resource and switches to another for deleted items, which
            // also get the gray overline text style.
            int imgRes = 2131232290;

            if (itemModel.getIsDeleted()) {
                imgRes = 2131232289;
                tvIntroductionItem.setTextAppearance(this.getContext(), R.style.baseStyle_overline2_gray_dark_12sp);
            }

            imgRightWrong.setImageResource(imgRes);
            tvIntroductionItem.setText(itemModel.getIntroduction());
            AppLogger2.d("UnitRuleAutoFitLinearLayout", "introduction : " + itemModel.getIntroduction());

            contain.addView(checkInInfoItem);
        }

        // The whole grid row is attached only after every item has been added.
        this.addView(ruleView);
    }
}
