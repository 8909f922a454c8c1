/*
 * content wraps the list of HaveWaysHouse entries, each giving a house's id, name, address and
 * picture url; getContent returns that content holder.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.HaveWaysHouse;

import java.io.Serializable;
import java.util.List;

/** Reply of GetImWayHousesParams. */
public class GetImWayHousesResp extends IMBaseResp {
    public GetImWayHousesContent content;

    @Override
    public GetImWayHousesContent getContent() {
        return content;
    }

    public static class GetImWayHousesContent implements Serializable {
        public List<HaveWaysHouse> list;
    }
}
