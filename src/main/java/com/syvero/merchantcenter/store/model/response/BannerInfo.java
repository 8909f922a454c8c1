/*
 * Wraps a public list of BannerItemVo entries for a banner response.
 */
package com.syvero.merchantcenter.store.model.response;

import java.util.List;

public class BannerInfo {

    public List<BannerItemVo> list;

}
