/*
 * Caches customer-service user records by a key made from user id plus conversation id, and merges
 * concurrent fetches so that a key already in flight gets no second request. loadUsers first hands
 * any cached users to the callback and removes them from the caller's list. Under lock, it marks
 * each new key in requestedKeys, queues the callback in pendingCallbacks for each remaining key,
 * and sends one ChatApi.fetchMerchantUsers request. The response, under the same lock, fills
 * usersByKey, notifies and drops the queued callbacks, and fails keys that were not answered. When
 * $flashChange is non-null, each method passes its arguments to $flashChange._access$dispatch and
 * returns that result instead.
 */
package com.syvero.messagemodule.im.cache;

import android.content.Context;
import android.util.Log;

import com.syvero.base.util.CollectionUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.MerchantUserVo;
import com.syvero.messagemodule.im.model.MerchantUsersVo;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import com.syvero.project.utils.ListUtils;

import im.account.MerchantUserCallback;
import im.account.UserInfoLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImUserCache {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8847938468415484894L;

    /**
     * Static accessors through which the anonymous response callback reads this instance's private
     * lock and maps; each one forwards to $flashChange when that field is set.
     */
    public static Object getLock(ImUserCache imUserCache) {
        if ($flashChange != null) {
            return $flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/cache/c;)Ljava/lang/Object;",
                    imUserCache);
        }
        return imUserCache.lock;
    }

    /**
     * Public route to joinKey, used by the response callback to build keys the same way loadUsers
     * does.
     */
    public static String makeKey(String userId, long conversationId) {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("a.(Ljava/lang/String;J)Ljava/lang/String;", userId, new Long(conversationId));
        }
        return joinKey(userId, conversationId);
    }

    public static Set getRequestedKeys(ImUserCache imUserCache) {
        if ($flashChange != null) {
            return (Set) $flashChange._access$dispatch("b.(Lcom/syvero/messagemodule/im/cache/c;)Ljava/util/Set;", imUserCache);
        }
        return imUserCache.requestedKeys;
    }

    public static Map getUsersByKey(ImUserCache imUserCache) {
        if ($flashChange != null) {
            return (Map) $flashChange._access$dispatch("c.(Lcom/syvero/messagemodule/im/cache/c;)Ljava/util/Map;", imUserCache);
        }
        return imUserCache.usersByKey;
    }

    public static Map getPendingCallbacks(ImUserCache imUserCache) {
        if ($flashChange != null) {
            return (Map) $flashChange._access$dispatch("d.(Lcom/syvero/messagemodule/im/cache/c;)Ljava/util/Map;", imUserCache);
        }
        return imUserCache.pendingCallbacks;
    }

    /**
     * Created eagerly at class load, and the constructor is private, so getInstance always returns
     * this one object unless $flashChange intercepts.
     */
    private static final ImUserCache instance = new ImUserCache();

    /**
     * Users received from the server, keyed by joinKey. Nothing here removes entries, so only
     * invld = true makes loadUsers skip them.
     */
    private Map<String, MerchantUserVo> usersByKey = new HashMap<>();
    /**
     * 存储已经请求的key值，request中有的key，没读取到的key
     */
    private Set<String> requestedKeys = new HashSet<>();

    /**
     * Callbacks waiting on an in-flight key. A callback is added once per key it waits for, so one
     * loadUsers call for three uncached ids gets three onMerchantLoaded or onFailure calls.
     */
    private Map<String, List<MerchantUserCallback>> pendingCallbacks = new HashMap<>();

    /**
     * Shared by loadUsers and the response callback so that registering a callback and notifying
     * it cannot interleave.
     */
    private Object lock = new Object();

    private ImUserCache() {
    }

    public static ImUserCache getInstance() {
        if ($flashChange != null) {
            return (ImUserCache) $flashChange._access$dispatch("a.()Lcom/syvero/messagemodule/im/cache/c;");
        }
        return instance;
    }

    /**
     * 获取客服用户信息，参数ids为需要获取的多个用户id，invld为true时不使用缓存
     *
     * @param conversationId 与用户id一起组成缓存key
     */
    public void loadUsers(final List<String> ids, final long conversationId, boolean invld,
            final MerchantUserCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/util/List;JZLgf/d;)V", this, ids, new Long(conversationId),
                    new Boolean(invld), callback);
            return;
        }
        // With no ids the method returns at once and the callback is never called.
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        Log.i("jdoe", "getusers id=" + ids.get(0));

        // The loop walks backwards so that ids.remove(i) only shifts elements already visited. For
        // [a, b, c] with only b cached: i=2 keeps c, i=1 removes b giving [a, c], and i=0 checks
        // a.
        for (int i = ids.size() - 1; i >= 0; i--) {
            final String key = joinKey(ids.get(i), conversationId);
            // With invld true every id counts as uncached and is fetched, and the response still
            // overwrites the cached entry.
            MerchantUserVo user = invld ? null : usersByKey.get(key);
            if (user != null) {
                // This mutates the caller's list: each cached user goes to the callback at once,
                // and only the ids left in it are fetched below.
                ids.remove(i);
                callback.onMerchantLoaded(user);
                continue;
            }
        }

        // When every id was served from the cache, no lock is taken and no request is sent.
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }

        synchronized (lock) {
            if (CollectionUtils.isEmpty(ids)) {
                return;
            }

            List<String> requestIds = new ArrayList<>();//尚未在请求中的id

            for (int i = 0; i < ids.size(); i++) {
                // 尚未请求过的key记为请求中
                String key = joinKey(ids.get(i), conversationId);
                // A key already in requestedKeys is covered by an earlier call's request, so this
                // call only queues its callback. For example, call A requests u1, then call B asks
                // for u1 before the reply: B adds its callback and requestIds stays empty for u1.
                if (!requestedKeys.contains(key)) {
                    // 存入需要请求的key
                    requestedKeys.add(key);
                    requestIds.add(ids.get(i));
                }
                // 缓存回调，等到接口返回后再通知
                if (pendingCallbacks.containsKey(key)) {
                    pendingCallbacks.get(key).add(callback);
                } else {
                    List<MerchantUserCallback> callbacks = new ArrayList<>();
                    callbacks.add(callback);
                    pendingCallbacks.put(key, callbacks);
                }
            }

            // 请求客服
            if (ListUtils.isEmpty(requestIds)) {
                return;
            }
            final Context context = UserInfoLoader.getInstance().getContext();
            // The request carries the whole remaining ids list, not requestIds; requestIds only
            // decides whether a request is sent at all.
            ChatApi.fetchMerchantUsers(context,
                    new ResultCallback<MerchantUsersVo>() {

                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 3475017194712217812L;

                        @Override
                        public void onResult(int code, MerchantUsersVo data, Throwable error) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("a.(ILcom/syvero/messagemodule/im/model/MerchantUsersVo;Ljava/lang/Throwable;)V", this, code,
                                        data, error);
                                return;
                            }
                            // Success needs code 200 and a non-empty customerServiceInfoList. Any
                            // other code, or 200 with an empty list, goes to the else branch and
                            // fails every id.
                            if (code == 200 && ListUtils.isNotEmpty(data.customerServiceInfoList)) {
                                synchronized (getLock(ImUserCache.this)) {
                                    for (int i = 0; i < data.customerServiceInfoList.size(); i++) {
                                        // 跳过为空的客服信息
                                        if (data.customerServiceInfoList.get(i) != null) {
                                            // The key uses the response's customerServiceId and
                                            // data.conversationId, so it matches a queued key only
                                            // when both equal what loadUsers used; id 42 with
                                            // conversation 7 gives "427".
                                            String key = makeKey(
                                                    String.valueOf(data.customerServiceInfoList.get(i).customerServiceId),
                                                    data.conversationId);
                                            getRequestedKeys(ImUserCache.this).remove(key);
                                            getUsersByKey(ImUserCache.this).put(key, data.customerServiceInfoList.get(i));
                                            List<MerchantUserCallback> callbacks = (List<MerchantUserCallback>) getPendingCallbacks(
                                                    ImUserCache.this).get(key);
                                            if (ListUtils.isNotEmpty(callbacks)) {
                                                // 通知所有等待该key的回调
                                                for (int j = 0; j < callbacks.size(); j++) {
                                                    MerchantUserCallback callback = callbacks.get(j);
                                                    if (callback != null) {
                                                        callback.onMerchantLoaded(
                                                                data.customerServiceInfoList.get(i));
                                                    }
                                                }
                                            }
                                            // The key is now in usersByKey, so later loadUsers
                                            // calls for it are answered from the cache, not
                                            // queued.
                                            getPendingCallbacks(ImUserCache.this).remove(key);
                                        }
                                    }
                                    // 接口没有返回的id通知失败
                                    for (int i = 0; i < ids.size(); i++) {
                                        String key = makeKey(ids.get(i), conversationId);
                                        if (getRequestedKeys(ImUserCache.this).contains(key)) {
                                            getRequestedKeys(ImUserCache.this).remove(key);
                                            List<MerchantUserCallback> callbacks = (List<MerchantUserCallback>) getPendingCallbacks(
                                                    ImUserCache.this).get(key);
                                            if (ListUtils.isNotEmpty(callbacks)) {
                                                // 通知所有等待该key的回调
                                                for (int j = 0; j < callbacks.size(); j++) {
                                                    MerchantUserCallback callback = callbacks.get(j);
                                                    if (callback != null) {
                                                        callback.onFailure();
                                                    }
                                                }
                                            }
                                            getPendingCallbacks(ImUserCache.this).remove(key);
                                        }
                                    }
                                }
                            } else {
                                // Clearing requestedKeys for every id lets a later loadUsers send
                                // a fresh request for them instead of queuing forever.
                                synchronized (getLock(ImUserCache.this)) {
                                    for (int i = 0; i < ids.size(); i++) {
                                        String key = makeKey(ids.get(i), conversationId);
                                        getRequestedKeys(ImUserCache.this).remove(key);
                                        List<MerchantUserCallback> callbacks = (List<MerchantUserCallback>) getPendingCallbacks(
                                                ImUserCache.this).get(key);
                                        if (ListUtils.isNotEmpty(callbacks)) {
                                            // 通知所有等待该key的回调
                                            for (int j = 0; j < callbacks.size(); j++) {
                                                MerchantUserCallback callback = callbacks.get(j);
                                                if (callback != null) {
                                                    callback.onFailure();
                                                }
                                            }
                                        }
                                        getPendingCallbacks(ImUserCache.this).remove(key);
                                    }
                                }
                            }
                        }

                    }, ids,
                    conversationId);
        }
    }

    /**
     * Plain concatenation with no separator: user "12" with conversation 3 and user "1" with
     * conversation 23 both give "123".
     */
    private static String joinKey(String userId, long conversationId) {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("b.(Ljava/lang/String;J)Ljava/lang/String;", userId, new Long(conversationId));
        }
        return userId + conversationId;
    }
}
