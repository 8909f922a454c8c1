package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/** One step of a refund's progress: its title (and colour), time, note and service hotline. */
public class RefundFlowNodeVo implements Serializable {
    public String title;
    public String titleColor;
    public String dateTime;
    public String introduction;
    public String serviceHotline;
    public String serviceHotlineDescription;
}
