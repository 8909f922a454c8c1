/*
 * Builds a vertical list of check-in cost rules from a list of CheckInRuleModel. Construction
 * reads two styled attributes and may add a bold heading. setUnitDetailModel then appends one
 * section per model: a stacked layout from addRuleSection for ordinary rules, or a two-column grid
 * from setHorizontalLayout for models flagged as float. Stacked sections share one title width,
 * measured from the longest title that findLongestTitle finds across the whole list, so their item
 * columns line up. In stacked sections, a link item either opens its URL at once or first goes
 * through click tracking and a login check.
 */
package com.syvero.hotel.business.neworder.view;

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

public class HouseDetailDialogCostLayout extends LinearLayout {

    /**
     * flash change 的runtime类
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5980181722720111093L;

    /**
     * Heading text. It keeps this default unless the first styled attribute supplies a non-empty
     * string.
     */
    private String title = "额外费用";
    /**
     * Set once in initView. addRuleSection and setHorizontalLayout inflate their section layouts
     * with it.
     */
    private LayoutInflater layoutInflater;

    public HouseDetailDialogCostLayout(Context context) {
        this(context, null);
    }

    public HouseDetailDialogCostLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance whichever
     * constructor is used.
     */
    public HouseDetailDialogCostLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Sets vertical orientation, reads the title and showTitle attributes, and may add the heading
     * TextView. Because the heading is added before any section, it stays above every section that
     * setUnitDetailModel appends later.
     */
    private void initView(Context context, AttributeSet attrs) {
        FlashChange localIncrementalChange = $flashChange;
        // When $flashChange is set, the call and its arguments go to it and the body below is
        // skipped. Every method in this class opens with the same check.
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", new Object[]{this, context, attrs});
            return;
        }
        final boolean showTitle;
        this.setOrientation(LinearLayout.VERTICAL);
        //使用一个布局加载器
        this.layoutInflater = LayoutInflater.from(context);
        //获取属性
        TypedArray typedArray = null;
        try {
            // Index 0 of the UnitDatailCheckInView styleable is read as the title and index 1 as
            // showTitle. showTitle defaults to true when the attribute is absent.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnitDatailCheckInView);
            final String title = typedArray.getString(0);
            showTitle = typedArray.getBoolean(1, true);
            if (StringUtils2.isNotEmpty(title)) {
                this.title = title;
            }
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        if (showTitle) {
            TextView tv = new TextView(getContext());
            tv.setTextAppearance(getContext(), R.style.SyveroText_B_ThirdLevel);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setText(this.title);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 7dp gap between the heading and the first section, converted to pixels for the
            // current density.
            layoutParams.bottomMargin = DimensionUtils.dip2px(getContext(), 7.0f);
            this.addView(tv, layoutParams);
        }
    }

    /**
     * Appends sections for each model in list order. Nothing is removed first, so a second call
     * adds a second set below the first. A null or empty list adds nothing.
     */
    public void setUnitDetailModel(final List<CheckInRuleModel> unitDetailModels, final long orderFillCount, final int stayType) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("setUnitDetailModel.(Ljava/util/List;JI)V", new Object[]{this, unitDetailModels, new Long(orderFillCount), new Integer(stayType)});
            return;
        }
        if (CollectionUtils2.isEmpty(unitDetailModels)) {
            return;
        }
        int len = unitDetailModels.size();

        // The longest title is taken over all models, float ones included, but it only sizes the
        // titles of stacked sections.
        String longestTitle = findLongestTitle(unitDetailModels, len);
        //添加View
        for (int i = 0; i < len; i++) {
            CheckInRuleModel checkInRuleModel = unitDetailModels.get(i);
            // Float models go to the two-column grid. All others get the stacked layout with an
            // aligned title column.
            boolean isFloat = checkInRuleModel.isCheckInRuleFloat();
            if (!isFloat) {
                addRuleSection(checkInRuleModel, orderFillCount, stayType, longestTitle);
            } else {
                setHorizontalLayout(checkInRuleModel);
            }
        }
    }

    /**
     * Compares titles by character count and keeps the first of equal length. For example, titles
     * "Deposit" (7), "Cleaning fee" (12) and "Pet charge" (10) give "Cleaning fee". Returns the
     * empty string when every title is empty. Only the first len models are scanned.
     */
    private String findLongestTitle(List<CheckInRuleModel> unitDetailModels, int len) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("a.(Ljava/util/List;I)Ljava/lang/String;", new Object[]{this, unitDetailModels, new Integer(len)});
        }
        String longestTitle = "";
        //找出最长title
        for (int i = 0; i < len; i++) {
            int currentTitleLength = unitDetailModels.get(i).getTitle().length();
            if (currentTitleLength > longestTitle.length()) {
                longestTitle = unitDetailModels.get(i).getTitle();
            }
        }
        return longestTitle;
    }

    /**
     * Inflates cost_rule_item2, which has a fixed-width title and a stack of item texts in
     * room_warm_top, and appends it to this layout.
     */
    private void addRuleSection(final CheckInRuleModel checkInRuleModel, final long orderFillCount, final int stayType, String longestTitle) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/CheckInRuleModel;JILjava/lang/String;)V", new Object[]{this, checkInRuleModel, new Long(orderFillCount), new Integer(stayType), longestTitle});
            return;
        }
        // Passing this as the root with attachToRoot false lets the layout's own LayoutParams be
        // resolved. The view itself is only added at the end, after all items are built.
        View layout = layoutInflater.inflate(R.layout.cost_rule_item2, this, false);
        final TextView titleView = (TextView) layout.findViewById(R.id.room_warm_title);
        ViewGroup container = (ViewGroup) layout.findViewById(R.id.room_warm_top);
        List<CheckInRuleModel.CheckRuleItemModel> items = checkInRuleModel.getItems();
        // A model without items returns here and leaves no trace, because the inflated layout is
        // discarded.
        if (CollectionUtils2.isEmpty(items)) {
            return;
        }
        //测量获取最长title
        titleView.setText(longestTitle + " ");
        // measureText returns a float in pixels, and the cast drops the fraction: 93.7 becomes 93.
        int mTextWith = (int) titleView.getPaint().measureText(titleView.getText().toString());
        // Fresh params carry no layout rules from the XML, only the fixed width and a wrap-content
        // height.
        RelativeLayout.LayoutParams toptitle = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toptitle.width = mTextWith;
        //相同的Title设置同样的长度，保证左边整齐
        titleView.setLayoutParams(toptitle);
        // The real title replaces the measuring text only after the width is fixed, so a short
        // title still occupies the longest title's width.
        titleView.setText(checkInRuleModel.getTitle());
        for (int j = 0; j < items.size(); j++) { //列出所有规则项
            final CheckInRuleModel.CheckRuleItemModel item = items.get(j);
            final TextView txt = new TextView(getContext());
            txt.setLineSpacing(DimensionUtils.dp2px(5), 1);
            // An introduction takes precedence over a text link. Every \n\n is removed outright
            // rather than reduced to one line break, so "A\n\nB" shows as "AB".
            if (StringUtils2.isNotEmpty(item.getIntroduction())) {
                if (item.getIntroduction().contains("\n\n")) {
                    txt.setText(item.getIntroduction().replace("\n\n", ""));
                } else {
                    txt.setText(item.getIntroduction());
                }
            } else if (item.getTextLink() != null) {
                //解析超链接字段
                final HyperLinkViewMode mode = item.getTextLink();
                // A link is clickable only if both its text and its navigateUrl are non-empty.
                // With text alone it is shown as plain text, and with neither the item is added
                // with no text.
                if (StringUtils2.isNotEmpty(mode.text) && StringUtils2.isNotEmpty(mode.navigateUrl)) {
                    txt.setText(mode.text);
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.top_contact_rule_gotodetail);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    // The arrow drawable sits to the right of the link text, with 6 pixels (not
                    // dp) between them.
                    txt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    txt.setCompoundDrawablePadding(6);
                    txt.setGravity(Gravity.CENTER);
                    txt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            // The branch is chosen from the text shown at click time. Link text
                            // containing "发票" opens its URL at once, with no tracking and no login
                            // check.
                            String txt1 = txt.getText().toString().trim();
                            if (StringUtils2.isNotEmpty(txt1) && txt1.contains("发票")) {
                                UrlRouter.get(getContext()).open(mode.navigateUrl);
                            } else {
                                // Other links open the booking detail first. The URL is opened
                                // only if the user is already logged in; otherwise the login flow
                                // starts. The click is tracked only when the context is a
                                // BaseActivity.
                                if (getContext() instanceof BaseActivity) {
                                    // The tracker receives the order fill count and whether
                                    // stayType equals 3.
                                    UnitDetailTracker.onRuleLinkClick((BaseActivity) getContext(), orderFillCount, stayType == 3);
                                }
                                //做登录
                                if (!SyveRoApplication.getInstance().isLoggedIn()) {
                                    //调快捷登录流程
                                    if (SyveRoApplication.getInstance().isQuickLoginEnabled() && LoginManager.getInstance().isQuickLoginAvailable()) {
                                        // This path needs both the app setting and LoginManager to
                                        // allow quick login. It registers the login result route,
                                        // then opens LoginMobileActivity with the
                                        // isQuickLoginDialog flag set, but only from a
                                        // BaseActivity context.
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isQuickLoginDialog", true);
                                        if (getContext() instanceof ActivityCallbacks) {
                                            // Request code 11 routes the login result back to the
                                            // hosting screen when it implements ActivityCallbacks.
                                            LoginManager.getInstance().login((ActivityCallbacks) getContext(), 11); //登录结果回调active对象
                                        } else {
                                            // Without an ActivityCallbacks host, login starts with
                                            // a null callback and request code -1, so no result is
                                            // routed back.
                                            LoginManager.getInstance().login(null, -1);
                                        }
                                        if (getContext() instanceof BaseActivity) {
                                            LoginMobileActivity.startMe(getContext(), bundle);
                                        }
                                    } else {
                                        // Otherwise a new QuickLoginRegDialog is created on each
                                        // click. It is shown only through a BaseActivity's
                                        // fragment manager, with its class name as the tag.
                                        QuickLoginRegDialog dialog = new QuickLoginRegDialog();
                                        if (!dialog.isAdded()) {
                                            if (getContext() instanceof BaseActivity) {
                                                dialog
                                                        .show(((BaseActivity) getContext()).getSupportFragmentManager(), dialog
                                                                .getClass().getName());
                                            }
                                            if (getContext() instanceof ActivityCallbacks) {
                                                // The success callback with request code 11 is
                                                // attached after show, and only when the host
                                                // implements ActivityCallbacks.
                                                dialog.setIQuickLoginSuccessInterface((ActivityCallbacks) getContext(), 11);
                                            }
                                        }
                                    }
                                } else {
                                    // Logged-in users go straight to the link's URL. When the user
                                    // is not logged in, this click never opens the URL.
                                    UrlRouter.get(getContext()).open(mode.navigateUrl);

                                }
                            }
                            // Every branch above falls through to here, so each enter call is
                            // matched by an exit.
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else if (StringUtils2.isNotEmpty(mode.text)) {
                    txt.setText(mode.text);
                }
            }
            // Deleted items get a separate cost style and strike-through text. The text appearance
            // is set before the colour overrides below, because setTextAppearance would reset the
            // colour.
            if (item.getIsDeleted()) { //Deleted item
                txt.setTextAppearance(getContext(), R.style.SyveroText_B_ThirtiethLevel_Cost);
                txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
            } else {
                txt.setTextAppearance(getContext(), R.style.SyveroText_B_FourthLevel);
            }
            if (j > 0) {
                //非第一项增加上边距
                LinearLayout.LayoutParams bottomLineParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int picelT = DimensionUtils.dip2px(getContext(), 5);
                bottomLineParams.topMargin = picelT;
                txt.setLayoutParams(bottomLineParams);
            }
            //title包含“押金”时，非第一项改字体颜色
            if (!TextUtils.isEmpty(titleView.getText().toString()) && titleView.getText().toString().contains("押金")) {
                // The first deposit item keeps the style's colour, and later items get the
                // highlight colour.
                if (j > 0) {
                    txt.setTextColor(Color.parseColor("#fd8238"));
                }
            }
            //发票的字体颜色
            if (!TextUtils.isEmpty(titleView.getText().toString()) && titleView.getText().toString().contains("发票")) {
                // Under an invoice heading every item gets the highlight colour, the first one
                // included.
                txt.setTextColor(Color.parseColor("#fd8238"));
            }
            //更改布局参数 注意使用适合LinearLayout的params
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            container.addView(txt, params);
        }
        // The section is added only after the item loop, so it appears with all its items at once.
        this.addView(layout);
    }

    /**
     * Builds a grid section from cost_rule_item1: the title plus a UnitRuleAutoFitLinearLayout
     * limited to two columns with 20dp between rows. Each item is an item_order_room_rule view
     * holding a check icon and the item's introduction.
     */
    @SuppressLint("LongLogTag")
    private void setHorizontalLayout(final CheckInRuleModel checkInRuleModelModel) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("setHorizontalLayout.(Lcom/syvero/hotel/business/product/model/CheckInRuleModel;)V", new Object[]{this, checkInRuleModelModel});
            return;
        }
        // Inflated with no parent, so the root's XML layout params are not applied. addView at the
        // end gives it this vertical LinearLayout's default params: match-parent width and
        // wrap-content height.
        View layout = layoutInflater.inflate(R.layout.cost_rule_item1, null);
        final TextView titleView = (TextView) layout.findViewById(R.id.room_warm_title2);
        final UnitRuleAutoFitLinearLayout container = (UnitRuleAutoFitLinearLayout) layout.findViewById(R.id.room_warm_content);
        container.setMaxColumn(2);
        container.setRowMarginWithDp(20);
        List<CheckInRuleModel.CheckRuleItemModel> items = checkInRuleModelModel.getItems();
        // As in addRuleSection, a model without items adds nothing.
        if (CollectionUtils2.isEmpty(items)) {
            return;
        }
        int j = 0;
        // The title, with a trailing space, is set once in the loop initialiser. The loop then
        // adds one item view per rule.
        for (titleView.setText(checkInRuleModelModel.getTitle() + " "); j < items.size(); j++) {
            final CheckInRuleModel.CheckRuleItemModel item = items.get(j);
            final View orderRoomRuleItem = LayoutInflater.from(getContext()).inflate(R.layout.item_order_room_rule, null);
            final ImageView ruleImage = (ImageView) orderRoomRuleItem.findViewById(R.id.item_violation_ruleImage);
            final TextView ruleText = (TextView) orderRoomRuleItem.findViewById(R.id.item_violation_ruleText);
            // Deleted items show the faded check icon and the sixth-level text style. Other items
            // keep the item layout's default text style.
            if (item.getIsDeleted()) {
                ruleImage.setImageResource(R.drawable.product_checkin_yes_lucency);
                ruleText.setTextAppearance(getContext(), R.style.SyveroText_B_SixthLevel);
            } else {
                ruleImage.setImageResource(R.drawable.product_checkin_yes);
            }
            ruleText.setText(item.getIntroduction());
            AppLogger2.d("UnitRuleAutoFitLinearLayout", "introduction : " + item.getIntroduction());
            container.addView(orderRoomRuleItem);
        }
        this.addView(layout);

    }
}
