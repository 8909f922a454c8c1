/*
 * Describes an insurance option: a long ID, a name, description and detail text, and a flag for
 * whether it is given free. Every accessor checks the shared static $flashChange first. If it is
 * set, the call goes to its _access$dispatch with the method's name and JVM descriptor and the
 * field is not used. Otherwise the field is read or written directly.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

public class OrderInsuranceResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7402509577291039419L;
    /**
     * The field name is upper case. The accessor pair getID/setID matches it, while the setter's
     * parameter is the lower-case id.
     */
    private long ID;
    private String description;
    private String detail;
    private boolean freeGive;
    private String insuranceName;

    public long getID() {
        // Read once into a local so the null check and the dispatch agree even if the volatile
        // static is replaced concurrently.
        FlashChange flashChange = $flashChange;
        // The dispatched value is cast to Number and read with longValue. A null would throw
        // NullPointerException on unboxing.
        return flashChange != null ? ((Number) flashChange._access$dispatch("getID.()J", this)).longValue() : this.ID;
    }

    public void setID(long id) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The long is boxed into a Long so it fits the Object arguments of dispatch. The ID
            // field keeps its old value on this branch.
            flashChange._access$dispatch("setID.(J)V", this, new Long(id));
        } else {
            this.ID = id;
        }
    }

    public String getDescription() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getDescription.()Ljava/lang/String;", this) : this.description;
    }

    public void setDescription(String description) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDescription.(Ljava/lang/String;)V", this, description);
        } else {
            this.description = description;
        }
    }

    public String getDetail() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getDetail.()Ljava/lang/String;", this) : this.detail;
    }

    public void setDetail(String detail) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDetail.(Ljava/lang/String;)V", this, detail);
        } else {
            this.detail = detail;
        }
    }

    public boolean isFreeGive() {
        FlashChange flashChange = $flashChange;
        // A dispatched result must be a Boolean here, since it is cast directly before
        // booleanValue is called.
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("isFreeGive.()Z", this)).booleanValue() : this.freeGive;
    }

    public void setFreeGive(boolean freeGive) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setFreeGive.(Z)V", this, new Boolean(freeGive));
        } else {
            this.freeGive = freeGive;
        }
    }

    public String getInsuranceName() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getInsuranceName.()Ljava/lang/String;", this) : this.insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setInsuranceName.(Ljava/lang/String;)V", this, insuranceName);
        } else {
            this.insuranceName = insuranceName;
        }
    }
}
