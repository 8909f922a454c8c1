/*
 * Request fields that callers set directly, since no constructor is declared; base fields come
 * from IMBaseParams.
 */
package com.syvero.messagemodule.im.net.req;

public class GetSaleChannelSecretNumberParams extends IMBaseParams {
    public static final long serialVersionUID = -1680926801169347166L;

    public String SaleChannelUserNumber;
    public String ChatUserID;
    public String UnitID;
    public String MerchantNumber;
}
