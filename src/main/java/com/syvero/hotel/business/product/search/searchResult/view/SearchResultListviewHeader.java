/*
 * Draws the header on top of the search result list: a top tip line and a picture that leads to an
 * atmosphere page, a leaderboard link or the ranking screen. bindPicture stores the navigation
 * URLs from each result and picks which picture to show, and onClick later reads those stored URLs
 * to decide where a tap goes. The tip shows server text when present, otherwise a logged-in user's
 * preferential title, which opens an explanation dialog when tapped. The header height depends on
 * whether a hot filter row is present.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.RankingListActivity;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;

import unnamed.DisplayUtils;
import unnamed.FacilityNavigator;
import app.search.SearchConditionHolder;
import unnamed.MapUtils;
import unnamed.PortalConfigManager;
import app.calendar.AppConfigManager;
import unnamed.UnitListTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;

public class SearchResultListviewHeader extends LinearLayout implements View.OnClickListener {

    private RatioImageView pictureView;
    private TextView topTipText;
    private RelativeLayout topTipContainer;

    /**
     * Header heights in pixels, converted once per instance: 112dp with a hot filter, 72dp
     * without.
     */
    private final int expandedHeight = DisplayUtils.dpToPx(112f);
    private final int collapsedHeight = DisplayUtils.dpToPx(72f);
    /**
     * Starts true, so the first layout uses the expanded height until setHasHotFilter says
     * otherwise.
     */
    private boolean hasHotFilter = true;

    /**
     * Set by bindPicture and read by onClick to route picture taps.
     */
    private String leaderboardUrl = "";
    private String atmosphereUrl = "";
    private String atmospherePictureUrl = "";

    private SearchConditionHolder searchConfig = SearchConditionHolder.getInstance();
    private Context context;

    public SearchResultListviewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        // Looks up its own target view, so it can run before the other children are found.
        updateHeaderHeight();
        pictureView = (RatioImageView) findViewById(R.id.riv_pic);
        topTipText = (TextView) findViewById(R.id.tv_tip);
        topTipContainer = (RelativeLayout) findViewById(R.id.rl_tip);
    }

    private void updateHeaderHeight() {
        findViewById(R.id.search_result_header).setLayoutParams(
                new LinearLayout.LayoutParams(-1, hasHotFilter ? expandedHeight : collapsedHeight));
    }

    public void setHasHotFilter(boolean hasHotFilter) {
        // Lays the header out again only when the value actually changes.
        if (this.hasHotFilter != hasHotFilter) {
            this.hasHotFilter = hasHotFilter;
            updateHeaderHeight();
        }
    }

    private void bindClickListeners() {
        // The tip container gets its listener only in updateTopTip, when a preferential title is
        // shown.
        pictureView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view == pictureView) {
            CityModel curCity = searchConfig.getCity();
            // A non-empty atmosphere picture URL puts the tap in atmosphere mode, matching the
            // picture bindPicture chose.
            boolean isAtmosphere = !TextUtils.isEmpty(atmospherePictureUrl);
            if (isAtmosphere) {
                // In atmosphere mode a missing target URL makes the tap do nothing, tracking
                // included.
                if (!TextUtils.isEmpty(atmosphereUrl)) {
                    UrlRouter.with(context).title("").navigate(atmosphereUrl);
                    UnitListTracker.trackPictureClick((BaseActivity) context, AppConfigManager.getInstance().getTrackingSource());
                }
            } else {
                if (!TextUtils.isEmpty(leaderboardUrl)) {
                    UrlRouter.with(context).title("").navigate(leaderboardUrl);
                } else {
                    // Without a leaderboard URL, the ranking screen opens for the current city's
                    // id.
                    Intent intent = new Intent(context, RankingListActivity.class);
                    intent.putExtra("extra_city_id", curCity.getId());
                    context.startActivity(intent);
                }
                UnitListTracker.trackPictureClick((BaseActivity) context, AppConfigManager.getInstance().getTrackingSource());
            }

        } else if (view == topTipContainer) {
            showCustomerLevelDialog();
        }
    }

    public void updateTopTip(SearchUnitFullContent content) {
        // Server tip text wins and makes the tip non-clickable; the user discount path is tried
        // only without it.
        if (content != null && MapUtils.isNotEmpty((CharSequence) content.topTip)) {
            topTipText.setText(content.topTip);
            topTipContainer.setVisibility(VISIBLE);
            topTipContainer.setOnClickListener(null);
        } else if (SyveRoApplication.getInstance().isLoggedIn()) {
            UserInfo userInfo = (UserInfo) PortalConfigManager.getConfig(EnumConfigType.UserInfoCache);
            if (userInfo != null) {
                // Both a discount rate and a preferential title are needed to show the tip; with a
                // rate but no title the text view is hidden.
                if (MapUtils.isNotEmpty((CharSequence) userInfo.getCustomerDiscountRate())) {
                    if (MapUtils.isNotEmpty((CharSequence) userInfo.getCustomerPreferentialTitle())) {
                        topTipText.setText(userInfo.getCustomerPreferentialTitle());
                        topTipContainer.setVisibility(VISIBLE);
                        topTipContainer.setOnClickListener(this);
                    } else {
                        topTipText.setVisibility(GONE);
                    }
                }
            }
        }
    }

    private void showCustomerLevelDialog() {
        UserInfo userInfo = (UserInfo) PortalConfigManager.getConfig(EnumConfigType.UserInfoCache);
        // Builds the title around the user's level title and uses the preferential info as the
        // dialog body, read from the same cached user info as updateTopTip.
        String title = "什么是" + userInfo.getCustomerLevelTitle() + "额外优惠？";
        FacilityNavigator.showInfoDialog(context, title, userInfo.getCustomerPreferentialInfo());
    }

    public void bindPicture(SearchUnitFullContent content) {
        // A null result leaves the previously stored URLs and picture in place.
        if (content == null) {
            return;
        }

        leaderboardUrl = content.leaderboardNavigateUrl;
        atmosphereUrl = content.atmosphereNavigateUrl;
        atmospherePictureUrl = content.atmospherePictureUrl;

        LinearLayout.LayoutParams layoutParams = (LayoutParams) pictureView.getLayoutParams();
        // an atmosphere picture takes precedence over the leaderboard picture
        if (MapUtils.isNotEmpty((CharSequence) content.atmospherePictureUrl)) {
            pictureView.setVisibility(VISIBLE);
            // Atmosphere picture: 8dp top and 5dp bottom margins, ratio 0.5, square corners.
            layoutParams.setMargins(0, DisplayUtils.dpToPx(8f), 0, DisplayUtils.dpToPx(5f));
            pictureView.setRatio(0.5f);
            pictureView.setCornerRadius(0f);
            pictureView.setLayoutParams(layoutParams);
            ImageLoader.load(content.atmospherePictureUrl).placeholder(0).into(pictureView);
        } else if (MapUtils.isNotEmpty((CharSequence) content.leaderboardPictureUrl)) {
            pictureView.setVisibility(VISIBLE);
            // Leaderboard picture: 15dp side margins, 20dp top, 10dp bottom, ratio 0.2, 4dp
            // corners.
            layoutParams.setMargins(DisplayUtils.dpToPx(15f), DisplayUtils.dpToPx(20f), DisplayUtils.dpToPx(15f), DisplayUtils.dpToPx(10f));
            pictureView.setRatio(0.2f);
            pictureView.setCornerRadius(DisplayUtils.dpToPx(4f));
            pictureView.setLayoutParams(layoutParams);
            ImageLoader.load(content.leaderboardPictureUrl).placeholder(0).into(pictureView);
        } else {
            // With neither picture URL the view is hidden, so no picture tap can reach onClick.
            pictureView.setVisibility(GONE);
        }
    }
}
