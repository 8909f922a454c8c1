/*
 * Holds the bundled goods offered with an order as three lists, gifts, services and tickets, plus
 * a public detailTip string. The lists are private and reached only through getter and setter
 * pairs, and each accessor first checks the static $flashChange field. When that field is
 * non-null, the call goes to its _access$dispatch with a string key, this and any argument, and
 * that result is returned instead of touching the field.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.TicketDetailVo;

import java.io.Serializable;
import java.util.List;

public class OrderTyingGoodsFormsResponseNew implements Serializable {
    public static final long serialVersionUID = -2200202880836920481L;
    public transient volatile static FlashChange $flashChange;
    /**
     * serviceDetailList : [{"productId":66328,"type":3,"name":"搭乘-接","serviceTypeName":"订酒店送机 · 接机","priceTip":"2人以上，每人＋100元","dailyPrice":[{"day":"2015-11-11","amount":190,"originalAmount":190,"available":888,"inventory":0},{"day":"2015-11-10","amount":200,"originalAmount":200,"available":988,"inventory":0}],"navigationUrl":"","required":true,"countTitle":"客人数量","productDes":"","serviceType":3,"guestCntForRecheck":0,"trafficNumberTitle":"航班号/车次\r","serviceTimeTitle":"接机时间","trafficNumberTip":"请填写到达航班号/车次","maxCount":2,"minCount":1,"queryTrafficBtText":"如何查询？"}]
     */

    public String detailTip;
    private List<GiftDetailVo> giftDetailList;
    private List<ServiceDetailVo> serviceDetailList;
    private List<TicketDetailVo> ticketDetailList;

    /**
     * On the direct path it returns the stored reference itself, so edits to the returned list
     * change this object; the result is null until a setter runs.
     */
    public List<GiftDetailVo> getGiftDetailList() {
        // Reads the volatile field once into a local, so the null test and the dispatch use the
        // same value even if another thread changes it in between.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The key joins the method name to its JVM descriptor, here no arguments and a
            // java.util.List result; the cast is unchecked.
            return (List<GiftDetailVo>) flashChange._access$dispatch("getGiftDetailList.()Ljava/util/List;", this);
        }
        return giftDetailList;
    }

    public void setGiftDetailList(List<GiftDetailVo> giftDetailList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // When dispatched, the setter returns without storing, so the field keeps its old
            // value.
            flashChange._access$dispatch("setGiftDetailList.(Ljava/util/List;)V", this, giftDetailList);
            return;
        }
        this.giftDetailList = giftDetailList;
    }

    public List<ServiceDetailVo> getServiceDetailList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<ServiceDetailVo>) flashChange._access$dispatch("getServiceDetailList.()Ljava/util/List;", this);
        }
        return serviceDetailList;
    }

    public void setServiceDetailList(List<ServiceDetailVo> serviceDetailList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setServiceDetailList.(Ljava/util/List;)V", this, serviceDetailList);
            return;
        }
        this.serviceDetailList = serviceDetailList;
    }

    public List<TicketDetailVo> getTicketDetailList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<TicketDetailVo>) flashChange._access$dispatch("getTicketDetailList.()Ljava/util/List;", this);
        }
        return ticketDetailList;
    }
    public void setTicketDetailList(List<TicketDetailVo> ticketDetailList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTicketDetailList.(Ljava/util/List;)V", this, ticketDetailList);
            return;
        }
        this.ticketDetailList = ticketDetailList;
    }
}
