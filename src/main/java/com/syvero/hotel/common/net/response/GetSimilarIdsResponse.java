/*
 * Response holding a list of Long ids as its content, returned as Object through getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

public class GetSimilarIdsResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2383350790263073358L;
    /**
     * Starts as an empty ArrayList, so getContent returns an empty list rather than null, unless
     * content is reassigned or a dispatcher is set.
     */
    public List<Long> content = new ArrayList<Long>();

    @Override
    public Object getContent() {
        if (null != $flashChange) {
            return $flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }
}
