/*
 * Response type whose content is a RedPacketModel, returned by a covariant override of getContent
 * from AbsSyveRoResponse.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class RedPacketResponse extends AbsSyveRoResponse implements Serializable {

    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = -5017040455131947135L;



    /**
     * Starts as an empty RedPacketModel, so getContent returns a non-null value unless the public
     * field is reassigned.
     */
    public RedPacketModel content = new RedPacketModel();

    @Override
    public RedPacketModel getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RedPacketModel) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/product/model/RedPacketModel;",
                    this);
        }
        return content;
    }
}
