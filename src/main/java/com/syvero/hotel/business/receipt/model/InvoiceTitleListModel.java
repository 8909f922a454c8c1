/*
 * Holds one page of invoice titles: the title list, a total count and static integer codes for
 * title entity type and invoice type. Accessors forward to the static $flashChange dispatcher when
 * it is set and use the fields otherwise.
 */
package com.syvero.hotel.business.receipt.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class InvoiceTitleListModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    /**
     * Entity codes are 1 for business and 3 for person. SaveInvoiceTitleParams has an int
     * entityType field of the same name.
     */
    public static int ENTITY_TYPE_BUSINESS = 1;
    public static int ENTITY_TYPE_PERSON = 3;
    /**
     * Invoice type codes are 1 for normal, 2 for special and 0 for all types.
     */
    public static int INVOICE_TYPE_NORMAL = 1;
    public static int INVOICE_TYPE_SPECIAL = 2;
    public static int INVOICE_ALL = 0;

    public static final long serialVersionUID = -5263011687603017930L;
    private List<InvoiceTitleModel> invoiceTitles;
    /**
     * totalCount is stored apart from the list, so it can differ from invoiceTitles.size(), for
     * example a total of 25 with a page of 10 titles.
     */
    private int totalCount;

    public List<InvoiceTitleModel> getInvoiceTitles() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The cast to List<InvoiceTitleModel> is unchecked, so element types are not verified
            // here and would only fail when an element is used.
            return (List<InvoiceTitleModel>) change._access$dispatch("getInvoiceTitles.()Ljava/util/List;", this);
        }
        return invoiceTitles;
    }

    public void setInvoiceTitles(List<InvoiceTitleModel> invoiceTitles) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInvoiceTitles.(Ljava/util/List;)V", this, invoiceTitles);
        } else {
            this.invoiceTitles = invoiceTitles;
        }
    }

    public int getTotalCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getTotalCount.()I", this)).intValue();
        }
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTotalCount.(I)V", this, totalCount);
        } else {
            this.totalCount = totalCount;
        }
    }

}
