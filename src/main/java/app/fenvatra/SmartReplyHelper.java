/*
 * Sends smart reply settings to the PMS host and reports the outcome through SmartReplyCallback.
 * The two close methods each fill a new SetSmartReplyParam with one group of fields and hand it to
 * sendSmartReplySetting, which calls onPrepare with the param, also used as the request tag, then
 * onResult from the network callback.
 */
package app.fenvatra;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.messagemodule.im.net.req.SetSmartReplyParam;
import com.syvero.messagemodule.im.net.resp.SetSmartReplyResp;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;
import unnamed.StringUtils2;

/**
 * 不负责数据管理，只负责发起网络请求，网络请求结果通过回调通知。
 */
public class SmartReplyHelper {

    /**
     * Only the tip fields are set; the other fields keep the values a new SetSmartReplyParam
     * starts with.
     */
    public static void closeSmartReplyTip(Context context, String messageId, boolean closeSmartReplyTip, final SmartReplyCallback callback) {
        SetSmartReplyParam req = new SetSmartReplyParam();
        req.closeSmartReplyTipMessageId = messageId;
        req.closeSmartReplyTip = closeSmartReplyTip;

        sendSmartReplySetting(context, req, callback);
    }

    public static void closeSmartReply(Context context, String messageId, String close_reason, boolean closeSmartReply, final SmartReplyCallback callback) {
        SetSmartReplyParam req = new SetSmartReplyParam();
        req.closeSmartReplyMessageId = messageId;
        req.closeReason = close_reason;
        req.closeSmartReply = closeSmartReply;

        sendSmartReplySetting(context, req, callback);
    }

    public static void sendSmartReplySetting(final Context context, SetSmartReplyParam param, final SmartReplyCallback callback) {
        if (callback != null) {
            callback.onPrepare(param);
        }

        NetAgentBuilder.init().setParams(param).setHostName(HostConfig2.getHost("PMS"))
                .setControlerName(param.controllerName).setApiEnum(param.requestType)
                .setResponseType(new TypeToken<SetSmartReplyResp>() {
                }.getType()).setContext(context).setTag(param)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        SetSmartReplyResp resp = (SetSmartReplyResp) data;

                        // Success needs both non-null data and its isSuccess flag; otherwise the
                        // raw data, possibly null, goes to onResult(false).
                        if (data != null && resp.isSuccess) {
                            if (callback != null) {
                                callback.onResult(true, resp, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(false, data, null);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // A non-empty error message is shown as a toast before the callback; the
                        // callback then gets the request tag, which is the param, as its data.
                        if (StringUtils2.isNotEmpty(error.errorMessage)) {
                            ToastMaker.makeText(context, error.errorMessage, 1).show();
                        }

                        if (callback != null) {
                            callback.onResult(false, tag, error);
                        }
                    }
                }).sendW();
    }

    /**
     * onPrepare receives the param before sending; onResult carries the success flag, the response
     * or tag, and the TJError on network failure.
     */
    public interface SmartReplyCallback {
        public void onPrepare(Object tag);
        public void onResult(boolean isSuccess, Object data, TJError error);
    }
}
