/*
 * Package chosen when creating an order, kept as a public id and name pair.
 */
package com.syvero.hotel.business.order.model;

//创建订单时，选择的套餐
public class ProductPackage {
    public static final long serialVersionUID = -2684310023591683716L;
    public int ID;
    public String Name;
}
