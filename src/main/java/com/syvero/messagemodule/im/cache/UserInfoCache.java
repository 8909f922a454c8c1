package com.syvero.messagemodule.im.cache;

import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.SyveRoIMUserReqVo;

import im.account.UserInfoCallback;
import im.account.UserInfoLoader;
import im.account.UserListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide cache of chat users (IMUserInfo) keyed by account plus conversation id. Loads go
 * through UserInfoLoader's requester; concurrent loads of one key share a single request.
 */
public class UserInfoCache {

    private static final UserInfoCache instance = new UserInfoCache();

    private final Map<String, IMUserInfo> users = new HashMap<>();
    private final Map<String, List<UserInfoCallback>> pending = new HashMap<>();

    public static UserInfoCache getInstance() {
        return instance;
    }

    private static String key(String account, long conversationId) {
        return account + "_" + conversationId;
    }

    /** The cached user, or null when it has not been loaded yet. */
    public synchronized IMUserInfo getUserInfo(String account, long conversationId) {
        return users.get(key(account, conversationId));
    }

    /** Answers from the cache at once when it can, else loads. */
    public void getUserInfo(String account, UserInfoCallback callback, long conversationId) {
        IMUserInfo user = getUserInfo(account, conversationId);
        if (user != null) {
            if (callback != null) {
                callback.onUserLoaded(user);
            }
            return;
        }
        loadUserInfo(account, callback, conversationId);
    }

    public synchronized void cacheUserInfo(String account, IMUserInfo user, long conversationId) {
        if (account != null && user != null) {
            users.put(key(account, conversationId), user);
        }
    }

    /** Forgets every cached user, so the next lookup loads it again (after the own profile changed). */
    public synchronized void clear() {
        users.clear();
    }

    /** Fetches the user from the server, caches it and reports to the callback. */
    public void loadUserInfo(final String account, UserInfoCallback callback, final long conversationId) {
        final String key = key(account, conversationId);
        synchronized (this) {
            List<UserInfoCallback> waiting = pending.get(key);
            if (waiting != null) {
                // A request for this key is already out; this callback waits for its answer.
                waiting.add(callback);
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(callback);
            pending.put(key, waiting);
        }
        SyveRoIMUserReqVo req = new SyveRoIMUserReqVo();
        req.userId = account;
        req.conversationId = conversationId;
        List<SyveRoIMUserReqVo> reqs = new ArrayList<>();
        reqs.add(req);
        UserInfoLoader.getInstance().getRequester().request(reqs, new UserListCallback() {
            @Override
            public void onUsersLoaded(List<IMUserInfo> userList) {
                if (userList.isEmpty()) {
                    onFailure();
                    return;
                }
                IMUserInfo user = userList.get(0);
                List<UserInfoCallback> waiting;
                synchronized (UserInfoCache.this) {
                    users.put(key, user);
                    waiting = pending.remove(key);
                }
                if (waiting != null) {
                    for (UserInfoCallback cb : waiting) {
                        if (cb != null) {
                            cb.onUserLoaded(user);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                List<UserInfoCallback> waiting;
                synchronized (UserInfoCache.this) {
                    waiting = pending.remove(key);
                }
                if (waiting != null) {
                    for (UserInfoCallback cb : waiting) {
                        if (cb != null) {
                            cb.onFailure();
                        }
                    }
                }
            }
        });
    }
}
