/*
 * Holder for a single string, data, read and written through a getter and a setter. Both forward
 * to the static $flashChange when it is set and otherwise use the private field.
 */
package com.syvero.hotel.business.receipt.model;

import com.syvero.flash.core.runtime.FlashChange;

public class InvoiceTitleSaveBackModel {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6663172286398413424L;

    /**
     * Stays null until setData stores a value without forwarding.
     */
    private String data;

    public String getData() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getData.()Ljava/lang/String;", this);
        }
        return data;
    }

    public void setData(String data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Ljava/lang/String;)V", this, data);
        } else {
            this.data = data;
        }
    }

}
