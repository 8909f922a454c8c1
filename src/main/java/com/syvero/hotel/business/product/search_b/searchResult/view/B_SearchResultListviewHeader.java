/*
 * Acts as the header above the search-result list: once inflated, it looks up its child views,
 * sizes a top placeholder from the hot-filter flag, and sends every click to a single handler. A
 * banner click opens the ranking URL through the router, or starts the native ranking list for the
 * cached city. The ranking entry and the help icon both open the help URL. The favorite and
 * red-packet areas send the user to login when logged out; otherwise they show a red-packet dialog
 * that carries the stored key and the refresh callback. That callback must be set through
 * setIRefreshSearchListListener before such a click for the dialog to receive it.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.RankingListActivity;
import com.syvero.hotel.business.product.widget.RoundView;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.lib.business.login.activity.LoginMobileActivity;

import unnamed.DensityUtils;
import unnamed.DialogHelper;
import app.search.SearchConditionHolder;
import unnamed.RedPacketCallback;
import com.syvero.hotel.config.FavoriteConfig;
import app.calendar.AppConfigManager;
import app.tracking.SearchTracker;
import com.syvero.project.router.UrlRouter;

@NBSInstrumented
public class B_SearchResultListviewHeader extends LinearLayout implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3168310584170414512L;
    /**
     * Both heights are converted from dp to pixels once, when the view is built, and
     * updateHeaderHeight chooses between them.
     */
    private final int expandedHeight = DensityUtils.dip2px(120f);
    private final int collapsedHeight = DensityUtils.dip2px(80f);
    private Context context;
    private View placeholderView;
    /**
     * Starts as true, so the first sizing in initViews uses the 120dp expanded height.
     */
    private boolean hasHotFilter = true;
    private View tipContainer;
    private View rankingEntry;
    private View favoriteArea;
    private LinearLayout favoriteIconLayout, favoriteLayout;
    private ImageView favoriteIcon;
    private TextView favoriteLabel;
    private View redPacketArea;
    private LinearLayout redPacketIconLayout, redPacketLayout;
    private ImageView redPacketIcon;
    private TextView redPacketLabel;
    private RoundView roundBadge;
    private TextView tipText;
    private String redPacketKey;
    private RedPacketCallback refreshListener;
    private RelativeLayout preferentialEntry;

    private TextView filterTitle;

    private RatioImageView bannerImage;

    /**
     * Shared search-condition singleton; the city is read from it at click time, not at
     * construction.
     */
    private SearchConditionHolder cityCache = SearchConditionHolder.getInstance();
    private String helpUrl;
    private TextView secondaryLabel;
    private TextView primaryLabel;
    private View divider;
    private LinearLayout ratingLayout;
    private ImageView helpIcon;
    private String rankingUrl = "";
    private String subtitle = "";
    private String title = "";

    /**
     * Only the XML constructor exists, so this header is created by inflation and its children can
     * be reached only from onFinishInflate onward.
     */
    public B_SearchResultListviewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        helpUrl = "";
        this.context = context;
    }

    public void setIRefreshSearchListListener(RedPacketCallback redPacketCallback) {
        this.refreshListener = redPacketCallback;
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews has to run first: initListeners calls methods on the fields it assigns, so
        // reversing the order would dereference null views.
        initViews();
        initListeners();
    }

    private void initViews() {
        updateHeaderHeight();

        bannerImage = (RatioImageView) findViewById(R.id.B_ratioImageViewRanking);

        filterTitle = (TextView) findViewById(R.id.B_textViewFilterTitle);

        preferentialEntry = (RelativeLayout) findViewById(R.id.B_preferentialEntry);
        placeholderView = findViewById(R.id.B_layoutPlaceholder);

        favoriteArea = findViewById(R.id.B_favoriteArea);
        // The favorite and red-packet areas contain the same child ids, so each lookup is scoped
        // to its area; a lookup on the whole header would return the first match for both.
        favoriteIconLayout = (LinearLayout) favoriteArea.findViewById(R.id.B_linearLayoutIcon);
        favoriteLayout = (LinearLayout) favoriteArea.findViewById(R.id.B_linearLayout);
        favoriteLabel = (TextView) favoriteArea.findViewById(R.id.B_textViewRedPacket);
        favoriteIcon = (ImageView) favoriteArea.findViewById(R.id.B_imageViewRedPacket);

        rankingEntry = findViewById(R.id.B_rankingEntry);
        helpIcon = (ImageView) findViewById(R.id.B_imageViewHelpIcon);

        // The placeholder starts hidden and the ranking entry starts shown, whatever the layout
        // XML declares.
        placeholderView.setVisibility(View.GONE);
        rankingEntry.setVisibility(View.VISIBLE);
        ratingLayout = (LinearLayout) findViewById(R.id.B_ratingLayout);
        primaryLabel = (TextView) findViewById(R.id.B_textViewPrimaryLabel);
        secondaryLabel = (TextView) findViewById(R.id.B_textViewSecondaryLabel);
        divider = findViewById(R.id.B_viewDividert);

        redPacketArea = findViewById(R.id.B_viewRedPacketGetNumber);
        redPacketIconLayout = (LinearLayout) redPacketArea.findViewById(R.id.B_linearLayoutIcon);
        redPacketLayout = (LinearLayout) redPacketArea.findViewById(R.id.B_linearLayout);
        redPacketLabel = (TextView) redPacketArea.findViewById(R.id.B_textViewRedPacket);
        redPacketIcon = (ImageView) redPacketArea.findViewById(R.id.B_imageViewRedPacket);

        tipText = (TextView) findViewById(R.id.B_textViewTip);
        roundBadge = (RoundView) findViewById(R.id.B_imageViewRound);
        tipContainer = findViewById(R.id.B_linearLayoutRedpacketTip);
    }

    /**
     * Each call installs new layout params with full width and a height chosen by the flag: true
     * gives 120dp, false gives 80dp, both in pixels.
     */
    private void updateHeaderHeight() {
        View placeHolder = findViewById(R.id.B_headerPlaceholder);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                hasHotFilter ? expandedHeight : collapsedHeight);
        placeHolder.setLayoutParams(layoutParams);
    }

    public void setHasHotFilter(boolean val) {
        // Re-sizing only on an actual change avoids an unneeded layout pass when the same value is
        // set again.
        if (hasHotFilter != val) {
            hasHotFilter = val;
            updateHeaderHeight();
        }
    }

    private void initListeners() {
        bannerImage.setOnClickListener(this);
        rankingEntry.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        favoriteArea.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        redPacketArea.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this,view,"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views are matched by identity against the fields captured in initViews.
        if (view == bannerImage) {
            CityModel cityModel = cityCache.getCity();
            // A non-empty ranking URL is routed with an empty title; otherwise the native ranking
            // list opens with the cached city's id. Both paths report the same ranking-click event
            // with the current keyword.
            if (!TextUtils.isEmpty(rankingUrl)) {
                UrlRouter.with(context).setTitle("").open(rankingUrl);
                new SearchTracker((BaseActivity) context).trackRankingClick(AppConfigManager.getInstance().getKeyword(), 0, 0, false);
            } else {
                Intent intent = new Intent(context, RankingListActivity.class);
                intent.putExtra("extra_city_id", cityModel.getId());
                context.startActivity(intent);
                new SearchTracker((BaseActivity) context).trackRankingClick(AppConfigManager.getInstance().getKeyword(), 0, 0, false);
            }
        } else if (view == preferentialEntry) {
            showPreferentialDialog();
        } else if (view == rankingEntry) {
            if (!TextUtils.isEmpty(helpUrl)) {
                UrlRouter.openUrl(context, helpUrl);
            }
        } else if (view == favoriteLayout || view == redPacketLayout || view == redPacketArea || view == favoriteArea) {
            // A logged-out user goes to login with the favorite flag and request code 10000; the
            // dialog is not shown in that case.
            if (!SyveRoApplication.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_is_favorite", true);
                LoginMobileActivity.startMeForResult((BaseActivity) context, bundle, 10000);
            } else {
                // A new dialog is built on every click and receives the current redPacketKey and
                // refreshListener at that moment.
                RedPacketListDialog redPacketDialog = new RedPacketListDialog();
                redPacketDialog.setCondition(redPacketKey);
                redPacketDialog.setCallback(refreshListener);
                if (!redPacketDialog.isAdded()) {
                    redPacketDialog.show(((BaseActivity)context).getSupportFragmentManager(), "redPacketListDialog");
                }
            }
        } else if (view == helpIcon) {
            if (!TextUtils.isEmpty(helpUrl)) {
                UrlRouter.openUrl(context, helpUrl);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reads the cached user info, builds the dialog title around the customer level title, and
     * shows the preferential description as the body.
     */
    private void showPreferentialDialog() {
        UserInfo userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
        DialogHelper.showTipDialog(context, "什么是" + userInfo.getCustomerLevelTitle() + "额外优惠？",
                userInfo.getCustomerPreferentialInfo());
    }
}
