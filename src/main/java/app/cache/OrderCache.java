/*
 * Holds one order in a static field, which a refresh of the order list overwrites.
 */
package app.cache;

import com.syvero.hotel.model.NewOrderModel;

/** 缓存订单数据
 */
public class OrderCache {

    //待评价订单
    public static NewOrderModel waitCommentOrder;

    public static final long serialVersionUID = -3017877603196444608L;
}
