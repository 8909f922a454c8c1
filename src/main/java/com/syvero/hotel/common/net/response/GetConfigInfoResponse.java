/*
 * Response whose content is a ListContent of VersionItem entries, handed back as is by getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.ListContent;
import com.syvero.hotel.model.VersionItem;

public class GetConfigInfoResponse extends AbsSyveRoResponse<ListContent<VersionItem>> {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 9056619833658423249L;

    public ListContent<VersionItem> content;
    
    @Override
    public ListContent<VersionItem> getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatcher result is cast to raw ListContent, so the VersionItem element type is
            // not checked at this point.
            return (ListContent) change._access$dispatch("getContent.()Lcom/syvero/lib/dal/ListContent;", this);
        }
        return content;
    }
}
