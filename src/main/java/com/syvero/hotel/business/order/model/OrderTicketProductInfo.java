/*
 * Ticket line of an order. The static create turns a list of CheckInManInfo guests into one
 * OrderTicketProductInfo that holds one CertificateInfo per guest.
 */
package com.syvero.hotel.business.order.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ListUtils;

/**
 * 门票类商品信息
 */
public class OrderTicketProductInfo {
    public int ItineraryPartID; // 行程ID

    public int TicketID;

    public int TicketCount;

    public String TicketUseDate;

    public List<CertificateInfo> CertificateInfoList;

    /**
     * Per-guest certificate row. create fills only the name, certificate number, mobile and
     * authentication mode; the order IDs, product type and CreateTime keep their defaults.
     */
    public static class CertificateInfo {
        /**
         * 序号
         **/
        public int ID;

        /**
         * 主订单ID
         **/
        public long MainOrderID;

        /**
         * 子订单ID
         **/
        public long SubOrderID;

        /**
         * 主产品类型
         **/
        public int EnumMainProductType;

        /**
         * 游客姓名
         **/
        public String Name;

        /**
         * 证件号
         **/
        public String CertiNo;

        /**
         * 手机号
         **/
        public String Mobile;

        /**
         * 验证方式
         **/
        public int EnumAuthenticationMode;

        public Date CreateTime;
    }

    /**
     * ItineraryPartID is not set here and stays 0.
     */
    public static OrderTicketProductInfo create(int ticketId, String TicketUseDate,int enumAuthenticationMode, List<CheckInManInfo> checkInPersons) {
        OrderTicketProductInfo orderInfo = new OrderTicketProductInfo();
        orderInfo.TicketID = ticketId;
        // TicketCount equals the number of guests, so three guests give 3; a null list gives 0.
        orderInfo.TicketCount = checkInPersons == null ? 0 : checkInPersons.size();
        orderInfo.TicketUseDate = TicketUseDate;
        // For a null or empty list, CertificateInfoList stays null rather than empty, so readers
        // must null-check it.
        if (ListUtils.isNotEmpty(checkInPersons)) {
            orderInfo.CertificateInfoList = new ArrayList<>();
            for (CheckInManInfo checkInPerson : checkInPersons) {
                CertificateInfo certificateInfo = new CertificateInfo();
                certificateInfo.CertiNo = checkInPerson.ContactCardNumber;
                certificateInfo.Mobile = checkInPerson.ContactMobile;
                certificateInfo.Name = checkInPerson.ContactName;
                // Every certificate gets the same authentication mode, the one the caller passes
                // in.
                certificateInfo.EnumAuthenticationMode = enumAuthenticationMode;
                orderInfo.CertificateInfoList.add(certificateInfo);
            }
        }
        return orderInfo;
    }
}
