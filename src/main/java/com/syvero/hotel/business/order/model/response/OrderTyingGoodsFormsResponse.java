/*
 * Serializable response that carries three detail lists (gifts, services, tickets), each behind a
 * getter and a setter. Every accessor first reads the static $flashChange. When it is non-null,
 * the call is handed to its _access$dispatch with a signature string, and that result replaces the
 * field access. Otherwise the field is read or assigned directly. Setters keep the list reference
 * they are given, and every list is null until its setter runs.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.TicketDetailVo;

import java.io.Serializable;
import java.util.List;

public class OrderTyingGoodsFormsResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2339278386484919072L;
    private List<GiftDetailVo> giftDetailList;
    private List<ServiceDetailVo> serviceDetailList;
    private List<TicketDetailVo> ticketDetailList;

    public List<GiftDetailVo> getGiftDetailList() {
        // Reading the volatile static once into a local means the null check and the dispatch both
        // use the same instance, even if the static is reassigned concurrently.
        FlashChange change = $flashChange;
        if (change != null) {
            // The string joins the method name with its JVM descriptor, "()Ljava/util/List;" for a
            // no-arg List return, so it has to change whenever this signature changes.
            return (List) change._access$dispatch("getGiftDetailList.()Ljava/util/List;", this);
        }
        return this.giftDetailList;
    }

    public void setGiftDetailList(List<GiftDetailVo> giftDetailList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGiftDetailList.(Ljava/util/List;)V", this, giftDetailList);
            // Returning here skips the assignment, so the field stays unchanged when the call is
            // forwarded.
            return;
        }
        this.giftDetailList = giftDetailList;
    }

    public List<ServiceDetailVo> getServiceDetailList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getServiceDetailList.()Ljava/util/List;", this);
        }
        return this.serviceDetailList;
    }

    public void setServiceDetailList(List<ServiceDetailVo> serviceDetailList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setServiceDetailList.(Ljava/util/List;)V", this, serviceDetailList);
            return;
        }
        this.serviceDetailList = serviceDetailList;
    }

    public List<TicketDetailVo> getTicketDetailList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getTicketDetailList.()Ljava/util/List;", this);
        }
        return this.ticketDetailList;
    }

    public void setTicketDetailList(List<TicketDetailVo> ticketDetailList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTicketDetailList.(Ljava/util/List;)V", this, ticketDetailList);
            return;
        }
        this.ticketDetailList = ticketDetailList;
    }
}
