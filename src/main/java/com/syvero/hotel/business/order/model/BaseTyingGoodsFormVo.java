package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * What every add-on product offered with a booking (service, ticket, gift) has: its id, texts,
 * picture, allowed count range, daily prices, order weight, link and whether it is required.
 */
public class BaseTyingGoodsFormVo implements Serializable {
    public int productId;
    public String name;
    public String productDes;
    public int type;
    public String picUrl;
    public int maxCount;
    public int minCount;
    public List<FragmentProductDayPrice> dailyPrice;
    public int order;
    public String navigationUrl;
    public boolean required;
}
