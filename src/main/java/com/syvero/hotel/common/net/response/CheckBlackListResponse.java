/*
 * Response wrapper whose type argument and getContent both use CheckBlackListResponseContent, so
 * callers read the public content field without casting.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;

public class CheckBlackListResponse extends AbsSyveRoResponse<CheckBlackListResponseContent>
{
    public static final long serialVersionUID = 1037968270468083126L;
    public CheckBlackListResponseContent content;
    public CheckBlackListResponseContent getContent() {return content;}

}
