/*
 * Describes a cash-back task block. It has a title and colour, an overall finish status and text,
 * a summary object, and a list of individual tasks. The nested types are plain holders and carry
 * no logic.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailItemResponse;

import java.io.Serializable;
import java.util.List;

public class OrderTaskInfo implements Serializable {
    /**
     * Unlike most of these holders, this field is declared without an explicit initialiser, but as
     * a static reference it still starts out null.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8550961483570735279L;
    public int finishStatus;
    public String finishText;
    public ReturnCashTaskDataVo returnCashTaskData;
    public List<ReturnCashTaskVo> returnCashTasks;
    public String title;
    public String titleColor;

    /**
     * Summary of the cash-back: an amount kept as text, a title, and a cost-detail description
     * borrowed from the order price response types.
     */
    public static class ReturnCashTaskDataVo {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 7398991890647404283L;
        public String amount;
        public OrderPriceDetailItemResponse.OrderCostDetailDescVo orderCostDetailDescVo;
        public String title;
    }

    /**
     * One task row. It carries both a boolean finish flag and an int finishStatus, which are
     * separate fields and are never reconciled here.
     */
    public static class ReturnCashTaskVo implements Serializable {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 1451113120254672266L;
        public boolean finish;
        public int finishStatus;
        /**
         * Target that opens when the task row is acted on.
         */
        public String navigateUrl;
        public String specialText;
        public String specialTextColor;
        public String taskText;
    }
}
