package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Discovery's member profiles (follow, unfollow, the follow and fan lists, the new-fans mark) and article comments. */
class DiscoveryEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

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

        // parameter {lableId} -> the tag page: id, name, description and how many articles discuss it.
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
