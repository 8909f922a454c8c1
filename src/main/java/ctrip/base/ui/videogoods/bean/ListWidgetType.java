/*
 * The three kinds of list panel: goods, comments, and more recommendations.
 */
package ctrip.base.ui.videogoods.bean;

public enum ListWidgetType {
    LIST_WIDGET_TYPE_GOODS, // 商品列表
    LIST_WIDGET_TYPE_COMMENT, // 评论列表
    LIST_WIDGET_TYPE_MORE_RECOMMEND; // 更多推荐
}
