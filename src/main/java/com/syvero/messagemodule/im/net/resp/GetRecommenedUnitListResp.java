package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.Unit;

import java.io.Serializable;
import java.util.List;

/** Reply of GetRecommenedUnitListParams: the units to recommend and the sale channel's name. */
public class GetRecommenedUnitListResp extends IMBaseResp {
    public GetRecommenedUnitListContent content;

    @Override
    public GetRecommenedUnitListContent getContent() {
        return content;
    }

    public static class GetRecommenedUnitListContent implements Serializable {
        public String channelName;
        public List<Unit> list;
    }
}
