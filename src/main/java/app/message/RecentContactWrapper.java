/*
 * Wraps an IM recent-contact entry so list screens can attach business data to it: a house record
 * from the chat house list response and a public selected flag. Wrappers come from of or wrapAll,
 * and extractContacts unwraps them in the same order, so a list can be wrapped, sorted or
 * filtered, then handed back as plain contacts. The id, time and unit getters delegate to the
 * wrapped contact, while the conversation, sequence, order, hotel and target-user getters read
 * fields of the SyveRo contact subtype.
 */
package app.message;

import com.syvero.messagemodule.im.model.ChatItemVo;
import com.syvero.messagemodule.im.model.IMUserVo;
import com.syvero.messagemodule.im.net.resp.GetChatHouseListResp;
import com.syvero.messagemodule.im.syvero.RecentContact;
import com.syvero.messagemodule.im.syvero.SyveRoRecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 给IM最近会话列表包装一层，增加业务相关属性
 */

public class RecentContactWrapper {
    /**
     * Set once by the constructor and never reassigned. getContactId and getTime read it directly,
     * so a wrapper made around a null contact throws on those calls, while getUnitId returns 0.
     */
    private RecentContact contact;
    private GetChatHouseListResp.HouseInfo houseInfo;
    /**
     * Public and mutable, and nothing in this class reads it, so selection state lives only on the
     * wrapper and is dropped when extractContacts unwraps the list.
     */
    public boolean selected;

    private RecentContactWrapper(RecentContact recentImContact) {
        contact = recentImContact;
    }

    public RecentContact getContact() {
        return contact;
    }

    public String getContactId() {
        return contact.getContactId();
    }

    public long getTime() {
        return contact.getTime();
    }

    public long getUnitId() {
        return unitIdOf(contact);
    }

    public static RecentContactWrapper of(RecentContact recentImContact) {
        return new RecentContactWrapper(recentImContact);
    }

    public static List<RecentContactWrapper> wrapAll(List<RecentContact> recentContacts) {
        List<RecentContactWrapper> contactWrappers = new ArrayList<>(recentContacts.size());
        for (RecentContact contact : recentContacts) {
            contactWrappers.add(RecentContactWrapper.of(contact));
        }
        return contactWrappers;
    }

    public static List<RecentContact> extractContacts(List<RecentContactWrapper> wrappers) {
        List<RecentContact> recentContactList= new ArrayList<>(wrappers.size());
        for (RecentContactWrapper wrapper : wrappers) {
            recentContactList.add(wrapper.contact);
        }
        return recentContactList;
    }

    public static long unitIdOf(RecentContact contact) {
        // A missing contact maps to unit id 0 rather than throwing.
        return contact == null ? 0 : contact.getUnitId();
    }

    public void setHouseInfo(GetChatHouseListResp.HouseInfo houseInfo) {
        this.houseInfo = houseInfo;
    }

    public GetChatHouseListResp.HouseInfo getHouseInfo() {
        return houseInfo;
    }

    /**
     * These casts throw ClassCastException if the wrapped contact is not a SyveRoRecentContact.
     */
    public long getConversationId() {
        return ((SyveRoRecentContact)contact).conversationId;
    }

    public long getLastMsgSequenceId() {
        return ((SyveRoRecentContact)contact).lastMsg.sequenceId;
    }

    public ChatItemVo.OrderInfo getOrderInfo() {
        return ((SyveRoRecentContact)contact).orderContextInfo;
    }

    public int getHotelId() {
        SyveRoRecentContact recentContact = (SyveRoRecentContact) contact;
        if(recentContact.contextInfo != null) {
            return recentContact.contextInfo.hotelId;
        } else {
            return 0;
        }
    }

    public IMUserVo getTargetUser2() {
        return ((SyveRoRecentContact)contact).getTargetUser();
    }

}
