/*
 * Builds a vertical list of check-in rules. It starts with an optional bold title read from XML
 * attributes, then turns each rule model into either a stacked group of text items or a two-column
 * grid of icon-and-text items. setUnitDetailModel drives the rendering and appends views to
 * whatever children already exist. While building groups it records lastTipIndex and introLength,
 * from which it derives contentHeight and bottomHeight. Tapping a tip item forwards its tip text
 * to the listener set through setNoticeClickListener. Tapping a link item either routes to its URL
 * or starts a login flow.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import android.widget.TextView;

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
import unnamed.DensityUtils2;
import unnamed.StringUtils;
import unnamed.UnitDetailTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.LoginManager;
import callback.ActivityCallbacks;
import unnamed.Logger2;

public class HouseDetailCheckInLayout extends LinearLayout {

    /**
     * Default heading text ("入住须知"); initView replaces it only when the title attribute is
     * non-empty.
     */
    private String title = "入住须知";
    private LayoutInflater inflater;
    /**
     * Position in the rule list of the last vertical group holding an item with a tip; stays 0 if
     * no item has one.
     */
    private int lastTipIndex;
    /**
     * Introduction length of the most recently processed tipped item, so later tipped items
     * overwrite earlier ones.
     */
    private int introLength;
    /**
     * Filled in by setUnitDetailModel from lastTipIndex and the row, title and icon sizes.
     */
    private int contentHeight;
    private int bottomHeight;

    private OnNoticeClickListener noticeClickListener;

    /**
     * The other two constructors chain into this one, so initView runs exactly once per instance.
     */
    public HouseDetailCheckInLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public HouseDetailCheckInLayout(Context context) {
        this(context, null);
    }

    public HouseDetailCheckInLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(getContext());

        // The try/finally returns the TypedArray to the pool even if reading an attribute throws;
        // showTitle stays true unless the attribute says otherwise.
        TypedArray ta = null;
        boolean showTitle = true;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.UnitDatailCheckInView);
            String _title = ta.getString(R.styleable.UnitDatailCheckInView_android_title);
            showTitle = ta.getBoolean(R.styleable.UnitDatailCheckInView_show_title, true);
            if (StringUtils.isNotEmpty(_title)) {
                title = _title;
            }
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }

        // 添加标题
        if (showTitle) {
            // The title is the first child, so every rule group and grid added later appears below
            // it.
            TextView titleView = new TextView(getContext());
            titleView.setTextAppearance(getContext(), R.style.UnitDatailCheckInViewTitleAppearance);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setText(title);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = DensityUtils2.dip2px(getContext(),8);
            addView(titleView, lp);
        }

    }

    /**
     * A null or empty list returns before any height is computed. Otherwise each rule becomes a
     * vertical group when isCheckInRuleFloat is false, or a horizontal grid when it is true. The
     * index passed as position is what lastTipIndex later records.
     */
    public void setUnitDetailModel(List<CheckInRuleModel> rList, long unitId, int buType) {
        if (CollectionUtils2.isEmpty(rList)) {
            return;
        }
        int size = rList.size();
        for (int i = 0; i < size; i++) {
            final CheckInRuleModel model = rList.get(i);
            if (!model.isCheckInRuleFloat()) {
                addRuleGroup(model, unitId, buType, i);
            } else {
                //水平的布局
                setHorizontalLayout(model);
            }
        }
        int rowHeight = DensityUtils2.dip2px(getContext(), 15);//线性布局每行的行高
        int titleHeight = DensityUtils2.dip2px(getContext(), 20);//title高
        int iconMargin = DensityUtils2.dip2px(getContext(), 8);//icon间距

        // Assuming dip2px scales dp by screen density, at density 2 with lastTipIndex 2 this is 40
        // + 16 + 16*2 + 2*30 = 148 px.
        contentHeight = titleHeight + iconMargin + iconMargin * lastTipIndex + lastTipIndex * rowHeight;
        // With the same density and introLength 10 this is 36 + 4*30 + 30*10 + 20 = 476 px; the
        // trailing 20 is raw pixels, not dp.
        bottomHeight = DensityUtils2.dip2px(getContext(), 18) + 4 * rowHeight + rowHeight * introLength + 20;
    }

    /**
     * 添加规则组，带跳转的条目增加跳转描述及图片
     */
    private void addRuleGroup(final CheckInRuleModel rule, final long unitId, final int buType, int position) {

        // The group view is inflated without a parent and only added at the end of the method. A
        // group whose item list is empty is therefore never attached.
        View groupView = inflater.inflate(R.layout.rule_check_in_group_layout, null);
        TextView typeTextView = (TextView) groupView.findViewById(R.id.tv_rule_type);
        final ViewGroup ruleTextItemViewGroup = (ViewGroup) groupView.findViewById(R.id.rule_check_in_group_item);
        List<CheckInRuleModel.CheckRuleItemModel> rList = rule.getItems();
        if (CollectionUtils2.isEmpty(rList)) {
            return;
        }

        typeTextView.setText(rule.getTitle());

        // Each item yields one TextView. Its content comes from the introduction if present, else
        // from the text link, else it stays blank.
        for (int index = 0; index < rList.size(); index++) {
            final CheckInRuleModel.CheckRuleItemModel item = rList.get(index);
            final TextView introView = new TextView(getContext());
            if (StringUtils.isNotEmpty(item.getIntroduction())) {
                introView.setText(item.getIntroduction());
                // Only introductions that carry a tip get the tips icon, centred gravity and a
                // click handler.
                if (StringUtils.isNotEmpty(item.getTip())) {
                    introLength = item.getIntroduction().length();//提示文字长度
                    Drawable img = getResources().getDrawable(R.drawable.ic_unitdetail_check_in_tips);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    introView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                    introView.setCompoundDrawablePadding(10);
                    introView.setGravity(Gravity.CENTER);
                    introView.setOnClickListener(new OnClickListener() {
                        public static final long serialVersionUID = 8658818053968665064L;

                        public void onClick(View v) {
                            // The listener is read at click time, so it may be set before or after
                            // the rules are populated. With no listener set, the tap is ignored.
                            if (noticeClickListener == null) {
                                return;
                            }
                            noticeClickListener.onNoticeClick(introView, item.getTip());
                        }
                    });
                }
            } else if (item.getTextLink() != null) { //跳转
                final HyperLinkViewMode link = item.getTextLink();
                // A link needs both text and a URL to become clickable with the jump icon; with
                // only text it is shown as plain text.
                if (StringUtils.isNotEmpty(link.text) && StringUtils.isNotEmpty(link.navigateUrl)) {
                    introView.setText(link.text);
                    Drawable img = getResources().getDrawable(R.drawable.ic_check_in_rule_jump);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    introView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                    introView.setCompoundDrawablePadding(6);
                    introView.setGravity(Gravity.CENTER);
                    introView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is tracked first, with a flag that is true only when
                            // buType equals 3.
                            UnitDetailTracker.onRuleLinkClick((BaseActivity) getContext(), unitId, buType == 3);
                            String ruleTitle = rule != null ? rule.getTitle() : "";
                            // Logged-in users, and any rule whose title contains "发票", go straight
                            // to the URL; everyone else is sent to a login flow.
                            if (SyveRoApplication.getInstance().isLogin() || ruleTitle.contains("发票")) {
                                //打开链接
                                UrlRouter.from(getContext()).open(link.navigateUrl);
                            } else {
                                //未登录时弹出登录页面
                                if (SyveRoApplication.getInstance().isQuickLoginEnabled() && LoginManager.getInstance().canQuickLogin()) {
                                    // In the quick-login path, the context is registered as the
                                    // login callback with code 11 if it implements
                                    // ActivityCallbacks, and the callback is cleared with -1
                                    // otherwise. LoginMobileActivity starts only from a
                                    // BaseActivity. The return keeps the dialog below from also
                                    // opening.
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isQuickLoginDialog", true);
                                    if (getContext() instanceof ActivityCallbacks) {
                                        LoginManager.getInstance().setLoginCallback((ActivityCallbacks) getContext(), 11);
                                    } else {
                                        LoginManager.getInstance().setLoginCallback(null, -1);
                                    }
                                    if (getContext() instanceof BaseActivity) {
                                        LoginMobileActivity.startMe(getContext(), bundle);
                                    }
                                    return;
                                }

                                // The fallback dialog is shown through the hosting BaseActivity's
                                // fragment manager and reports success to the context with code
                                // 11.
                                QuickLoginRegDialog dialog = new QuickLoginRegDialog();
                                if (!dialog.isAdded()) {
                                    if (getContext() instanceof BaseActivity) {
                                        dialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), dialog.getClass().getName());
                                    }
                                    if (getContext() instanceof ActivityCallbacks) {
                                        dialog.setIQuickLoginSuccessInterface((ActivityCallbacks) getContext(), 11);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    if (StringUtils.isNotEmpty(link.text)) {
                        introView.setText(link.text);
                    }
                }
            }

            // start 以下内容设置在intro view 上

            // 设置文字颜色
            if (item.getIsDeleted()) {
                // Deleted items use a separate text appearance. Because this runs before the
                // colour checks below, those colour overrides take precedence.
                introView.setTextAppearance(getContext(), R.style.UnitRuleItemDeletedTextAppearance);
            } else {
                introView.setTextAppearance(getContext(), R.style.UnitRuleItemTextAppearance);
            }

            if (index > 0) {
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.topMargin = DensityUtils2.dip2px(getContext(),5);
                introView.setLayoutParams(lp);
            }

            // In a group titled with "押金", every item after the first is coloured orange.
            if (!TextUtils.isEmpty(typeTextView.getText().toString())) {
                if (typeTextView.getText().toString().contains("押金") && index > 0) {
                    introView.setTextColor(Color.parseColor("#fd8238"));
                }
            }

            if (!TextUtils.isEmpty(typeTextView.getText().toString())) {
                // In a group titled with "发票", all items are coloured orange, the first included.
                if (typeTextView.getText().toString().contains("发票")) {
                    introView.setTextColor(Color.parseColor("#fd8238"));
                }
            }


            // Items are right-aligned within the group's item container.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT;
            ruleTextItemViewGroup.addView(introView, lp);

            // end

            // 记下最后带有'tip'提示的规则组位置
            if (StringUtils.isNotEmpty(item.getTip())) {
                // Records the group's position in the full rule list, not the item index, so
                // lastTipIndex counts vertical and horizontal rules alike.
                lastTipIndex = position;
            }
        }

        this.addView(groupView);
    }

    @SuppressLint("LongLogTag")
    private void setHorizontalLayout(final CheckInRuleModel rule) {
        // Inflating with this as parent but attachToRoot false gives the view this layout's
        // LayoutParams; it is attached only at the end of the method.
        View layout = inflater.inflate(R.layout.rule_unit_rule_layout, this, false);
        TextView typeTextView = (TextView) layout.findViewById(R.id.tv_unit_rule_type);
        UnitRuleAutoFitLinearLayout contentAutoFitLayout = (UnitRuleAutoFitLinearLayout) layout.findViewById(R.id.content_auto_fit_layout);
        // Items flow into at most two columns with 8dp between rows.
        contentAutoFitLayout.setMaxColumn(2);
        contentAutoFitLayout.setRowMarginWithDp(8);

        List<CheckInRuleModel.CheckRuleItemModel> rList = rule.getItems();
        // A rule with no items is dropped without adding anything.
        if (CollectionUtils2.isEmpty(rList)) {
            return;
        }

        // An empty title hides the heading, so the grid starts at the top of the row.
        typeTextView.setVisibility(!TextUtils.isEmpty(rule.getTitle()) ? View.VISIBLE : View.GONE);
        typeTextView.setText(rule.getTitle());

        for (int i = 0; i < rList.size(); i++) {
            CheckInRuleModel.CheckRuleItemModel item = rList.get(i);
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_unit_rule, null);
            ImageView ivIcon = (ImageView) inflate.findViewById(R.id.iv_icon);
            TextView tvIntroDuction = (TextView) inflate.findViewById(R.id.tv_introduction);
            // Deleted items get grey text with a cross icon; all others get dark text with a
            // circle icon.
            if (item.getIsDeleted()) {
                tvIntroDuction.setTextColor(Color.parseColor("#c2c2c2"));
                ivIcon.setImageResource(R.drawable.ic_unit_rule_cross);
            } else {
                tvIntroDuction.setTextColor(Color.parseColor("#333333"));
                ivIcon.setImageResource(R.drawable.ic_unit_rule_circle);
            }
            tvIntroDuction.setText(item.getIntroduction());
            Logger2.debug("UnitRuleAutoFitLinearLayout", "introduction : " + item.getIntroduction());
            contentAutoFitLayout.addView(inflate);
        }
        this.addView(layout);
    }

    public void setNoticeClickListener(OnNoticeClickListener listener) {
        noticeClickListener = listener;
    }


    /**
     * Receives the tapped TextView, which can serve as an anchor, together with the tip text of
     * its item.
     */
    public interface OnNoticeClickListener {
        public void onNoticeClick(View v, String stringModel);
    }

}
