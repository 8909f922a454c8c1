/*
 * Describes one tying goods item booked alongside a stay: its type code, id, name, amount, count
 * and date, plus nested invoice details, an optional service description and a list of ticket
 * contacts. Instances are held in the tyingGoodsBookingItems lists of the price calculation, order
 * form and order creation requests. Every accessor pair routes through the static $flashChange
 * hook when it is set, and otherwise reads or writes its private field directly. Reference values
 * are stored as given, so a list passed to setContactList stays shared with the caller.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.TicketContactInfoVo;

import java.util.List;

public class OrderTyingGoodsBookingParams {
    /**
     * One static slot for the whole class. A non-null value makes every accessor below skip its
     * field.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2572608959471679370L;

    /**
     * type and tyingGoodsId are plain ints with no validation, and 0 is what an unset instance
     * reports.
     */
    private int type;
    private String tyingGoodsName;
    /**
     * Nothing in this class multiplies amount by count; both values are stored exactly as given.
     */
    private float amount;
    private int count;
    private CustomerInvoicesParams customerInvoices;
    /**
     * The date travels as a String with no parsing or format check.
     */
    private String date;
    /**
     * May be null, and the getter returns null until a value is set.
     */
    private ServiceParams service;
    private int tyingGoodsId;
    /**
     * The list is stored by reference and is not copied in or out.
     */
    private List<TicketContactInfoVo> contactList;

    public int getType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getType.()I", this)).intValue();
        }

        return type;
    }

    public void setType(int type) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setType.(I)V", this, new Integer(type));
            return;
        }

        this.type = type;
    }

    public String getTyingGoodsName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTyingGoodsName.()Ljava/lang/String;", this);
        }

        return tyingGoodsName;
    }

    public void setTyingGoodsName(String tyingGoodsName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTyingGoodsName.(Ljava/lang/String;)V", this, tyingGoodsName);
            return;
        }

        this.tyingGoodsName = tyingGoodsName;
    }

    public float getAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getAmount.()F", this)).floatValue();
        }

        return amount;
    }

    public void setAmount(float amount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAmount.(F)V", this, new Float(amount));
            return;
        }

        this.amount = amount;
    }

    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }

        return count;
    }

    public void setCount(int count) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCount.(I)V", this, new Integer(count));
            return;
        }

        this.count = count;
    }

    public CustomerInvoicesParams getCustomerInvoices() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor string spells out the return type's full package path as plain text,
            // so renaming or moving the type does not update it.
            return (CustomerInvoicesParams) change._access$dispatch("getCustomerInvoices.()Lcom/syvero/hotel/business/order/model/request/CustomerInvoicesParams;", this);
        }

        return customerInvoices;
    }

    public void setCustomerInvoices(CustomerInvoicesParams customerInvoices) {
        FlashChange change = $flashChange;
        if (change != null) {
            // As with the getter, the parameter type's package path is hard-coded in the
            // descriptor text.
            change._access$dispatch("setCustomerInvoices.(Lcom/syvero/hotel/business/order/model/request/CustomerInvoicesParams;)V", this, customerInvoices);
            return;
        }

        this.customerInvoices = customerInvoices;
    }

    public String getDate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDate.()Ljava/lang/String;", this);
        }

        return date;
    }

    public void setDate(String date) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDate.(Ljava/lang/String;)V", this, date);
            return;
        }

        this.date = date;
    }

    public ServiceParams getService() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ServiceParams) change._access$dispatch("getService.()Lcom/syvero/hotel/business/order/model/request/ServiceParams;", this);
        }

        return service;
    }

    public void setService(ServiceParams service) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setService.(Lcom/syvero/hotel/business/order/model/request/ServiceParams;)V", this, service);
            return;
        }

        this.service = service;
    }

    public int getTyingGoodsId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getTyingGoodsId.()I", this)).intValue();
        }

        return tyingGoodsId;
    }

    public void setTyingGoodsId(int tyingGoodsId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Boxed with new Integer for the Object varargs of the dispatch.
            change._access$dispatch("setTyingGoodsId.(I)V", this, new Integer(tyingGoodsId));
            return;
        }

        this.tyingGoodsId = tyingGoodsId;
    }

    public List<TicketContactInfoVo> getContactList() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook's result is cast to a raw List, so element types are not checked at this
            // point.
            return (List) change._access$dispatch("getContactList.()Ljava/util/List;", this);
        }

        return contactList;
    }

    public void setContactList(List<TicketContactInfoVo> contactList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContactList.(Ljava/util/List;)V", this, contactList);
            return;
        }

        this.contactList = contactList;
    }
}
