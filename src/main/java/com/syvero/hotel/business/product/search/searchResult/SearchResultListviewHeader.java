/*
 * Header row above the search results: a fixed 112dp spacer, a ranking banner whose height is a
 * fifth of the screen width, and a top tip line. SearchResultListView calls bindTopTip when a
 * non-empty first page is shown and bindRankingImage after each shown page. Tapping the banner
 * opens the ranking list for the holder's current city. Tapping the tip opens a rule dialog only
 * when the tip text came from the logged-in user's member discount.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.RankingListActivity;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;

import unnamed.CharSequenceUtil;
import unnamed.FacilityNavigator;
import unnamed.DisplayUtil;
import unnamed.ImageLoader;
import app.search.SearchConditionHolder;
import unnamed.StatsHelper;

public class SearchResultListviewHeader extends LinearLayout implements View.OnClickListener {
    private ImageView rankingImage;
    private TextView topTipText;
    private RelativeLayout topTipLayout;
    /**
     * Converted from 112dp once, when the view is constructed.
     */
    private final int emptyViewHeight = DisplayUtil.dp2px(112.0F);
    private SearchConditionHolder searchManager = SearchConditionHolder.getInstance();
    private Context context;

    public SearchResultListviewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindListeners();
    }

    private void initViews() {
        View emptyView = findViewById(R.id.view_empty);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, emptyViewHeight));

        rankingImage = (ImageView) findViewById(R.id.ranking_image);
        // Banner height is a fifth of the screen width: a 1080px-wide screen gives 216px.
        int screenWidth = new DisplayUtil(context).getScreenWidth();
        LinearLayout.LayoutParams rankingImgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                screenWidth / 5);
        rankingImage.setLayoutParams(rankingImgLayoutParams);

        topTipText = (TextView) findViewById(R.id.top_tip);
        topTipLayout = (RelativeLayout) findViewById(R.id.rl_top_tip);

    }

    private void bindListeners() {
        rankingImage.setOnClickListener(this);

    }

    /**
     * The banner branch expects the holder to have a city and the context to be a BaseActivity.
     */
    @Override
    public void onClick(View view) {
        if (view == rankingImage) {
            CityModel city = searchManager.getCity();
            Intent intent = new Intent(context, RankingListActivity.class);
            intent.putExtra("extra_city_id", city.getId());
            StatsHelper.onRankingClick((BaseActivity) context);
            context.startActivity(intent);
        } else if (view == topTipLayout) {
            showRuleDialog();
        }
    }

    /**
     * A non-empty tip from the response wins, and its click listener is cleared so no rule dialog
     * is offered. Otherwise the user's preferential title is used, but only for a logged-in user
     * whose cached info has a discount rate. Any other case leaves the tip views as they were.
     */
    public void bindTopTip(SearchUnitFullContent searchUnitFullContent) {
        if (searchUnitFullContent != null && CharSequenceUtil.isNotEmpty(searchUnitFullContent.topTip)) {
            topTipText.setText(searchUnitFullContent.topTip);
            topTipLayout.setVisibility(View.VISIBLE);
            topTipLayout.setOnClickListener(null);

        } else {
            if (SyveRoApplication.getInstance().isLogin()) {
                UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
                if (userInfo != null && CharSequenceUtil.isNotEmpty(userInfo.getCustomerDiscountRate())) {
                    if (CharSequenceUtil.isNotEmpty(userInfo.getCustomerPreferentialTitle())) {
                        topTipText.setText(userInfo.getCustomerPreferentialTitle());
                        topTipLayout.setVisibility(View.VISIBLE);
                        topTipLayout.setOnClickListener(this);
                    } else {
                        // Only the text is hidden here; the tip layout's visibility and click
                        // listener stay as they were.
                        topTipText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Re-reads the cached user info and builds the title from the member level title.
     */
    private void showRuleDialog() {
        UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
        String title = "什么是" + userInfo.getCustomerLevelTitle() + "额外优惠？";
        FacilityNavigator.showInfoDialog(context, title, userInfo.getCustomerPreferentialInfo());
    }

    /**
     * The banner is shown only when the picture URL is non-empty, and hidden otherwise.
     */
    public void bindRankingImage(SearchUnitFullContent searchUnitFullContent) {
        if (CharSequenceUtil.isNotEmpty(searchUnitFullContent.leaderboardPictureUrl)) {
            rankingImage.setVisibility(View.VISIBLE);
            ImageLoader.load(searchUnitFullContent.leaderboardPictureUrl).into(rankingImage);
        } else {
            rankingImage.setVisibility(View.GONE);
        }
    }
}
