/*
 * Container settings handed to the video goods widget: the card orientation, the feed list data,
 * the display config that decides which regions show, and two callbacks, one for operation button
 * clicks and one for data loading. Every field is a plain reference that starts null and is filled
 * only through its setter, so a reader of this object sees null for anything the caller did not
 * set.
 */
package ctrip.base.ui.videogoods.bean;

import ctrip.base.ui.videogoods.config.CTVideoGoodsWidgetDisplayConfig;
import ctrip.base.ui.videogoods.widget.CTVideoGoodsWidget;

/**
 * 视频商品组件的容器数据：
 * 1.商品卡片方向
 * 2.当前视频列表信息
 * 3.当前容器的显示配置，显示或者隐藏当前容器的某部分
 * 4.操作按钮点击与数据加载的监听
 */
public class VideoGoodsWidgetData {
    private VideoGoodsWidgetOrientation videoGoodsWidgetOrientation; // 商品卡片方向
    private VideoGoodsViewListData videoGoodsViewListData; // 页面视频数据
    /**
     * Usually produced by CTVideoGoodsWidgetDisplayConfig.Builder, because that class's
     * constructor is private.
     */
    private CTVideoGoodsWidgetDisplayConfig displayConfig; // 页面显示内容控制元素
    /**
     * Both listener types are nested in CTVideoGoodsWidget; this class only stores them and never
     * calls them itself.
     */
    private CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener; // 视频商品界面操作按钮点击监听
    private CTVideoGoodsWidget.ILoadDataListener loadDataListener; // 视频商品页面数据加载监听

    public VideoGoodsWidgetOrientation getVideoGoodsWidgetOrientation() {
        return videoGoodsWidgetOrientation;
    }

    public void setVideoGoodsWidgetOrientation(VideoGoodsWidgetOrientation videoGoodsWidgetOrientation) {
        this.videoGoodsWidgetOrientation = videoGoodsWidgetOrientation;
    }

    /**
     * Returns the same object that was set rather than a copy, so changes made through it are seen
     * by every holder of this instance.
     */
    public VideoGoodsViewListData getVideoGoodsViewListData() {
        return videoGoodsViewListData;
    }

    public void setVideoGoodsViewListData(VideoGoodsViewListData videoGoodsViewListData) {
        this.videoGoodsViewListData = videoGoodsViewListData;
    }

    public CTVideoGoodsWidgetDisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public void setDisplayConfig(CTVideoGoodsWidgetDisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener getVideoGoodsWidgetOperationButtonClickListener() {
        return videoGoodsWidgetOperationButtonClickListener;
    }

    public void setVideoGoodsWidgetOperationButtonClickListener(CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener) {
        this.videoGoodsWidgetOperationButtonClickListener = videoGoodsWidgetOperationButtonClickListener;
    }

    public CTVideoGoodsWidget.ILoadDataListener getLoadDataListener() {
        return loadDataListener;
    }

    public void setLoadDataListener(CTVideoGoodsWidget.ILoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }
}
