package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Discovery's member profiles (follow, unfollow, the follow and fan lists, the new-fans mark), article comments, and
 * writing articles (the editor's form, saving, the place picker, the author's lists, deleting, the detail, the
 * partner-site sync).
 */
class DiscoveryEndpoints {

    static void register(StubServer server) {
        Store store = server.store();
        registerArticles(server);

        // parameter {memberId} -> {} ; the member gets a new fan.
        server.route("/bingo/app/discovery/follow", call -> {
            Store.User viewer = call.user();
            Store.User member = member(store, call);
            synchronized (store) {
                if (viewer.followees.add(member.userID)) {
                    member.newFans.add(viewer.userID);
                }
            }
            return new LinkedHashMap<>();
        });

        server.route("/bingo/app/discovery/unfollow", call -> {
            Store.User viewer = call.user();
            Store.User member = member(store, call);
            synchronized (store) {
                viewer.followees.remove(member.userID);
                member.newFans.remove(viewer.userID);
            }
            return new LinkedHashMap<>();
        });

        // parameter {memberId} -> the profile card, its counts and the viewer's follow state.
        server.route("/bingo/app/discovery/getuserdiscoveryinfo", call -> {
            Store.User viewer = viewer(store, call);
            Store.User member = member(store, call);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("userAvatar", member.picture);
            content.put("displayName", member.nickName);
            content.put("followeeCount", member.followees.size());
            content.put("followerCount", store.followersOf(member.userID).size());
            boolean own = viewer != null && viewer.userID == member.userID;
            content.put("haveNewFans", own && !member.newFans.isEmpty());
            content.put("displayFollowInfo", !own);
            content.put("followStatus", followStatus(viewer, member));
            return content;
        });

        // parameter {memberId, isFollowers, pageIndex (from 1), pageSize} -> {members, hasMore}.
        server.route("/bingo/app/discovery/getfollowerorfollowees", call -> {
            Store.User viewer = viewer(store, call);
            Store.User member = member(store, call);
            List<Store.User> all = new ArrayList<>();
            if (Boolean.parseBoolean(call.param("isFollowers"))) {
                all.addAll(store.followersOf(member.userID));
            } else {
                for (int id : member.followees) {
                    all.add(store.userById(id));
                }
            }
            int size = Math.max(1, call.intParam("pageSize", 20));
            int from = Math.max(0, call.intParam("pageIndex", 1) - 1) * size;
            List<Map<String, Object>> members = new ArrayList<>();
            for (Store.User user : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("memberId", user.userID);
                row.put("userAvatar", user.picture);
                row.put("displayName", user.nickName);
                row.put("followStatus", followStatus(viewer, user));
                members.add(row);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("members", members);
            content.put("hasMore", from + size < all.size());
            return content;
        });

        // The logged-in member has seen their new fans.
        server.route("/bingo/app/discovery/acknowledgenewfollowers", call -> {
            Store.User viewer = call.user();
            synchronized (store) {
                viewer.newFans.clear();
            }
            return new LinkedHashMap<>();
        });

        // parameter {articleId, pageIndex (an item offset), pageSize} -> {totalCount, items}: the
        // article's threads newest first, each with its replies (newest first) as childItems.
        server.route("/bingo/app/discovery/searcharticlecomment/", call -> {
            int articleId = article(store, call).id;
            List<Store.Comment> threads = store.commentsOf(articleId, 0);
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.min(Math.max(0, call.intParam("pageIndex", 0)), threads.size());
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.Comment thread : threads.subList(from, Math.min(from + size, threads.size()))) {
                Map<String, Object> row = commentRow(store, thread);
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Store.Comment reply : store.commentsOf(articleId, thread.id)) {
                    replies.add(commentRow(store, reply));
                }
                row.put("childItemsSize", replies.size());
                row.put("childItems", replies.isEmpty() ? null : replies);
                items.add(row);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("totalCount", threads.size());
            content.put("items", items);
            return content;
        });

        // parameter {articleId, content, parentId (a thread, 0: a new one), parentUserId} -> the comment stored.
        server.route("/bingo/app/discovery/postarticlecomment/", call -> {
            Store.User user = call.user();
            int articleId = article(store, call).id;
            String text = call.param("content");
            if (text == null || text.trim().isEmpty()) {
                throw new StubServer.ApiError(1, "评论内容不能为空");
            }
            int parentId = call.intParam("parentId", 0);
            if (parentId != 0 && store.commentsOf(articleId, 0).stream().noneMatch(c -> c.id == parentId)) {
                throw new StubServer.ApiError(1, "评论不存在");
            }
            return commentRow(store, store.addComment(articleId, user, parentId, call.intParam("parentUserId", 0), text.trim()));
        });

        // parameter {lableId} -> the tag page: id, name, description, how many articles discuss it and its shareSetting
        // (its page on the host asked, name, description).
        server.route("/bingo/app/discovery/getLableInfo", call -> {
            Store.Tag tag;
            synchronized (store) {
                tag = store.tags.get(call.intParam("lableId", 0));
            }
            if (tag == null) {
                throw new StubServer.ApiError(1, "标签不存在");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("tagId", tag.id);
            content.put("tagName", tag.name);
            content.put("describe", tag.describe);
            content.put("discussNum", store.articlesTagged(List.of(tag.id)).size() + "篇讨论");
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("shareUrl", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/go/FindTagDetail?lableId=" + tag.id);
            share.put("shareTitle", tag.name);
            share.put("shareDescription", tag.describe);
            content.put("shareSetting", share);
            return content;
        });

        // parameter {skip, take, tagIds, cityId, homePage} -> {stream, finished}: the articles
        // filed under any of tagIds, newest first, with the viewer's like and saved state.
        server.route("/bingo/app/discovery/tagfeedstream/", call -> {
            Store.User viewer = viewer(store, call);
            List<Integer> tagIds = new ArrayList<>();
            com.google.gson.JsonElement ids = call.parameter().get("tagIds");
            if (ids != null && ids.isJsonArray()) {
                ids.getAsJsonArray().forEach(id -> tagIds.add(id.getAsInt()));
            }
            List<Store.Article> all = store.articlesTagged(tagIds);
            int take = Math.max(1, call.intParam("take", 20));
            int skip = Math.min(Math.max(0, call.intParam("skip", 0)), all.size());
            List<Map<String, Object>> stream = new ArrayList<>();
            for (Store.Article article : all.subList(skip, Math.min(skip + take, all.size()))) {
                stream.add(feedRow(store, viewer, article));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("stream", stream);
            content.put("finished", skip + take >= all.size());
            return content;
        });

        // parameter {articleId} -> {} ; the session user likes the article, or stops liking it.
        server.route("/bingo/app/discovery/likearticle/", call -> {
            Store.User user = call.user();
            Store.Article article = article(store, call);
            synchronized (store) {
                article.likers.add(user.userID);
            }
            return new LinkedHashMap<>();
        });

        server.route("/bingo/app/discovery/dislikearticle/", call -> {
            Store.User user = call.user();
            Store.Article article = article(store, call);
            synchronized (store) {
                article.likers.remove(user.userID);
            }
            return new LinkedHashMap<>();
        });
    }

    /** The publish form's limits: title and text lengths, pictures per article. */
    static final int TITLE_MAX_WORDS = 30;
    static final int CONTENT_MAX_WORDS = 1000;
    static final int IMAGE_MAX_COUNT = 9;

    /** Writing articles: the editor's form, saving a draft or publishing, the author's lists, deleting, the detail. */
    static void registerArticles(StubServer server) {
        Store store = server.store();

        // parameter {articleId, publishType} -> the editor's FindPublishNewContent: the empty form with its limits
        // for 0, else the session user's own stored article in it; another's or unknown 1.
        StubServer.Endpoint userArticle = call -> {
            Store.User user = call.user();
            int id = call.intParam("articleId", 0);
            synchronized (store) {
                return form(store, id == 0 ? null : ownArticle(store, user, id));
            }
        };
        server.route("/bingo/app/discovery/manage/getuserarticle/v2", userArticle);
        server.route("/bingo/b/app/bpromotion/discovery/getuserarticle/v2", userArticle);

        // parameter FindPublishNewContent {articleId (0 new), status 0 draft / 1 publish, titleInfo.title,
        // contentInfo.content, imageInfo.articleImages, tagIds, houseIds, isVideo} -> the saved article's
        // {articleId, status, successTip}, and syncQLinkUrl on a publish by an author who has not turned the
        // partner sync on. Too long a title or text, too many pictures, publishing nothing, or another's article 1.
        StubServer.Endpoint saveArticle = call -> {
            Store.User user = call.user();
            JsonObject p = call.parameter();
            int id = call.intParam("articleId", 0);
            int status = call.intParam("status", 0);
            String title = text(p, "titleInfo", "title");
            String content = text(p, "contentInfo", "content");
            JsonArray images = p.has("imageInfo") && p.get("imageInfo").isJsonObject()
                    && p.getAsJsonObject("imageInfo").has("articleImages")
                    && p.getAsJsonObject("imageInfo").get("articleImages").isJsonArray()
                    ? p.getAsJsonObject("imageInfo").getAsJsonArray("articleImages") : new JsonArray();
            if (title.length() > TITLE_MAX_WORDS) {
                throw new StubServer.ApiError(1, "标题不能超过" + TITLE_MAX_WORDS + "个字");
            }
            if (content.length() > CONTENT_MAX_WORDS) {
                throw new StubServer.ApiError(1, "正文不能超过" + CONTENT_MAX_WORDS + "个字");
            }
            if (images.size() > IMAGE_MAX_COUNT) {
                throw new StubServer.ApiError(1, "最多上传" + IMAGE_MAX_COUNT + "张图片");
            }
            if (status == 1 && content.trim().isEmpty() && images.size() == 0) {
                throw new StubServer.ApiError(1, "请添加图片或文字");
            }
            synchronized (store) {
                Store.Article article = id == 0 ? store.addArticle(user, title) : ownArticle(store, user, id);
                article.title = title;
                article.content = content;
                article.status = status == 1 ? 1 : 0;
                article.images.clear();
                images.forEach(i -> article.images.add(i.getAsJsonObject()));
                article.tagIds.clear();
                if (p.has("tagIds") && p.get("tagIds").isJsonArray()) {
                    p.getAsJsonArray("tagIds").forEach(t -> article.tagIds.add(t.getAsInt()));
                }
                article.houseIds.clear();
                if (p.has("houseIds") && p.get("houseIds").isJsonArray()) {
                    p.getAsJsonArray("houseIds").forEach(h -> article.houseIds.add(h.getAsLong()));
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("articleId", article.id);
                reply.put("status", article.status);
                if (article.status == 1) {
                    Map<String, Object> tip = new LinkedHashMap<>();
                    tip.put("title", "发布成功");
                    reply.put("successTip", tip);
                    if (!store.articleSyncUsers.contains(user.userID)) {
                        reply.put("syncQLinkUrl", "syvero://discovery/syncQLink");
                    }
                }
                return reply;
            }
        };
        server.route("/bingo/app/discovery/manage/savearticle/v2", saveArticle);
        server.route("/bingo/b/app/bpromotion/discovery/savearticle/v2", saveArticle);

        // parameter {memberId, draft, needDraftCount, pageIndex from 0, pageSize} -> {articles, draftInfoVo}:
        // a page of the member's published articles, newest first, or with draft the session user's own drafts;
        // draftInfoVo.draftCount (the session user's drafts) when asked.
        server.route("/bingo/app/discovery/manage/searchuserarticle", call -> {
            Store.User viewer = viewer(store, call);
            boolean draft = Boolean.parseBoolean(call.param("draft"));
            int memberId = call.intParam("memberId", 0);
            if (memberId == 0 && viewer != null) {
                memberId = viewer.userID;
            }
            if (draft && (viewer == null || viewer.userID != memberId)) {
                call.user();
                throw new StubServer.ApiError(1, "只能查看自己的草稿");
            }
            int pageIndex = Math.max(0, call.intParam("pageIndex", 0));
            int pageSize = Math.max(1, call.intParam("pageSize", 10));
            synchronized (store) {
                List<Store.Article> all = new ArrayList<>();
                int drafts = 0;
                for (Store.Article article : store.articles.values()) {
                    if (article.authorId == memberId) {
                        drafts += article.status == 0 ? 1 : 0;
                        if ((article.status == 0) == draft) {
                            all.add(0, article);
                        }
                    }
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = pageIndex * pageSize; i < all.size() && i < (pageIndex + 1) * pageSize; i++) {
                    Map<String, Object> row = feedRow(store, viewer, all.get(i));
                    row.put("createTime", all.get(i).createTime);
                    rows.add(row);
                }
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("articles", rows);
                if (Boolean.parseBoolean(call.param("needDraftCount")) && viewer != null && viewer.userID == memberId) {
                    content.put("draftInfoVo", Map.of("draftCount", drafts));
                }
                return content;
            }
        });

        // parameter {cityId} -> FindHouseLocContent, the place picker of a merchant's story: the session user's units
        // in the city as discoveryHybridHouseData, the stored places near units in the city as locationFilterData
        // (label the place, labelDesc its address, itemTypeName its group).
        server.route("/bingo/b/app/bpromotion/discovery/getdiscoveryhybrid", call -> {
            Store.User user = call.user();
            int cityId = call.intParam("cityId", 0);
            List<Map<String, Object>> houses = new ArrayList<>();
            List<Map<String, Object>> places = new ArrayList<>();
            synchronized (store) {
                for (Store.Unit unit : store.unitsHostedBy(user.userID)) {
                    if (unit.cityId == cityId) {
                        Map<String, Object> house = new LinkedHashMap<>();
                        house.put("houseId", unit.unitId);
                        house.put("houseName", unit.name);
                        house.put("cityId", cityId);
                        house.put("picture", unit.picture);
                        houses.add(house);
                    }
                }
                for (Store.Place place : store.places) {
                    Store.Unit unit = store.unitById(place.unitId);
                    if (unit != null && unit.cityId == cityId) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("label", place.title);
                        item.put("labelDesc", place.address);
                        item.put("itemTypeName", place.groupName);
                        item.put("lat", place.latitude);
                        item.put("lon", place.longitude);
                        places.add(item);
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("discoveryHybridHouseData", Map.of("title", "我的房源", "items", houses));
            content.put("locationFilterData", Map.of("title", "位置", "items", places));
            return content;
        });

        // parameter {articleId} -> {} ; the session user's article is removed with its comments; another's 1.
        server.route("/bingo/app/discovery/manage/deletearticle", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.Article article = ownArticle(store, user, call.intParam("articleId", 0));
                store.articles.remove(article.id);
                store.comments.removeIf(c -> c.articleId == article.id);
                return new LinkedHashMap<>();
            }
        });

        // parameter {specialId} -> the SpecialArticleDetailVo of a stored special: title, introduction, head picture,
        // its featured published articles as article cards (template 1), the tags of the feed below and its shareSetting
        // (its page on the host asked, title, introduction, head picture); unknown 1.
        server.route("/bingo/app/discovery/getspecial/", call -> {
            int id;
            try {
                id = Integer.parseInt(call.param("specialId"));
            } catch (NumberFormatException e) {
                id = 0;
            }
            synchronized (store) {
                Store.Special special = store.specials.get(id);
                if (special == null) {
                    throw new StubServer.ApiError(1, "专题不存在");
                }
                Map<String, Object> head = new LinkedHashMap<>();
                head.put("url", special.headImageUrl);
                List<Map<String, Object>> templates = new ArrayList<>();
                for (int articleId : special.articleIds) {
                    Store.Article article = store.articles.get(articleId);
                    if (article == null || article.status != 1) {
                        continue;
                    }
                    Store.User author = store.userById(article.authorId);
                    Map<String, Object> card = new LinkedHashMap<>();
                    card.put("articleId", article.id);
                    card.put("title", article.title);
                    card.put("introduction", article.content);
                    card.put("userAvatar", author != null ? author.picture : null);
                    card.put("displayName", author != null ? author.nickName : null);
                    if (!article.images.isEmpty()) {
                        card.put("image", Map.of("url", String.valueOf(Call.text(article.images.get(0), "fullUrl"))));
                    }
                    templates.add(Map.of("templateType", 1, "data", card));
                }
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("specialId", String.valueOf(special.id));
                detail.put("title", special.title);
                detail.put("introduction", special.introduction);
                detail.put("headImage", head);
                detail.put("specialContentTemplate", templates);
                detail.put("tagIdList", new ArrayList<>(special.tagIds));
                Map<String, Object> share = new LinkedHashMap<>();
                share.put("shareUrl", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/go/discovery/specialDetail?id=" + special.id);
                share.put("shareTitle", special.title);
                share.put("shareDescription", special.introduction);
                share.put("shareImageUrl", special.headImageUrl);
                detail.put("shareSetting", share);
                return detail;
            }
        });

        // parameter {articleId} -> the ArticleDetailVo of a published article (a draft only for its author): text,
        // pictures, tags, author, the viewer's like, saved and follow state; unknown 1.
        server.route("/bingo/app/discovery/getarticle/", call -> {
            Store.User viewer = viewer(store, call);
            Store.Article article = article(store, call);
            synchronized (store) {
                boolean owner = viewer != null && viewer.userID == article.authorId;
                if (article.status != 1 && !owner) {
                    throw new StubServer.ApiError(1, "文章不存在");
                }
                Store.User author = store.userById(article.authorId);
                Map<String, Object> detail = feedRow(store, viewer, article);
                detail.put("authorUid", article.authorId);
                detail.put("owner", owner);
                detail.put("followStatus", author == null ? 0 : followStatus(viewer, author));
                detail.put("tagIdList", new ArrayList<>(article.tagIds));
                List<Map<String, Object>> pictures = new ArrayList<>();
                for (JsonObject image : article.images) {
                    Map<String, Object> picture = new LinkedHashMap<>();
                    picture.put("fullUrl", Call.text(image, "fullUrl"));
                    picture.put("fullOriginalUrl", Call.text(image, "fullUrl"));
                    picture.put("width", image.has("width") ? image.get("width").getAsInt() : 0);
                    picture.put("height", image.has("height") ? image.get("height").getAsInt() : 0);
                    pictures.add(picture);
                }
                detail.put("articleImageList", pictures);
                return detail;
            }
        });

        // {} -> {data: 1} when the session user's mobile has a partner-site account, else 0.
        server.route("/bingo/app/discovery/manage/qunar/userExist", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return Map.of("data", store.partnerMobiles.contains(user.mobile) ? 1 : 0);
            }
        });

        // parameter true/false -> {code}: 0 once the session user's articles sync to the partner site (or stop);
        // turning it on without a partner account is code 1.
        server.route("/bingo/app/discovery/manage/qunar/setsyncarticle", call -> {
            Store.User user = call.user();
            com.google.gson.JsonElement on = call.body.get("parameter");
            synchronized (store) {
                if (on != null && on.isJsonPrimitive() && on.getAsBoolean()) {
                    if (!store.partnerMobiles.contains(user.mobile)) {
                        return Map.of("code", 1);
                    }
                    store.articleSyncUsers.add(user.userID);
                } else {
                    store.articleSyncUsers.remove(user.userID);
                }
                return Map.of("code", 0);
            }
        });
    }

    /** The editor's form around a stored article, or the empty form for null. */
    private static Map<String, Object> form(Store store, Store.Article article) {
        Map<String, Object> title = new LinkedHashMap<>();
        title.put("title", article == null ? "" : article.title);
        title.put("placeHold", "填写标题会有更多赞哦");
        title.put("maxWords", TITLE_MAX_WORDS);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("content", article == null ? "" : article.content);
        content.put("placeHold", "分享你的住宿体验");
        content.put("maxWords", CONTENT_MAX_WORDS);
        Map<String, Object> images = new LinkedHashMap<>();
        images.put("articleImages", article == null ? new ArrayList<>() : new ArrayList<>(article.images));
        images.put("maxCount", IMAGE_MAX_COUNT);
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("articleId", article == null ? 0 : article.id);
        form.put("status", article == null ? 0 : article.status);
        form.put("titleInfo", title);
        form.put("contentInfo", content);
        form.put("imageInfo", images);
        List<String> tagIds = new ArrayList<>();
        List<Map<String, Object>> tags = new ArrayList<>();
        if (article != null) {
            for (int id : article.tagIds) {
                tagIds.add(String.valueOf(id));
                Store.Tag tag = store.tags.get(id);
                if (tag != null) {
                    tags.add(Map.of("tagName", tag.name));
                }
            }
        }
        form.put("tagIds", tagIds);
        form.put("tags", tags);
        form.put("houseIds", article == null ? new ArrayList<>() : new ArrayList<>(article.houseIds));
        return form;
    }

    /** The session user's own article; another's or unknown is 1. */
    private static Store.Article ownArticle(Store store, Store.User user, int id) {
        Store.Article article = store.articles.get(id);
        if (article == null || article.authorId != user.userID) {
            throw new StubServer.ApiError(1, "文章不存在");
        }
        return article;
    }

    private static String text(JsonObject p, String section, String field) {
        JsonElement e = p.get(section);
        String value = e != null && e.isJsonObject() ? Call.text(e.getAsJsonObject(), field) : null;
        return value == null ? "" : value;
    }

    /** An article as ArticleFeedVo reads it; the like texts are the count without and with the viewer. */
    private static Map<String, Object> feedRow(Store store, Store.User viewer, Store.Article article) {
        Store.User author = store.userById(article.authorId);
        boolean liked = viewer != null && article.likers.contains(viewer.userID);
        int others = article.likers.size() - (liked ? 1 : 0);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("articleId", article.id);
        row.put("id", article.id);
        row.put("title", article.title);
        row.put("content", article.content);
        row.put("userAvatar", author != null ? author.picture : null);
        row.put("displayName", author != null ? author.nickName : null);
        int comments;
        synchronized (store) {
            comments = (int) store.comments.stream().filter(c -> c.articleId == article.id).count();
        }
        row.put("discussCount", String.valueOf(comments));
        row.put("currentUserLike", liked);
        row.put("likeCountPreText", String.valueOf(others));
        row.put("likeCountAftText", String.valueOf(others + 1));
        row.put("isCollection", viewer != null && store.favoritesOf(viewer, "articleId").contains((long) article.id));
        return row;
    }

    private static Store.Article article(Store store, Call call) {
        Store.Article article;
        synchronized (store) {
            article = store.articles.get(call.intParam("articleId", 0));
        }
        if (article == null) {
            throw new StubServer.ApiError(1, "文章不存在");
        }
        return article;
    }

    /** A comment as ArticleCommentVo / CommentResponseBean read it. */
    private static Map<String, Object> commentRow(Store store, Store.Comment comment) {
        Store.User author = store.userById(comment.userId);
        Store.User to = comment.toUserId == 0 ? null : store.userById(comment.toUserId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", comment.id);
        row.put("parentCommentId", comment.parentCommentId);
        row.put("userId", comment.userId);
        row.put("userName", author != null ? author.nickName : null);
        row.put("toUserName", to != null ? to.nickName : null);
        row.put("userAvatar", author != null ? author.picture : null);
        row.put("content", comment.content);
        row.put("createTime", comment.createTime);
        return row;
    }

    private static Store.User member(Store store, Call call) {
        Store.User member = store.userById(call.intParam("memberId", 0));
        if (member == null) {
            throw new StubServer.ApiError(1, "用户不存在");
        }
        return member;
    }

    /** The caller when logged in; discovery profiles can be seen logged out. */
    private static Store.User viewer(Store store, Call call) {
        return store.userOfToken(call.token());
    }

    /** 0 neither follows, 1 the viewer follows, 2 only the member follows the viewer, 3 both. */
    private static int followStatus(Store.User viewer, Store.User member) {
        if (viewer == null || viewer.userID == member.userID) {
            return 0;
        }
        boolean follows = viewer.followees.contains(member.userID);
        boolean followed = member.followees.contains(viewer.userID);
        return follows ? (followed ? 3 : 1) : (followed ? 2 : 0);
    }
}
