/*
 * Holds one item as Serializable public fields; formatData copies cover and count fields into the
 * display fields pictureUrl, title, watchCount and favoriteCount.
 */
package com.syvero.hotel.business.product.home.model;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class MustSleepItemVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4348028561507538017L;
    public int attentionNum;
    public int cityId;
    public String cityName;
    public String cmsId;
    public int collectNum;
    public String coverPicture;
    public String coverTitle;
    public long favoriteCount;
    public String id;
    public boolean isCollection;
    public int modelPosition;
    public String moduleName;
    public String navigateUrl;
    public String pictureUrl;
    public String subTitle;
    public String title;
    public long watchCount;

    public void formatData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("formatData.()V", this);
            return;
        }
        // A null or empty cover value leaves the existing field untouched, so a blank coverPicture
        // keeps pictureUrl as it was.
        if (!TextUtils.isEmpty(this.coverPicture)) {
            this.pictureUrl = this.coverPicture;
        }
        if (!TextUtils.isEmpty(this.coverTitle)) {
            this.title = this.coverTitle;
        }
        // Only positive counts are copied, widened from int to long; attentionNum 0 keeps
        // watchCount, while attentionNum 12 sets it to 12.
        if (this.attentionNum > 0) {
            this.watchCount = this.attentionNum;
        }
        if (this.collectNum > 0) {
            this.favoriteCount = this.collectNum;
        }
        // Set to true on every call whatever the other fields hold; since the source fields are
        // not changed, a second call gives the same result.
        this.isCollection = true;
    }
}
