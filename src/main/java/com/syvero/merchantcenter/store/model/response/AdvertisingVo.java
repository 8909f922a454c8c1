package com.syvero.merchantcenter.store.model.response;

import com.syvero.project.modle.response.CustomBdialogReponse;

import java.io.Serializable;
import java.util.List;

/** An advertising slot of the merchant center: a banner module, or a popup shown on entry. */
public class AdvertisingVo implements Serializable {
    public BannerModule bannerModule;
    public PopupModule popupModule;

    public static class BannerModule implements Serializable {
        public List<BannerItemVo> banners;
    }

    public static class PopupModule implements Serializable {
        public CustomBdialogReponse.PopupDetailVo popup;
    }
}
