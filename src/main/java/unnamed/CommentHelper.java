package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.profile.newComment.model.CommentActionModelResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.router.UrlRouter;

import app.util.RequestHeaderBuilder;

/** The comment step of an order card: what its comment button does, and editing a comment. */
public class CommentHelper {

    /** Body of getcommentaction. */
    public static class CommentActionParams extends AbsSyveRoRequestParams {
        public Parameter parameter = new Parameter();

        @Override
        public EnumRequestType getEnumType() {
            return EnumRequestType.getcommentaction;
        }

        public static class Parameter {
            public long orderId;
        }
    }

    /** Asks the server what the comment button of this order does; the callback gets a CommentActionModel. */
    public static void requestCommentAction(Context context, long orderId, NetCallback callback) {
        CommentActionParams params = new CommentActionParams();
        params.parameter.orderId = orderId;
        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(params.getEnumType().getUrl())
                .setParams(params)
                .setResponseType(new TypeToken<CommentActionModelResponse>() {
                }.getType())
                .setContext(context)
                .create(callback);
    }

    /** Opens the comment page of the order on comment commentId; edit says the comment is changed rather than new. */
    public static void editComment(Activity activity, long commentId, long orderId, boolean edit) {
        String url = "syvero://crn?page=Comment&module=rn_booking&orderId=" + orderId;
        UrlRouter.openUrl(activity, edit ? url + "&commentId=" + commentId : url);
    }
}
