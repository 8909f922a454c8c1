/*
 * The routes arrive as ChoiceHouseWay items under content, next to a count the server sends;
 * ChoiceHouseWay.toHouseWay turns that list into plain HouseWay entries for sending.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.ChoiceHouseWay;

import java.io.Serializable;
import java.util.List;

/** Reply of GetImHouseWaysParams. */
public class GetImHouseWaysResp extends IMBaseResp {
    public GetImHouseWaysContent content;

    @Override
    public GetImHouseWaysContent getContent() {
        return content;
    }

    public static class GetImHouseWaysContent implements Serializable {
        public int count;
        public List<ChoiceHouseWay> list;
    }
}
