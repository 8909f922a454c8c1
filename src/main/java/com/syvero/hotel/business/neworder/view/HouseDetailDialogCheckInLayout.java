/*
 * Builds a vertical list of check-in rules from a list of CheckInRuleModel. The constructor chain
 * runs init, which reads the styled title attributes and may add a bold title row first.
 * setUnitDetailModel then walks the rules in order, sending floating rules to setHorizontalLayout
 * as an icon grid and all others to addCheckInRule as a titled column of text items. Items with a
 * tip call the NoticeClickListener given to setNoticeClickListener, and items with a link either
 * open their URL or start a login flow. While building, addCheckInRule records tipIndex and
 * introLength, which setUnitDetailModel turns into the verticalHeight and horizontalHeight
 * estimates.
 */
package com.syvero.hotel.business.neworder.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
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

import unnamed.R;
import unnamed.UnitDetailTracker;
import unnamed.CollectionUtils2;
import unnamed.DimensionUtils;
import unnamed.StringUtils2;
import com.syvero.project.router.UrlRouter;
import unnamed.LoginManager;
import callback.ActivityCallbacks;
import unnamed.AppLogger2;

public class HouseDetailDialogCheckInLayout extends LinearLayout {
    /**
     * Every method below checks this static field first; when it is non-null, the call goes to its
     * _access$dispatch with a method signature string, and the body here is skipped.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4650815847454570494L;
    /**
     * verticalHeight and horizontalHeight are pixel estimates written only at the end of a
     * non-empty setUnitDetailModel call.
     */
    private int horizontalHeight;
    private LayoutInflater inflater;
    /**
     * Length of the introduction of the last tipped item that addCheckInRule handled; it feeds
     * horizontalHeight.
     */
    private int introLength;
    private NoticeClickListener noticeClickListener;
    /**
     * Default heading text; init replaces it only with a non-empty styled attribute value.
     */
    private String title = "入住须知";
    /**
     * Rule index, in setUnitDetailModel's list, of the last rule that holds an item with a tip; it
     * is left unchanged when no item has a tip.
     */
    private int tipIndex;
    private int verticalHeight;

    /**
     * Receives the tapped item's TextView and that item's tip string.
     */
    public interface NoticeClickListener {
        void onTipClick(View view, String str);
    }

    /**
     * Static accessor the anonymous click listener uses to read noticeClickListener at click time;
     * it returns null when no listener has been set.
     */
    public static NoticeClickListener getNoticeClickListener(HouseDetailDialogCheckInLayout houseDetailDialogCheckInLayout) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (NoticeClickListener) change._access$dispatch("a.(Lcom/syvero/hotel/business/neworder/view/HouseDetailDialogCheckInLayout;)Lcom/syvero/hotel/business/neworder/view/HouseDetailDialogCheckInLayout$a;", houseDetailDialogCheckInLayout);
        }
        return houseDetailDialogCheckInLayout.noticeClickListener;
    }

    public HouseDetailDialogCheckInLayout(Context context) {
        this(context, null);
    }

    public HouseDetailDialogCheckInLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Every constructor ends here, so init runs once per instance, before any rule can be added.
     */
    public HouseDetailDialogCheckInLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attributeSet);
            return;
        }
        // showTitle starts as true, so the title is shown unless the attribute explicitly sets it
        // to false.
        boolean showTitle = true;
        // 1 is LinearLayout.VERTICAL, which stacks the title and each rule block from top to
        // bottom.
        setOrientation(1);
        this.inflater = LayoutInflater.from(getContext());
        TypedArray obtainStyledAttributes = null;
        try {
            // Index 0 of the styleable is read as the title string and index 1 as the show-title
            // flag; recycle sits in finally, so the TypedArray is returned even if a read throws.
            obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.UnitDatailCheckInView);
            String titleText = obtainStyledAttributes.getString(0);
            showTitle = obtainStyledAttributes.getBoolean(1, true);
            if (StringUtils2.isNotEmpty((CharSequence) titleText)) {
                this.title = titleText;
            }
        } finally {
            if (obtainStyledAttributes != null) {
                obtainStyledAttributes.recycle();
            }
        }
        // The title row is added before any rule, so it stays the first child. It is bold through
        // defaultFromStyle(1), sized to wrap its content, with an 8dp margin below.
        if (showTitle) {
            TextView textView = new TextView(getContext());
            textView.setTextAppearance(getContext(), 2131755889);
            textView.setTypeface(Typeface.defaultFromStyle(1));
            textView.setText(this.title);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.bottomMargin = DimensionUtils.dip2px(getContext(), 8.0f);
            addView(textView, layoutParams);
        }
    }

    /**
     * Appends one view per rule in list order without removing anything first, so a second call
     * adds the rules again. When CollectionUtils2.isEmpty reports the list empty, nothing is added
     * and the height fields keep their values.
     */
    public void setUnitDetailModel(List<CheckInRuleModel> list, long j, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitDetailModel.(Ljava/util/List;JI)V", this, list, new Long(j), new Integer(i));
            return;
        }
        if (CollectionUtils2.isEmpty(list)) {
            return;
        }
        int size = list.size();
        // i2 is passed to addCheckInRule so that it can record which rule holds a tip.
        for (int i2 = 0; i2 < size; i2++) {
            CheckInRuleModel checkInRuleModel = list.get(i2);
            if (!checkInRuleModel.isCheckInRuleFloat()) {
                addCheckInRule(checkInRuleModel, j, i, i2);
            } else {
                setHorizontalLayout(checkInRuleModel);
            }
        }
        // Estimated content heights for the vertical and horizontal layouts
        int rowHeight = DimensionUtils.dip2px(getContext(), 15.0f);
        int titleHeight = DimensionUtils.dip2px(getContext(), 20.0f);
        int margin = DimensionUtils.dip2px(getContext(), 8.0f);
        // With tipIndex 2, at a density where 1dp is 1px: 20 + 8 + 8*2 + 2*15 = 74.
        this.verticalHeight = titleHeight + margin + margin * this.tipIndex + this.tipIndex * rowHeight;
        // With introLength 10, at the same density: 15*4 + 18 + 15*10 + 20 = 248. The trailing 20
        // is raw pixels, not dp.
        this.horizontalHeight = rowHeight * 4 + DimensionUtils.dip2px(getContext(), 18.0f) + rowHeight * this.introLength + 20;
    }

    /**
     * Inflates one rule block holding a title TextView and a container, then adds one TextView per
     * item. A rule with no items adds nothing, not even its title. j and i are used only by the
     * link click's tracking call, and i2 is stored in tipIndex.
     */
    private void addCheckInRule(final CheckInRuleModel checkInRuleModel, final long j, final int i, final int i2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/CheckInRuleModel;JII)V", this, checkInRuleModel, new Long(j), new Integer(i), new Integer(i2));
            return;
        }
        View inflate = this.inflater.inflate(2131494732, null);
        TextView textView = (TextView) inflate.findViewById(2131303634);
        ViewGroup viewGroup = (ViewGroup) inflate.findViewById(2131303633);
        List<CheckInRuleModel.CheckRuleItemModel> items = checkInRuleModel.getItems();
        if (!CollectionUtils2.isEmpty(items)) {
            textView.setText(checkInRuleModel.getTitle());
            for (int i3 = 0; i3 < items.size(); i3++) {
                TextView textView2;
                Drawable drawable;
                final CheckInRuleModel.CheckRuleItemModel checkRuleItemModel = items.get(i3);
                final TextView textView3 = new TextView(getContext());
                // A non-empty introduction takes priority; the text link is read only when the
                // introduction is empty.
                if (StringUtils2.isNotEmpty((CharSequence) checkRuleItemModel.getIntroduction())) {
                    textView3.setText(checkRuleItemModel.getIntroduction());
                    if (!StringUtils2.isNotEmpty((CharSequence) checkRuleItemModel.getTip())) {
                        textView2 = textView3;
                    } else {
                        // Overwritten for each tipped item, so introLength ends as the length of
                        // the last tipped introduction across all rules processed.
                        this.introLength = checkRuleItemModel.getIntroduction().length();
                        drawable = getResources().getDrawable(2131231845);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // The drawable sits to the right of the text with 10px padding; 17 is
                        // Gravity.CENTER.
                        textView3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        textView3.setCompoundDrawablePadding(10);
                        textView3.setGravity(17);
                        textView3.setOnClickListener(new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -1241730752417520120L;

                            @Override
                            public void onClick(View view) {
                                FlashChange change1 = $flashChange;
                                if (change1 != null) {
                                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                                    return;
                                }
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // With no listener set, the click only closes the enter/exit pair.
                                // onClickEventExit is called on both paths, so each enter is
                                // matched by an exit.
                                if (HouseDetailDialogCheckInLayout.getNoticeClickListener(HouseDetailDialogCheckInLayout.this) == null) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                // Hands over the tapped TextView itself together with the item's
                                // tip text.
                                HouseDetailDialogCheckInLayout.getNoticeClickListener(HouseDetailDialogCheckInLayout.this).onTipClick(textView3, checkRuleItemModel.getTip());
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        textView2 = textView3;
                    }
                } else if (checkRuleItemModel.getTextLink() != null) {
                    final HyperLinkViewMode textLink = checkRuleItemModel.getTextLink();
                    // A link is clickable only when both text and navigateUrl are non-empty. Text
                    // alone shows plain text, and when both are empty an empty TextView is still
                    // added.
                    if (StringUtils2.isNotEmpty((CharSequence) textLink.text) && StringUtils2.isNotEmpty((CharSequence) textLink.navigateUrl)) {
                        textView3.setText(textLink.text);
                        drawable = getResources().getDrawable(2131233914);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        textView3.setCompoundDrawablePadding(6);
                        textView3.setGravity(17);
                        textView2 = textView3;
                        textView2.setOnClickListener(new View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 2217037078689901133L;

                            @Override
                            public void onClick(View view) {
                                FlashChange change1 = $flashChange;
                                if (change1 != null) {
                                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                                    return;
                                }
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // The click is tracked only when the context is a BaseActivity.
                                // Any other context skips tracking and goes on to the login checks.
                                if (HouseDetailDialogCheckInLayout.this.getContext() instanceof BaseActivity) {
                                    UnitDetailTracker.onRuleLinkClick((BaseActivity) HouseDetailDialogCheckInLayout.this.getContext(), j, i == 3);
                                }
                                String title2 = checkInRuleModel != null ? checkInRuleModel.getTitle() : "";
                                // Logged-in users, and any rule whose title contains "发票"
                                // (invoice), open navigateUrl immediately. Everyone else enters a
                                // login flow, and this click does not open the URL.
                                if (SyveRoApplication.getInstance().isLogin() || title2.contains("发票")) {
                                    UrlRouter.with(HouseDetailDialogCheckInLayout.this.getContext()).open(textLink.navigateUrl);
                                } else if (SyveRoApplication.getInstance().isQuickLoginEnabled() && LoginManager.getInstance().isQuickLoginAvailable()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isQuickLoginDialog", true);
                                    // Request code 11 routes the login result back to the hosting
                                    // activity. A host that is not a ActivityCallbacks clears the
                                    // callback with -1.
                                    if (HouseDetailDialogCheckInLayout.this.getContext() instanceof ActivityCallbacks) {
                                        LoginManager.getInstance().setLoginCallback((ActivityCallbacks) HouseDetailDialogCheckInLayout.this.getContext(), 11);
                                    } else {
                                        LoginManager.getInstance().setLoginCallback(null, -1);
                                    }
                                    // LoginMobileActivity is started only from a BaseActivity
                                    // host; with any other host, the callback is set but no screen
                                    // opens.
                                    if (HouseDetailDialogCheckInLayout.this.getContext() instanceof BaseActivity) {
                                        LoginMobileActivity.startMe(HouseDetailDialogCheckInLayout.this.getContext(), bundle);
                                    }
                                } else {
                                    // Fallback when quick login is unavailable. The dialog can
                                    // only be shown through a BaseActivity's fragment manager, and
                                    // its success callback is set only on an ActivityCallbacks
                                    // host, with request code 11.
                                    QuickLoginRegDialog quickLoginRegDialog = new QuickLoginRegDialog();
                                    if (!quickLoginRegDialog.isAdded()) {
                                        if (HouseDetailDialogCheckInLayout.this.getContext() instanceof BaseActivity) {
                                            quickLoginRegDialog.show(((BaseActivity) HouseDetailDialogCheckInLayout.this.getContext()).getSupportFragmentManager(), quickLoginRegDialog.getClass().getName());
                                        }
                                        if (HouseDetailDialogCheckInLayout.this.getContext() instanceof ActivityCallbacks) {
                                            quickLoginRegDialog.setIQuickLoginSuccessInterface((ActivityCallbacks) HouseDetailDialogCheckInLayout.this.getContext(), 11);
                                        }
                                    }
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else if (StringUtils2.isNotEmpty((CharSequence) textLink.text)) {
                        textView3.setText(textLink.text);
                        textView2 = textView3;
                    } else {
                        textView2 = textView3;
                    }
                } else {
                    textView2 = textView3;
                }
                // Deleted items get a different text appearance. setTextAppearance can set a text
                // color, so the setTextColor overrides below must come after it to take effect.
                if (checkRuleItemModel.getIsDeleted()) {
                    textView2.setTextAppearance(getContext(), 2131756061);
                } else {
                    textView2.setTextAppearance(getContext(), 2131755883);
                }
                if (i3 > 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.topMargin = DimensionUtils.dip2px(getContext(), 5.0f);
                    textView2.setLayoutParams(layoutParams);
                }
                // In a rule whose title contains "押金" (deposit), every item after the first is
                // orange #fd8238, while the first keeps its styled color.
                if (!TextUtils.isEmpty(textView.getText().toString()) && textView.getText().toString().contains("押金") && i3 > 0) {
                    textView2.setTextColor(Color.parseColor("#fd8238"));
                }
                // In a rule whose title contains "发票", every item, including the first, is orange.
                if (!TextUtils.isEmpty(textView.getText().toString()) && textView.getText().toString().contains("发票")) {
                    textView2.setTextColor(Color.parseColor("#fd8238"));
                }
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                // 5 is Gravity.RIGHT, which right-aligns each item inside the container.
                layoutParams2.gravity = 5;
                viewGroup.addView(textView2, layoutParams2);
                // tipIndex stores the rule index, not the item index, so every tipped item of one
                // rule writes the same value.
                if (StringUtils2.isNotEmpty((CharSequence) checkRuleItemModel.getTip())) {
                    this.tipIndex = i2;
                }
            }
            // The block is added only after all its items have been built.
            addView(inflate);
        }
    }

    /**
     * Shows a floating rule as an auto-fit grid of at most two columns with 8dp row spacing, each
     * item being an icon plus text. Unlike addCheckInRule, it leaves tipIndex and introLength
     * alone and sets no click listeners.
     */
    @SuppressLint({"LongLogTag"})
    private void setHorizontalLayout(CheckInRuleModel checkInRuleModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHorizontalLayout.(Lcom/syvero/hotel/business/product/model/CheckInRuleModel;)V", this, checkInRuleModel);
            return;
        }
        // Inflated with this as the parent but not attached, so the layout params from the XML are
        // kept for the later addView.
        View inflate = this.inflater.inflate(2131494731, this, false);
        TextView textView = (TextView) inflate.findViewById(2131303632);
        UnitRuleAutoFitLinearLayout unitRuleAutoFitLinearLayout = (UnitRuleAutoFitLinearLayout) inflate.findViewById(2131303631);
        unitRuleAutoFitLinearLayout.setMaxColumn(2);
        unitRuleAutoFitLinearLayout.setRowMarginWithDp(8);
        List<CheckInRuleModel.CheckRuleItemModel> items = checkInRuleModel.getItems();
        if (!CollectionUtils2.isEmpty(items)) {
            // 0 is VISIBLE and 8 is GONE, so a null or empty title collapses the title row.
            textView.setVisibility(!TextUtils.isEmpty(checkInRuleModel.getTitle()) ? 0 : 8);
            textView.setText(checkInRuleModel.getTitle());
            for (int i = 0; i < items.size(); i++) {
                CheckInRuleModel.CheckRuleItemModel checkRuleItemModel = items.get(i);
                int i2 = 2131232290;
                View inflate2 = LayoutInflater.from(getContext()).inflate(2131494672, null);
                ImageView imageView = (ImageView) inflate2.findViewById(2131296922);
                TextView textView2 = (TextView) inflate2.findViewById(2131296923);
                // Deleted items switch to the alternate icon and grey #c2c2c2; other items keep
                // the default icon and #333333.
                if (checkRuleItemModel.getIsDeleted()) {
                    i2 = 2131232289;
                    textView2.setTextColor(Color.parseColor("#c2c2c2"));
                } else {
                    textView2.setTextColor(Color.parseColor("#333333"));
                }
                imageView.setImageResource(i2);
                textView2.setText(checkRuleItemModel.getIntroduction());
                // Each introduction is logged under the grid class's tag.
                AppLogger2.log("UnitRuleAutoFitLinearLayout", "introduction : " + checkRuleItemModel.getIntroduction());
                unitRuleAutoFitLinearLayout.addView(inflate2);
            }
            addView(inflate);
        }
    }

    /**
     * Can be called before or after setUnitDetailModel, because the click listeners read this
     * field through getNoticeClickListener only when a click happens.
     */
    public void setNoticeClickListener(NoticeClickListener noticeClickListener2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNoticeClickListener.(Lcom/syvero/hotel/business/neworder/view/HouseDetailDialogCheckInLayout$a;)V", this, noticeClickListener2);
        } else {
            this.noticeClickListener = noticeClickListener2;
        }
    }
}
