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
        registerPush(server);
        registerCall(server);
        registerCentre(server);
        registerChat(server);
        registerChatMessageActions(server);
        registerChatUsers(server);
        registerNotices(server);
        registerCustomerService(server);
        registerChatRedPackets(server);
        registerChatPanel(server);
        registerSystemAutoReplies(server);
        registerCheckInGuides(server);
        registerChatPlugins(server);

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
                    row.put("revoked", m.retracted);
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
            content.put("showRetract", true);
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

    /** CHAT_BOT and PMS: the message centre's conversation list, unread count, plan and live class. */
    static void registerCentre(StubServer server) {
        Store store = server.store();
        // {pageNo (from 1), pageSize, userType} -> ChatListVo {list[ChatItemVo]}: the session user's conversations,
        // latest first, each with its last message, unread count (messages to the user not read) and members.
        server.route("/app/iris/conversation/v2/convList", call -> {
            Store.User viewer = call.user();
            int size = Math.max(1, call.intParam("pageSize", 20));
            int from = Math.max(0, call.intParam("pageNo", 1) - 1) * size;
            List<Map<String, Object>> list = new ArrayList<>();
            List<List<Store.ChatMessage>> all = new ArrayList<>(store.conversationsOf(viewer.userID).values());
            for (List<Store.ChatMessage> messages : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                Store.ChatMessage last = messages.get(messages.size() - 1);
                int unread = 0;
                for (Store.ChatMessage m : messages) {
                    unread += m.receiverId == viewer.userID && !m.read ? 1 : 0;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("conversationId", last.conversationId);
                item.put("userType", viewer.shiftUser == 1 ? 2 : 1);
                item.put("createdAt", last.createAt);
                Store.User other = store.userById(last.senderId == viewer.userID ? last.receiverId : last.senderId);
                item.put("conversationTitle", other == null ? "" : other.nickName);
                item.put("unreadCount", unread);
                item.put("lastMsg", messageRow(last, viewer));
                List<Map<String, Object>> members = new ArrayList<>();
                for (int id : new int[]{last.senderId, last.receiverId}) {
                    Store.User member = store.userById(id);
                    members.add(imUser(id, member != null && member.shiftUser == 1 ? 2 : 1));
                }
                item.put("members", members);
                list.add(item);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", list);
            return content;
        });

        // {userType} -> UnreadVo {count}: the messages to the session user not read yet.
        server.route("/app/iris/conversation/v2/unreadMessageCount", call -> {
            Store.User viewer = call.user();
            int count = 0;
            synchronized (store) {
                for (Store.ChatMessage m : store.chatMessages) {
                    count += m.receiverId == viewer.userID && !m.read ? 1 : 0;
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("count", count);
            return content;
        });

        // UrsPlanParam {pageCode, orderId} -> UrsResourcePlanInfoVo {ursResourcePlanInfo}: the plan stored for the
        // page (Store.ursPlans), or none.
        server.route("/bingo/b/app/urs/plan", call -> {
            call.user();
            Store.UrsPlan plan;
            synchronized (store) {
                plan = store.ursPlans.get(call.param("pageCode"));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("ursResourcePlanInfo", plan);
            return content;
        });

        // {} -> IMLiveInfo {currentLive{title, coverUrl, jumpUrl}}: the stored live class running now, or none.
        server.route("/bingo/b/app/center/live", call -> {
            call.user();
            long now = System.currentTimeMillis();
            Map<String, Object> live = null;
            synchronized (store) {
                for (Store.Live l : store.lives) {
                    if (l.startAt <= now && now < l.endAt) {
                        live = new LinkedHashMap<>();
                        live.put("title", l.title);
                        live.put("coverUrl", l.coverUrl);
                        live.put("jumpUrl", l.jumpUrl);
                        break;
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("currentLive", live);
            return content;
        });
    }

    /** A stored message as the app's MessageVo. */
    static Map<String, Object> messageRow(Store.ChatMessage m, Store.User viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("conversationId", m.conversationId);
        row.put("msgId", m.msgId);
        row.put("sequenceId", m.sequenceId);
        row.put("createAt", m.createAt);
        row.put("status", 2);
        row.put("read", m.read ? 1 : 0);
        row.put("contentType", m.contentType);
        row.put("content", m.content);
        row.put("revoked", m.retracted);
        row.put("direction", m.senderId == viewer.userID ? "Out" : "In");
        row.put("sender", imUser(m.senderId, 1));
        return row;
    }

    static Map<String, Object> imUser(int id, int userType) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", String.valueOf(id));
        u.put("userType", userType);
        return u;
    }

    /** CHAT_BOT: starting a chat, its context, blocking, reporting and risk checks, the chat panel config. */
    static void registerChat(StubServer server) {
        Store store = server.store();
        // C2BChatParam {hotelChatID (the other side's user id), unitId, checkinDate, checkoutDate, ...} (the merchant
        // app) and B2CChatParam {userChatId, hotelId (a unit)} -> CreateConversationVo {conversationId, lastUnitId,
        // chatUserList[{userId, chatId, userType}]}: the conversation between the session user and the other side (the
        // host of unit hotelId when no user is named), made when there is none; the stay is kept. Unknown or oneself 1.
        StubServer.Endpoint startChat = call -> {
            Store.User viewer = call.user();
            String otherId = call.param("hotelChatID") != null ? call.param("hotelChatID") : call.param("userChatId");
            Store.User other = null;
            try {
                other = otherId == null || otherId.isEmpty() ? null : store.userById(Integer.parseInt(otherId));
            } catch (NumberFormatException ignored) {
                // not a user id
            }
            Store.Unit unit = null;
            String unitId = call.param("unitId") != null ? call.param("unitId") : call.param("hotelId");
            try {
                unit = unitId == null ? null : store.unitById(Long.parseLong(unitId));
            } catch (NumberFormatException ignored) {
                // not a unit id
            }
            if (other == null && unit != null) {
                other = store.hostOf(unit);
            }
            if (other == null || other.userID == viewer.userID) {
                throw new StubServer.ApiError(1, "用户不存在");
            }
            boolean viewerHosts = viewer.shiftUser == 1 && other.shiftUser != 1;
            Store.Conversation c = viewerHosts ? store.conversationBetween(other, viewer) : store.conversationBetween(viewer, other);
            synchronized (store) {
                if (unit != null) {
                    c.unitId = unit.unitId;
                }
                if (call.param("checkinDate") != null && !call.param("checkinDate").isEmpty()) {
                    c.checkinDate = call.param("checkinDate");
                    c.checkoutDate = call.param("checkoutDate");
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("conversationId", c.id);
            content.put("lastUnitId", c.unitId);
            List<Map<String, Object>> users = new ArrayList<>();
            for (int id : new int[]{c.guestId, c.hostId}) {
                Map<String, Object> u = imUser(id, id == c.hostId ? 2 : 1);
                u.put("chatId", String.valueOf(id));
                users.add(u);
            }
            content.put("chatUserList", users);
            return content;
        };
        server.route("/app/im/C2BChatWithUser", startChat);
        server.route("/app/im/B2CChatWithUser", startChat);

        // {conversationId} -> ConversationInfoVo {showShortCutBnt, hotelId, unitId, checkinDate, checkoutDate}: the stay
        // the conversation is about; the guest sees the shortcut buttons (the guest side's chat reads the flag: its tag
        // row, "rate the landlord" first). Another's or unknown conversation 1.
        server.route("/app/im/getConvContextInfo", call -> {
            Store.User viewer = call.user();
            Store.Conversation c = store.conversation(Long.parseLong(call.param("conversationId")));
            if (c == null || !c.has(viewer.userID)) {
                throw new StubServer.ApiError(1, "会话不存在");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("showShortCutBnt", c.guestId == viewer.userID);
            content.put("hotelId", c.unitId);
            content.put("unitId", c.unitId);
            content.put("checkinDate", c.checkinDate);
            content.put("checkoutDate", c.checkoutDate);
            return content;
        });

        // BlackListParam {conversationList[{conversationId, userId, userType}]} -> {conversationListCheckResponse[
        // {conversationId, isBlack}]}: whether the session user has blocked each conversation's other side.
        server.route("/app/im/checkConversationList", call -> {
            Store.User viewer = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            JsonElement list = call.parameter().get("conversationList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    long id = e.getAsJsonObject().get("conversationId").getAsLong();
                    Store.Conversation c = store.conversation(id);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("conversationId", id);
                    synchronized (store) {
                        row.put("isBlack", c != null && c.blockedBy.contains(viewer.userID));
                    }
                    rows.add(row);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("conversationListCheckResponse", rows);
            return content;
        });

        // BlackOrWhiteParam {conversationId, targetId, blackLevel (0 unblocks), blackReasonFlag, otherReasonDescription}
        // -> {}: the session user blocks (and reports) or unblocks the conversation's other side. A conversation the
        // user isn't in, or a target that isn't its other side, 1.
        server.route("/app/im/blockOrWhite", call -> {
            Store.User viewer = call.user();
            Store.Conversation c = store.conversation(Long.parseLong(call.param("conversationId")));
            if (c == null || !c.has(viewer.userID)
                    || (call.param("targetId") != null && !String.valueOf(c.other(viewer.userID)).equals(call.param("targetId")))) {
                throw new StubServer.ApiError(1, "会话不存在");
            }
            synchronized (store) {
                if (call.intParam("blackLevel", 0) > 0) {
                    c.blockedBy.add(viewer.userID);
                    JsonObject report = call.parameter().deepCopy();
                    report.addProperty("by", viewer.userID);
                    c.reports.add(report);
                } else {
                    c.blockedBy.remove(viewer.userID);
                }
            }
            return new LinkedHashMap<>();
        });

        // CheckRiskUserParam {userId, userType} -> RiskUserVo {promptToC, promptToB}: warnings for a user in
        // Store.riskUsers, none for others.
        server.route("/app/im/checkRiskUser", call -> {
            call.user();
            boolean risky;
            synchronized (store) {
                risky = store.riskUsers.contains(call.intParam("userId", 0));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("promptToC", risky ? "对方账号存在风险，请勿私下交易" : null);
            content.put("promptToB", risky ? "该用户存在风险，请谨慎沟通" : null);
            return content;
        });

        // IMPanelConfigParams {userId, hotelId} -> IMPanelConfigVo: the stored chat panel config (Store.imPanelConfig).
        server.route("/app/im/getMessagePanelConfig", call -> {
            call.user();
            synchronized (store) {
                return store.imPanelConfig.deepCopy();
            }
        });
    }

    /** CHAT_BOT: the chat's users and customer-service staff, the guest's rating of the chat. */
    static void registerChatUsers(StubServer server) {
        Store store = server.store();
        // SyveroIMUserInfoParams {userList[{userId, userType, conversationId}]} -> {userInfoList[SyveRoIMUserInfo]}:
        // each stored user asked for (nickname, avatar, merchant flag, the unit of the conversation); unknown ids left out.
        server.route("/app/im/getUsers", call -> {
            call.user();
            List<Map<String, Object>> infos = new ArrayList<>();
            JsonElement list = call.parameter().get("userList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject q = e.getAsJsonObject();
                    Map<String, Object> info = userInfo(store, Call.text(q, "userId"),
                            q.has("conversationId") ? q.get("conversationId").getAsLong() : 0);
                    if (info != null) {
                        infos.add(info);
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("userInfoList", infos);
            return content;
        });

        // MerchantUserInfoParams {conversationId, customerServiceIdList} -> MerchantUsersVo {userInfoList (the
        // conversation's two sides), customerServiceInfoList (the stored staff asked for), conversationId}; a
        // conversation the session user isn't in 1.
        server.route("/app/im/getCustomerServiceInfo", call -> {
            Store.User viewer = call.user();
            long id = Long.parseLong(call.param("conversationId"));
            Store.Conversation c = store.conversation(id);
            if (c == null || !c.has(viewer.userID)) {
                throw new StubServer.ApiError(1, "会话不存在");
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (int userId : new int[]{c.guestId, c.hostId}) {
                Map<String, Object> info = userInfo(store, String.valueOf(userId), id);
                if (info != null) {
                    users.add(info);
                }
            }
            List<Map<String, Object>> staff = new ArrayList<>();
            JsonElement ids = call.parameter().get("customerServiceIdList");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    String[] person;
                    synchronized (store) {
                        person = store.customerService.get(e.getAsLong());
                    }
                    if (person != null) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("customerServiceId", e.getAsLong());
                        row.put("nickName", person[0]);
                        row.put("avatar", person[1]);
                        staff.add(row);
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("userInfoList", users);
            content.put("customerServiceInfoList", staff);
            content.put("conversationId", id);
            return content;
        });

        // CommentAvailableParams {conversationId, houseId} -> CommentAvailableVo {available, promptText,
        // negativeReasons}: the conversation's guest may rate it once.
        server.route("/app/im/checkCommentAvailable", call -> {
            Store.User viewer = call.user();
            Store.Conversation c = store.conversation(Long.parseLong(call.param("conversationId")));
            boolean available;
            synchronized (store) {
                available = c != null && c.guestId == viewer.userID && c.commentScore == null;
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("available", available);
            content.put("promptText", available ? "请为房东的回复打分" : null);
            content.put("negativeReasons", store.commentNegativeReasons);
            return content;
        });

        // SubmitCommentParams {score (1-5), conversationId, content} -> {}: stores the guest's rating; a score out of
        // range, another's conversation or a second rating 1.
        server.route("/app/im/submitComment", call -> {
            Store.User viewer = call.user();
            Store.Conversation c = store.conversation(Long.parseLong(call.param("conversationId")));
            int score = call.intParam("score", 0);
            synchronized (store) {
                if (c == null || c.guestId != viewer.userID || c.commentScore != null) {
                    throw new StubServer.ApiError(1, "不能评价该会话");
                }
                if (score < 1 || score > 5) {
                    throw new StubServer.ApiError(1, "请选择评分");
                }
                c.commentScore = score;
                c.commentContent = call.param("content");
            }
            return new LinkedHashMap<>();
        });
    }

    /** A stored user as SyveRoIMUserInfo, or null. */
    private static Map<String, Object> userInfo(Store store, String userId, long conversationId) {
        Store.User user;
        try {
            user = store.userById(Integer.parseInt(userId));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
        if (user == null) {
            return null;
        }
        Store.Conversation c = store.conversation(conversationId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", String.valueOf(user.userID));
        info.put("nickName", user.nickName);
        info.put("avatar", user.picture);
        info.put("hotelId", c != null ? c.unitId : 0);
        info.put("isMerchant", user.shiftUser == 1);
        info.put("conversationId", conversationId);
        return info;
    }

    /** CLIENT: a guest's notice by id and the promotions; PMS: the merchant's notices and promotions. */
    static void registerNotices(StubServer server) {
        Store store = server.store();
        // GetNoticeParams {id} -> [NoticeNew]: the session user's notice (now read), or an empty list for one that
        // isn't theirs.
        server.route("/tmsv4/GetNotice", call -> {
            Store.User viewer = call.user();
            int id = call.intParam("id", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Store.Notice notice : store.noticesOf(viewer.userID)) {
                    if (notice.id == id) {
                        notice.read = true;
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", notice.id);
                        row.put("title", notice.title);
                        row.put("content", notice.content);
                        row.put("createTime", notice.createTime);
                        row.put("read", true);
                        row.put("cardLink", notice.cardLink);
                        list.add(row);
                    }
                }
            }
            return list;
        });

        // PromotionNotificationReq {pageIndex (from 0), pageSize, beginTime "yyyy-MM-dd HH:mm:ss"} -> {items}: a page
        // of the promotions sent after beginTime (all without one), newest first.
        server.route("/bingo/app/messagecenter/searchpromotion", call -> {
            call.user();
            String after = call.param("beginTime");
            List<Store.Promotion> all = new ArrayList<>();
            synchronized (store) {
                for (Store.Promotion p : store.promotions) {
                    if (after == null || after.isEmpty() || p.createTime.compareTo(after) > 0) {
                        all.add(0, p);
                    }
                }
            }
            int size = Math.max(1, call.intParam("pageSize", 20));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.Promotion p : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", p.id);
                row.put("title", p.title);
                row.put("content", p.content);
                row.put("pictureUrl", p.pictureUrl);
                row.put("createTime", p.createTime);
                row.put("pushTime", p.createTime);
                Map<String, Object> link = new LinkedHashMap<>();
                link.put("navigateUrl", p.linkUrl);
                row.put("link", link);
                items.add(row);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("items", items);
            return content;
        });

        // PMS GetUserMessagesParams {messageType (1 notices, 2 promotions), pageIndex (from 0), pageSize} ->
        // IMMessageCenterData {totalCount, messages[{id, title, content, imageUrl, link, pushTime}]}: the merchant
        // centre's notices of the session user, or the promotions, newest first.
        server.route("/bingo/b/app/im/getusermessages", call -> {
            Store.User viewer = call.user();
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (store) {
                if (call.intParam("messageType", 1) == 2) {
                    for (Store.Promotion p : store.promotions) {
                        all.add(0, message(p.id, p.title, p.content, p.pictureUrl, p.linkUrl, p.createTime));
                    }
                } else {
                    for (Store.Notice n : store.noticesOf(viewer.userID)) {
                        all.add(message(n.id, n.title, n.content, null, n.cardLink, n.createTime));
                    }
                }
            }
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("totalCount", all.size());
            content.put("messages", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
            return content;
        });
    }

    private static Map<String, Object> message(int id, String title, String content, String imageUrl, String link, String pushTime) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("title", title);
        row.put("content", content);
        row.put("imageUrl", imageUrl);
        row.put("link", link);
        row.put("pushTime", pushTime);
        return row;
    }

    /** CHAT_BOT: the customer-service chat (queue and history). */
    static void registerCustomerService(StubServer server) {
        Store store = server.store();
        // TryQueueParam {device, deviceNo, source, userId, userType} -> TryQueueVo: a free staff member (one of
        // Store.customerService not chatting) takes the session user (chatting); else the user waits in the queue
        // (queued, predecessorCount, waitTime 3 minutes a person ahead). No staff at all: failType 1.
        server.route("/app/CustomerChat/tryQueue", call -> {
            Store.User viewer = call.user();
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                Long staff = store.csChatting.get(viewer.userID);
                if (staff == null) {
                    for (Long id : store.customerService.keySet()) {
                        if (!store.csChatting.containsValue(id) && (store.csQueue.isEmpty() || store.csQueue.get(0) == viewer.userID)) {
                            staff = id;
                            store.csQueue.remove(Integer.valueOf(viewer.userID));
                            store.csChatting.put(viewer.userID, id);
                            break;
                        }
                    }
                }
                if (staff == null && !store.csQueue.contains(viewer.userID)) {
                    store.csQueue.add(viewer.userID);
                }
                int ahead = store.csQueue.indexOf(viewer.userID);
                content.put("failType", store.customerService.isEmpty() ? 1 : 0);
                content.put("chatting", staff != null);
                content.put("queued", staff == null);
                content.put("queueId", staff == null ? ahead + 1 : 0);
                content.put("sessionId", "CS" + viewer.userID);
                content.put("predecessorCount", Math.max(0, ahead));
                content.put("waitTime", Math.max(0, ahead) * 180);
                content.put("userBizCode", String.valueOf(viewer.userID));
            }
            return content;
        });

        // GetChatHistoryParam {lastMessageId ("0" = from the newest), pageSize, userBizCode} -> ChatHistoryVo {query,
        // result{list[MsgPush], totalCount}}: the session user's customer-service messages before lastMessageId, oldest
        // first.
        server.route("/app/CustomerChat/getChatHistory", call -> {
            Store.User viewer = call.user();
            String before = call.param("lastMessageId");
            String bizCode = call.param("userBizCode");
            int size = Math.max(1, call.intParam("pageSize", 10));
            List<Store.CsMessage> mine = new ArrayList<>();
            synchronized (store) {
                for (Store.CsMessage m : store.csMessages) {
                    if (m.userId == viewer.userID && (bizCode == null || bizCode.isEmpty() || bizCode.equals(m.bizCode))) {
                        if (before != null && before.equals(m.msgId)) {
                            break;
                        }
                        mine.add(m);
                    }
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.CsMessage m : mine.subList(Math.max(0, mine.size() - size), mine.size())) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("msg_id", m.msgId);
                row.put("conversation_id", "CS" + m.userId);
                row.put("sender_id", String.valueOf(m.staffId == 0 ? m.userId : m.staffId));
                String[] staff = store.customerService.get(m.staffId);
                row.put("sender_nick_name", m.staffId == 0 ? viewer.nickName : staff == null ? "" : staff[0]);
                row.put("sender_user_type", m.staffId == 0 ? 1 : 3);
                row.put("sequence_id", m.sequenceId);
                row.put("business_sequence_id", m.sequenceId);
                row.put("content", m.content);
                row.put("content_type", m.contentType);
                row.put("created_at", m.createdAt);
                row.put("business_code", m.bizCode);
                list.add(row);
            }
            Map<String, Object> query = new LinkedHashMap<>();
            query.put("lastMessageId", before);
            query.put("pageSize", size);
            query.put("userBizCode", bizCode);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", list);
            result.put("totalCount", mine.size());
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("query", query);
            content.put("result", result);
            return content;
        });

        // LeaveQueueParam {queueId, sessionId} -> CommonVo {value}: the session user leaves the queue, or ends the chat
        // with staff; value false when they were in neither.
        server.route("/app/CustomerChat/leaveQueue", call -> {
            Store.User viewer = call.user();
            synchronized (store) {
                boolean queued = store.csQueue.remove(Integer.valueOf(viewer.userID));
                return Map.of("value", store.csChatting.remove(viewer.userID) != null || queued);
            }
        });

        // EvaluatableParam {sessionId, userBizCode} -> {evaluated, grade}: evaluated (may still rate) while the session
        // user hasn't rated their chat on userBizCode (Store.csGrades), else their grade.
        server.route("/app/CustomerChat/evaluatable", call -> {
            Store.User viewer = call.user();
            synchronized (store) {
                Integer grade = store.csGrades.get(viewer.userID + ":" + call.param("userBizCode"));
                return Map.of("evaluated", grade == null, "grade", grade == null ? 0 : grade);
            }
        });

        // EvaluateParam {sessionId, userBizCode, star} -> {evaluated false, grade}: stores the session user's rating
        // (1-5 stars) of their chat on userBizCode, once; other stars 1, a second rating 1.
        server.route("/app/CustomerChat/evaluate", call -> {
            Store.User viewer = call.user();
            int star = call.intParam("star", 0);
            if (star < 1 || star > 5) {
                throw new StubServer.ApiError(1, "请选择1-5星");
            }
            synchronized (store) {
                if (store.csGrades.putIfAbsent(viewer.userID + ":" + call.param("userBizCode"), star) != null) {
                    throw new StubServer.ApiError(1, "您已经评价过了");
                }
            }
            return Map.of("evaluated", false, "grade", star);
        });
    }

    /** CHAT_BOT: taking back, rating and playing a chat message, and the chat SDK's log lines. */
    static void registerChatMessageActions(StubServer server) {
        Store store = server.store();
        // {msgId, conversationId} -> {}: the session user's own message of that conversation, sent less than 2 minutes
        // ago, is taken back (msgList and convList report it revoked); another's or unknown 1, older 1.
        server.route("/app/im/RetractMessage", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.ChatMessage m = chatMessage(store, call, user);
                if (m.senderId != user.userID || !String.valueOf(m.conversationId).equals(call.param("conversationId"))) {
                    throw new StubServer.ApiError(1, "消息不存在");
                }
                if (System.currentTimeMillis() - m.createAt > 120 * 1000) {
                    throw new StubServer.ApiError(1, "发送超过2分钟的消息不能撤回");
                }
                m.retracted = true;
            }
            return new LinkedHashMap<>();
        });

        // IntelligentMsgLikeParam {msgId, rate} -> {}: the rating of a reply sent to the session user is kept in the
        // message's content ("rate"), once; not theirs, unknown or rated already 1.
        server.route("/app/iris/msg/v2/msgLike", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.ChatMessage m = chatMessage(store, call, user);
                JsonObject content = content(m);
                if (m.receiverId != user.userID || (content.has("rate") && content.get("rate").getAsInt() != 0)) {
                    throw new StubServer.ApiError(1, "该消息不能评价");
                }
                content.addProperty("rate", call.intParam("rate", 0));
                m.content = content.toString();
            }
            return new LinkedHashMap<>();
        });

        // {msgId} -> {}: a voice message sent to the session user is marked played (its content's "play") and read.
        server.route("/app/iris/msg/v2/readVoice", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.ChatMessage m = chatMessage(store, call, user);
                if (m.receiverId == user.userID) {
                    JsonObject content = content(m);
                    content.addProperty("play", true);
                    m.content = content.toString();
                    m.read = true;
                }
            }
            return new LinkedHashMap<>();
        });

        // SaveLogParam {msg} -> {}: the line is kept in Store.imLogs with the session user's id (0 logged out).
        server.route("/app/im/saveImLog", call -> {
            Store.User user = store.userOfToken(call.token());
            synchronized (store) {
                store.imLogs.add((user == null ? 0 : user.userID) + ": " + call.param("msg"));
            }
            return new LinkedHashMap<>();
        });
    }

    /** Message msgId of a conversation the session user takes part in; else 1. */
    private static Store.ChatMessage chatMessage(Store store, Call call, Store.User user) {
        for (Store.ChatMessage m : store.chatMessages) {
            if (String.valueOf(m.msgId).equals(call.param("msgId")) && (m.senderId == user.userID || m.receiverId == user.userID)) {
                return m;
            }
        }
        throw new StubServer.ApiError(1, "消息不存在");
    }

    /** A custom message's attachment JSON; 1 for a message without one. */
    private static JsonObject content(Store.ChatMessage m) {
        try {
            return com.google.gson.JsonParser.parseString(m.content).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(1, "该消息不支持此操作");
        }
    }

    /** CLIENT: the red packets a guest can use on a stay, offered in the chat. */
    static void registerChatRedPackets(StubServer server) {
        Store store = server.store();
        // GetRedPacketsParams {checkInDate, checkOutDate ("yyyy-MM-dd"), condition} -> RedPackets {list}: the session
        // user's unused packets valid over the whole stay. Dates missing, unreadable or out of order 1.
        server.route("/bingo/app/promoactivity/getredpackets/bnb", call -> {
            Store.User user = call.user();
            java.time.LocalDate in;
            java.time.LocalDate out;
            try {
                in = java.time.LocalDate.parse(call.param("checkInDate"));
                out = java.time.LocalDate.parse(call.param("checkOutDate"));
            } catch (RuntimeException e) {
                throw new StubServer.ApiError(1, "请选择入住和离店日期");
            }
            if (!out.isAfter(in)) {
                throw new StubServer.ApiError(1, "离店日期须晚于入住日期");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.RedPacket p : store.redPacketsOf(user)) {
                if (!p.used && !in.isBefore(p.startDate) && !out.isAfter(p.endDate)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("activityCode", p.activityCode);
                    row.put("amount", p.amount);
                    row.put("currency", "¥");
                    row.put("title", p.title);
                    row.put("content", p.content);
                    row.put("validPeriod", p.startDate + "至" + p.endDate);
                    row.put("limitRules", new ArrayList<String>());
                    list.add(row);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", list);
            return content;
        });
    }

    /** PMS, APP and CHAT_BOT: the chat's house card (the merchant's and the guest's) and the guest's suggested questions. */
    static void registerChatPanel(StubServer server) {
        Store store = server.store();
        // MerchantIMPanelParam {conversationId, houseId, cardType, checkInDate, checkOutDate} -> ImPanelData {card,
        // checkInDate, checkOutDate, quickOperation}: the card of the session merchant's unit houseId (name, picture,
        // address and nightly price) and the stay (the conversation's when none is sent). Not their unit 1.
        server.route("/bingo/b/app/im/panel", call -> {
            Store.User merchant = call.user();
            Store.Unit unit = store.unitById(Long.parseLong(call.param("houseId") == null ? "0" : call.param("houseId")));
            Store.User host = unit == null ? null : store.hostOf(unit);
            if (host == null || host.userID != merchant.userID) {
                throw new StubServer.ApiError(1, "房屋不存在");
            }
            String in = call.param("checkInDate");
            String out = call.param("checkOutDate");
            Store.Conversation c = store.conversation(Long.parseLong(call.param("conversationId") == null ? "0" : call.param("conversationId")));
            if ((in == null || in.isEmpty()) && c != null && c.has(merchant.userID)) {
                in = c.checkinDate;
                out = c.checkoutDate;
            }
            return imPanel(unit, in, out, new ArrayList<>());
        });

        // IMPanelParam {houseId, cardType, checkInDate, checkOutDate, userChangeDate} -> ImPanelData: the guest's chat
        // on unit houseId: its card and the stay sent; a red-packet tag (quickType 5) among the quick operations while
        // the session user holds an unused packet valid over that stay. Unknown unit 1.
        server.route("/bingo/app/im/panel", call -> {
            Store.User guest = call.user();
            Store.Unit unit = store.unitById(Long.parseLong(call.param("houseId") == null ? "0" : call.param("houseId")));
            if (unit == null) {
                throw new StubServer.ApiError(1, "房屋不存在");
            }
            String in = call.param("checkInDate");
            String out = call.param("checkOutDate");
            List<Map<String, Object>> buttons = new ArrayList<>();
            for (Store.RedPacket p : store.redPacketsOf(guest)) {
                // "yyyy-MM-dd" dates compare as text.
                if (!p.used && in != null && out != null && !in.isEmpty() && !out.isEmpty()
                        && in.compareTo(p.startDate.toString()) >= 0 && out.compareTo(p.endDate.toString()) <= 0) {
                    Map<String, Object> tag = new LinkedHashMap<>();
                    tag.put("text", "领红包");
                    tag.put("quickType", 5);
                    buttons.add(tag);
                    break;
                }
            }
            return imPanel(unit, in, out, buttons);
        });

        // IntelligentQuestionsParams {conversationId, offsetQid, maxOffsetQid, hotelId, count} -> {questionList[{qid,
        // text}]}: the card's 换一换: up to count (5) of the conversation unit's stored questions (Store.commonQuestions)
        // that follow offsetQid, the last one shown; from the first again once it is the last.
        server.route("/app/im/getHotelCommonQuestions", call -> {
            Store.User viewer = call.user();
            Store.Conversation c = store.conversation(Long.parseLong(call.param("conversationId") == null ? "0" : call.param("conversationId")));
            long unitId = c != null && c.has(viewer.userID) ? c.unitId : Long.parseLong(call.param("hotelId") == null ? "0" : call.param("hotelId"));
            String after = String.valueOf(call.intParam("offsetQid", 0));
            int count = call.intParam("count", 5);
            List<Map<String, Object>> questions = new ArrayList<>();
            synchronized (store) {
                List<String[]> all = store.commonQuestions.getOrDefault(unitId, new ArrayList<>());
                int from = 0;
                for (int i = 0; i < all.size() - 1; i++) {
                    if (all.get(i)[0].equals(after)) {
                        from = i + 1;
                    }
                }
                for (String[] q : all.subList(from, Math.min(all.size(), from + count))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("qid", Integer.parseInt(q[0]));
                    row.put("text", q[1]);
                    questions.add(row);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("questionList", questions);
            return content;
        });
    }

    /** A chat panel's content: the card of unit (name, picture, address and nightly price, link), the stay, the quick-operation tags. */
    private static Map<String, Object> imPanel(Store.Unit unit, String in, String out, List<Map<String, Object>> buttons) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("title", unit.name);
        card.put("picture", unit.picture);
        List<Map<String, Object>> intros = new ArrayList<>();
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("text", unit.address);
        intros.add(address);
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("text", "¥" + Math.round(unit.nightPrice) + "/晚");
        intros.add(price);
        card.put("intros", intros);
        card.put("cardNavigationUrl", "syvero://unitDetail?unitId=" + unit.unitId);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("card", card);
        content.put("checkInDate", in);
        content.put("checkOutDate", out);
        Map<String, Object> quick = new LinkedHashMap<>();
        quick.put("buttons", buttons);
        quick.put("promotionTags", new ArrayList<>());
        content.put("quickOperation", quick);
        return content;
    }

    /** PMS: the system's automatic answers for a merchant's unit. */
    static void registerSystemAutoReplies(StubServer server) {
        Store store = server.store();
        // {houseId ("0" or none: the merchant's first unit), pageIndex (from 0), pageSize} -> SystemAutoReplyResponse
        // {currentHouse, responses[{id, keywords, question{questionId, answerId, question, content}}]}: the answers the
        // system gives guests from the unit's stored data (check-in and check-out times, address). Not their unit, or no
        // unit at all, 1.
        server.route("/v1/getsystemautoresponses", call -> {
            Store.User merchant = call.user();
            String houseId = call.param("houseId");
            Store.Unit unit = null;
            List<Store.Unit> units = store.unitsHostedBy(merchant.userID);
            if (houseId == null || houseId.isEmpty() || "0".equals(houseId)) {
                unit = units.isEmpty() ? null : units.get(0);
            } else {
                for (Store.Unit u : units) {
                    if (String.valueOf(u.unitId).equals(houseId)) {
                        unit = u;
                    }
                }
            }
            if (unit == null) {
                throw new StubServer.ApiError(1, "房屋不存在");
            }
            String[][] answers = {
                    {"几点可以入住？", "入住时间为" + unit.checkInTime + "以后", "入住,几点"},
                    {"几点退房？", "退房时间为" + unit.checkOutTime + "以前", "退房,离店"},
                    {"房子在哪里？", "地址：" + (unit.address == null ? "" : unit.address), "地址,位置"}};
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = 0; i < answers.length; i++) {
                Map<String, Object> question = new LinkedHashMap<>();
                question.put("questionId", i + 1);
                question.put("answerId", i + 1);
                question.put("question", answers[i][0]);
                question.put("content", answers[i][1]);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", i + 1);
                row.put("keywords", List.of(answers[i][2].split(",")));
                row.put("question", question);
                all.add(row);
            }
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            Map<String, Object> house = new LinkedHashMap<>();
            house.put("houseId", String.valueOf(unit.unitId));
            house.put("houseUnitId", String.valueOf(unit.unitId));
            house.put("houseName", unit.name);
            house.put("houseDesc", unit.address);
            house.put("pic", unit.picture);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("currentHouse", house);
            content.put("responses", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
            return content;
        });
    }

    /** CHAT_BOT and PMS: what the chat's input panel fetches when it opens. */
    static void registerChatPlugins(StubServer server) {
        Store store = server.store();
        // ImageTokenParam {connection_id} -> ImageTokenVo {picUploadToken}: a picture upload token issued to the
        // session user, kept in the store.
        server.route("/app/iris/pic/v2/token", call -> {
            Store.User user = call.user();
            String token = "PIC" + java.util.UUID.randomUUID().toString().replace("-", "");
            synchronized (store) {
                store.picUploadTokens.put(token, user.userID);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("picUploadToken", token);
            return content;
        });

        // {} -> {list[HaveWaysHouse {houseId, houseName, houseAddress, housePictureUrl}]}: the session landlord's
        // units that have a check-in route (Store.houseWays).
        server.route("/getimwayhouses", call -> {
            Store.User merchant = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Store.Unit unit : store.unitsHostedBy(merchant.userID)) {
                    for (Store.HouseWay way : store.houseWays) {
                        if (way.unitId == unit.unitId) {
                            Map<String, Object> house = new LinkedHashMap<>();
                            house.put("houseId", unit.unitId);
                            house.put("houseName", unit.name);
                            house.put("houseAddress", unit.address);
                            house.put("housePictureUrl", unit.picture);
                            list.add(house);
                            break;
                        }
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", list);
            return content;
        });
    }

    /** PMS: the check-in guides a landlord can send in the chat. */
    static void registerCheckInGuides(StubServer server) {
        Store store = server.store();
        // HouseGuideParams {page (from 1), memberId, hotelId} -> HouseGuideContent {page, finished, houses[{houseId,
        // houseName, houseAddress, housePictureUrl, houseGuid, houseUnitEditId, rooms[{roomName, perfect, imContent,
        // previewUrl, h5JumpUrl, webUrl}]}]}: a page of 10 of the session merchant's units, each with its stored guide
        // (Store.checkInGuides; perfect when written).
        server.route("/bingo/b/apphouse/getroomguide", call -> {
            Store.User merchant = call.user();
            List<Store.Unit> units = store.unitsHostedBy(merchant.userID);
            int page = Math.max(1, call.intParam("page", 1));
            int from = (page - 1) * 10;
            List<Map<String, Object>> houses = new ArrayList<>();
            for (Store.Unit unit : units.subList(Math.min(from, units.size()), Math.min(from + 10, units.size()))) {
                String guide;
                synchronized (store) {
                    guide = store.checkInGuides.get(unit.unitId);
                }
                String url = "https://m.stay.example/checkinguide?unitId=" + unit.unitId;
                Map<String, Object> room = new LinkedHashMap<>();
                room.put("roomName", unit.name);
                room.put("perfect", guide != null && !guide.isEmpty());
                room.put("imContent", guide);
                room.put("previewUrl", url);
                room.put("h5JumpUrl", guide == null ? null : url);
                room.put("webUrl", url);
                Map<String, Object> house = new LinkedHashMap<>();
                house.put("houseId", unit.unitId);
                house.put("houseName", unit.name);
                house.put("houseAddress", unit.address);
                house.put("housePictureUrl", unit.picture);
                house.put("page", 1);
                house.put("houseGuid", String.valueOf(unit.unitId));
                house.put("houseUnitEditId", unit.unitId);
                house.put("rooms", List.of(room));
                houses.add(house);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("page", page);
            content.put("finished", from + 10 >= units.size());
            content.put("houses", houses);
            return content;
        });
    }

    /** CHAT_BOT: the chat's call button and the callCustomer page. */
    static void registerCall(StubServer server) {
        Store store = server.store();
        // {hotelId (a unit, 0 none), userId} -> VirtualNumberVo {phone, secondPhone, orderNo, orderStatus}: the number
        // to call for the session user. The unit's host calls guest userId; anyone else calls the unit's host; with no
        // unit, user userId. The other side's latest order in the host's units gives orderNo/orderStatus. Unknown 1.
        server.route("/app/CustomerChat/getLandlordPhone", call -> {
            Store.User viewer = call.user();
            Store.Unit unit = store.unitById(Long.parseLong(call.param("hotelId") == null ? "0" : call.param("hotelId")));
            Store.User host = unit == null ? null : store.hostOf(unit);
            int calleeId = unit == null || viewer.userID == (host == null ? -1 : host.userID)
                    ? call.intParam("userId", 0) : (host == null ? 0 : host.userID);
            Store.User callee = store.userById(calleeId);
            if (callee == null || callee.userID == viewer.userID || callee.mobile == null) {
                throw new StubServer.ApiError(1, "获取电话号码失败");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("phone", callee.mobile);
            content.put("secondPhone", null);
            int hostId = host != null ? host.userID : viewer.userID;
            int guestId = hostId == viewer.userID ? callee.userID : viewer.userID;
            for (Store.Order order : store.ordersHostedBy(hostId)) {
                if (order.userID == guestId) {
                    content.put("orderNo", order.orderId);
                    content.put("orderStatus", order.status);
                    break;
                }
            }
            return content;
        });
    }

    /** PUSH: binding a device's vendor push ids to a tid. */
    static void registerPush(StubServer server) {
        Store store = server.store();
        // PushRequestParams {client:{tid, deviceId, uid, isOpen, channel:{jid, oid, vid, mid, hid}}, alias, tag,
        // checkinTime} -> {tid}: a new device (no tid) gets a tid; a known tid's device takes the ids sent; an unknown
        // tid is 102 (the app forgets it and binds afresh).
        server.route("/push/bind", call -> {
            JsonObject client = call.parameter().has("client") && call.parameter().get("client").isJsonObject()
                    ? call.parameter().getAsJsonObject("client") : new JsonObject();
            String tid = Call.text(client, "tid");
            Store.PushDevice device;
            synchronized (store) {
                if (tid == null || tid.isEmpty()) {
                    device = new Store.PushDevice();
                    device.tid = "TID" + java.util.UUID.randomUUID().toString().replace("-", "");
                    store.pushDevices.add(device);
                } else {
                    device = store.pushDevice(tid);
                    if (device == null) {
                        throw new StubServer.ApiError(102, "tid不存在");
                    }
                }
                device.deviceId = Call.text(client, "deviceId");
                device.uid = Call.text(client, "uid");
                device.isOpen = client.has("isOpen") ? client.get("isOpen").getAsInt() : 0;
                if (client.has("channel") && client.get("channel").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : client.getAsJsonObject("channel").entrySet()) {
                        if (!e.getValue().isJsonNull() && !e.getValue().getAsString().isEmpty()) {
                            device.channelIds.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("tid", device.tid);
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
