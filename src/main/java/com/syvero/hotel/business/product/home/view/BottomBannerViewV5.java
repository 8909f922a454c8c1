/*
 * Works like the navigation carousel, but binds from AdvertisingVo's bannerModule and reports
 * exposure through TAVOpenApi. The constructor wires click tracking and registers the whole layout
 * for scroll exposure under a "module" key. Each bind that has banners also registers the banner
 * view under an "id" key. Failures while building or registering exposure data are swallowed, so
 * binding always completes. When $flashChange is set, each method forwards to it instead.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.common.widget.cardView.BannerViewV5;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.ClickTracker;
import unnamed.CollectionUtils;

public class BottomBannerViewV5 extends BaseModuleView {
    public transient static volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 6463746552637609270L;
    private BannerViewV5 bvView;
    /**
     * This runs after super(context) has set mContext, which the inflater needs.
     */
    private LinearBaseModuleLayout bottomBannerView = ((LinearBaseModuleLayout) LayoutInflater.from(this.mContext).inflate(R.layout.tj_view_banner_v5, null));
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
            List<AdvertisingBannerItemModel> banners = null;
            AdvertisingVo vo = ((HomePageModuleBaseVo) data).getDetail(AdvertisingVo.class);
            // Either vo or its bannerModule can be null; both cases leave banners null before the
            // emptiness check, which leads to the placeholder.
            if (vo != null && vo.bannerModule != null) {
                banners = vo.bannerModule.banners;
            }
            // This is reassigned on every bind, so the banner picks up whatever position the
            // module holds at bind time.
            this.bvView.position = this.modelPosition;
            if (CollectionUtils.isNotEmpty(banners)) {
                this.bottomBannerView.setEmptyData(false);
                this.bvView.setVisibility(0);
                this.mPlaceholderView.setVisibility(8);
                this.bvView.setValue(banners);
                // JSONObject.put declares JSONException, which is why the try is needed. Any
                // failure is dropped after setValue has already run, so the banners still show.
                try {
                    JSONObject exposureParams = new JSONObject();
                    exposureParams.put("id", "bottom_banner_s");
                    TAVOpenApi.setScrollViewExposure(this.bvView, exposureParams);
                } catch (Exception e) {
                }
            } else {
                // 0 is VISIBLE and 8 is GONE; exactly one of the banner and the placeholder is
                // shown.
                this.bottomBannerView.setEmptyData(true);
                this.mPlaceholderView.setVisibility(0);
                this.bvView.setVisibility(8);
            }
        }
    }

    public BottomBannerViewV5(Context context) {
        super(context);
        this.mPlaceholderView = this.bottomBannerView.findViewById(R.id.view_placeholder);
        this.bvView = (BannerViewV5) this.bottomBannerView.findViewById(R.id.bv_view);
        this.bvView.setIndicatorMargin(5, 3);
        this.bvView.getBannerViewPager().setPlayDelay(3000);
        this.bvView.setListener(new BannerViewV5.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5860394690904713331L;

            @Override
            public void onItemClick(int index, String title, String url) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onItemClick.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(index), title, url});
                    return;
                }
                // The cast requires mContext to be a BaseActivity, or a ClassCastException is
                // thrown.
                ClickTracker.trackBannerClick((BaseActivity) BottomBannerViewV5.this.mContext, index, title, url);
            }
        });
        // The outer layout is registered once, at construction, whether or not banners are ever
        // bound.
        try {
            JSONObject exposureParams = new JSONObject();
            exposureParams.put("module", "Bottom_banner");
            TAVOpenApi.setScrollViewExposure(this.bottomBannerView, exposureParams);
        } catch (Exception e) {
        }
    }
}
