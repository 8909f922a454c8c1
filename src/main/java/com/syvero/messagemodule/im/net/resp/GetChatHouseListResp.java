/*
 * The reply is held by two nested types: content wraps a list, and each HouseInfo gives a unit's
 * id, name, brief text, picture and active flag; getContent returns the content holder.
 */
package com.syvero.messagemodule.im.net.resp;

import java.io.Serializable;
import java.util.List;

/** Reply of GetChatHouseListParams: one HouseInfo per unit asked for. */
public class GetChatHouseListResp extends IMBaseResp {
    public GetChatHouseListContent content;

    @Override
    public GetChatHouseListContent getContent() {
        return content;
    }

    public static class GetChatHouseListContent implements Serializable {
        public List<HouseInfo> list;
    }

    public static class HouseInfo implements Serializable {
        public long unitID;
        public String unitName;
        public String unitBreif;
        public String unitPicture;
        public boolean active;
    }
}
