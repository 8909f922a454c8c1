/*
 * Keeps a list of known users, each with id, token, time and profile fields, persisted as a single
 * object in store "user_multi" under "user_multi_info". ensureLoaded reads the list into users on
 * first use. The synchronized methods change it in memory, and saveUsers then writes the whole
 * list back. saveToken adds or updates a token. saveUserInfo, reached from ConfigCache when a
 * UserInfo is saved, updates profile fields or adds a record only for the logged-in user. The
 * single instance comes from InstanceHolder.
 */
package app.config;

import app.login.LoginHelper;
import com.google.gson.reflect.TypeToken;
import com.syvero.lib.model.MultiUserModel;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多用户管理类
 * [多用户功能相关]
 */
public class MultiUserCache {

    /**
     * Null until ensureLoaded runs. clear() empties it in place, so later calls work on the empty
     * list and do not reload.
     */
    private List<MultiUserModel> users;

    private MultiUserCache() {
    }

    public static MultiUserCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 保存用户token，用户不存在时新建一条记录
     */
    public synchronized boolean saveToken(int userId, String token) {
        // A null token is stored as an empty string, which isValidToken treats as no token.
        if (token == null)
            token = "";

        ensureLoaded();
        MultiUserModel found = findUser(users, userId);
        if (found != null) {
            found.setUserToken(token);
            // The time is refreshed on every write, both for updates and for new records.
            found.setTime(System.currentTimeMillis());
        } else {
            MultiUserModel model = new MultiUserModel();
            model.setUserID(userId);
            model.setUserToken(token);
            model.setTime(System.currentTimeMillis());
            users.add(model);
        }
        // The whole list is rewritten on every call, and the method always returns true.
        saveUsers(users);
        return true;
    }

    /**
     * 保存用户信息，用户不存在时仅在其为当前登录用户且token有效时新建记录
     */
    public synchronized boolean saveUserInfo(UserInfo info) {
        if (info == null) {
            return false;
        }

        ensureLoaded();
        int userId = info.getUserID();
        MultiUserModel found = findUser(users, userId);
        if (found != null) {
            // For a known user only the profile fields change; the stored token stays.
            copyUserInfo(info, found);
            saveUsers(users);
            return true;
        } else {
            // token 不存在 检查当前用户
            if (LoginHelper.getInstance().loadCurrentUser()) {
                user currentUser = LoginHelper.getInstance().getCurrentUser();
                if (currentUser != null && userId == currentUser.userID && isValidToken(currentUser.userToken)) {
                    MultiUserModel model = new MultiUserModel();
                    model.setUserID(userId);
                    model.setUserToken(currentUser.userToken);
                    model.setTime(System.currentTimeMillis());
                    copyUserInfo(info, model);
                    users.add(model);
                    saveUsers(users);
                    return true;
                }
            }

            return false;
        }
    }

    public synchronized boolean removeUser(String userID) {
        if (userID == null || userID.isEmpty()) {
            return false;
        }

        try {
            // The id arrives as text. A value that is not an int, such as "abc" or "12.5", returns
            // false before the list is loaded.
            int raw = Integer.parseInt(userID);
            ensureLoaded();
            // Only the first record with that id is removed; if none matches, the method returns
            // false and nothing is written.
            MultiUserModel removed = takeUser(users, raw);
            if (removed != null) {
                saveUsers(users);
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public synchronized void clear() {
        if (users != null)
            users.clear();
        PreferenceUtils.clearString("user_multi", "user_multi_info");
    }

    public synchronized List<MultiUserModel> getUsers() {
        ensureLoaded();
        // The list is a copy, so callers can reorder or trim it freely, but the MultiUserModel
        // objects in it are the cached ones.
        return new ArrayList<>(users);
    }

    /**
     * Reads from preferences on every call without touching users; a missing entry gives an empty
     * list.
     */
    public List<MultiUserModel> loadUsers() {
        List<MultiUserModel> rtn = (List<MultiUserModel>) PreferenceUtils.getObject("user_multi", "user_multi_info",
                new TypeToken<List<MultiUserModel>>() {
                    public static final long serialVersionUID = -8672593808783564304L;
                }.getType());

        if (rtn == null) {
            return new ArrayList<>();
        } else {
            return rtn;
        }
    }

    private void ensureLoaded() {
        if (this.users == null) {
            users = this.loadUsers();
        }
    }

    public void saveUsers(List<MultiUserModel> users) {
        // A null list is stored as an empty one, so loadUsers later gets [] rather than nothing.
        PreferenceUtils.putObject("user_multi", "user_multi_info", users == null ? new ArrayList<MultiUserModel>() : users);
    }

    /**
     * Linear scan that returns the first match by id, or null for a null list.
     */
    private static MultiUserModel findUser(List<MultiUserModel> users, int userId) {
        if (users == null) {
            return null;
        }

        for (MultiUserModel user : users) {
            if (user.getUserID() == userId) {
                return user;
            }
        }
        return null;
    }

    /**
     * The record is removed by index during the scan and the method returns at once, so any later
     * duplicates of the id stay.
     */
    private static MultiUserModel takeUser(List<MultiUserModel> users, int userId) {
        if (users == null) {
            return null;
        }

        for (int i = 0; i < users.size(); ++i) {
            if (users.get(i).getUserID() == userId) {
                return users.remove(i);
            }
        }
        return null;
    }

    private static boolean isValidToken(String token) {
        return token != null && !token.isEmpty();
    }

    /**
     * The id is always copied, and each profile field only when the source has it, so a partial
     * UserInfo never blanks known values. The token is never touched here.
     */
    private static void copyUserInfo(UserInfo from, MultiUserModel to) {
        if (from == null || to == null) {
            return;
        }

        to.setUserID(from.getUserID());

        if (from.getMobile() != null) {
            to.setMobile(from.getMobile());
        }

        if (from.getUserName() != null) {
            to.setUserName(from.getUserName());
        }

        if (from.getMobileSecret() != null) {
            to.setMobileSecret(from.getMobileSecret());
        }

        if (from.getPicture() != null) {
            to.setPicture(from.getPicture());
        }

        if (from.getRealName() != null) {
            to.setRealName(from.getRealName());
        }

        if (from.getNickName() != null) {
            to.setNickName(from.getNickName());
        }
    }

    /**
     * INSTANCE is created when InstanceHolder is first used, under the JVM's class-initialisation
     * guarantee.
     */
    public static class InstanceHolder {
        private static final MultiUserCache INSTANCE = new MultiUserCache();

        public static MultiUserCache getInstance() {
            return INSTANCE;
        }
    }
}
