/*
 * Public-field value object describing one add-on product offered with an order: identity, texts,
 * type codes, image, allowed count range, per-day prices, sort weight, link and transport-number
 * hints. Fields start at Java defaults (null, 0, false) until a caller fills them.
 */
package com.syvero.hotel.business.order.model;

import java.util.List;

public class OrderTyingGoodsVO {
    public static final long serialVersionUID = 1706535065558061408L;

    /**
     * id
     */
    public int productId;

    /**
     * 标题
     */
    public String name;

    /**
     * 标题副标题
     */
    public String productDes;

    /**
     * Text for the dialog offered when the product is combined with a flight booking.
     */
    public String queryTrafficBtText;//组合机票对话框文案

    public int serviceType;

    /**
     * 商品类型
     */
    public int type;

    /**
     * 商品绑定业务类型
     */
    public int bookableType;

    /**
     * 服务运输类型名称
     */
    public String serviceTypeName;

    /**
     * 图片
     */
    public String picUrl;

    /**
     * Upper bound on how many units may be chosen; nothing in this class ties it to minCount.
     */
    public int maxCount;

    /**
     * Lower bound on the chosen unit count; it defaults to 0 when never set.
     */
    public int minCount;
    
    public String countTitle;
    
    /**
     * Per-day price entries for the product; the list is null until assigned.
     */
    public List<FragmentProductDayPrice> dailyPrice;
    
    /**
     *权重，越高权重越大 
     */
    public int order;
    
    /**
     * 商品跳转url
     */
    public String navigationUrl;
    
    /**
     * 价格提示
     */
    public String priceTip;

    /**
     * 服务时间文案
     */
    public String serviceTimeTitle;
    /**
     * 是否必选商品
     */
    public boolean required;

    /**
     * Label and hint texts for entering a transport number.
     */
    public String trafficNumberTitle;

    public String trafficNumberTip;


    /**
     * 客人可选个数
     */
    public int guestCntForRecheck;

}
