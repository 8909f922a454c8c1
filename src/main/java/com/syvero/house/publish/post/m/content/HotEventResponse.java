/*
 * Response wrapper whose payload is a list of hot event items; getContent returns the field unless
 * the static hook is set.
 */
package com.syvero.house.publish.post.m.content;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.HotEventItemInfo;

import java.io.Serializable;
import java.util.List;

public class HotEventResponse extends BaseResponse implements Serializable
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4358844319266768174L;
    public List<HotEventItemInfo> content;

    @Override
    public List<HotEventItemInfo> getContent()
    {
        FlashChange change = $flashChange;
        // When the hook is non-null, the call goes to it with this method's descriptor, and its
        // result is cast to List unchecked.
        if (change != null)
            return (List)change._access$dispatch("getContent.()Ljava/util/List;", this);
        return this.content;
    }
}
