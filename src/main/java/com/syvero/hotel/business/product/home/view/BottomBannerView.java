/*
 * Shows a home-page carousel of navigation entries, or a placeholder when there are none. The
 * constructor inflates the layout, finds the banner and placeholder children and wires click
 * tracking. bindData then reads a MobileNavigationModuleVo detail from the module data and
 * switches which child is visible. When $flashChange is set, each method hands its call to that
 * hook instead.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.MobileNavigationModuleVo;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.common.widget.cardView.BannerView;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.tutui.R;

import java.util.ArrayList;

import unnamed.ClickTracker;
import unnamed.CollectionUtils;

public class BottomBannerView extends BaseModuleView {
    public transient static volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 2842226355552750468L;
    private BannerView bvView;
    /**
     * Field initializers run after super(context) returns, so mContext is already set when the
     * inflater is built.
     */
    private LinearBaseModuleLayout bottomBannerView = ((LinearBaseModuleLayout) LayoutInflater.from(this.mContext).inflate(R.layout.tj_view_banner, null));
    private View mPlaceholderView;

    @Override
    public View getView() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (View) flashChange._access$dispatch("getView.()Landroid/view/View;", new Object[]{this}) : this.bottomBannerView;
    }

    @Override
    public void bindData(Object data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindData.(Ljava/lang/Object;)V", new Object[]{this, data});
        } else if (data instanceof HomePageModuleBaseVo) {
            ArrayList<MobileNavigationModel> navigations = null;
            // If there is no detail, navigations stays null and the placeholder branch runs.
            MobileNavigationModuleVo vo = ((HomePageModuleBaseVo) data).getDetail(MobileNavigationModuleVo.class);
            if (vo != null) {
                navigations = vo.navigations;
            }
            if (CollectionUtils.isNotEmpty(navigations)) {
                // 0 is View.VISIBLE and 8 is View.GONE, so the banner and placeholder are always
                // in opposite states. setEmptyData tells the layout which case it holds.
                this.bottomBannerView.setEmptyData(false);
                this.bvView.setVisibility(0);
                this.mPlaceholderView.setVisibility(8);
                this.bvView.setValue(navigations);
                return;
            }
            this.bottomBannerView.setEmptyData(true);
            this.mPlaceholderView.setVisibility(0);
            this.bvView.setVisibility(8);
        }
    }

    public BottomBannerView(Context context) {
        super(context);
        this.mPlaceholderView = this.bottomBannerView.findViewById(R.id.view_placeholder);
        this.bvView = (BannerView) this.bottomBannerView.findViewById(R.id.bv_view);
        // This copies modelPosition as it is now, which is 0 right after construction. Later
        // changes to modelPosition are not passed to the banner by this class.
        this.bvView.position = this.modelPosition;
        this.bvView.setIndicatorMargin(5, 3);
        this.bvView.getBannerViewPager().setPlayDelay(3000);
        this.bvView.setListener(new BannerView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3060152184542374397L;

            @Override
            public void onItemClick(int index, String title, String url) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onItemClick.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(index), title, url});
                    return;
                }
                // The cast requires mContext to be a BaseActivity; any other Context throws
                // ClassCastException.
                ClickTracker.trackBannerClick((BaseActivity) BottomBannerView.this.mContext, index, title, url);
            }
        });
    }
}
