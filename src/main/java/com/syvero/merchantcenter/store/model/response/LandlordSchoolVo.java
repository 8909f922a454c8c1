package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;
import java.util.List;

/** The landlord school card of the merchant center: its title, articles and entry banner. */
public class LandlordSchoolVo implements Serializable {
    public String title;
    public List<ArticleItemVo> articleList;
    public AdvertisingVo schoolAd;
}
