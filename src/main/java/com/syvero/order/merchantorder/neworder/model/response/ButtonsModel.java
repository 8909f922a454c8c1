package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

//底部按钮数据
public class ButtonsModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5831662554660781113L;
    /**
     * 按钮类型（1：拨打电话 2：跳转H5 3：下单 4：客服电话 6：APP跳转 7：发送短信 8：VR 9:智能门锁 10:转发新接口格式 11:小助手 12:批量转发）
     */
    public int type;
    /**
     * 按钮文字
     */
    public String text;
    /**
     * 文字色值
     */
    public String color;
    /**
     * app跳转链接或者H5链接
     */
    public String url;
    /**
     * 背景
     */
    public BackgroundModel background;
    public BorderModel border;
    /**
     * A second int code, separate from type, whose values are not listed here. Both codes read 0
     * when absent.
     */
    public int buttonType;

    /**
     * 电话号码
     */
    public MobileModel mobileVo;
}
