/*
 * Fetches one villa group by id and hands it to an attached screen, then fetches the group's like
 * state in a second request. The group request's body is parsed with RICH_TEXT_GSON, whose
 * deserializer picks the concrete section class for each rich-text entry by its itemType. Both
 * requests carry this presenter as their tag, which lets detachView cancel them together. Callers
 * use create, then attachView, then loadData or reload, and detachView when the screen goes;
 * callbacks that arrive with no view attached are dropped.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.villa.model.AppRichTextItemType;
import com.syvero.hotel.business.villa.model.IAppRichText;
import com.syvero.hotel.business.villa.model.ProfileCardSectionModel;
import com.syvero.hotel.business.villa.model.TextSectionModel;
import com.syvero.hotel.business.villa.model.UnitCardSectionModel;
import com.syvero.hotel.business.villa.model.VillaChannelMultiUnitContent;
import com.syvero.hotel.common.net.request.GetLikesRequestParams;
import com.syvero.hotel.common.net.request.GetVillaChannelSeveralUnitParams;
import com.syvero.hotel.common.net.response.GetLikesResponse;
import com.syvero.hotel.common.net.response.GetVillaChannelSeveralUnitResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.LikeResult;

import java.lang.reflect.Type;
import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * Loads a villa group (several units under one title) and then its like state. The group's rich text comes as a
 * list of sections told apart by itemType, so the body is read here with each section as its own model (text,
 * unit card, profile card).
 */
public class VillaMultiUnitPresenter {

    /**
     * Implemented by the group screen; refreshData gets null on any failure, refreLike is called
     * only for a non-empty like list.
     */
    public interface ViewCallback {
        void refreshData(VillaChannelMultiUnitContent content);

        void refreLike(LikeResult model);
    }

    /** Also reads the single-unit body ({@link VillaSingleUnitPresenter}). */
    public static final Gson RICH_TEXT_GSON = new GsonBuilder()
            .registerTypeAdapter(IAppRichText.class, new JsonDeserializer<IAppRichText>() {
                @Override
                public IAppRichText deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {
                    JsonObject object = json.getAsJsonObject();
                    // A section with no itemType field is treated as type 0.
                    int itemType = object.has("itemType") ? object.get("itemType").getAsInt() : 0;
                    switch (AppRichTextItemType.valueOf(itemType)) {
                        case Text:
                            // Deserializing to the concrete class rather than IAppRichText keeps
                            // the context from calling this same deserializer again for the
                            // element.
                            return context.deserialize(json, TextSectionModel.class);
                        case UnitCard:
                            return context.deserialize(json, UnitCardSectionModel.class);
                        case ProfileCard:
                            return context.deserialize(json, ProfileCardSectionModel.class);
                        default:
                            return new Gson().fromJson(json, IAppRichText.class);
                    }
                }
            }).create();

    private final Context mContext;
    private final long mSeveralUnitId;
    /**
     * Null before attachView and after detachView; every callback checks it, since a response can
     * arrive after the screen has left.
     */
    private ViewCallback mView;

    private VillaMultiUnitPresenter(Context context, long severalUnitId) {
        this.mContext = context;
        this.mSeveralUnitId = severalUnitId;
    }

    public static VillaMultiUnitPresenter create(Context context, long severalUnitId) {
        return new VillaMultiUnitPresenter(context, severalUnitId);
    }

    public void attachView(ViewCallback view) {
        this.mView = view;
    }

    /** Drops the screen and the requests still pending for it. */
    public void detachView() {
        mView = null;
        // The group and like requests are both tagged with this presenter, so this cancels
        // whichever is still in flight.
        RequestConfig.cancelAll(this);
    }

    public void reload() {
        // Runs the same group request again, with the id fixed at create.
        loadData();
    }

    public void loadData() {
        GetVillaChannelSeveralUnitParams params = new GetVillaChannelSeveralUnitParams();
        params.parameter.severalUnitId = mSeveralUnitId;
        // The success callback casts what it receives to String and parses it with RICH_TEXT_GSON,
        // so the rich-text sections pass through the custom deserializer.
        new RequestConfig.Builder<String>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetVillaChannelSeveralUnit))
                .setParams(params)
                .setResponseType(new TypeToken<GetVillaChannelSeveralUnitResponse>() {
                }.getType())
                .setDisablePeel(true)
                .setTag(this)
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object json, Object tag) {
                        VillaChannelMultiUnitContent content = null;
                        try {
                            GetVillaChannelSeveralUnitResponse response = RICH_TEXT_GSON.fromJson((String) json,
                                    GetVillaChannelSeveralUnitResponse.class);
                            // A null parse result, as for an empty body, also ends as null
                            // content.
                            content = response == null ? null : response.getContent();
                        } catch (RuntimeException e) {
                            // an unreadable body is shown as no data
                        }
                        if (mView != null) {
                            // The screen gets the content before the like request starts, so the
                            // like state arrives later or not at all.
                            mView.refreshData(content);
                        }
                        // A group without a like key gets no like request.
                        if (content != null && StringUtils.isNotEmpty(content.getLikeKey())) {
                            loadLike(content.getLikeKey());
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (mView != null) {
                            // To the screen a network failure looks the same as an unreadable
                            // body: refreshData(null).
                            mView.refreshData(null);
                        }
                    }
                });
    }

    private void loadLike(String likeKey) {
        GetLikesRequestParams params = new GetLikesRequestParams();
        // One key is asked for, so only the first returned result is used below.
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
                        // This request's content is taken as a list of like results; a null or
                        // empty list leaves the screen's like state unchanged.
                        List<LikeResult> likes = (List<LikeResult>) content;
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
