package com.syvero.hotel.common.net.request;

import com.google.gson.GsonBuilder;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.network.NetworkUtils;
import com.syvero.project.network.modle.ParamClient;
import com.syvero.project.network.modle.ParamStore;

import java.io.Serializable;
import java.util.Date;

import app.util.MsDateAdapter;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.UserInfoProvider;

/**
 * Base of the app's request bodies for the hotel request types (the envelope the server reads:
 * client, type, store, user, session ids, code); the same as
 * {@link com.syvero.lib.common.net.request.AbsSyveRoRequestParams}, typed on
 * {@link EnumRequestType} of com.syvero.hotel.dal.
 */
public abstract class AbsSyveRoRequestParams implements Serializable {
    static final long serialVersionUID = -5363426018393703911L;

    public static class Code {
        static final long serialVersionUID = 916408930566986016L;

        public String token;

        public String value;
    }

    public ParamClient client;

    public EnumRequestType type;

    public ParamStore store;

    public user user;

    public String usid;

    public String psid;

    public Code code;

    /**
     * Every field is filled at construction, so a request built before login carries no user and
     * stale session ids until init() runs again. getEnumType() is called here, before the subclass
     * constructor has run, so overrides must not depend on subclass fields.
     */
    public AbsSyveRoRequestParams() {
        type = getEnumType();
        init();
    }

    abstract public EnumRequestType getEnumType();

    /**
     * Sets up the AB tests the requests take part in, once at start. This build configures none,
     * so there is nothing to add.
     */
    public static void addAbTest() {
    }

    /**
     * Refreshes every field from the current session except type, so an existing request can be
     * reused after login or logout.
     */
    public void init() {
        client = NetworkUtils.getClient();
        store = ParamStore.getStoreParam();
        if (SessionManager.getInstance().isLoggedIn()) {
            // The session user object is changed in place, so role and account set here may also
            // show up on the session's user.
            user = SessionManager.getInstance().getUser();
            user.role = AppInsntance.getInstance().getRole();
            UserInfo userInfo = UserInfoProvider.getUserInfo();
            // Mobile takes precedence over email; if neither is present, account keeps whatever
            // value the session user already had.
            if (userInfo != null && StringUtils.isNotEmpty(userInfo.getMobile())) {
                user.account = userInfo.getMobile();
            } else if (userInfo != null && StringUtils.isNotEmpty(userInfo.getEmail())) {
                user.account = userInfo.getEmail();
            }
        }
        // Concatenating with "" turns the ids into strings; a null id becomes the text "null".
        usid = AppInsntance.getInstance().getUsid() + "";
        psid = AppInsntance.getInstance().getPsid() + "";
    }

    @Override
    public String toString() {
        // Serializes the whole request to JSON with a custom Date adapter; a new Gson is built on
        // every call.
        return new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create().toJson(this);
    }

}
