/*
 * Serializable per-date entry for extra-guest or unit fees: date, weekday, number of added people,
 * and the room rate as a string.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class AddPeopleFeesModel implements Serializable {
    /**
     * Static, so one value is shared by every instance and is never written during serialization.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5667400696687215108L;

    /**
     * 日期
     */
    public String rateDate;
    /**
     * 星期
     */
    public String weekday;
    /**
     * 加人数量
     */
    public int addPeopleCount;
    /**
     * 房价
     */
    public String unitRate;
}
