/*
 * Shows a home-page module with a title, a subtitle, a looping carousel of GreatHouse items, a
 * "current / total" counter and a "more" button. The constructor inflates the layout hidden, then
 * findView must run before init, because init sizes and wires the pager it looks up. bindData
 * creates the adapter that the page listener reads. It also stores the GreatHouse that the "more"
 * button reads, so the counter and the navigation depend on bindData having run.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.GreatHouse;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;
import com.syvero.hotel.business.product.home.vp.ViewPager;
import com.syvero.tutui.R;

import unnamed.ClickTracker;
import unnamed.DensityUtils;
import unnamed.GreatHouseAdapter;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.router.RouterModel;
import unnamed.ScalePageTransformer2;

public class SuperNewHouseView extends BaseModuleView {

    /**
     * Root of the inflated layout, and the view that getView returns.
     */
    private View superNewHouseView;

    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvBtnMore;
    private ObserveViewPager vpView;
    private TextView tvCount;
    private TextView tvCurrentCount;
    private GreatHouse mGreatHouse;
    private GreatHouseAdapter adapter;

    @Override
    public View getView() {
        return superNewHouseView;
    }

    public SuperNewHouseView(Context cx) {
        super(cx);
        // With a null parent, the layout_* attributes on the XML root are ignored.
        superNewHouseView = LayoutInflater.from(cx).inflate(R.layout.holder_super_new_house_layout, null);

        superNewHouseView.setVisibility(View.GONE);

        // Order matters, because init reads vpView and its layout params.
        this.findView();
        this.init();
    }

    private void findView() {
        tvTitle = (TextView) superNewHouseView.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) superNewHouseView.findViewById(R.id.tv_subtitle);

        tvCount = (TextView) superNewHouseView.findViewById(R.id.tv_count);
        tvCurrentCount = (TextView) superNewHouseView.findViewById(R.id.tv_now_count);
        vpView = (ObserveViewPager) superNewHouseView.findViewById(R.id.vp_view);
        tvBtnMore = (TextView) superNewHouseView.findViewById(R.id.tv_btn_more);
    }

    private void init() {
        // This cast requires the pager's parent in the layout to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vpView.getLayoutParams();
        // The pager spans about 87% of the screen, so a 1080px screen gives a width of 939px.
        layoutParams.width = (int) (DensityUtils.getScreenWidth() / 1.15);
        // The (int) cast applies before *2/3, so the rest is integer math. With 1080px and 15dp as
        // 45px and 75dp as 225px: (int)(939.13 - 45) = 894, then 894 * 2 / 3 = 596, then 596 + 225
        // = 821px.
        layoutParams.height = (int) (DensityUtils.getScreenWidth() / 1.15 - DensityUtils.dp2px(15.0f)) * 2 / 3 + DensityUtils.dp2px(75.0f);
        vpView.setLayoutParams(layoutParams);
        vpView.setPageTransformer(false, new ScalePageTransformer2(0.8f));

        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager loops over the items, so the shown index wraps around the real count
                tvCurrentCount.setText(String.valueOf(vpView.getCurrentItem() % adapter.getRealCount() + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tvBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // It navigates only when a link with a non-empty URL exists, and it opens that URL
                // through the "web" route.
                if (mGreatHouse != null && mGreatHouse.link != null && !TextUtils.isEmpty(mGreatHouse.link.navigateUrl)) {
                    RouterModel params = new RouterModel.RouterModelBuilder().setHost("web")
                            .addParam("url", mGreatHouse.link.navigateUrl).build();
                    UrlRouter.navigate(mContext, params);
                }
                // The click is tracked on every tap, even when nothing opens. mContext must be a
                // BaseActivity.
                ClickTracker.trackClick((BaseActivity) mContext, "12-2", "更多", "", "");
            }
        });
    }

    @Override
    public void bindData(Object data) {
        // Any other data type is ignored, and the previous content stays.
        if (data instanceof GreatHouse) {
            mGreatHouse = (GreatHouse) data;

            tvTitle.setText(mGreatHouse.title);
            tvSubtitle.setText(mGreatHouse.subTitle);

            // Each bind replaces the adapter, so the old pager position no longer applies.
            adapter = new GreatHouseAdapter(mContext, mGreatHouse.items, mGreatHouse.cityId);
            vpView.setAdapter(adapter);
            // This runs before the jump to the middle of the range, so it shows the index of the
            // current item on the new adapter. A real count of zero shows 0.
            tvCurrentCount.setText(String.valueOf(adapter.getRealCount() == 0 ? 0 : vpView.getCurrentItem() % adapter.getRealCount() + 1));
            // This shows the total after a slash, for example "/5" beside a current "1".
            tvCount.setText("/" + adapter.getRealCount());
            // Start far into the looping range so the user can swipe in both directions
            vpView.setCurrentItem(adapter.getRealCount() * 100);
        }
    }
}
