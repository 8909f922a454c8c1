/*
 * Runs the recommend page of the villa channel for whatever View is attached. loadData fetches the
 * channel items, sending back the version from the last good load, and hands them to the view.
 * When it succeeds, it chains loadLikes for the items that can be liked. loadRecommend is separate
 * and is called on demand. Each request is tagged with the presenter, so detachView cancels them.
 * Each callback checks mView first, because a reply can arrive after the screen is gone.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.villa.model.MobileVillaChannelItemType;
import com.syvero.hotel.business.villa.model.RecommendVillaModel;
import com.syvero.hotel.business.villa.model.VillaChannelItemViewMode;
import com.syvero.hotel.common.net.request.GetLikesRequestParams;
import com.syvero.hotel.common.net.request.GetRecommendVillaRequestParams;
import com.syvero.hotel.common.net.request.GetVillaChannelConfigParams;
import com.syvero.hotel.common.net.response.GetLikesResponse;
import com.syvero.hotel.common.net.response.GetVillaChannelConfigResponse;
import com.syvero.hotel.common.net.response.RecommendVillaResonse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.LikeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * The villa channel's recommend page: loads the channel items (with the greeting tips), then the likes of the
 * villa, group and article items (an item's id is its like key), and on request the villa recommended near the
 * user's last known place.
 */
public class VillaRecommendPresenter {

    /**
     * What the presenter drives; every call happens from a network callback and only while a view
     * is attached.
     */
    public interface View {
        void refreshData(List<VillaChannelItemViewMode> data, List<String> refreshTips);

        void showNotData();

        void refreshDataFailure();

        void addRecommendUnit(RecommendVillaModel result);

        void setLikes(HashMap<String, LikeResult> result);
    }

    private final Context mContext;
    /**
     * Null when no screen is attached; each callback tests it before touching the view.
     */
    private View mView;
    /**
     * Channel version from the last non-empty load; it starts null and is sent with the next
     * config request.
     */
    private String mVersion;

    private VillaRecommendPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Factory for a presenter with no view attached; attachView must follow before results can be
     * shown.
     */
    public static VillaRecommendPresenter create(Context context) {
        return new VillaRecommendPresenter(context);
    }

    public void attachView(View view) {
        this.mView = view;
    }

    /** Drops the screen and the requests still pending for it. */
    public void detachView() {
        mView = null;
        // Cancels by the same tag that each request sets with setTag(this).
        RequestConfig.cancelAll(this);
    }

    /**
     * Goes through the same path as the first load, so the stored version is sent again.
     */
    public void refresh() {
        loadData();
    }

    public void loadData() {
        GetVillaChannelConfigParams params = new GetVillaChannelConfigParams();
        params.parameter.version = mVersion;
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetVillaChannelConfig))
                .setParams(params)
                .setResponseType(new TypeToken<GetVillaChannelConfigResponse>() {
                }.getType())
                .setTag(this)
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        // The callback's result is taken to be the unwrapped content of the config
                        // response, not the response object itself.
                        GetVillaChannelConfigResponse.GetVillaChannelConfigContent content =
                                (GetVillaChannelConfigResponse.GetVillaChannelConfigContent) result;
                        // A reply that lands after detachView is dropped, so no likes request
                        // follows it.
                        if (mView == null) {
                            return;
                        }
                        // A null reply and an empty item list are both shown as "no data", and the
                        // version is then left unchanged.
                        if (content == null || ListUtils.isEmpty(content.items)) {
                            mView.showNotData();
                            return;
                        }
                        // The version is stored only on a good load, so a failed or empty reply
                        // never replaces the one the next request sends.
                        mVersion = content.version;
                        mView.refreshData(content.items, content.refreshTips);
                        // Likes are asked for only after the view has the items, so setLikes
                        // always has rows to match against.
                        loadLikes(content.items);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (mView != null) {
                            // On a failure the version stays unchanged and nothing is retried.
                            mView.refreshDataFailure();
                        }
                    }
                });
    }

    private void loadLikes(List<VillaChannelItemViewMode> items) {
        GetLikesRequestParams params = new GetLikesRequestParams();
        // Only single units, groups and articles that have a non-empty id are queried; the id is
        // sent as the like key.
        for (VillaChannelItemViewMode item : items) {
            MobileVillaChannelItemType type = MobileVillaChannelItemType.valueOf(item.getItemType());
            if ((type == MobileVillaChannelItemType.SingleUnit || type == MobileVillaChannelItemType.ServeralUnit
                    || type == MobileVillaChannelItemType.Article) && StringUtils.isNotEmpty(item.getId())) {
                params.parameter.add(new GetLikesRequestParams.Params(item.getId()));
            }
        }
        // With nothing to query, no request is sent and setLikes is never called.
        if (params.parameter.isEmpty()) {
            return;
        }
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetLikes))
                .setParams(params)
                .setResponseType(new TypeToken<GetLikesResponse>() {
                }.getType())
                .setTag(this)
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        List<LikeResult> likes = (List<LikeResult>) content;
                        if (mView == null || likes == null) {
                            return;
                        }
                        // Keys the likes by like key so the view can match them to item ids; if a
                        // key comes back twice, the later entry wins.
                        HashMap<String, LikeResult> byKey = new HashMap<>();
                        for (LikeResult like : likes) {
                            byKey.put(like.getLikeKey(), like);
                        }
                        mView.setLikes(byKey);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // the items stay without a like count
                    }
                });
    }

    /** Asks for the villas recommended near the user's last known place (or anywhere when it is unknown). */
    public void loadRecommend() {
        GetRecommendVillaRequestParams params = new GetRecommendVillaRequestParams();
        // Counts as located only when both coordinates are set; if either one is null, neither is
        // sent.
        boolean located = SyveRoApplication.mLatitude != null && SyveRoApplication.mLongitude != null;
        // The flag is sent in both cases so the server can tell an unknown place from a real one.
        params.parameter.ispositionSuccessed = located;
        if (located) {
            params.parameter.latitude = SyveRoApplication.mLatitude;
            params.parameter.longitude = SyveRoApplication.mLongitude;
        }
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetRecommendVilla))
                .setParams(params)
                .setResponseType(new TypeToken<RecommendVillaResonse>() {
                }.getType())
                .setTag(this)
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        RecommendVillaResonse.RecommendVillaContent content = (RecommendVillaResonse.RecommendVillaContent) result;
                        // A detached view, an empty reply or a missing unit list all end the
                        // callback quietly.
                        if (mView == null || content == null || content.units == null) {
                            return;
                        }
                        // Iterates over a copy, so changes made to content.units while the view
                        // adds a unit don't disturb the loop.
                        for (RecommendVillaModel unit : new ArrayList<>(content.units)) {
                            // Units are passed to the view one at a time, in the server's order.
                            mView.addRecommendUnit(unit);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // the recommend card stays empty
                    }
                });
    }
}
