/*
 * Serializable operator block shared by list entries and the order detail: popup text lines, a
 * timeout deadline stored as a long, timeout text, a manual score with its comment and H5 link,
 * and action buttons.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class OrderOperaterInfoModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5240546594617616460L;
    /**
     * 弹窗口提示文案
     */
    public List<String> infos;
    /**
     * 超时截止时间
     */
    public long deadline;

    /**
     * 超时描述
     */
    public String operate;

    /**
     * 手工分+备注信息
     */
    public String commentScore;
    /**
     * 手工分评语
     */
    public String comment;

    /**
     * 手工分跳转H5
     */
    public String url;
    /**
     * 手工分跳转H5URL别名
     */
    public String urlName;

    /**
     * 按钮列表
     */
    public List<ButtonsModel> buttons;
}
