/*
 * Serializable cancellation block with a title, a link and a list of common text items; the
 * refunds-and-changes section holds it next to a changes block of the same shape.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class CancelInfoModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 432132186791884828L;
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
