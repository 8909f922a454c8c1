/*
 * Serializable item for one hot event, holding a name and a date scope string behind getters and
 * setters that defer to the static hook when it is set.
 */
package com.syvero.house.publish.post.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class HotEventItemInfo implements Serializable
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8181383935160785154L;
    private String dateScope;
    private String hotSpotName;

    public String getDateScope()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (String)change._access$dispatch("getDateScope.()Ljava/lang/String;", this);
        // Without a hook the stored string is returned as is, null if never set.
        return this.dateScope;
    }

    public String getHotSpotName()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (String)change._access$dispatch("getHotSpotName.()Ljava/lang/String;", this);
        return this.hotSpotName;
    }

    public void setDateScope(String dateScope)
    {
        // With an active hook the value goes to the hook and the field write is skipped, so the
        // field keeps its old value.
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setDateScope.(Ljava/lang/String;)V", this, dateScope);
        else
            this.dateScope = dateScope;
    }

    public void setHotSpotName(String hotSpotName)
    {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setHotSpotName.(Ljava/lang/String;)V", this, hotSpotName);
        else
            this.hotSpotName = hotSpotName;
    }
}
