/*
 * Serializable response for the merchant order list page. It bundles the order entries with an
 * overall count, status menu tabs, home shortcut menus, a statistics block, a bottom reminder and
 * rating info. Three nested static types describe the rating info, the bottom reminder and the
 * reminder's text link. Because the reminder also holds a button, the list response reaches
 * ButtonsModel and its MobileModel through it.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.model.response.OrderStaticsInfo;

import java.io.Serializable;
import java.util.List;

public class MCorderListModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8044721171000332573L;
    public List<MCOrderEntryModel> orderEntry;
    public int orderType;
    /**
     * 总条数
     */
    public int totalCount;
    /**
     * 快捷功能模块
     */
    public List<MCSupplierCenterMenuItemModel> homeMenus;
    /**
     * 底部提醒文案
     */
    public OrderBottomRemindEntity bottomRemindModule;

    /**
     * 状态菜单列表
     */
    public List<OrderMenuTabModel> menus;
    /**
     * 统计数量状态
     */
    public OrderStaticsInfo orderForStatisticsInfo;

    /**
     * 评分信息
     */
    public CommentRateInfo commentRateInfo;

    /**
     * Static nested class, so an instance needs no enclosing list model and serializes on its own.
     * Every value here, including both rates, is a String.
     */
    public static class CommentRateInfo implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5419246579800952998L;
        /**
         * 酒店评分
         */
        public String hotelCommentRate;

        /**
         * 酒店评分 说明
         */
        public String hotelCommentRatePrompt;

        /**
         * 通同档业主评价
         */
        public String comparePeerLandlord;

        /**
         * 通同档业主 说明
         */
        public String comparePeerLandlordPrompt;
        /**
         * 评分 标题
         */
        public String hotelCommentRateTitle;

        /**
         * 通同档业主 标题
         */
        public String comparePeerLandlordTitle;

        /**
         * 评分 跳转h5
         */
        public String commentRatePageLink;
    }

    /**
     * Bottom reminder with content text, a text link entry and a button; both nested types
     * implement Serializable, so the reminder is written together with them.
     */
    public static class OrderBottomRemindEntity implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 105611852203802184L;
        /**
         * 顶部文案
         */
        public String content;
        /**
         * 点击查看入口
         */
        public TextLinkEntity textLinkVo;
        /**
         * 按钮
         */
        public ButtonsModel buttonVo;

    }

    /**
     * Clickable text link with display text, a title and a navigation URL; its enabled flag is
     * false unless it is set.
     */
    public static class TextLinkEntity implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8180074441509393682L;
        /**
         * 触发的文案
         */
        public String text;
        /**
         * 是否启用
         */
        public boolean enabled;
        /**
         * 跳转链接
         */
        public String navigateUrl;
        /**
         * 标题
         */
        public String title;
    }


}
