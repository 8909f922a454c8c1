/*
 * Prepaid-card list for payment; getContent returns the public GetPrepayCardForPayContent field,
 * typed through the generic argument and null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetPrepayCardForPayContent;

/**
 * 预付卡列表数据返回类
 */
public class GetPrepayCard4PayResponse extends AbsSyveRoResponse<GetPrepayCardForPayContent> {
    public static final long serialVersionUID = -5400530015124226435L;
    public GetPrepayCardForPayContent content;

    @Override
    public GetPrepayCardForPayContent getContent() {
        return content;
    }
}
