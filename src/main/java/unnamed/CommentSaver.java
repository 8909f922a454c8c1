/*
 * Sends one request that saves a comment's score items. It fills SaveCommentScoreParams with the
 * comment id and the caller's item list, adds the common headers, and lets RequestConfig deliver
 * the parsed response to the caller's callback.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.profile.newComment.model.SaveCommentScoreParams;
import com.syvero.hotel.business.profile.newComment.model.SaveCommentScoreResponse;
import com.syvero.hotel.business.profile.newComment.model.SaveScoreItemModel;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.util.ArrayList;

import app.util.RequestHeaderBuilder;

/** Saves the scores of a comment; the callback gets a SaveCommentScoreResponse.SaveCommentScoreModel. */
public class CommentSaver {

    public static void saveScore(Context context, int commentId, ArrayList<SaveScoreItemModel> items, NetCallback callback) {
        SaveCommentScoreParams params = new SaveCommentScoreParams();
        params.parameter.commentId = commentId;
        params.parameter.items = items;
        // The response type token names the generic SyveRoResponse wrapper so the parser keeps the
        // inner model type, which erasure would lose with a plain class. The URL comes from
        // ApiHelper for the params' request type, and that same request type is the tag, so every
        // score save carries the same tag.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params)
                .setResponseType(new TypeToken<SyveRoResponse<SaveCommentScoreResponse.SaveCommentScoreModel>>() {
                }.getType()).setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(context, callback);
    }
}
