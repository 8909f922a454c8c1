/*
 * Builds a home-page module from an AdvertisingVo: a title header above a banner pager, a
 * current/total counter and an optional "more" link. The constructor inflates the layout, looks up
 * and sizes the views, then adds a page listener that keeps the counter in step with the pager.
 * bindData fills the texts, makes a new BannerAdapter on each call and starts the pager at a large
 * multiple of the banner count. onHomeScroll moves the header between an expanded and a collapsed
 * look as the home page scrolls, and setEnableAnimation can pin it collapsed.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;
import com.syvero.hotel.business.product.home.vp.ViewPager;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.tutui.R;

import unnamed.BannerAdapter;
import unnamed.ClickTracker;
import unnamed.DensityUtils;
import app.calendar.AppConfigManager;
import unnamed.ScalePageTransformer2;
import unnamed.StringUtils;
import com.syvero.project.router.UrlRouter;

/**
 * 爆款民宿列表<br/>
 *
 */

public class HomestayListView extends BaseModuleView implements IHomeScrollWatcher {

	private View	homestayListView;

	private TextView	tvCount;
	private TextView 	tvBtnMore;
	private TextView	tvTitle;
	private TextView  	tvSubtitle;
	private TextView 	tvSubtitleTop;
	private TextView	tvCurrentCount;
	private ObserveViewPager 	vpView;
	private RoundDrawableView mRoundBg;
	private ViewGroup mTitleContainer;
	private boolean enableAnimation = true;

	private BannerAdapter adapter;

	/**
	 * Header animation bounds: margin and title heights are in dp, title sizes go to setTextSize,
	 * radius goes straight to setBorderRadius, and MAX_Y is the scroll offset over which most
	 * values go from expanded to collapsed.
	 */
	private static float MAX_MARGIN = 15.0f;
	private static float MAX_RADIUS = 25.0f;
	private static float MAX_TITLE_SIZE = 24.0f;
	private static float MIN_TITLE_SIZE = 16.0f;
	private static float MAX_TITLE_HEIGHT = 55;
	private static float MIN_TITLE_HEIGHT = 45;
	private static float MAX_Y = 15;


	public HomestayListView(Context context) {
		super(context);

		homestayListView = LayoutInflater.from(context).inflate(R.layout.flow_homestay_list_view, null);
		findView();
		initListener();

	}

	@Override
	public View getView() {
		return homestayListView;
	}


	private void initListener() {

		vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The counter is 1-based and wraps by the real banner count, e.g. real count 4 and
				// position 402 show 402 % 4 + 1 = 3; adapter is the one made by the latest
				// bindData.
				tvCurrentCount.setText(String.valueOf(vpView.getCurrentItem() % adapter.getRealCount() + 1));
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private void findView() {

		mRoundBg = (RoundDrawableView) homestayListView.findViewById(R.id.rdv_view);
		mTitleContainer = (ViewGroup)homestayListView.findViewById(R.id.rl_bg);
		tvTitle = (TextView) homestayListView.findViewById(R.id.tv_title);
		tvSubtitle = (TextView) homestayListView.findViewById(R.id.tv_subtitle);
		tvSubtitleTop = (TextView) homestayListView.findViewById(R.id.tv_subtitle_top);
		tvCount = (TextView) homestayListView.findViewById(R.id.tv_count);
		tvCurrentCount = (TextView) homestayListView.findViewById(R.id.tv_current_count);
		vpView = (ObserveViewPager) homestayListView.findViewById(R.id.vp_view);
		tvBtnMore = (TextView) homestayListView.findViewById(R.id.tv_btn_more);

		LinearLayout.LayoutParams pvParams = (LinearLayout.LayoutParams) vpView.getLayoutParams();

		// 宽为屏宽/1.15，高为(宽 - 15dp)的一半
		pvParams.width = (int) (DensityUtils.getScreenWidth()/1.15);
		// Example: a screen width of 1080 px gives a width of 939 px; with dip2px(15) returning 45
		// the height is (939.1 - 45) / 2, cast to 447 px.
		pvParams.height =  (int) (((DensityUtils.getScreenWidth()/1.15 - DensityUtils.dip2px(15))*1.0/2));
		vpView.setLayoutParams(pvParams);
		vpView.setPageTransformer(false, new ScalePageTransformer2(0.8f));

	}

	@Override
	public void bindData(Object vo) {
		if (vo instanceof HomePageModuleBaseVo) {
			HomePageModuleBaseVo basicVo = (HomePageModuleBaseVo) vo;
			AdvertisingVo casualCollection = basicVo.getDetail(AdvertisingVo.class);
			if (null == casualCollection) {
				// With no AdvertisingVo detail the module is hidden and the method returns before
				// the texts, adapter and link button are touched, so they keep their earlier
				// values.
				homestayListView.setVisibility(View.GONE);
				return;
			} else {
				homestayListView.setVisibility(View.VISIBLE);
			}
			tvTitle.setText(casualCollection.title);
			tvSubtitle.setText(casualCollection.text);
			tvSubtitleTop.setText(casualCollection.text);

			adapter = new BannerAdapter(mContext, casualCollection.bannerModule.banners);

			vpView.setAdapter(adapter);
			// This reads the current item before it jumps to the middle, so the number shown comes
			// from the item set when the adapter was attached. A real count of zero shows 0.
			tvCurrentCount.setText(String.valueOf(adapter.getRealCount() == 0 ? 0 : vpView.getCurrentItem() % adapter.getRealCount() + 1));
			tvCount.setText("/" + adapter.getRealCount());

			// Jumps to 100 times the real count, an exact multiple, so the counter's modulo gives
			// 0, e.g. 5 banners give item 500 and the counter shows 1 when the page listener
			// fires.
			vpView.setCurrentItem(adapter.getRealCount() * 100);

			if (basicVo.link != null && StringUtils.isNotEmpty(basicVo.link.text)) {
				tvBtnMore.setText(basicVo.link.text);
				tvBtnMore.setVisibility(View.VISIBLE);
				tvBtnMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Navigation and the "18-2" click event happen only when the link has a
						// URL; a tap on a link with text but no URL does nothing.
						if (StringUtils.isNotEmpty(basicVo.link.navigateUrl)) {
							UrlRouter.get(mContext).open(basicVo.link.navigateUrl);
							ClickTracker.track((BaseActivity)mContext, "18-2", "", basicVo.link.text, AppConfigManager.getInstance().getCityId() + "");
						}
					}
				});
			} else {
				tvBtnMore.setVisibility(View.GONE);
			}
		} else {
			homestayListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setEnableAnimation(boolean mEnableAnimation) {
		// When disabling, the collapsed state (offset 2 * MAX_Y = 30) is applied before the flag
		// changes, because onHomeScroll returns early once enableAnimation is false; passing false
		// while already disabled changes nothing on screen.
		if (!mEnableAnimation) {
			onHomeScroll((int) MAX_Y * 2);
		}
		this.enableAnimation = mEnableAnimation;
	}

	@Override
	public void onHomeScroll(int scrollOffset) {
		if (scrollOffset < 0 || !enableAnimation) {
			return;
		}
		float changedValue = DensityUtils.dip2px(mContext, MAX_MARGIN);

		float mDeltaTitle = (MAX_TITLE_SIZE - MIN_TITLE_SIZE) / MAX_Y;
		float alhpaScale = 1 / MAX_Y;
		float mPadding = changedValue / MAX_Y;
		float mRadius = MAX_RADIUS / MAX_Y;

		float titleHeightScale = (MAX_TITLE_HEIGHT - MIN_TITLE_HEIGHT) / MAX_Y;

		// Example at offset 6: title 16 + 8/15 * 6 = 19.2, radius 25 - 10 = 15, alpha 1 - 6/15 =
		// 0.6, each then passed to getLimitNumber with its range.
		float newTitleSize = getLimitNumber(MIN_TITLE_SIZE + mDeltaTitle * scrollOffset,
				MIN_TITLE_SIZE, MAX_TITLE_SIZE);

		float newRadius = getLimitNumber(MAX_RADIUS - mRadius * scrollOffset, 0f, MAX_RADIUS);
		float newPadding = getLimitNumber(changedValue - mPadding * scrollOffset, 0f, changedValue);

		final float newAlpha = getLimitNumber(1 - alhpaScale * scrollOffset, 0.0f, 1f);


		// Height runs on a later window than the rest: at offset 0 the raw value is 55 + 10 = 65,
		// above the MAX_TITLE_HEIGHT bound; it falls only past offset 15 and reaches 45 at offset
		// 30.
		float newHeight = getLimitNumber(MAX_TITLE_HEIGHT - (scrollOffset - MAX_Y) *  titleHeightScale,
				MIN_TITLE_HEIGHT, MAX_TITLE_HEIGHT);
		newHeight = newHeight * DensityUtils.dip2px(mContext, 1);

		mRoundBg.setBorderRadius(newRadius);
		ViewGroup.LayoutParams lp = mTitleContainer.getLayoutParams();
		if (lp instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) lp).rightMargin = ((LinearLayout.LayoutParams) lp).leftMargin = (int) newPadding;
			lp.height = (int)newHeight;
		}
		mTitleContainer.setLayoutParams(lp);
		tvTitle.setTextSize(newTitleSize);
		tvSubtitleTop.setAlpha(newAlpha);
	}


}
