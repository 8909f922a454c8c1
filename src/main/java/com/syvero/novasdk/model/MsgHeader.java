/*
 * Builds the header attached to IM messages: each instance gets a creation timestamp, device
 * details in ExtObject and login credentials in AuthInfo, all read when the header is constructed.
 * The constructors differ in how they pick request_id, app_id, user_id and user_type. When no user
 * is logged in, the values come from the fallbacks in the static getUserId and getUserAuth.
 */
package com.syvero.novasdk.model;

import android.os.Build;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.HarmonyUtil;

import im.IMManager;

import java.io.Serializable;
import java.util.Calendar;
import java.util.UUID;

public class MsgHeader implements Serializable {
    public String request_id;
    public long timestamp = Calendar.getInstance().getTimeInMillis();
    public int app_id;
    public String user_id;
    public int user_type;
    public int protocol;
    public int require_ack = 1;
    /**
     * Field initializers run before every constructor body, so ext and authInfo are filled for
     * each overload; both are inner classes tied to this header instance.
     */
    public ExtObject ext = new ExtObject();
    public AuthInfo authInfo = new AuthInfo();

    public class ExtObject implements Serializable {
        public String os = "Android";
        public String env = "App";
        public String brand = Build.BRAND;
        public String model = Build.MODEL;
        public String osVersion = Build.VERSION.RELEASE;
        public int harmonyOS = HarmonyUtil.isHarmonyOs() ? 1 : 0;
    }

    public class AuthInfo implements Serializable {
        public String auth = getUserAuth();
        public String user_id = getUserId();
        /**
         * A keep-alive IM connection selects SYVERO_CUSTOMER_TOC, otherwise SYVERO_SPECIAL_B_C;
         * this does not depend on the header's own user_type.
         */
        public int user_type = IMManager.getInstance().isKeepAlive() ? EnumUserType.SYVERO_CUSTOMER_TOC.getValue() : EnumUserType.SYVERO_SPECIAL_B_C.getValue();
        public String client_version = "android " + AppInsntance.getInstance().getVersionName();
    }

    public static String getUserId() {
        if (AppInsntance.getInstance().getUser() != null) {
            return String.valueOf(AppInsntance.getInstance().getUser().userID);
        }
        return "0";
    }

    public static String getUserAuth() {
        if (AppInsntance.getInstance().getUser() != null) {
            return String.valueOf(AppInsntance.getInstance().getUser().userToken);
        }
        return "";
    }

    public MsgHeader() {
        request_id = UUID.randomUUID().toString();
        user_id = getUserId();
        user_type = EnumUserType.SYVERO_CUSTOMER_TOB.getValue();
        // Keep-alive gives app_id 2, otherwise 1.
        app_id = IMManager.getInstance().isKeepAlive() ? 2 : 1;
    }

    public MsgHeader(int uid) {
        request_id = UUID.randomUUID().toString();
        // authInfo.user_id still comes from getUserId, so it can differ from this uid.
        user_id = String.valueOf(uid);
        user_type = EnumUserType.SYVERO_SPECIAL_B_C.getValue();
        app_id = 1;
    }

    public MsgHeader(String request_id) {
        // The caller's request_id is kept as given, and app_id is fixed at 1.
        this.request_id = request_id;
        app_id = 1;
        user_id = getUserId();
        user_type = EnumUserType.SYVERO_CUSTOMER_TOB.getValue();
    }

    public MsgHeader(int app_id, int user_type) {
        this.app_id = app_id;
        this.request_id = UUID.randomUUID().toString();
        this.user_type = user_type;
        user_id = getUserId();
    }

    public MsgHeader(String request_id, int app_id, int user_type) {
        this.request_id = request_id;
        this.app_id = app_id;
        this.user_id = getUserId();
        this.user_type = user_type;
    }
}
