/*
 * Plain ticket product record with public fields. It derives a per-ticket price and the first
 * usable date. Tickets are told apart by ProductID alone in equals and hashCode.
 */
package com.syvero.hotel.business.order.model;

import java.util.Date;

import unnamed.DateUtils;

public class Ticket {
    public int ProductID;

    public String Name;

    public Date TicketUseTime;


    public String ImageURL;

    public int EnumAuthenticationStrength;

    public int EnumAuthenticationMode;


    public int MinAvailableQuantityPerOrder;

    public int MaxAvailableQuantityPerOrder;


    public boolean IsNeedStickOnOrder;

    public String ServiceTime;

    public float Amount;

    public int TicketCount;

    /**
     * <p/>
     * <p/>
     * 当天入住需要使用该类型门票，默认为允许隔天使用
     */
    public boolean IsActiveOnCheckInDate;


    /**
     * <p/>
     * 获取日均单价
     */
    public float getAmountPerDay() {
        // A TicketCount of 0 or less divides by 1: Amount 90 with count 3 gives 30, and with count
        // 0 gives 90.
        return Amount / (TicketCount > 0 ? TicketCount : 1);
    }

    /**
     * <p/>
     * <p/>
     * 获得门票的开始时间
     */
    public Date getTicketStartDate(Date day) {

        // A ticket not active on the check-in date starts one day later through DateUtils.addDays;
        // check-in on the 5th yields the 6th.
        return !IsActiveOnCheckInDate ? DateUtils.addDays(day, 1) : day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Ticket that = (Ticket) o;

        return ProductID == that.ProductID;
    }

    @Override
    public int hashCode() {
        return "ticket".hashCode() * 31 + ProductID;
    }

    public static final long serialVersionUID = -103591435561208154L;
}
