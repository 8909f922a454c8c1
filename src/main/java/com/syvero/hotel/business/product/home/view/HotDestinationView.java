/*
 * Shows a hot-destination module as two paged strips over one filtered list: an image pager and a
 * text pager linked to it. The constructor inflates the layout, sizes the image pager from the
 * screen width and calls init to set transformers and link the pagers. bindData drops destinations
 * in the current city, switches between the children and a placeholder when none remain, and
 * builds one adapter per pager; refresh re-runs that bind. onHomeScroll and setEnableAnimation
 * animate the title header in the same way as HomestayListView.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.model.HotDestination;
import com.syvero.hotel.business.product.home.model.HotDestinationVo;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.DensityUtils;
import unnamed.DepthPageTransformer;
import unnamed.HotDestinationAdapter;
import unnamed.ScalePageTransformer2;
import app.calendar.AppConfigManager;
import unnamed.LandlordViewType;

/**
 * 热门目的地父视图
 *
 */

public class HotDestinationView extends BaseModuleView implements IHomeScrollWatcher {

	private LinearBaseModuleLayout hotDestinationView;

	/**
	 * Detail from the last bind that had one; refresh does nothing until it is set.
	 */
	private HotDestinationVo mDestinations;

	private HomePageModuleBaseVo mModuleVo;

	private ObserveViewPager vpImgView;
	private ObserveViewPager vpContentView;
	private TextView tvTitle;
	private TextView tvSubtitle;
	private TextView tvSubtitleTop;

	private HotDestinationAdapter imgAdapter;
	private HotDestinationAdapter contentAdapter;

	private View mPlaceholderView;
	private RoundDrawableView mRoundBg;
	private ViewGroup mTitleContainer;
	private boolean enableAnimation = true;
	private static float MAX_MARGIN = 15.0f;
	private static float MAX_RADIUS = 25.0f;
	private static float MAX_TITLE_SIZE = 24.0f;
	private static float MIN_TITLE_SIZE = 16.0f;
	private static float MAX_TITLE_HEIGHT = 55;
	private static float MIN_TITLE_HEIGHT = 45;
	private static float MAX_Y = 15;

	public HotDestinationView(Context context) {
		super(context);

		hotDestinationView = (LinearBaseModuleLayout) LayoutInflater.from(context).inflate(R.layout.flow_hot_destination_view, null);
		findView(hotDestinationView);
	}

	@Override
	public View getView() {
		return hotDestinationView;
	}

	/**
	 * description:初始化
	 */
	@SuppressWarnings("deprecation")
	public void init() {
		vpImgView.setOffscreenPageLimit(5);

		vpImgView.setPageTransformer(false, new ScalePageTransformer2());
		vpImgView.setContainerWidth(getView().getWidth());

		vpContentView.setOffscreenPageLimit(5);
		vpContentView.setPageTransformer(false, new DepthPageTransformer());

		// The image pager is linked to the content pager, and only the image pager's position is
		// set in bindData.
		vpImgView.setLinkedViewPager(vpContentView);
		vpContentView.setTouchable(false);

	}

	/**
	 * description: 通过findViewById 找出相应的view
	 */
	private void findView(View view) {
		hotDestinationView = (LinearBaseModuleLayout) view;
		mTitleContainer = (ViewGroup)hotDestinationView.findViewById(R.id.rl_bg);
		mRoundBg = (RoundDrawableView) hotDestinationView.findViewById(R.id.rdv_view);
		tvTitle = (TextView) hotDestinationView.findViewById(R.id.tv_title);
		tvSubtitle = (TextView) hotDestinationView.findViewById(R.id.tv_subtitle);
		tvSubtitleTop = (TextView) hotDestinationView.findViewById(R.id.tv_subtitle_top);
		mPlaceholderView = hotDestinationView.findViewById(R.id.v_placeholder);

		vpImgView = (ObserveViewPager) hotDestinationView.findViewById(R.id.vp_im_view);
		FrameLayout.LayoutParams pagerLayoutParams = (FrameLayout.LayoutParams)vpImgView.getLayoutParams();
		pagerLayoutParams.width = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(70)) / 2;
		// Example: a 1080 px screen with dip2px(70) returning 210 gives a width of 435 px and a
		// height of (int)(1.6 * 435) = 696 px.
		pagerLayoutParams.height = (int)(1.6 * pagerLayoutParams.width);
		vpImgView.setLayoutParams(pagerLayoutParams);
		vpContentView = (ObserveViewPager) hotDestinationView.findViewById(R.id.vp_content_view);
		init();

	}

	@Override
	public void bindData(Object vo) {
		if (vo instanceof HomePageModuleBaseVo) {
			mModuleVo = (HomePageModuleBaseVo) vo;
			mDestinations = ((HomePageModuleBaseVo) vo).getDetail(HotDestinationVo.class);
			// A missing detail returns without changing visibility or adapters, so the module
			// keeps whatever the previous bind showed.
			if (null == mDestinations) {
				return;
			}
			List<HotDestination> destinations = getDestinations(mDestinations);
			boolean isEmptyData = CollectionUtils2.isEmpty(destinations);
			hotDestinationView.setEmptyData(isEmptyData);
			handleViewStatus(isEmptyData);

			// Adapters, position and texts are set only for a non-empty list; with no destinations
			// left, the old adapters and titles stay on the hidden children.
			if (!isEmptyData) {
				// 图片
				imgAdapter = new HotDestinationAdapter(mContext, LandlordViewType.image, destinations);
				vpImgView.setAdapter(imgAdapter);
				// 文本
				contentAdapter = new HotDestinationAdapter(mContext, LandlordViewType.text, destinations);
				vpContentView.setAdapter(contentAdapter);

				// Starts the image pager at 100 times the real count, e.g. 6 destinations give
				// item 600.
				vpImgView.setCurrentItem(imgAdapter.getRealCount() * 100);

				tvTitle.setText(mDestinations.title);
				tvSubtitle.setText(mDestinations.text);
				tvSubtitleTop.setText(mDestinations.text);
			}
		}
	}

	public void refresh() {
		if (mDestinations != null) {
			// This passes the module object from the last bind, so bindData can read its detail again.
			bindData(mModuleVo);
		}
	}

	private List<HotDestination> getDestinations(HotDestinationVo mDestinations) {
		if (mDestinations == null) {
			return null;
		}

		List<HotDestination> tmp = mDestinations.destinations;
		List<HotDestination> destinations = new ArrayList<>();
		if (tmp != null) {
			int cityId = AppConfigManager.getInstance().getCityId();
			for (HotDestination item : tmp) {
				// Drops entries in the city currently set in AppConfigManager, e.g. city 12 and
				// cities [12, 34, 12] leave [34]; if every entry matches, the result is empty and
				// bindData shows the placeholder.
				if (item.cityId != cityId) {
					destinations.add(item);
				}
			}
		}
		return destinations;
	}

	/**
	 * 数据为空时隐藏子视图并显示占位视图
	 */
	private void handleViewStatus(boolean isEmptyData) {
		final int childVisibility = isEmptyData ? View.GONE : View.VISIBLE;
		// This runs after setEmptyData and updates the children for both empty and non-empty data.
		int childCount = hotDestinationView.getChildCount();
		int i = 0;
		// If the placeholder is a direct child, this loop sets it too, so its own visibility is
		// set after the loop to take effect.
		while (i < childCount) {
			hotDestinationView.getChildAt(i).setVisibility(childVisibility);
			i++;
		}
		mPlaceholderView.setVisibility(isEmptyData ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setEnableAnimation(boolean mEnableAnimation) {
		if (!mEnableAnimation) {
			// The collapsed state at offset 30 is applied before the flag is cleared, since
			// onHomeScroll ignores calls while the flag is false.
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

		// At offset 15 the title reaches 24, radius, margin and subtitle alpha reach 0, each after
		// getLimitNumber with the given range.
		float newTitleSize = getLimitNumber(MIN_TITLE_SIZE + mDeltaTitle * scrollOffset,
				MIN_TITLE_SIZE, MAX_TITLE_SIZE);

		float newRadius = getLimitNumber(MAX_RADIUS - mRadius * scrollOffset, 0f, MAX_RADIUS);
		float newPadding = getLimitNumber(changedValue - mPadding * scrollOffset, 0f, changedValue);

		final float newAlpha = getLimitNumber(1 - alhpaScale * scrollOffset, 0.0f, 1f);


		// The raw height is 65 at offset 0, above the bound; it falls from 55 at offset 15 to 45
		// at offset 30, then is converted from dp to px.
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
