/*
 * Builds the booking-notice section of a house detail page: the constructor inflates one fixed
 * layout and keeps references to its child views, and two bind methods then fill them from a
 * ProductModel. bindBookingNotice clears and rebuilds the order-rule rows inside orderRulesLayout,
 * with an optional cancel-text row that opens a price-type picker. bindCancelRules fills one of
 * two prebuilt cancel-rule blocks, chosen by how many rules there are. Link clicks go through
 * bindLinkClick, which either routes straight to the link URL or first starts a login flow when
 * the rule demands it. Every color arrives as a string and is parsed with Color.parseColor.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.HouseCancelRulesModel;
import com.syvero.hotel.business.product.model.HouseCancelTextModel;
import com.syvero.hotel.model.ProductModel;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;

import java.util.List;

import unnamed.BookingRuleCallback;
import unnamed.StringUtils2;
import com.syvero.project.router.UrlRouter;
import unnamed.LoginManager;
import callback.ActivityCallbacks;
import unnamed.ImageLoader;

/**
 * A vertical LinearLayout whose child views are all looked up once in initViews, so the bind
 * methods can use the fields without null checks.
 */
public class HouseDetailBookingNoticeView extends LinearLayout {

    /**
     * bookingNoticeLayout - 订房须知一级菜单
     * orderRulesLayout - 预定使用
     * twoCancelRulesLayout - 撤销规则多个规则时使用
     * firstRuleLayout 第一个规则布局 secondRuleLayout 第二个规则布局
     * firstTipText - 第一个规则提示 firstIntroductionText - 规则说明
     * firstDateText - 限制日期
     * secondTipText - 第二个规则提示
     * singleCancelRulesLayout - 订单只有一个撤销规则时使用
     */
    private LinearLayout bookingNoticeLayout;
    private LinearLayout orderRulesLayout;

    private TextView firstTipText;
    private RelativeLayout firstRuleLayout;
    private TextView firstIntroductionText;
    private TextView firstDateText;
    private TextView secondTipText;
    private RelativeLayout secondRuleLayout;
    private TextView secondIntroductionText;
    private TextView secondDateText;
    private LinearLayout twoCancelRulesLayout;
    private LinearLayout singleCancelRulesLayout;

    private TextView singleTipText;
    private RelativeLayout singleRuleLayout;
    private TextView singleIntroductionText;
    private TextView singleDateText;
    private LayoutInflater layoutInflater;
    /**
     * The constructor context, kept so the price-type dialog can cast it to BaseActivity; that
     * click needs an activity-backed context.
     */
    private Context context;

    public HouseDetailBookingNoticeView(Context context) {
        this(context, null);
    }

    public HouseDetailBookingNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so every creation path sets the vertical
     * orientation and then runs initViews.
     */
    public HouseDetailBookingNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * Toggles only the top-level notice container; the bind methods set the visibility of the
     * inner rule areas on their own.
     */
    public void setBookingNoticeVisible(int visibility) {
        bookingNoticeLayout.setVisibility(visibility);
    }

    /**
     * When the product, its orderRules holder or the inner list is null, the order-rule area is
     * hidden and its old rows stay as they were; otherwise it is shown and rebuilt. The product
     * list and selected position are passed on only for the price-type picker on the cancel-text
     * row.
     */
    public void bindBookingNotice(final ProductModel productModel,
                                  final List<ProductModel> productModelList,
                                  final int selectedProductPosition,
                                  final BookingRuleCallback callback) {

        if (productModel == null
                || productModel.orderRules == null
                || productModel.orderRules.orderRules == null) {
            orderRulesLayout.setVisibility(GONE);
            return;
        } else {
            orderRulesLayout.setVisibility(VISIBLE);
        }
        List<HouseCancelTextModel> orderRules = productModel.orderRules.orderRules;
        ProductModel.TitleIntroductionVo cancelText = productModel.orderRules.cancelText;
        addOrderRuleViews(orderRules, cancelText,productModelList,selectedProductPosition,callback);
    }

    /**
     * When the product, its orderRules holder or the cancelRules list is null, both cancel blocks
     * are hidden and nothing else changes.
     */
    public void bindCancelRules(ProductModel cancelRule) {
        if (cancelRule == null
                || cancelRule.orderRules == null
                || cancelRule.orderRules.cancelRules == null) {
            twoCancelRulesLayout.setVisibility(GONE);
            singleCancelRulesLayout.setVisibility(GONE);
            return;
        }

        // Only sizes 1 and 2 are drawn. For 0, or for 3 or more, both cancel layouts are hidden.
        int size = cancelRule.orderRules.cancelRules.size();
        // Index 0 fills the first block and index 1 the second. The first date line joins date and
        // time with a space, while the second block and the single block show the date only.
        if (size == 2) {
            twoCancelRulesLayout.setVisibility(VISIBLE);
            singleCancelRulesLayout.setVisibility(GONE);
            for (int i = 0; i < size; i++) {
                HouseCancelRulesModel model = cancelRule.orderRules.cancelRules.get(i);
                if (i == 0) {
                    // String.replace removes every literal occurrence of the four-character text
                    // slash, r, slash, n; it does not match real carriage returns or newlines.
                    String tip = model.getTip().replace("/r/n", "");
                    firstTipText.setText(tip);
                    // Color.parseColor throws on a string it cannot parse, so tipColor and
                    // backColor must hold valid color strings for this method to finish.
                    firstTipText.setTextColor(Color.parseColor(model.getTipColor()));
                    firstRuleLayout.setBackground(createBackgroundDrawable(model.getBackColor()));
                    firstIntroductionText.setText(model.getIntroduction());
                    firstDateText.setText(model.getStrDate() + " " + model.getStrTime());
                } else {
                    String tip = model.getTip().replace("/r/n", "");
                    secondTipText.setText(tip);
                    secondTipText.setTextColor(Color.parseColor(model.getTipColor()));
                    secondRuleLayout.setBackground(createBackgroundDrawable(model.getBackColor()));
                    secondIntroductionText.setText(model.getIntroduction());
                    secondDateText.setText(model.getStrDate());
                }
            }
        } else if (size == 1) {
            singleCancelRulesLayout.setVisibility(VISIBLE);
            twoCancelRulesLayout.setVisibility(GONE);

            HouseCancelRulesModel model = cancelRule.orderRules.cancelRules.get(0);
            String tip = model.getTip().replace("/r/n", "");
            singleTipText.setText(tip);
            singleTipText.setTextColor(Color.parseColor(model.getTipColor()));
            singleRuleLayout.setBackground(createBackgroundDrawable(model.getBackColor()));
            singleIntroductionText.setText(model.getIntroduction());
            singleDateText.setText(model.getStrDate());
        } else {
            twoCancelRulesLayout.setVisibility(GONE);
            singleCancelRulesLayout.setVisibility(GONE);
        }

    }

    /**
     *  显示订房须知
     */
    private void addOrderRuleViews(List<HouseCancelTextModel> orderRules,
                                   ProductModel.TitleIntroductionVo cancelText,
                                   final List<ProductModel> productModelList,
                                   final int selectedProductPosition,
                                   BookingRuleCallback callback) {
        // Clearing first means that binding again replaces the earlier rows instead of adding to
        // them.
        if(orderRulesLayout != null){
            orderRulesLayout.removeAllViews();
        }
        for (final HouseCancelTextModel model : orderRules) {
            // The layout is inflated against this view only so that its layout params are
            // resolved; with attachToRoot false the row is added to orderRulesLayout at the end of
            // the loop.
            View itemView = layoutInflater.inflate(R.layout.p_business_house_detail_booking_item, this, false);
            TextView titleText = (TextView) itemView.findViewById(R.id.title_text);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.header_imageview);
            TextView introductionText = (TextView) itemView.findViewById(R.id.introduction_text);
            TextView linkText = (TextView) itemView.findViewById(R.id.btn_get_coupon);
            titleText.setText(model.getTitle());
            // An empty icon hides the image. A value containing "http" is loaded as a remote image
            // with placeholder 0. Any other value is looked up as a drawable resource name in the
            // app package; getIdentifier returns 0 when nothing matches, and then the image view
            // stays visible with its layout default.
            if (TextUtils.isEmpty(model.getIcon())) {
                iconView.setVisibility(GONE);
            } else {
                iconView.setVisibility(VISIBLE);
                if (model.getIcon().contains("http")) {
                    ImageLoader.ImageLoaderBuilder builder = ImageLoader.load(model.getIcon())
                            .placeholder(0);
                    builder.into(iconView);
                } else {
                    int iconId = getContext().getResources().getIdentifier(model.getIcon(), "drawable", getContext().getPackageName());
                    if (iconId != 0) {
                        iconView.setImageDrawable(getContext().getResources().getDrawable(iconId));
                    }
                }
            }
            // Link styling applies only when a link with a non-empty navigateUrl exists. If the
            // link has its own text, the separate link view shows it and takes the click.
            // Otherwise the introduction text takes the link style and the click. With no link,
            // the link view keeps its layout-default visibility.
            if (model.getLink() != null && StringUtils2.isNotEmpty((CharSequence) model.getLink().navigateUrl)) {

                if (!TextUtils.isEmpty(model.getLink().text)) {
                    linkText.setVisibility(VISIBLE);
                    linkText.setText(model.getLink().text);
                    setLinkTextStyle(linkText);
                    bindLinkClick(model, linkText);
                } else {
                    linkText.setVisibility(GONE);
                    setLinkTextStyle(introductionText);
                    bindLinkClick(model, introductionText);
                }
            }
            // setLinkTextStyle runs before this and sets the primary color, so a non-empty rule
            // color below overrides that color on the introduction text.
            introductionText.setText(model.getIntroduction());

            // A null or empty color string leaves the default text color.
            if (!TextUtils.isEmpty(model.getColor())) {
                introductionText.setTextColor(Color.parseColor(model.getColor()));
            }

            orderRulesLayout.addView(itemView);
        }

        // This row is added after the loop, so it is always the last child of orderRulesLayout.
        if (cancelText != null) {
            View itemView = layoutInflater.inflate(R.layout.p_business_house_detail_cancel_text_item, this, false);
            TextView titleText = (TextView) itemView.findViewById(R.id.cancel_text_title);
            RelativeLayout tipLayout = (RelativeLayout) itemView.findViewById(R.id.ui_price_tip_layout);
            TextView tipText = (TextView) itemView.findViewById(R.id.ui_status_tip_text);
            TextView introText = (TextView) itemView.findViewById(R.id.ui_intro_text);

            titleText.setText(cancelText.title);
            if (!TextUtils.isEmpty(cancelText.introduction)) {
                introText.setVisibility(VISIBLE);
                introText.setText(cancelText.introduction);
                if (!TextUtils.isEmpty(cancelText.color)) {
                    introText.setTextColor(Color.parseColor(cancelText.color));
                }
            } else {
                introText.setVisibility(GONE);
            }
            // The selected-price tip appears only when there are at least two products, e.g. one
            // product hides it. The tip text is cancelText.tip wrapped in quotes after the "已选"
            // prefix.
            if (productModelList == null || productModelList.size() < 2) {
                tipLayout.setVisibility(GONE);
            } else {
                tipLayout.setVisibility(VISIBLE);
                tipText.setText("已选\"" + cancelText.tip + "\"");
            }

            // The listener is attached even when the tip is hidden. The click checks again for
            // more than one product, then shows the dialog through the activity's fragment
            // manager, and only after that passes the product list, the position and the callback
            // to it.
            tipLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    PriceTypeDialog f = new PriceTypeDialog();
                    if (!f.isAdded() && productModelList != null && productModelList.size() > 1) {
                        f.show(((BaseActivity) context).getSupportFragmentManager(), "priceTypeDialog");
                        f.showPriceTypes(context, productModelList, selectedProductPosition);
                        f.setListener(callback);
                    }
                }
            });
            orderRulesLayout.addView(itemView);
        }

    }

    /**
     *  链接文字样式
     */
    private void setLinkTextStyle(TextView linkText) {

        // Puts the arrow drawable at the right of the text with a 6-pixel gap, left-aligns the
        // text and colors it with the primary color.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.arrow_blue);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        linkText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        linkText.setCompoundDrawablePadding(6);
        linkText.setGravity(Gravity.LEFT);
        linkText.setTextColor(context.getResources().getColor(R.color.primary));
    }

    /**
     * Builds the click behavior for a rule link. The model is captured, so the link URL is read
     * when the click happens, not when the listener is bound.
     */
    private void bindLinkClick(final HouseCancelTextModel model, TextView tv) {

        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A login-required link navigates at once if the user is logged in. Otherwise it
                // tries one-key login when that is enabled and ready, and falls back to the quick
                // login/register dialog.
                if (model.isLoginFlag()) {
                    if (SyveRoApplication.getInstance().isLoggedIn()) {
                        UrlRouter.with(getContext()).navigate(model.getLink().navigateUrl);
                    } else if (SyveRoApplication.getInstance().isOneKeyLoginEnabled()&& LoginManager.getInstance().isOneKeyLoginReady()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isQuickLoginDialog", true);
                        if(getContext() instanceof  ActivityCallbacks){
                            // Request code 116 is passed with the callback when the context
                            // implements ActivityCallbacks. Otherwise any earlier callback is cleared
                            // with -1.
                            LoginManager.getInstance().setLoginCallback((ActivityCallbacks) getContext(), 116);
                        }else{
                            LoginManager.getInstance().setLoginCallback(null,-1);
                        }
                        if (getContext() instanceof BaseActivity) {
                            LoginMobileActivity.startMe(getContext(), bundle);
                        }

                    } else {
                        // Fallback login: the dialog gets the 116 success callback only when the
                        // context implements ActivityCallbacks, and is shown only when the context
                        // is a BaseActivity.
                        QuickLoginRegDialog dialog = new QuickLoginRegDialog();
                        if (!dialog.isAdded() ) {
                            if(getContext() instanceof  ActivityCallbacks){
                                dialog.setIQuickLoginSuccessInterface((ActivityCallbacks) getContext(), 116);
                            }
                            if (getContext() instanceof BaseActivity) {
                                dialog.show(((BaseActivity)getContext()).getSupportFragmentManager(), dialog.getClass().getName());
                            }
                        }
                    }
                } else {
                    // Links that do not need login navigate straight to navigateUrl.
                    UrlRouter.with(getContext()).navigate(model.getLink().navigateUrl);
                }
            }
        });
    }

    /**
     *  圆角背景
     */
    private Drawable createBackgroundDrawable(String backColor) {
        // Each call returns a new rounded-rectangle drawable, so the cancel blocks never share
        // drawable state. The corner radius is the dp4 dimension in pixels, and the fill is the
        // parsed color.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.dp4));
        shape.setColor(Color.parseColor(backColor));
        return shape;
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view itself, so every lookup below searches
        // the inflated subtree. Each id must exist in that layout, because the bind methods use
        // these fields without checks.
        View childView = layoutInflater.inflate(R.layout.p_business_house_detail_booking_notice_layout, this, true);
        bookingNoticeLayout = (LinearLayout) childView.findViewById(R.id.booking_notice_layout);
        orderRulesLayout = (LinearLayout) childView.findViewById(R.id.ui_order_rule_layout);
        twoCancelRulesLayout = (LinearLayout) childView.findViewById(R.id.ui_cancel_rule_layout);
        firstRuleLayout = (RelativeLayout) childView.findViewById(R.id.ui_first_rule_layout);
        firstTipText = (TextView) childView.findViewById(R.id.ui_first_tip_text);
        firstIntroductionText = (TextView) childView.findViewById(R.id.ui_first_introduction_text);
        firstDateText = (TextView) childView.findViewById(R.id.ui_first_date_text);

        secondTipText = (TextView) childView.findViewById(R.id.ui_second_tip_text);
        secondRuleLayout = (RelativeLayout) childView.findViewById(R.id.ui_second_rule_layout);
        secondIntroductionText = (TextView) childView.findViewById(R.id.ui_second_introduction_text);
        secondDateText = (TextView) childView.findViewById(R.id.ui_second_date_text);

        singleCancelRulesLayout = (LinearLayout) childView.findViewById(R.id.ui_cancel_rule_single_layout);
        singleRuleLayout = (RelativeLayout) childView.findViewById(R.id.ui_cancel_rule_single);
        singleTipText = (TextView) childView.findViewById(R.id.ui_single_tip_text);
        singleIntroductionText = (TextView) childView.findViewById(R.id.ui_single_introduction_text);
        singleDateText = (TextView) childView.findViewById(R.id.ui_single_date_text);
    }
}
