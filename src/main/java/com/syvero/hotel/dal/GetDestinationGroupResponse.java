/*
 * A response type whose content field carries a GetDestinationGroupContent, on top of what the
 * response base class holds.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetDestinationGroupContent;

public class GetDestinationGroupResponse extends response {
    /**
     * flash change 必须加的
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 21483330565094988L;

    public GetDestinationGroupContent content;

}
