package com.syvero.hotel.paylibrary.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cashier's reply to the cashier request: ret/errcode/errmsg, and in data the order to pay
 * and the pay types offered for it.
 */
public class CashierDataBean implements Serializable {
    public boolean ret;
    public Integer errcode;
    public String errmsg;
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public PayOrderEntity payOrder;
        /** The sdk name submitted on its own in pay-later mode. */
        public String autoSubmit;
        public ArrayList<PayTypesEntity> payTypes;

        public static class PayOrderEntity implements Serializable {
            public double amount;
            public String subject;
            public String body;
            /** Seconds left to pay. */
            public long expiredTime;
            public String successUrl;
            public String failureUrl;
            public String cancelReturnUrl;
        }

        public static class PayTypesEntity implements Serializable {
            public String payTypeNo;
            public PayTypeBaseEntity payTypeBase;
            public ArrayList<StagesEntity> stages;
            /** Whether this is the chosen pay type (drawn expanded). */
            public boolean isExpanded;

            public static class PayTypeBaseEntity implements Serializable {
                public String sdkName;
                public String displayName;
                /** Sort order: lower layers come first. */
                public int layer;
            }

            public static class StagesEntity implements Serializable {
                /** Number of instalments. */
                public int times;
            }
        }
    }
}
