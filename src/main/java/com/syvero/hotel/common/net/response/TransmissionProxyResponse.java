/*
 * Response wrapper whose getContent returns the public content field, a TransmissionProxyData, as
 * is, with no other logic.
 */
package com.syvero.hotel.common.net.response;

/**
 * 统一转发接口的返回数据
 */
public class TransmissionProxyResponse extends AbsSyveRoResponse<TransmissionProxyData> {

    public static final long serialVersionUID = 5954872527505939951L;
    public TransmissionProxyData content;

    @Override
    public TransmissionProxyData getContent() {
        return content;
    }
}
