package com.syvero.messagemodule.im.net.req;

import java.util.List;

/** Asks for the house cards (name, brief, picture, state) of the chat list's units. */
public class GetChatHouseListParams extends MPMSParams {

    public GetChatHouseListParams(List<Long> unitIds) {
        super("getchathouselist", "", new Params(unitIds));
    }

    public static class Params {
        public List<Long> unitIds;

        public Params(List<Long> unitIds) {
            this.unitIds = unitIds;
        }
    }
}
