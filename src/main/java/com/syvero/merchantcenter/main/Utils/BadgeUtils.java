/*
 * Keeps a process-wide badge count and fetches badge info from the CRM host's house list endpoint.
 * The count holds only what callers store with updateBadgeCount; fetchBadgeInfo leaves it
 * unchanged, so turning the fetched model into a count is up to the caller. Both success and error
 * lead to a callback call when a callback is given.
 */
package com.syvero.merchantcenter.main.Utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.main.model.PageHouseInfoListBadgeInfoModel;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;

/** The house tab's badge: its info from the house list service and the count the app shows. */
public class BadgeUtils {

    public interface BadgeCallback {
        void onBadgeInfo(PageHouseInfoListBadgeInfoModel badgeInfo);
    }

    /**
     * Static, so every screen in the process shares it, and it starts again at 0 in a new process.
     */
    private static int badgeCount;

    public static void updateBadgeCount(int count) {
        // Negative counts are clamped: -3 is stored as 0.
        badgeCount = Math.max(count, 0);
    }

    public static int getBadgeCount() {
        return badgeCount;
    }

    /** Asks for the badge info of the signed-in merchant's houses; the callback gets null when the request fails. */
    public static void fetchBadgeInfo(Context context, final BadgeCallback callback) {
        // The anonymous TypeToken subclass keeps the generic type, so the response can be parsed
        // as a SimpleResponse of the model.
        Type type = new TypeToken<SimpleResponse<PageHouseInfoListBadgeInfoModel>>() {
        }.getType();
        // The request params are built with null extra params; the tag names this request to the
        // network layer.
        new RequestConfig.Builder<PageHouseInfoListBadgeInfoModel>().setParams(RequestParams.getRequestParams(null))
                .setResponseType(type).setTag("pageHouseInfoListBadgeInfo")
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/pageHouseInfoListBadgeInfo")
                .create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        if (callback != null) {
                            // A success whose data is not the expected model is passed on as null,
                            // the same as an error.
                            callback.onBadgeInfo(data instanceof PageHouseInfoListBadgeInfoModel
                                    ? (PageHouseInfoListBadgeInfoModel) data : null);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (callback != null) {
                            callback.onBadgeInfo(null);
                        }
                    }
                });
    }
}
