/*
 * Builds a home-page module that shows a set of listings in two paired pagers: an image pager and
 * a narrower text pager placed in one container. The constructor inflates the layout hidden, looks
 * up the child views, then sizes the pagers from the screen width and wires page transformers,
 * mutual scroll observers, a page counter and the "more" button. bindData creates one adapter per
 * pager over the same item list, sets both on their pagers, and jumps the text pager to a deep
 * start index. The page counter listener reads contentAdapter, which only bindData creates. The
 * "more" button opens the bound module link through the web route.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.PalaceHouseVo;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;
import com.syvero.hotel.business.product.home.vp.ViewPager;
import com.syvero.tutui.R;

import unnamed.DensityUtils;
import unnamed.LandlordViewType;
import unnamed.PalaceHouseAdapter;
import unnamed.ScalePageTransformer2;
import unnamed.DepthPageTransformer;
import unnamed.ClickTracker;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

/**
 * 一组宫殿房
 */
public class PalaceHouseView extends BaseModuleView {

    public TextView tvTitle;
    public TextView tvSubTitle;

    private TextView tvCount;
    private TextView tvCurrentCount;
    private FrameLayout flyContainer;
    private ObserveViewPager vpImgView;
    private ObserveViewPager vpContentView;
    private TextView tvBtnMore;

    private PalaceHouseAdapter imgAdapter;
    private PalaceHouseAdapter contentAdapter;

    /**
     * Last data accepted by bindData, read by the "more" click handler; stays null until the first
     * successful bind.
     */
    private PalaceHouseVo mPalace;

    private View syveRoEliteHouseView;

    @Override
    public View getView() {
        // Returns the inflated root, which the constructor leaves GONE and bindData never makes
        // visible, so visibility is up to the caller.
        return syveRoEliteHouseView;
    }

    public PalaceHouseView(Context context) {
        super(context);
        // Inflated with a null parent, so the root gets its layout params from whatever container
        // later adds it.
        syveRoEliteHouseView = LayoutInflater.from(context).inflate(R.layout.fragment_tujiaelitehouse, null);
        syveRoEliteHouseView.setVisibility(View.GONE);

        // findView must run before init, because init reads and changes the layout params of the
        // views found here.
        findView();
        init();
    }

    private void findView() {
        tvTitle = (TextView) syveRoEliteHouseView.findViewById(R.id.tv_title);
        tvSubTitle = (TextView) syveRoEliteHouseView.findViewById(R.id.tv_subtitle);
        tvCount = (TextView) syveRoEliteHouseView.findViewById(R.id.tv_count);
        tvCurrentCount = (TextView) syveRoEliteHouseView.findViewById(R.id.tv_current_count);
        vpImgView = (ObserveViewPager) syveRoEliteHouseView.findViewById(R.id.vp_image_view);
        vpContentView = (ObserveViewPager) syveRoEliteHouseView.findViewById(R.id.vp_content_view);
        tvBtnMore = (TextView) syveRoEliteHouseView.findViewById(R.id.tv_btn_more);
        flyContainer = (FrameLayout) syveRoEliteHouseView.findViewById(R.id.fly_container);
    }

    private void init() {
        FrameLayout.LayoutParams imgLp = (FrameLayout.LayoutParams) vpImgView.getLayoutParams();
        // The image pager height is three quarters of the screen width; a 1080 px wide screen
        // gives 810 px.
        imgLp.height = DensityUtils.getScreenWidth() * 3 / 4;
        vpImgView.setLayoutParams(imgLp);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flyContainer.getLayoutParams();
        // The container height is the image height plus 130 dp converted to pixels, e.g. 810 px
        // plus the pixel value of 130 dp.
        lp.height = DensityUtils.getScreenWidth() * 3 / 4 + DensityUtils.dip2px(130f);
        flyContainer.setLayoutParams(lp);

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) vpContentView.getLayoutParams();
        // The text pager width is the screen width divided by 1.15, truncated to an int; 1080 px
        // gives 939 px.
        p.width = (int) (DensityUtils.getScreenWidth() / 1.15);
        vpContentView.setLayoutParams(p);

        vpImgView.setPageTransformer(false, new DepthPageTransformer());
        vpContentView.setPageTransformer(false, new ScalePageTransformer2());

        // keep both pagers scrolling in sync
        vpContentView.addObserver(vpImgView);
        vpImgView.addObserver(vpContentView);

        vpContentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Maps the virtual page index back to a 1-based position; with 5 real items, index
                // 503 shows 503 % 5 + 1 = 4.
                tvCurrentCount.setText("" + (vpContentView.getCurrentItem() % contentAdapter.getRealCount() + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        tvBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs on every tap, even when no link is bound; mContext must be a
                // BaseActivity or this cast throws ClassCastException.
                ClickTracker.trackModuleClick((BaseActivity) mContext, "11-2", "更多豪宅", "");
                if (mPalace != null && mPalace.link != null && !TextUtils.isEmpty(mPalace.link.navigateUrl)) {
                    // The link is passed as the url parameter of the "web" route; a null link or
                    // empty navigateUrl makes the tap do nothing beyond tracking.
                    RouterModel params = new RouterModel.RouterModelBuilder()
                            .host("web")
                            .param("url", mPalace.link.navigateUrl).build();
                    UrlRouter.navigate(mContext, params);
                }
            }
        });
    }

    @Override
    public void bindData(Object data) {
        // A null or any non-PalaceHouseVo argument fails instanceof and leaves the previous
        // binding untouched.
        if (!(data instanceof PalaceHouseVo)) {
            return;
        }
        mPalace = (PalaceHouseVo) data;

        tvTitle.setText(mPalace.title);
        tvSubTitle.setText(mPalace.subTitle);
        // link is checked for null here, as in the click handler, which checks link
        // before reading navigateUrl.
        tvBtnMore.setText(mPalace.link != null ? mPalace.link.title : null);


        // Both adapters wrap the same item list, one in image mode and one in text mode, so page i
        // of one pager matches page i of the other.
        imgAdapter = new PalaceHouseAdapter(mContext, LandlordViewType.image, mPalace.items);
        vpImgView.setAdapter(imgAdapter);
        vpImgView.setLogTag("PalaceImage");

        contentAdapter = new PalaceHouseAdapter(mContext, LandlordViewType.text, mPalace.items);
        vpContentView.setAdapter(contentAdapter);
        vpContentView.setLogTag("ContentImage");
        // start far from the first page so the pager can loop in both directions
        vpContentView.setCurrentItem(imgAdapter.getRealCount() * 100);
        // The start index comes from imgAdapter's count; with 5 items it is 500, a multiple of 5,
        // so the counter begins at 1, while an empty list shows "0" without a modulo by zero.
        tvCurrentCount.setText(contentAdapter.getRealCount() > 0
                ? "" + (vpContentView.getCurrentItem() % contentAdapter.getRealCount() + 1) : "0");
        // The total is shown after a slash beside the current position, e.g. "/5".
        tvCount.setText("/" + contentAdapter.getRealCount());
    }
}
