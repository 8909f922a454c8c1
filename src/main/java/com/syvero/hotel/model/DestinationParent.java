/*
 * A data record that groups an id, a name and a list of string ids. Its getters and setters use
 * the shared dispatch pattern: when $flashChange is set, calls are forwarded with their signature
 * strings; otherwise the private fields are used directly.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class DestinationParent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6098246913766018904L;
    private String id;
    private String name;
    /**
     * On the fallback path the setter stores the caller's list reference and the getter returns
     * that same reference. Later edits made through either reference therefore show in both.
     */
    private List<String> destinationIDList;

    /**
     * The cast to List<String> is unchecked, so element types are not verified at this point.
     */
    public List<String> getDestinationIDList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<String>) flashChange._access$dispatch("getDestinationIDList.()Ljava/util/List;", this);
        }
        return destinationIDList;
    }

    public void setDestinationIDList(List<String> destinationIDList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDestinationIDList.(Ljava/util/List;)V", this, destinationIDList);
        } else {
            this.destinationIDList = destinationIDList;
        }
    }

    public String getId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getId.()Ljava/lang/String;", this);
        }
        return id;
    }

    public void setId(String id) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setId.(Ljava/lang/String;)V", this, id);
        } else {
            this.id = id;
        }
    }

    public String getName() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        return name;
    }

    public void setName(String name) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
        } else {
            this.name = name;
        }
    }
}
