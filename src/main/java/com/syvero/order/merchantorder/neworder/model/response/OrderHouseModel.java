/*
 * Serializable house block used by list entries and the detail page: unit id, info lines, link,
 * picture URL, name, and an active flag that is false unless it is set.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

//民宿信息
public class OrderHouseModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1383896793823946523L;
    /**
     *  民宿id
     */
    public long unitId;
    public List<String> infos;
    /**
     * 跳转链接
     */
    public String url;
    /**
     * 图片链接
     */
    public String pictureURL;

    public String name;

    public boolean active;
}
