/*
 * Response wrapper for a cancel-order check; getContent returns the public content field
 * unchanged, and it is null until something assigns it.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CancelOrderCheckContent;

import java.io.Serializable;

public class CancelOrderCheckResponse extends AbsSyveRoResponse<CancelOrderCheckContent>
        implements Serializable {
    private static final long serialVersionUID = 1L;
    public CancelOrderCheckContent content;
    public CancelOrderCheckContent getContent() {return content;}
}
