/*
 * Request parameters whose only state is a Params holder with a house id, a house GUID and a list
 * of date strings, created by the constructor.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.AbsRequestParams;

import java.util.List;

public class CalendarUserPriceRequestParams extends AbsRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5016054793329105166L;
    /**
     * 用户提交的参数对象
     */
    public Params parameter;

    /**
     * 详细参数
     */
    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7790652139719053848L;
        /**
         * 房屋ID
         */
        public String houseId;

        /**
         * 房屋GUID
         */
        public String houseGuid;

        /**
         * 日期List
         */
        public List<String> startDate;
    }

    /**
     * Params is an inner (non-static) class, so it is created here with this request as its
     * enclosing instance; this leaves parameter non-null, and callers fill houseId, houseGuid and
     * startDate directly.
     */
    public CalendarUserPriceRequestParams() {
        parameter = new Params();
    }
}
