/*
 * Loads one villa by the id fixed at creation, then its like state. The detail request asks for
 * the raw JSON body and parses it here. A body that can't be read is passed to the view as null.
 * When the detail carries a like key, a second request fetches the like, and only the first result
 * is used. Both requests are tagged with the presenter, so detachView cancels them.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.villa.model.VillaChannelSingleUnitDetail;
import com.syvero.hotel.common.net.request.GetLikesRequestParams;
import com.syvero.hotel.common.net.request.GetVillaChannelSingleUnitParams;
import com.syvero.hotel.common.net.response.GetLikesResponse;
import com.syvero.hotel.common.net.response.GetVillaChannelSingleUnitResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.LikeResult;

import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * Loads one villa of the villa channel (pictures, title and its rich-text story, read section by section like the
 * villa groups) and then its like state. A failed load reports the server's message.
 */
public class VillaSingleUnitPresenter {

    /**
     * Every call comes from a network callback and happens only while a view is attached.
     */
    public interface ViewCallback {
        void refreshData(VillaChannelSingleUnitDetail data);

        void refreshDataFailure(String message);

        void refreLike(LikeResult model);
    }

    private final Context mContext;
    /**
     * Fixed for the presenter's life; a reload asks for the same villa again.
     */
    private final long mSingleUnitId;
    private ViewCallback mView;

    private VillaSingleUnitPresenter(Context context, long singleUnitId) {
        this.mContext = context;
        this.mSingleUnitId = singleUnitId;
    }

    public static VillaSingleUnitPresenter create(Context context, long singleUnitId) {
        return new VillaSingleUnitPresenter(context, singleUnitId);
    }

    public void attachView(ViewCallback view) {
        this.mView = view;
    }

    /** Drops the screen and the requests still pending for it. */
    public void detachView() {
        mView = null;
        RequestConfig.cancelAll(this);
    }

    public void reload() {
        loadData();
    }

    public void loadData() {
        GetVillaChannelSingleUnitParams params = new GetVillaChannelSingleUnitParams();
        params.parameter.singleUnitId = mSingleUnitId;
        // The String type and setDisablePeel(true) mean the callback receives the raw body as
        // text, which is parsed below.
        new RequestConfig.Builder<String>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetVillaChannelSingleUnit))
                .setParams(params)
                .setResponseType(new TypeToken<GetVillaChannelSingleUnitResponse>() {
                }.getType())
                .setDisablePeel(true)
                .setTag(this)
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object json, Object tag) {
                        // Stays null when parsing fails or the reply has no content, and the view
                        // then receives null.
                        VillaChannelSingleUnitDetail detail = null;
                        try {
                            // Parses with the rich-text Gson shared with the villa groups, so the
                            // story's sections become their own section classes.
                            GetVillaChannelSingleUnitResponse response = VillaMultiUnitPresenter.RICH_TEXT_GSON
                                    .fromJson((String) json, GetVillaChannelSingleUnitResponse.class);
                            detail = response == null ? null : response.getContent();
                        } catch (RuntimeException e) {
                            // an unreadable body is shown as no data
                        }
                        // The view is given the result even when it is null, so it can show an
                        // empty state.
                        if (mView != null) {
                            mView.refreshData(detail);
                        }
                        // The like is asked for only once the detail has arrived with a non-empty
                        // key, and after the view already has the detail.
                        if (detail != null && StringUtils.isNotEmpty(detail.getLikeKey())) {
                            loadLike(detail.getLikeKey());
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (mView != null) {
                            // The server's message is used when it is non-empty; otherwise a fixed
                            // network-error text is shown.
                            mView.refreshDataFailure(StringUtils.isNotEmpty(error.errorMessage)
                                    ? error.errorMessage : "网络错误，请稍后再试");
                        }
                    }
                });
    }

    private void loadLike(String likeKey) {
        GetLikesRequestParams params = new GetLikesRequestParams();
        // Exactly one key is sent, so only the first result is looked at.
        params.parameter.add(new GetLikesRequestParams.Params(likeKey));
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
                        // An empty or null list leaves the like as it was.
                        if (mView != null && likes != null && !likes.isEmpty()) {
                            mView.refreLike(likes.get(0));
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // the like keeps the state handed in by the opening screen
                    }
                });
    }
}
