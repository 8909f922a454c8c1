/*
 * Red packet tag response; content is private, so getContent is the only read path, returning a
 * RedPacketTagDataVo or null.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.RedPacketTagDataVo;

public class HavePacketResponseB extends AbsSyveRoResponse<RedPacketTagDataVo>{

    public static final long serialVersionUID = -5884702735177191915L;
    private RedPacketTagDataVo content;

    @Override
    public RedPacketTagDataVo getContent() {
        return content;
    }
}
