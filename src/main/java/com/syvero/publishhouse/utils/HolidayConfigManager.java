/*
 * Keeps a local copy of holiday data in preferences, stored as a HolidayInfo object plus a
 * separate version number. fetchHolidayData sends the stored version to the holiday endpoint. On a
 * HolidayInfo reply with a higher version, it writes the data and then the version, and it posts
 * event 117 either way. getHolidayList reads the stored object back, so it reflects only what an
 * earlier successful fetch saved. Network errors change nothing.
 */
package com.syvero.publishhouse.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.publishhouse.model.request.HolidayRequestParams;
import com.syvero.publishhouse.model.response.HolidayInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HolidayConfigManager {

    /**
     * When non-null, each method returns whatever _access$dispatch gives for its arguments and
     * skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2290791555977039392L;

    public static long getLocalHolidayVersion() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.()J")).longValue();
        }
        // -1 is given as the default, so before any save the request carries -1 and any server
        // version of 0 or more is accepted.
        return PreferenceUtils.getLong3("holiday_perfence_type", "holiday_version", -1L);
    }


    public static void setLocalHolidayVersion(long localVersion) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(J)V", new Long(localVersion));
            return;
        }
        // Only the version is written here; the data itself is stored by saveHolidayInfo under a
        // different key in the same group.
        PreferenceUtils.putLong("holiday_perfence_type", "holiday_version", localVersion);
    }

    public static void saveHolidayInfo(HolidayInfo info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/HolidayInfo;)V", info);
            return;
        }
        PreferenceUtils.putObject("holiday_perfence_type", "holiday_data", info);
    }

    public static ArrayList<HolidayInfo.HolidayVo> getHolidayList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList) change._access$dispatch("b.()Ljava/util/ArrayList;");
        }

        ArrayList<HolidayInfo.HolidayVo> holidayVos = new ArrayList<HolidayInfo.HolidayVo>();
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the stored object
        // can be read back as a HolidayInfo.
        HolidayInfo info = (HolidayInfo) PreferenceUtils.getObject("holiday_perfence_type", "holiday_data", new TypeToken<HolidayInfo>() {
            public static final long serialVersionUID = -7386619536300842465L;
            public static transient volatile FlashChange $flashChange;
        }.getType());
        // A missing object, or a holiday list that ListUtils.isNotEmpty rejects, yields a fresh
        // empty list, so this path returns an empty list rather than null.
        if (info == null || !ListUtils.isNotEmpty(info.holidayVo)) {
            return holidayVos;
        }
        return info.holidayVo;
    }

    public static void fetchHolidayData(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", context);
            return;
        }

        Type typeToken = new TypeToken<SimpleResponse<HolidayInfo>>() {
            public static final long serialVersionUID = -1401474307961547907L;
            public static transient volatile FlashChange $flashChange;
        }.getType();
        HolidayRequestParams params = new HolidayRequestParams();
        // 版本号
        params.parameter.version = getLocalHolidayVersion();
        ParamRequest paramRequest = RequestParams.getRequestParams(params.parameter);
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(typeToken).setTag("getHolidayData")
                .setUrl(HostConfig.getHost("CLIENT") + "/bingo/app/config/getholiday")
                .create(context, new NetCallback() {
            public static final long serialVersionUID = -5983404837346399983L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void onNetSuccess(Object objectos, Object requestMark) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, objectos, requestMark);
                    return;
                }
                if (objectos != null && objectos instanceof HolidayInfo) {
                    HolidayInfo info = (HolidayInfo) objectos;
                    long localVersion = getLocalHolidayVersion();
                    // Example: a stored -1 with reply version 5 saves the data and sets 5, while a
                    // stored 5 with reply 5 leaves both untouched. The data is written before the
                    // version, so this call never advances the version ahead of the data it saved.
                    if (localVersion < info.version) {
                        saveHolidayInfo(info);
                        setLocalHolidayVersion(info.version);
                    }
                    // The event is posted for every HolidayInfo reply, whether or not it was
                    // newer; a null or other reply posts nothing.
                    unnamed.EventBusHelper.post(117);
                }
            }

            // Failures are ignored: the stored data and version stay as they were, and no event is
            // posted.
            @Override
            public void onNetError(TJError tjError, Object param) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, param);
                    return;
                }
            }
        });
    }
}
