/*
 * Reads phone identifiers and radio details from the Android TelephonyManager, and turns failures
 * into an empty string, "Unknown", an empty array or null rather than an exception. Each public
 * getter gets the shared, lazily cached manager from getTelephonyManager. Most then pass an
 * SDK-level and runtime-permission gate before calling the platform, reflection or PrivacyHook and
 * logging the outcome. getSimInfo sits on top: it reads two SwitchManager flags, counts slots with
 * getSimSlotCount, and calls getImei and getImsi for each slot. Two private switch tables turn
 * network type codes into display names.
 */
package cn.jiguang.commons.telephony;

import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.commons.config.SwitchManager;
import cn.jiguang.commons.log.Logger;
import cn.jiguang.commons.report.ErrorRecorder;

import com.syvero.hotel.hooker.PrivacyHook;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TelephonyUtils {
    /**
     * Cached manager shared by every method. Only getTelephonyManager assigns it, and nothing
     * clears it.
     */
    private static TelephonyManager telephonyManager;

    /**
     * Gate for cell lookups. It returns null when no manager exists, or on API 23 and above when
     * location permission is missing, and reports a different code to ErrorRecorder for each case.
     * Below API 23 it skips the permission check entirely.
     */
    private static TelephonyManager getManagerWithLocationPermission() {
        TelephonyManager manager = getTelephonyManager();
        if (manager == null) {
            Logger.warn("TelephonyUtils", "tm:null");
            ErrorRecorder.getInstance().report(Integer.valueOf(3020));
            return null;
        } else if (Build.VERSION.SDK_INT >= 23 && !PermissionUtils2.hasLocationPermission()) {
            Logger.warn("TelephonyUtils", "perm:denied:location");
            ErrorRecorder.getInstance().report(Integer.valueOf(3018));
            return null;
        } else {
            return manager;
        }
    }

    /**
     * Returns the manager only when the caller may read phone state. When restrictApi29 is true, API 29 and
     * above are refused outright, before any permission check. Below API 23 no runtime permission
     * is checked. label only labels the log line.
     */
    private static TelephonyManager getManagerForApi(String label, boolean restrictApi29) {
        TelephonyManager manager = getTelephonyManager();
        if (manager == null) {
            Logger.warn("TelephonyUtils", "tm:null");
            return null;
        } else if (restrictApi29 && Build.VERSION.SDK_INT >= 29) {
            Logger.warn("TelephonyUtils", label + ":restricted:api29+");
            return null;
        } else if (Build.VERSION.SDK_INT < 23 || PermissionUtils2.hasReadPhonePermission()) {
            return manager;
        } else {
            Logger.warn("TelephonyUtils", "perm:denied:read_phone");
            return null;
        }
    }

    /**
     * Returns the identifier for the slot, or "" on any failure. API 26 and above use getImei(slot).
     * API 23 to 25 use getDeviceId(slot). Older releases only support slot 0 through
     * getDeviceId(). Because getManagerForApi is called with restrictApi29 = true, API 29 and above always
     * yield "".
     */
    public static String getImei(int slot) {
        int sdkInt = Build.VERSION.SDK_INT;
        String result = "";
        String successPrefix = "imei:success:slot";
        String tag = "TelephonyUtils";
        // The manager serves only as a gate here, because every lookup below goes through
        // PrivacyHook. On API 29 and above this call already returns null, so the method returns
        // "" before any lookup.
        TelephonyManager managerForApi = getManagerForApi("imei", true);
        if (managerForApi == null) {
            return "";
        }
        try {
            if (sdkInt >= 26) {
                String imei = PrivacyHook.getImei(slot);
                if (!TextUtils.isEmpty(imei)) {
                    Logger.debug(tag, successPrefix + slot + ":api26_getImei");
                    result = imei;
                } else {
                    Logger.warn(tag, "imei:empty:slot" + slot + ":api26_getImei");
                }
            } else if (sdkInt >= 23) {
                String deviceId = PrivacyHook.getDeviceId(slot);
                if (!TextUtils.isEmpty(deviceId)) {
                    Logger.debug(tag, successPrefix + slot + ":api23_getDeviceId_slot");
                    result = deviceId;
                } else {
                    Logger.warn(tag, "imei:empty:slot" + slot + ":api23_getDeviceId_slot");
                }
            } else if (slot != 0) {
                Logger.warn(tag, "imei:unsupported:slot" + slot + ":api_legacy_single_slot_only");
            } else {
                String deviceId2 = PrivacyHook.getDeviceId();
                if (!TextUtils.isEmpty(deviceId2)) {
                    Logger.debug(tag, successPrefix + slot + ":api_legacy_getDeviceId");
                    result = deviceId2;
                } else {
                    Logger.warn(tag, "imei:empty:slot" + slot + ":api_legacy_getDeviceId");
                }
            }
            // A lookup can leave result null, so null is mapped to "" to keep the never-null
            // contract.
            return result == null ? "" : result;
        } catch (Exception e) {
            Logger.error(tag, "imei:err:slot" + slot + ":" + e.getMessage());
            return "";
        }
    }

    /**
     * Shorthand for slot 0, which is also the slot getMeid checks.
     */
    public static String getDefaultImei() {
        return getImei(0);
    }

    /**
     * Reuses the slot 0 identifier and accepts it only if it passes isValidMeid. For example, a
     * 15-character value yields "" and a 14-character one is returned untrimmed. Every failure,
     * including API 29 and above, ends in "".
     */
    public static String getMeid() {
        try {
            String defaultImei = getDefaultImei();
            if (isValidMeid(defaultImei)) {
                return defaultImei;
            }
            Logger.debug("TelephonyUtils", "meid:invalid");
            return "";
        } catch (Exception e) {
            Logger.warn("TelephonyUtils", "meid:err:" + e.getMessage());
            return "";
        }
    }

    /**
     * Returns the subscriber id for the slot, or "". Like getImei, it is always "" on API 29 and
     * above. The inner try turns each lookup failure into an empty result, so only the final
     * checks decide the return value.
     */
    public static String getImsi(int slot) {
        TelephonyManager managerForApi = getManagerForApi("imsi", true);
        if (managerForApi == null) {
            return "";
        }
        try {
            String imsi = "";
            try {
                // From API 22, slot 0 uses the public no-argument getSubscriberId, while other
                // slots need the per-slot variant.
                if (Build.VERSION.SDK_INT >= 22) {
                    if (slot == 0) {
                        String subscriberId = managerForApi.getSubscriberId();
                        // The report runs only after getSubscriberId returns without throwing, and
                        // imsi is assigned after it. If either call throws, imsi stays "".
                        PrivacyHook.reportPrivacyError("cn/jiguang/commons/L/ae", "android/telephony/TelephonyManager", "getSubscriberId", "()Ljava/lang/String;");
                        imsi = subscriberId;
                        if (!TextUtils.isEmpty(imsi)) {
                            Logger.debug("TelephonyUtils", "imsi:success:slot" + slot + ":api22_telephonyManager_getSubscriberId");
                        } else {
                            Logger.warn("TelephonyUtils", "imsi:empty:slot" + slot + ":api22_telephonyManager_getSubscriberId");
                        }
                    } else {
                        // Per-slot lookup is hidden API, so it is called by reflection
                        Object result = ReflectUtils.invokeMethod(managerForApi, "getSubscriberId", new Object[]{Integer.valueOf(slot)}, new Class[]{int.class});
                        // The instanceof test maps a null or non-String result to "", so a slot
                        // with no subscriber id ends as empty instead of failing.
                        String subscriberId = result instanceof String ? (String) result : "";
                        if (!TextUtils.isEmpty(subscriberId)) {
                            imsi = subscriberId;
                            Logger.debug("TelephonyUtils", "imsi:success:slot" + slot + ":api22_telephonyManager_getSubscriberId_slot");
                        } else {
                            Logger.warn("TelephonyUtils", "imsi:empty:slot" + slot + ":api22_telephonyManager_getSubscriberId_slot");
                        }
                    }
                } else if (slot != 0) {
                    Logger.warn("TelephonyUtils", "imsi:unsupported:slot" + slot + ":api_legacy_single_slot_only");
                } else {
                    String subscriberId = managerForApi.getSubscriberId();
                    PrivacyHook.reportPrivacyError("cn/jiguang/commons/L/ae", "android/telephony/TelephonyManager", "getSubscriberId", "()Ljava/lang/String;");
                    imsi = subscriberId;
                    if (!TextUtils.isEmpty(imsi)) {
                        Logger.debug("TelephonyUtils", "imsi:success:slot" + slot + ":api_legacy_telephonyManager_getSubscriberId");
                    } else {
                        Logger.warn("TelephonyUtils", "imsi:empty:slot" + slot + ":api_legacy_telephonyManager_getSubscriberId");
                    }
                }
            } catch (SecurityException e) {
                Logger.warn("TelephonyUtils", "imsi:telephonyManager:security:err:slot" + slot + ":" + e.getMessage());
            } catch (Exception e2) {
                Logger.warn("TelephonyUtils", "imsi:telephonyManager:err:slot" + slot + ":" + e2.getMessage());
            }
            // TextUtils.isEmpty also covers a null from getSubscriberId, so null never reaches the
            // caller.
            if (!TextUtils.isEmpty(imsi)) {
                Logger.debug("TelephonyUtils", "imsi:final:success:slot" + slot + ":length:" + imsi.trim().length());
                return imsi;
            }
            Logger.warn("TelephonyUtils", "imsi:final:empty:slot" + slot);
            return "";
        } catch (Exception e) {
            Logger.error("TelephonyUtils", "imsi:err:slot" + slot + ":" + e.getMessage());
            return "";
        }
    }

    /**
     * Shorthand for slot 0.
     */
    public static String getDefaultImsi() {
        return getImsi(0);
    }

    /**
     * The permission check is written inline and matches getManagerForApi with restrictApi29
     * false, so this keeps working on API 29 and above. For example, network type 13 gives "LTE"
     * and 19 gives "UNKNOWN_19".
     */
    public static String getRadioType() {
        try {
            TelephonyManager manager = getTelephonyManager();
            if (manager == null) {
                Logger.warn("TelephonyUtils", "tm:null");
                return "";
            } else if (Build.VERSION.SDK_INT >= 23 && !PermissionUtils2.hasReadPhonePermission()) {
                Logger.warn("TelephonyUtils", "perm:denied:read_phone");
                return "";
            } else {
                int networkType = manager.getNetworkType();
                Logger.debug("TelephonyUtils", "radio:type:" + networkType);
                return getRadioTypeName(networkType);
            }
        } catch (SecurityException e) {
            Logger.warn("TelephonyUtils", "radio:err:security:" + e.getMessage());
            return "";
        } catch (Exception e2) {
            Logger.warn("TelephonyUtils", "radio:err:" + e2.getMessage());
            return "";
        }
    }

    /**
     * Fetches the "phone" system service from ContextHolder's context on first use and caches it.
     * If the lookup throws or yields null, nothing useful is cached and the next call tries again.
     */
    public static TelephonyManager getTelephonyManager() {
        try {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) ContextHolder.getContext().getSystemService("phone");
            }
            return telephonyManager;
        } catch (Exception e) {
            Logger.warn("TelephonyUtils", "tm:err:init:" + e.getMessage());
            return null;
        }
    }

    /**
     * Starts from "Unknown", so a null manager, a denied permission and both catch branches all
     * fall through to the single return. For example, network type 20 yields "5G".
     */
    public static String getCurrentNetworkGeneration() {
        String generation = "Unknown";
        try {
            TelephonyManager manager = getTelephonyManager();
            if (manager == null) {
                Logger.warn("TelephonyUtils", "tm:null");
            } else if (Build.VERSION.SDK_INT >= 23 && !PermissionUtils2.hasReadPhonePermission()) {
                Logger.warn("TelephonyUtils", "perm:denied:read_phone");
            } else {
                generation = getNetworkGeneration(manager.getNetworkType());
            }
        } catch (SecurityException e) {
            Logger.warn("TelephonyUtils", "net:err:security:" + e.getMessage());
        } catch (Exception e2) {
            Logger.warn("TelephonyUtils", "net:err:" + e2.getMessage());
        }
        return generation;
    }

    /**
     * No permission gate applies, so only a null manager, an exception or a null platform value
     * yields "".
     */
    public static String getNetworkOperator() {
        try {
            TelephonyManager manager = getTelephonyManager();
            if (manager != null) {
                String networkOperator = manager.getNetworkOperator();
                PrivacyHook.reportPrivacyError("cn/jiguang/commons/L/ae", "android/telephony/TelephonyManager", "getNetworkOperator", "()Ljava/lang/String;");
                // A null operator string is mapped to "" so callers always get a non-null value.
                return networkOperator == null ? "" : networkOperator;
            }
            Logger.warn("TelephonyUtils", "tm:null");
            return "";
        } catch (Exception e) {
            Logger.warn("TelephonyUtils", "op:err:" + e.getMessage());
            return "";
        }
    }

    /**
     * Same pattern as getNetworkOperator, with its own error tag in the log.
     */
    public static String getNetworkOperatorName() {
        try {
            TelephonyManager manager = getTelephonyManager();
            if (manager != null) {
                String networkOperatorName = manager.getNetworkOperatorName();
                PrivacyHook.reportPrivacyError("cn/jiguang/commons/L/ae", "android/telephony/TelephonyManager", "getNetworkOperatorName", "()Ljava/lang/String;");
                return networkOperatorName == null ? "" : networkOperatorName;
            }
            Logger.warn("TelephonyUtils", "tm:null");
            return "";
        } catch (Exception e) {
            Logger.warn("TelephonyUtils", "op:name:err:" + e.getMessage());
            return "";
        }
    }

    /**
     * Unlike the string getters, this returns null on every failure, so callers must check for
     * null. A null list from the platform is passed through unchanged, and the debug line counts
     * it as 0.
     */
    public static List getCellInfo() {
        try {
            TelephonyManager managerWithLocationPermission = getManagerWithLocationPermission();
            if (managerWithLocationPermission == null) {
                return null;
            }
            // This check comes after the location gate, so on old releases a failed gate reports
            // its own code first and this one is never reached.
            if (Build.VERSION.SDK_INT < 17) {
                Logger.warn("TelephonyUtils", "cell:unavailable:api<17");
                ErrorRecorder.getInstance().report(Integer.valueOf(3021));
                return null;
            }
            List<CellInfo> allCellInfo = managerWithLocationPermission.getAllCellInfo();
            PrivacyHook.reportPrivacyError("cn/jiguang/commons/L/ae", "android/telephony/TelephonyManager", "getAllCellInfo", "()Ljava/util/List;");
            Logger.debug("TelephonyUtils", "cell:count:" + (allCellInfo != null ? allCellInfo.size() : 0));
            return allCellInfo;
        } catch (SecurityException e) {
            Logger.warn("TelephonyUtils", "cell:err:security:" + e.getMessage());
            ErrorRecorder.getInstance().report(Integer.valueOf(3002));
            return null;
        } catch (Exception e2) {
            Logger.warn("TelephonyUtils", "cell:err:" + e2.getMessage());
            ErrorRecorder.getInstance().report(Integer.valueOf(3002));
            return null;
        }
    }

    /**
     * Returns null on API 31 and above without any lookup. Otherwise it calls the method by
     * reflection with no arguments, and a non-List result makes the cast throw into the generic
     * catch, which returns null.
     */
    public static List getNeighboringCells() {
        try {
            if (Build.VERSION.SDK_INT >= 31) {
                return null;
            }
            TelephonyManager managerForApi = getManagerForApi("ncell", false);
            if (managerForApi == null) {
                return null;
            }
            return (List) ReflectUtils.invokeMethod(managerForApi, "getNeighboringCellInfo", null, null);
        } catch (SecurityException e) {
            Logger.warn("TelephonyUtils", "ncell:err:security:" + e.getMessage());
            return null;
        } catch (Exception e2) {
            Logger.warn("TelephonyUtils", "ncell:err:" + e2.getMessage());
            return null;
        }
    }

    /**
     * Never returns null. An empty array comes back when both switches are off, no slot is
     * counted, or an exception escapes, and entries added before an exception are kept.
     */
    public static JSONArray getSimInfo() {
        JSONArray jSONArray = new JSONArray();
        try {
            boolean imeiEnabled = SwitchManager.getInstance().isEnabled(2004);
            boolean imsiEnabled = SwitchManager.getInstance().isEnabled(2005);
            if (!imeiEnabled && !imsiEnabled) {
                return jSONArray;
            }
            int simSlotCount = getSimSlotCount();
            if (simSlotCount <= 0) {
                Logger.warn("TelephonyUtils", "sl count <= 0 ");
                return jSONArray;
            }
            // Slot numbers run from 0 to count minus 1 and are passed straight to getImei and
            // getImsi.
            for (int i = 0; i < simSlotCount; i++) {
                JSONObject jSONObject = new JSONObject();
                String imei = imeiEnabled ? getImei(i) : "";
                String imsi = imsiEnabled ? getImsi(i) : "";
                // A slot is added only when at least one identifier is non-empty, and a disabled
                // identifier is written as "". For example, with the imsi switch off, two slots
                // where only slot 0 has an imei give one object whose imsi is "". On API 29 and
                // above both lookups return "", so the array stays empty.
                if (!TextUtils.isEmpty(imei) || !TextUtils.isEmpty(imsi)) {
                    jSONObject.put("imei", imei);
                    jSONObject.put("imsi", imsi);
                    jSONArray.put(jSONObject);
                }
            }
            return jSONArray;
        } catch (Exception e) {
            Logger.warn("TelephonyUtils", "siminfo:err:" + e.getMessage());
            return jSONArray;
        }
    }

    /**
     * Tries getPhoneCount and then getSimCount by reflection, and takes the first positive
     * Integer. If neither gives one, it falls back to 1. It returns 0 only when the gate refuses
     * the manager or an outer exception escapes.
     */
    public static int getSimSlotCount() {
        int slotCount = 0;
        try {
            TelephonyManager managerForApi = getManagerForApi("", false);
            if (managerForApi == null) {
                return 0;
            }
            try {
                Object phoneCount = ReflectUtils.invokeMethod(managerForApi, "getPhoneCount", null, null);
                // A non-Integer or null result counts as 0, which sends control on to the
                // getSimCount attempt.
                slotCount = phoneCount instanceof Integer ? ((Integer) phoneCount).intValue() : 0;
            } catch (Exception e) {
                Logger.warn("TelephonyUtils", "sim:slot:reflection:err:" + e.getMessage());
            }
            // Only a positive count is accepted here, so 0 or a negative value falls through to
            // the next source.
            if (slotCount > 0) {
                Logger.debug("TelephonyUtils", "sim:slot:reflection:" + slotCount);
                return slotCount;
            }
            try {
                Object simCount = ReflectUtils.invokeMethod(managerForApi, "getSimCount", null, null);
                slotCount = simCount instanceof Integer ? ((Integer) simCount).intValue() : 0;
            } catch (Exception e2) {
                Logger.warn("TelephonyUtils", "sim:slot:simcount:err:" + e2.getMessage());
            }
            if (slotCount > 0) {
                Logger.debug("TelephonyUtils", "sim:slot:simcount:" + slotCount);
                return slotCount;
            }
            // Reached when both reflective calls fail or return nothing positive. A device that
            // passed the gate is assumed to have one slot.
            Logger.debug("TelephonyUtils", "sim:slot:default:1");
            return 1;
        } catch (Exception e3) {
            Logger.warn("TelephonyUtils", "sim:slot:err:" + e3.getMessage());
            return 0;
        }
    }

    // A MEID has 14 characters
    private static boolean isValidMeid(String value) {
        // Trimming means surrounding spaces do not count toward the 14 characters, but the caller
        // still gets the untrimmed value.
        return !TextUtils.isEmpty(value) && value.trim().length() == 14;
    }

    /**
     * Maps network type codes to radio family names. Any code not listed, including 19, falls to
     * default and becomes "UNKNOWN_" plus the code. For example, 15 gives "WCDMA", 0 gives
     * "UNKNOWN" and 99 gives "UNKNOWN_99".
     */
    private static String getRadioTypeName(int networkType) {
        switch (networkType) {
            case 0:
                return "UNKNOWN";
            case 1:
            case 2:
            case 16:
                return "GSM";
            case 3:
            case 8:
            case 9:
            case 10:
            case 15:
            case 17:
                return "WCDMA";
            case 4:
            case 5:
            case 6:
            case 7:
            case 12:
            case 14:
                return "CDMA";
            case 11:
                return "IDEN";
            case 13:
            case 18:
                return "LTE";
            case 19:
            default:
                return "UNKNOWN_" + networkType;
            case 20:
                return "5G";
        }
    }

    /**
     * Groups the same codes by generation instead of family. Code 11 becomes "IDEN" in
     * getRadioTypeName but "3G" here, and 0, 19 and any unlisted code all become "Unknown".
     */
    private static String getNetworkGeneration(int networkType) {
        switch (networkType) {
            case 1:
            case 2:
            case 16:
                return "2G";
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
                return "3G";
            case 13:
            case 18:
                return "4G";
            case 19:
            default:
                return "Unknown";
            case 20:
                return "5G";
        }
    }
}
