/*
 * Request object for a packaged ticket order, built by create from the ticket id, use date, amount
 * and check-in guests.
 */
package com.syvero.hotel.business.order.model;

import java.util.ArrayList;
import java.util.List;

public class PackagingTicketCreateOrderInfoVo {
    public int id;

    public String useDate;

    public float amount;

    public int count;

    /**
     * 联系人信息
     **/
    public List<TicketContactInfoVo> contactList;

    /**
     * count is set from checkInPersons.size(). With a null list, count stays 0 and contactList
     * stays null; an empty list gives count 0 and an empty contactList.
     */
    public static PackagingTicketCreateOrderInfoVo create(int id, String useDate, float amount, int count, ArrayList<CheckInManInfo> checkInPersons) {
        PackagingTicketCreateOrderInfoVo orderInfo = new PackagingTicketCreateOrderInfoVo();
        orderInfo.id = id;
        orderInfo.useDate = useDate;
        orderInfo.amount = amount;
        if (checkInPersons != null) {
            orderInfo.count = checkInPersons.size();
            orderInfo.contactList = new ArrayList<>();
            for (CheckInManInfo checkInPerson : checkInPersons) {
                // Each guest maps to one TicketContactInfoVo carrying birthday, sex, card type,
                // card number and name. Mobile and country code are not carried over.
                TicketContactInfoVo contact = new TicketContactInfoVo();
                contact.birthday = checkInPerson.Birthday;
                contact.gender = checkInPerson.EnumSex;
                contact.idNumber = checkInPerson.ContactCardNumber;
                contact.idType = checkInPerson.EnumContactCardType;
                contact.name = checkInPerson.ContactName;
                orderInfo.contactList.add(contact);
            }
        }
        return orderInfo;
    }
}
