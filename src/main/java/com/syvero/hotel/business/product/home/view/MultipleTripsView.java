/*
 * Builds a home-page module that shows advertising banners in two linked looping pagers, an image
 * pager and a scaled content pager, below a title block that reacts to home scrolling. The
 * constructor inflates the layout, and findView wires up the views, page transformers and item
 * click handler. bindData then fills the titles and both adapters from one banner list, which the
 * click handler reads later. onHomeScroll reshapes the corners, title margins, height and size,
 * and the top subtitle's opacity, unless setEnableAnimation turned this off. When the static
 * $flashChange is set, each method hands its call to it and skips its own body.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;
import com.syvero.hotel.business.product.home.vp.PagerContainer;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.tutui.R;

import java.util.List;

import unnamed.BannerPagerAdapter;
import unnamed.ClickTracker;
import unnamed.CollectionUtils2;
import unnamed.DensityUtils;
import unnamed.FadePageTransformer;
import app.calendar.AppConfigManager;
import unnamed.LandlordViewType;
import unnamed.ScalePageTransformer2;
import unnamed.StringUtils;
import com.syvero.project.router.UrlRouter;

public class MultipleTripsView extends BaseModuleView implements IHomeScrollWatcher {
  public static transient volatile FlashChange $flashChange;
  /**
   * Scroll offset over which radius, margin, title size and subtitle alpha move from their start
   * values to their end values; the title height uses the next stretch, from MAX_Y to twice MAX_Y.
   */
  private static float MAX_Y = 15.0f;
  private static float MAX_MARGIN = 15.0f;
  private static float MAX_RADIUS = 25.0f;
  private static float MAX_TITLE_HEIGHT = 55.0f;
  private static float MIN_TITLE_HEIGHT = 45.0f;

  private static float MAX_TITLE_SIZE = 24.0f;
  private static float MIN_TITLE_SIZE = 16.0f;

  /**
   * Passed to both the content container and its page transformer, so the two use the same scale.
   */
  private static float VP_MIN_SCALE = 0.6f;

  public static final long serialVersionUID = -1833004806340007864L;

  private RoundDrawableView mRoundBg;
  private ViewGroup mTitleContainer;
  public TextView tvTitle;
  private TextView tvSubTitle;
  private TextView tvSubTitleTop;
  private ObserveViewPager vpImgView;
  private ObserveViewPager vpContentView;
  private PagerContainer vpContentContainer;
  private BannerPagerAdapter imgAdapter;
  private BannerPagerAdapter contentAdapter;
  private View multipleTripsView;
  /**
   * Set by bindData and read by the click handler; it stays null until a banner module is bound.
   */
  private List<AdvertisingBannerItemModel> banners;

  /**
   * When false, onHomeScroll returns without touching any view.
   */
  private boolean enableAnimation = true;

  public MultipleTripsView(Context context) {
    super(context);
    // Inflated without a parent; getView hands this root to whatever places the module.
    multipleTripsView = LayoutInflater.from(context).inflate(R.layout.home_multiple_trips_v2, null);
    findView();
  }

  @Override
  public View getView() {
    FlashChange change = $flashChange;
    if (change != null) return (View) change._access$dispatch("getView.()Landroid/view/View;", this);
    return multipleTripsView;
  }

  private void findView() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("findView.()V", this);
      return;
    }
    mRoundBg = multipleTripsView.findViewById(R.id.container);
    mTitleContainer = multipleTripsView.findViewById(R.id.rl_title);
    tvTitle = multipleTripsView.findViewById(R.id.tv_title);
    tvSubTitle = multipleTripsView.findViewById(R.id.tv_sub_title);
    tvSubTitleTop = multipleTripsView.findViewById(R.id.tv_sub_title_top);
    vpImgView = (ObserveViewPager) multipleTripsView.findViewById(R.id.vp_img_view);
    vpContentView = (ObserveViewPager) multipleTripsView.findViewById(R.id.vp_content_view);
    vpContentContainer = (PagerContainer) multipleTripsView.findViewById(R.id.pagerContainer);
    vpContentContainer.setScale(VP_MIN_SCALE);
    vpContentContainer.setEnableClickSwitch(true);
    vpContentContainer.setPageItemClickListener(new PagerContainer.OnItemClickListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 684848803590050524L;

      @Override
      public void onItemClick(View view, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onItemClick.(Landroid/view/View;I)V", this, view, new Integer(position));
          return;
        }
        if (CollectionUtils2.isNotEmpty(MultipleTripsView.this.banners)) {
          int count = banners.size();
          // Looping pager positions run past the list size, so the position is reduced modulo the
          // banner count; with 3 banners, position 301 becomes 1 and is tracked as "17-1-2".
          position = position % count;
          if (MultipleTripsView.this.banners.get(position) != null) {
            AdvertisingBannerItemModel bannerItemModel = MultipleTripsView.this.banners.get(position);
            // Banners with an empty navigateUrl are neither opened nor tracked.
            if (StringUtils.isNotEmpty(bannerItemModel.navigateUrl)) {
              UrlRouter.from(MultipleTripsView.this.mContext).open(bannerItemModel.navigateUrl);
              // The context is cast to BaseActivity, so the module must be created with an
              // activity of that type.
              ClickTracker.track((BaseActivity) MultipleTripsView.this.mContext, String.format("17-1-%d", position + 1), bannerItemModel.navigateUrl, bannerItemModel.title, AppConfigManager.getInstance().getCityId() + "");
            }
          }
        }
      }
    });
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vpImgView.getLayoutParams();
    // Keeps a 3:2 image ratio for the width left after 30dp of side space; on a 1080px screen at
    // density 3 this is (1080 - 90) * 2 / 3 = 660px.
    lp.height = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(30.0f)) * 2 / 3;
    vpImgView.setLayoutParams(lp);
    vpImgView.setPageTransformer(false, new FadePageTransformer());
    vpContentView.setPageTransformer(false, new ScalePageTransformer2(VP_MIN_SCALE));
    vpImgView.setOffscreenPageLimit(5);
    vpContentView.setOffscreenPageLimit(5);

    // keep both pagers scrolling in sync
    vpContentView.linkWith(vpImgView);
    vpImgView.linkWith(vpContentView);
  }

  @Override
  public void bindData(Object object) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("bindData.(Ljava/lang/Object;)V", this, object);
      return;
    }
    if (object instanceof HomePageModuleBaseVo) {
      HomePageModuleBaseVo vo = (HomePageModuleBaseVo) object;
      // A module without an advertising detail is left as it was, keeping any earlier texts,
      // adapters and visibility.
      AdvertisingVo vobj = vo.getDetail(AdvertisingVo.class);
      if (vobj == null) {
        return;
      }
      tvTitle.setText(vobj.title);
      tvSubTitle.setText(vobj.text);
      // Both subtitles get the same text; onHomeScroll fades only the top one.
      tvSubTitleTop.setText(vobj.text);
      if (vobj.bannerModule != null) {
        multipleTripsView.setVisibility(View.VISIBLE);
        banners = vobj.bannerModule.banners;
        if (CollectionUtils2.isNotEmpty(banners)) {
          // Both adapters take the same list with different view types, so page i of each pager
          // shows the same banner.
          imgAdapter = new BannerPagerAdapter(mContext, LandlordViewType.imgWithLabel, banners);
          vpImgView.setAdapter(imgAdapter);
          contentAdapter = new BannerPagerAdapter(mContext, LandlordViewType.indicator, banners);
          // The start item set next, realCount * 100, is a multiple of the count, so it maps back
          // to the first banner; with 4 banners the pager starts at item 400.
          vpContentView.setAdapter(contentAdapter);
          // start far into the looping pager so it can be swiped both ways
          vpImgView.setCurrentItem(imgAdapter.getRealCount() * 100);
        } else {
          // An empty banner list hides the whole module, as a missing banner module does.
          multipleTripsView.setVisibility(View.GONE);
        }
      } else {
        multipleTripsView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void setEnableAnimation(boolean enableAnimation) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setEnableAnimation.(Z)V", this, new Boolean(enableAnimation));
      return;
    }
    if (!enableAnimation) {
      // (int) MAX_Y * 2 is 30, the offset at which every value, title height included, has reached
      // its collapsed end. This runs before the flag is cleared because onHomeScroll returns early
      // once the flag is false.
      onHomeScroll((int) MAX_Y * 2);
    }
    this.enableAnimation = enableAnimation;
  }

  @Override
  public void onHomeScroll(int scrollY) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onHomeScroll.(I)V", this, new Integer(scrollY));
      return;
    }
    // Negative offsets leave the views as they are.
    if (scrollY < 0) return;
    if (!enableAnimation) return;
    // This local pixel value shadows the static dp value, so the margin shrinks from 15dp, in
    // pixels, down to 0.
    float MAX_MARGIN = DensityUtils.dp2px(mContext, this.MAX_MARGIN);
    float SIZE_DIFF = (MAX_TITLE_SIZE - MIN_TITLE_SIZE) / MAX_Y;
    float ALPHA_DIFF = 1.0f / MAX_Y;
    float TOP_DIFF = MAX_MARGIN / MAX_Y;
    float RADIUS_DIFF = MAX_RADIUS / MAX_Y;
    float HEIGHT_DIFF = (MAX_TITLE_HEIGHT - MIN_TITLE_HEIGHT) / MAX_Y;
    // At scrollY 0 the title size is 16, the radius 25, the margin full and the alpha 1. At 15 the
    // title size is 24 and the other three are 0. Each value is passed to getLimitNumber with
    // those ends as its bounds.
    float titleSize = getLimitNumber(MIN_TITLE_SIZE + SIZE_DIFF * scrollY, MIN_TITLE_SIZE, MAX_TITLE_SIZE);
    float radius = getLimitNumber(MAX_RADIUS - RADIUS_DIFF * scrollY, 0, MAX_RADIUS);
    float margin = getLimitNumber(MAX_MARGIN - TOP_DIFF * scrollY, 0, MAX_MARGIN);
    float alpha = getLimitNumber(1.0f - ALPHA_DIFF * scrollY, 0, 1.0f);
    // Offset by MAX_Y, so the raw value is 65 at scrollY 0 and stays at the 55 bound until 15,
    // then falls to 45 by 30; at 21 it is 55 - (10/15) * 6 = 51.
    float height = getLimitNumber(MAX_TITLE_HEIGHT - HEIGHT_DIFF * (scrollY - MAX_Y), MIN_TITLE_HEIGHT, MAX_TITLE_HEIGHT);

    mRoundBg.setBorderRadius(radius);
    ViewGroup.LayoutParams params = mTitleContainer.getLayoutParams();
    // Margins and height change only when the title sits in a LinearLayout; otherwise the params
    // are set back unchanged.
    if (params instanceof LinearLayout.LayoutParams) {
      LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
      linearLayoutParams.leftMargin = (int) margin;
      linearLayoutParams.rightMargin = linearLayoutParams.leftMargin;
      // The height is in dp, so it is multiplied by the pixel size of 1dp.
      params.height = (int) (DensityUtils.dp2px(mContext, 1.0f) * height);
    }
    mTitleContainer.setLayoutParams(params);
    // setTextSize(float) takes scaled pixels, so the title grows from 16sp to 24sp as the page
    // scrolls.
    tvTitle.setTextSize(titleSize);
    tvSubTitleTop.setAlpha(alpha);
  }
}
