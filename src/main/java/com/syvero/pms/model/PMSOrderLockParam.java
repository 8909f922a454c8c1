/*
 * Builds the request parameters for a lock password of one booked room from a
 * PMSUnitInstanceDetail. The constructor copies the instance and order-unit ids and the room name
 * and type, and turns each PMSGuest into a Guest. The three factories differ only in what they
 * add. getSendParam leaves both dates null, getGenerateParam copies the check-in and check-out
 * times, and getGenerateAndSendParam also sets autoSend.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

public class PMSOrderLockParam {
    public String instanceId;
    public String orderUnitInstanceId;
    public String beginDate;
    public String endDate;
    public int passwordType;
    public boolean autoSend;
    public String roomName;
    public String roomType;

    /**
     * Each Guest is one entry copied from a PMSGuest, with name, mobile and id-card number. The
     * document kind is not carried over.
     */
    public static class Guest {
        public String userName;
        public String userMobile;
        public String userIdCard;
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8022232587675353823L;
    }

    public List<Guest> users;

    public PMSOrderLockParam(PMSUnitInstanceDetail detail) {
        this.instanceId = detail.pmsUnitInstanceID;
        this.orderUnitInstanceId = detail.orderUnitInstanceId;
        // Every factory starts from password type 0 and autoSend false, and only
        // getGenerateAndSendParam changes autoSend.
        this.passwordType = 0;
        this.autoSend = false;
        this.roomName = detail.pmsUnitInstanceName;
        this.roomType = detail.pmsUnitTypeName;
        // users stays null when guestList is null or empty, so readers must check for null rather
        // than for an empty list.
        if (null != detail.guestList && detail.guestList.size() > 0) {
            users = new ArrayList<>();
            for (PMSGuest item : detail.guestList) {
                Guest guest = new Guest();
                guest.userName = item.guestName;
                guest.userMobile = item.linkPhone;
                guest.userIdCard = item.identifyCardNumber;
                users.add(guest);
            }

        }
    }

    public static PMSOrderLockParam getSendParam(PMSUnitInstanceDetail detail) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PMSOrderLockParam) change._access$dispatch("getSendParam.(Lcom/syvero/pms/model/PMSUnitInstanceDetail;)Lcom/syvero/pms/model/PMSOrderLockParam;", detail);
        }
        return new PMSOrderLockParam(detail);
    }

    public static PMSOrderLockParam getGenerateParam(PMSUnitInstanceDetail detail) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PMSOrderLockParam) change._access$dispatch("getGenerateParam.(Lcom/syvero/pms/model/PMSUnitInstanceDetail;)Lcom/syvero/pms/model/PMSOrderLockParam;", detail);
        }
        PMSOrderLockParam param = new PMSOrderLockParam(detail);
        // The dates are taken from the detail's check-in and check-out strings as they are. A
        // detail built from RoomStatusChooseInfo carries its 14:00 and 12:00 times in them.
        param.beginDate = detail.checkInDate;
        param.endDate = detail.checkOutDate;
        return param;
    }

    public static PMSOrderLockParam getGenerateAndSendParam(PMSUnitInstanceDetail detail) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PMSOrderLockParam) change._access$dispatch("getGenerateAndSendParam.(Lcom/syvero/pms/model/PMSUnitInstanceDetail;)Lcom/syvero/pms/model/PMSOrderLockParam;", detail);
        }
        PMSOrderLockParam param = new PMSOrderLockParam(detail);
        param.beginDate = detail.checkInDate;
        param.endDate = detail.checkOutDate;

        param.autoSend = true;
        return param;
    }


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5541536566977664229L;
}
