/*
 * Sends the request for one page of an order's comments. Each argument is copied into the
 * parameter block of GetOrderCommentParams, and the request carries the headers that
 * RequestHeaderBuilder builds for the context. The answer is parsed as a list of CommentModel
 * inside the response wrapper and handed to the caller's callback.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.common.net.request.GetOrderCommentParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.CommentModel;

import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * A page of the user's order comments, as GetOrderCommentResponse carries them: the callback gets
 * the List of CommentModel.
 */
public class OrderCommentRequest {

    public static void requestOrderComment(Context context, int pageIndex, int pageSize, int commentId, long orderId,
                                           int commentStatus, int sortType, int isWW, NetCallback callback) {
        GetOrderCommentParams params = new GetOrderCommentParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.commentID = commentId;
        params.parameter.orderID = orderId;
        params.parameter.commentStatus = commentStatus;
        params.parameter.sortType = sortType;
        params.parameter.isWW = isWW;
        // The params' enum type serves both as the request's tag and as the key ApiHelper turns
        // into the URL.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params)
                .setResponseType(new TypeToken<SyveRoResponse<List<CommentModel>>>() {
                }.getType()).setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(context, callback);
    }
}
