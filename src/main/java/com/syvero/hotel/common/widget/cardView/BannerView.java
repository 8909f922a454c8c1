package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.hotel.model.MobileNavigationModel;

/** Looping picture banners of navigation entries (picture, name, link). */
public class BannerView extends LoopBannerView<MobileNavigationModel> {

    /** Set by the profile page, whose banners sit in its own frame. */
    public boolean isProfile;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    String pictureOf(MobileNavigationModel item) {
        return item.getPictureUrl();
    }

    @Override
    String nameOf(MobileNavigationModel item) {
        return item.getName();
    }

    @Override
    String urlOf(MobileNavigationModel item) {
        return item.getNavigateUrl();
    }
}
