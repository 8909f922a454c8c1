/*
 * Serializable record of a booked ticket: its use time, name, count and a list of electronic
 * certificates. Each certificate holds a name, a mobile number and a certificate number as
 * strings.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TicketDetail implements Serializable {
    /**
     * <p/>
     * 使用时间
     */
    public Date TicketUseTime;

    /**
     * <p/>
     * 门票名称
     */
    public String TicketName;

    /**
     * <p/>
     * 门票数量
     */
    public int TicketCount;

    /**
     * <p/>
     * 门票电子凭证
     */
    public List<CertificateInfo> CertificateInfoList;

    /**
     * 门票电子凭证
     */
    public static class CertificateInfo implements Serializable {
        public String Name;

        public String Mobile;

        public String CertiNo;

        public static final long serialVersionUID = 5871015680739393292L;
    }


    public static final long serialVersionUID = 217739206654946444L;
}
