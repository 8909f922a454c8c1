/*
 * Serializable record for one saved special topic in the favorites list, holding its id, title,
 * image, publish status and introduction as public fields.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * 专题收藏列表项
 */

public class FavoriteSpecialListVo implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2589460828879478618L;

    public int specialId;
    public String title;
    public String specialImage;
    public String publishStatus;
    public String introduction;
}
