/*
 * Response wrapper for the villa channel list. The parsed data sits in the public content field,
 * while getContent is the hook through which the AbsSyveRoResponse base class asks for the body.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class VillaChannelVillaListResponse extends AbsSyveRoResponse<VillaChannelVillaListResponse> implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7416507384220423215L;
    public VillaChannelVillaListContent content;

    @Override
    public Object getContent() {
        FlashChange flashChange = this.$flashChange;
        // Unless the $flashChange hook answers, this returns the response object itself, not the
        // content field, so the list data is reached through content.
        return flashChange != null ? flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this) : this;
    }
}
