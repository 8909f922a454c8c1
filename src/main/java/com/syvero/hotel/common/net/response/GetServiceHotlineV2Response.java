/*
 * Response carrying the service hotline as a nested ServiceHotlineData, which pairs a phone number
 * string with its description. getContent returns the content field as Object, or the $flashChange
 * dispatch result when that field is set, so callers cast it to ServiceHotlineData.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class GetServiceHotlineV2Response extends AbsSyveRoResponse<GetServiceHotlineV2Response.ServiceHotlineData> {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -7367621720046681439L;

    public ServiceHotlineData content;
    
    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }

    /**
     * Both string fields stay null until the response is filled in.
     */
    public static class ServiceHotlineData implements Serializable {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -3060248344459870895L;

        //电话
        public String serviceHotline;
        //描述
        public String serviceHotlineDescription;
    }

}
