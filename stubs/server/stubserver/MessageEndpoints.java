package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The message centre: guest notices, the landlord's keyword auto-replies and quick replies. */
class MessageEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {pageIndex (from 0), pageSize} -> {items, waitReadCount}: the session user's notices, newest first.
        server.route("/bingo/app/messagecenter/searchnotice", call -> {
            Store.User viewer = call.user();
            List<Store.Notice> all = store.noticesOf(viewer.userID);
            int size = Math.max(1, call.intParam("pageSize", 20));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            List<Map<String, Object>> items = new ArrayList<>();
            int unread = 0;
            for (Store.Notice notice : all) {
                unread += notice.read ? 0 : 1;
            }
            for (Store.Notice notice : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", notice.id);
                row.put("title", notice.title);
                row.put("content", notice.content);
                row.put("createTime", notice.createTime);
                row.put("read", notice.read);
                row.put("cardLink", notice.cardLink);
                items.add(row);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("items", items);
            content.put("waitReadCount", unread);
            return content;
        });

        // parameter {noticeIdList, readAll} -> {}: marks the listed notices (or all) of the session user read.
        server.route("/bingo/app/messagecenter/readnotice", call -> {
            Store.User viewer = call.user();
            boolean all = Boolean.parseBoolean(call.param("readAll"));
            List<Integer> ids = ints(call.parameter().get("noticeIdList"));
            synchronized (store) {
                for (Store.Notice notice : store.noticesOf(viewer.userID)) {
                    if (all || ids.contains(notice.id)) {
                        notice.read = true;
                    }
                }
            }
            return new LinkedHashMap<>();
        });

        // parameter {messageType, noticeIdList} -> {}: drops the session user's listed notices.
        server.route("/bingo/app/messagecenter/deletenotice", call -> {
            Store.User viewer = call.user();
            List<Integer> ids = ints(call.parameter().get("noticeIdList"));
            synchronized (store) {
                store.notices.removeIf(n -> n.userID == viewer.userID && ids.contains(n.id));
            }
            return new LinkedHashMap<>();
        });

        // AutoReplyParam {groupId (0 new), delete, use, keyword, houseIds, questions[{questionId, question, content,
        // syncQuick, delete}]} -> {}: stores, updates or deletes the session merchant's keyword rule.
        server.route("/v1/savecustomautoresponse", call -> {
            Store.User merchant = call.user();
            JsonObject p = call.parameter();
            int groupId = call.intParam("groupId", 0);
            synchronized (store) {
                Store.AutoReply rule = groupId == 0 ? null : store.autoReply(merchant.userID, groupId);
                if (groupId != 0 && rule == null) {
                    throw new StubServer.ApiError(1, "自动回复不存在");
                }
                if (Boolean.parseBoolean(call.param("delete"))) {
                    store.autoReplies.remove(rule);
                    return new LinkedHashMap<>();
                }
                String keyword = call.param("keyword");
                List<String> houseIds = new ArrayList<>();
                if (p.has("houseIds") && p.get("houseIds").isJsonArray()) {
                    for (JsonElement e : p.getAsJsonArray("houseIds")) {
                        houseIds.add(e.getAsString());
                    }
                }
                if (keyword == null || keyword.trim().isEmpty() || houseIds.isEmpty()) {
                    throw new StubServer.ApiError(1, "请填写关键词并选择房屋");
                }
                if (rule == null) {
                    rule = new Store.AutoReply();
                    rule.groupId = store.nextAutoReplyId++;
                    rule.merchantId = merchant.userID;
                    store.autoReplies.add(rule);
                }
                rule.use = Boolean.parseBoolean(call.param("use"));
                rule.keyword = keyword;
                rule.houseIds = houseIds;
                List<Store.AutoReply.Answer> kept = new ArrayList<>();
                if (p.has("questions") && p.get("questions").isJsonArray()) {
                    for (JsonElement e : p.getAsJsonArray("questions")) {
                        JsonObject q = e.getAsJsonObject();
                        if (q.has("delete") && q.get("delete").getAsBoolean()) {
                            continue;
                        }
                        Store.AutoReply.Answer a = new Store.AutoReply.Answer();
                        int id = q.has("questionId") ? q.get("questionId").getAsInt() : 0;
                        a.questionId = id > 0 ? id : store.nextAutoReplyId++;
                        a.question = Call.text(q, "question");
                        a.content = Call.text(q, "content");
                        a.syncQuick = q.has("syncQuick") && q.get("syncQuick").getAsBoolean();
                        if (a.syncQuick) {
                            store.addQuickReply(merchant.userID, a.content);
                        }
                        kept.add(a);
                    }
                }
                rule.questions = kept;
            }
            return new LinkedHashMap<>();
        });

        // parameter {autoResponseId} -> the rule as AutoReplyDetail.
        server.route("/v1/getcustomautoresponse", call -> {
            Store.User merchant = call.user();
            Store.AutoReply rule = store.autoReply(merchant.userID, call.intParam("autoResponseId", 0));
            if (rule == null) {
                throw new StubServer.ApiError(1, "自动回复不存在");
            }
            return detail(store, rule);
        });

        // parameter {pageIndex (from 0), pageSize} -> {customeResponses}: the session merchant's rules.
        server.route("/v1/getcustomautoresponses", call -> {
            Store.User merchant = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (store) {
                List<Store.AutoReply> all = new ArrayList<>();
                for (Store.AutoReply rule : store.autoReplies) {
                    if (rule.merchantId == merchant.userID) {
                        all.add(rule);
                    }
                }
                int size = Math.max(1, call.intParam("pageSize", 10));
                int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
                for (Store.AutoReply rule : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                    rows.add(detail(store, rule));
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("customeResponses", rows);
            return content;
        });

        // {} -> {list[{id, content}]}: the session merchant's quick replies.
        server.route("/getchatquickreply", call -> {
            Store.User merchant = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Store.QuickReply reply : store.quickReplies) {
                    if (reply.merchantId == merchant.userID) {
                        list.add(quickReply(reply));
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", list);
            return content;
        });

        // {id (0 new), content} -> {list[the saved reply]}; empty content or another's id 1.
        server.route("/savechatquickreply", call -> {
            Store.User merchant = call.user();
            String text = call.param("content");
            if (text == null || text.trim().isEmpty()) {
                throw new StubServer.ApiError(1, "快速回复内容不能为空");
            }
            int id = call.intParam("id", 0);
            Store.QuickReply reply;
            synchronized (store) {
                if (id == 0) {
                    reply = store.addQuickReply(merchant.userID, text);
                } else {
                    reply = null;
                    for (Store.QuickReply r : store.quickReplies) {
                        if (r.id == id && r.merchantId == merchant.userID) {
                            reply = r;
                        }
                    }
                    if (reply == null) {
                        throw new StubServer.ApiError(1, "快速回复不存在");
                    }
                    reply.content = text;
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", List.of(quickReply(reply)));
            return content;
        });
        // parameter {conversationId, pageSize, sequenceId (0 = from the newest)} -> {msgs, users, totalRows, showRetract,
        // showRead}: a page of a conversation the session user takes part in, newest first, older than sequenceId.
        server.route("/app/iris/msg/v2/msgList", call -> {
            Store.User viewer = call.user();
            long conversationId = Long.parseLong(call.param("conversationId"));
            long before = Long.parseLong(call.param("sequenceId") == null ? "0" : call.param("sequenceId"));
            int size = Math.max(1, call.intParam("pageSize", 20));
            List<Map<String, Object>> msgs = new ArrayList<>();
            Set<Integer> senders = new LinkedHashSet<>();
            int total = 0;
            synchronized (store) {
                List<Store.ChatMessage> all = store.chatOf(conversationId);
                boolean member = false;
                for (Store.ChatMessage m : all) {
                    member |= m.senderId == viewer.userID || m.receiverId == viewer.userID;
                }
                if (!all.isEmpty() && !member) {
                    throw new StubServer.ApiError(1, "无权查看该会话");
                }
                total = all.size();
                for (int i = all.size() - 1; i >= 0 && msgs.size() < size; i--) {
                    Store.ChatMessage m = all.get(i);
                    if (before > 0 && m.sequenceId >= before) {
                        continue;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("conversationId", m.conversationId);
                    row.put("msgId", m.msgId);
                    row.put("sequenceId", m.sequenceId);
                    row.put("createAt", m.createAt);
                    row.put("status", 2);
                    row.put("read", m.read ? 1 : 0);
                    row.put("contentType", m.contentType);
                    row.put("content", m.content);
                    row.put("direction", m.senderId == viewer.userID ? "Out" : "In");
                    Map<String, Object> sender = new LinkedHashMap<>();
                    sender.put("userId", String.valueOf(m.senderId));
                    sender.put("userType", 1);
                    row.put("sender", sender);
                    msgs.add(row);
                    senders.add(m.senderId);
                }
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (int id : senders) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("userId", String.valueOf(id));
                u.put("userType", 1);
                users.add(u);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("msgs", msgs);
            content.put("users", users);
            content.put("totalRows", total);
            content.put("showRetract", false);
            content.put("showRead", true);
            return content;
        });
        // -> {realNameSwitch, ...}: whether chatting needs the user's real-name check (Store.imRealNameSwitch).
        server.route("/bingo/app/member/imconfig", call -> {
            call.user();
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("realNameSwitch", store.imRealNameSwitch);
            content.put("realNameIdentifyContent", "根据相关规定，聊天前请先完成实名认证");
            content.put("realNameErrorContent", "实名认证未通过");
            return content;
        });
    }

    private static Map<String, Object> quickReply(Store.QuickReply reply) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", reply.id);
        row.put("content", reply.content);
        return row;
    }

    /** A rule as AutoReplyDetail: its houses with their names from the store's units. */
    private static Map<String, Object> detail(Store store, Store.AutoReply rule) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("groupId", rule.groupId);
        row.put("use", rule.use);
        row.put("keyword", rule.keyword);
        List<Map<String, Object>> houses = new ArrayList<>();
        for (String houseId : rule.houseIds) {
            Map<String, Object> house = new LinkedHashMap<>();
            house.put("houseId", houseId);
            house.put("houseUnitId", houseId);
            Store.Unit unit = null;
            try {
                unit = store.unitById(Long.parseLong(houseId));
            } catch (NumberFormatException ignored) {
                // not a stored unit: the id alone
            }
            house.put("houseName", unit != null ? unit.name : houseId);
            house.put("pic", unit != null ? unit.picture : null);
            houses.add(house);
        }
        row.put("houses", houses);
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Store.AutoReply.Answer a : rule.questions) {
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("questionId", a.questionId);
            q.put("answerId", a.questionId);
            q.put("question", a.question);
            q.put("content", a.content);
            q.put("syncQuick", a.syncQuick);
            questions.add(q);
        }
        row.put("questions", questions);
        return row;
    }

    private static List<Integer> ints(JsonElement array) {
        List<Integer> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                list.add(e.getAsInt());
            }
        }
        return list;
    }
}
