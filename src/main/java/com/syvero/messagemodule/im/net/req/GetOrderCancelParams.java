/*
 * Builds the "getcancels" request by wrapping a chat id in Params and passing it to MPMSParams,
 * with a path string where other requests pass "v1".
 */
package com.syvero.messagemodule.im.net.req;

public class GetOrderCancelParams extends MPMSParams {

    public static final long serialVersionUID = -7463139526231995968L;

    public GetOrderCancelParams(String chatId) {
        super("getcancels", "bingo/b/app/aftersale", new Params(chatId));
    }

    public static class Params {
        public static final long serialVersionUID = 2270868916567340295L;

        public String chatId;

        public Params(String chatId) {
            this.chatId = chatId;
        }
    }

}
