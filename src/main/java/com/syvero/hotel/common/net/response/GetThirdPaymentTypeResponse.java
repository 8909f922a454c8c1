/*
 * Lists the payment methods that may be used; unlike its siblings, the list lives in
 * thirdPaymentList rather than a content field, and getContent returns that list.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.ThirdPaymentInfo;

import java.util.List;

/**
 * 查出后台定义的可以使用的支付方式
 *
 */
public class GetThirdPaymentTypeResponse extends AbsSyveRoResponse<List<ThirdPaymentInfo>>
{
    public static final long serialVersionUID = -3524033431349239953L;
    public List<ThirdPaymentInfo> thirdPaymentList;

    @Override
    public List<ThirdPaymentInfo> getContent() {
        return thirdPaymentList;
    }
}
