/*
 * Holds one house entry: city id and name, a float comment score, default picture, house name,
 * TagItemVo tags, a PreloadDetailModel and a unit id.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.PreloadDetailModel;

import java.io.Serializable;
import java.util.List;

public class PreferenceProHouse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -456843316810428417L;
    /**
     * cityId and unitId are boxed Integer and Long, so unlike plain int fields they can be null.
     */
    public Integer cityId;
    public String cityName;
    public float commentScore;
    public String defaultPicture;
    public String houseName;
    public List<TagItemVo> houseTags;
    public PreloadDetailModel preloadDetailVo;
    public Long unitId;
}
