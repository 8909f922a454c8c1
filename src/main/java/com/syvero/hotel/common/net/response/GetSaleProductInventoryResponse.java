/*
 * Response holding an inventoryResponse payload in content; getContent returns it typed as Object,
 * or returns the $flashChange dispatch result when that static field is set, so callers cast the
 * value.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.inventoryResponse;

public class GetSaleProductInventoryResponse extends AbsSyveRoResponse<inventoryResponse>{

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2452166976847280665L;
   
    public inventoryResponse content;
    
    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }

}
