/*
 * Carries one chat history page: the query sent (last message id, page size, user biz code) and
 * the result, a list of pushed messages with a total count.
 */
package com.syvero.ochatsdk.model.http;

import com.syvero.novasdk.model.rec.MsgPush;

import java.util.List;

/**
 * @className: ChatHistoryVo
 */
public class ChatHistoryVo {
    public Request query;
    public Result result;

    public static class Request {
        public String lastMessageId;
        public int pageSize;
        public String userBizCode;
    }

    public static class Result {
        public List<MsgPush> list;
        public int totalCount;
    }
}
