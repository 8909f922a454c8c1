package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;

/** One banner of an advertising module: its picture, title and the page it opens. */
public class BannerItemVo implements Serializable {
    public String title;
    public String imageUrl;
    public String navigateUrl;
}
