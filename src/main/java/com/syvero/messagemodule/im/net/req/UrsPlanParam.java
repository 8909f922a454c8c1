/*
 * Request pairing a page code with an order id.
 */
package com.syvero.messagemodule.im.net.req;

public class UrsPlanParam {

    public static final long serialVersionUID = -9149979538423925553L;

    public String pageCode;

    public long orderId;
}
