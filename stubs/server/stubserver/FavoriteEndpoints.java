package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A guest's favourites (CLIENT): houses, hotels, articles, specials and CMS lists saved by id. A
 * request names its item by the kind's field (houseId, hotelId, articleId, specialId, cmsId).
 */
class FavoriteEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // {} -> the session user's saved ids by kind.
        server.route("/bingo/app/favorite/getfavorite", call -> {
            Store.User user = call.user();
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                content.put("houseIdList", new ArrayList<>(store.favoritesOf(user, "houseId")));
                content.put("hotelIdList", new ArrayList<>(store.favoritesOf(user, "hotelId")));
                content.put("articleIdList", new ArrayList<>(store.favoritesOf(user, "articleId")));
                content.put("specialIdList", new ArrayList<>(store.favoritesOf(user, "specialId")));
                content.put("cmsSyveroList", new ArrayList<>(store.favoritesOf(user, "cmsId")));
            }
            content.put("callWXVoteUrl", null);
            content.put("voteHistoryUrl", null);
            return content;
        });

        // {houseId | hotelId | articleId | specialId | cmsId} -> {successTip}; the item is saved.
        server.route("/bingo/app/favorite/addfavorite", call -> {
            Store.User user = call.user();
            synchronized (store) {
                favorites(store, call, user).add(id(call));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("successTip", "收藏成功");
            return content;
        });

        // {houseId | hotelId | ...} -> {}; the item is no longer saved.
        server.route("/bingo/app/favorite/deletefavorite", call -> {
            Store.User user = call.user();
            synchronized (store) {
                favorites(store, call, user).remove(id(call));
            }
            return new LinkedHashMap<>();
        });
    }

    private static String kind(Call call) {
        for (String kind : Store.FAVORITE_KINDS) {
            if (call.param(kind) != null) {
                return kind;
            }
        }
        throw new StubServer.ApiError(1, "收藏对象不存在");
    }

    private static Set<Long> favorites(Store store, Call call, Store.User user) {
        return store.favoritesOf(user, kind(call));
    }

    private static long id(Call call) {
        try {
            return Long.parseLong(call.param(kind(call)).trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "收藏对象不存在");
        }
    }
}
