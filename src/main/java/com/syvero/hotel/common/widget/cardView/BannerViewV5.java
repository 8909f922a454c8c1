/*
 * Binds advertising banner items to the looping banner base and, once given a width:height ratio,
 * sizes the pager to it. chaneBannerUIForHome stores the ratio and asks for a new layout;
 * onMeasure then writes the pager's height before the base class measures, so the new height is
 * used in that same pass.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.hotel.model.AdvertisingBannerItemModel;

/** Looping picture banners of advertising items, drawn at a fixed width:height ratio. */
public class BannerViewV5 extends LoopBannerView<AdvertisingBannerItemModel> {
    private int ratioWidth;
    private int ratioHeight;

    public BannerViewV5(Context context) {
        super(context);
    }

    public BannerViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pages are widthRatio:heightRatio (5, 1 for a strip five times as wide as high). */
    public void chaneBannerUIForHome(int widthRatio, int heightRatio) {
        this.ratioWidth = widthRatio;
        this.ratioHeight = heightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height comes from the width the parent offers: with a 5:1 ratio and 1000 px of
            // width, the pager gets 200 px. Integer division drops any remainder. While either
            // ratio is still zero, the pager keeps its own height.
            getBannerViewPager().getLayoutParams().height = width * ratioHeight / ratioWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    String pictureOf(AdvertisingBannerItemModel item) {
        return item.pictureUrl;
    }

    @Override
    String nameOf(AdvertisingBannerItemModel item) {
        return item.title;
    }

    @Override
    String urlOf(AdvertisingBannerItemModel item) {
        return item.navigateUrl;
    }
}
