/*
 * Looks up house details for chat contacts over the network and reports through ChatHouseCallback.
 * fillHouseInfos sets house info from the static houseInfoCache on contacts whose unit id is
 * cached, signals onCacheHit if any were, then passes the distinct uncached positive ids to
 * loadHouseInfos. loadHouseInfos calls onPrepare with the request params, which also serve as the
 * request tag, then onResult from the PMS request. filterByHouseId separately picks the contacts
 * for one unit id.
 */
package app.fenvatra;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.messagemodule.im.net.req.GetChatHouseListParams;
import com.syvero.messagemodule.im.net.resp.GetChatHouseListResp;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;

import app.message.RecentContactWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据聊天的House信息，获取聊天房屋的详细配置情况，已缓存的房屋信息直接填充。只负责网络请求，网络请求结果通过Callback通知。
 */
public class ChatHouseLoader {
    /**
     * Static map shared across all calls, keyed by unit id; a hit is copied straight onto the
     * contact and that id is left out of the request.
     */
    public static Map<Long, GetChatHouseListResp.HouseInfo> houseInfoCache = new HashMap<>();

    public static void loadHouseInfos(final Context context, List<Long> houseId, final ChatHouseCallback callback) {
       // A null or empty id list ends at once with onResult(false, null, null), without onPrepare
       // or any request.
       if (houseId == null || houseId.isEmpty()) {
            if (callback != null) {
                callback.onResult(false, null, null);
            }

            return;
        }

        GetChatHouseListParams params = new GetChatHouseListParams(houseId);

        if (callback != null) {
            callback.onPrepare(params);
        }

        NetAgentBuilder.init().setParams(params.parameter).setHostName(HostConfig2.getHost("PMS"))
                .setControlerName(params.controllerName).setApiEnum(params.requestType)
                .setResponseType(new TypeToken<GetChatHouseListResp>() {
                }.getType()).setContext(context).setTag(params)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        GetChatHouseListResp.GetChatHouseListContent resp = (GetChatHouseListResp.GetChatHouseListContent) data;

                        // Success depends only on the returned data being non-null; on null the
                        // callback still gets onResult(false) with that null.
                        if (data != null) {
                            if (callback != null) {
                                callback.onResult(true, resp, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(false, resp, null);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (callback != null) {
                            // A network error is reported as failure, with no data and the error.
                            callback.onResult(false, null, error);
                        }
                    }
                }).sendW();
    }

    public static void fillHouseInfos(Context context, List<RecentContactWrapper> recentContacts, ChatHouseCallback callback) {
        if (recentContacts == null || recentContacts.isEmpty()) {
            if (callback != null) {
                callback.onResult(false, null, null);
            }

            return;
        }

        // Records whether any contact was filled from the cache, so onCacheHit fires at most once
        // per call.
        boolean hasCache = false;
        List<Long> uncachedUnitIds = new ArrayList<>(recentContacts.size());
        for (RecentContactWrapper c : recentContacts) {
            if (c == null) {
                continue;
            }

            long unitId = c.getUnitId();
            // Null contacts and unit ids of zero or below are skipped, so they are neither filled
            // nor requested.
            if (unitId <= 0) {
                continue;
            }

            if (houseInfoCache.containsKey(unitId)) {
                c.setHouseInfo(houseInfoCache.get(unitId));
                hasCache = true;
            } else {
                // Keeps each id once: uncached contacts with ids 7, 7 and 9 yield a request for
                // [7, 9].
                if (!uncachedUnitIds.contains(unitId)) {
                    uncachedUnitIds.add(unitId);
                }
            }
        }

        if (hasCache && callback != null) {
            callback.onCacheHit();
        }

        // Runs even when every id was cached; the empty list then makes loadHouseInfos report
        // onResult(false, null, null) right after onCacheHit.
        loadHouseInfos(context, uncachedUnitIds, callback);
    }

    /**
     * Returns null for null or empty input but an empty list when nothing matches; a contact
     * already in the result, by equals, is not added again.
     */
    public static List<RecentContactWrapper> filterByHouseId(long houseId, List<RecentContactWrapper> recentContacts) {
        if (recentContacts == null || recentContacts.isEmpty()) {
            return null;
        }

        List<RecentContactWrapper> filterResult = new ArrayList<>();
        for (RecentContactWrapper rcw : recentContacts) {
            if (rcw == null) {
                continue;
            }

            if (rcw.getUnitId() == houseId && !filterResult.contains(rcw)) {
                filterResult.add(rcw);
            }
        }

        return filterResult;
    }

    public interface ChatHouseCallback {
        void onPrepare(Object tag);
        void onResult(boolean isSuccess, Object data, TJError error);
        void onCacheHit();
    }
}
