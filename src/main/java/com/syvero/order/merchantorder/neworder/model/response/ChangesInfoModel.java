/*
 * Changes block with a title, a link and a list of common text items, held by the
 * refunds-and-changes section.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class ChangesInfoModel {
    /**
     * Static, so it is shared across instances and is not part of any instance's state.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -1260281919907351969L;
    /**
     * 标题
     */
    public String title;
    /**
     * 链接
     */
    public String link;
    /**
     * 信息
     */
    public List<OrderCommonItemTextModel> infos;
}
