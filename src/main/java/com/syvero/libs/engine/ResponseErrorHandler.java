/*
 * Reads the error code out of a response model of one of three shapes. Where the model signals
 * failure, it marks the owning IHttpResponse with error_engine plus the code and message. A model
 * of any other kind, null included since instanceof fails on null, is marked as a plain error with
 * code -1. Callers get the code back and read the status from the response they passed in.
 */
package com.syvero.libs.engine;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.TJResponse;

public class ResponseErrorHandler {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -7188665052470226734L;

    /**
     * The code is returned even when the status is left untouched. For example, a JSON object
     * {"errorCode":5} with no errorMessage returns 5 but sets no status.
     */
    public static int resolveErrorCode(IHttpResponse httpResponse) {
        if ($flashChange != null) {
			return ((Number)$flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpResponse;)I",httpResponse)).intValue();
		}
        int errorCode = 0;
        Object response = httpResponse.getRespModel();
        if (response instanceof TJResponse) {
            TJResponse response1 = (TJResponse) response;
            errorCode = response1.getErrorCode();
            // A well-formed TJResponse is not an error: only an empty list downgrades it to
            // success_empty, otherwise its status stays as it was.
            if ((response1).isResponseRightByBase()) {
                /**
                 * 返回数据结构正常
                 *    1 返回实体不为空
                 *    2 假设返回list 列表大小为0
                 */
                if ((response1).isListEmptyByBase()) {
                    httpResponse.setStatus(NetEnumPageStatus.success_empty);
                }
            } else {
                httpResponse
                        .setStatus(NetEnumPageStatus.error_engine)
                        .setErrorCode(errorCode)
                        .setErrorMessage(response1.getErrorMessage());
            }
        } else if (response instanceof BaseResponse) {
            BaseResponse response1 = (BaseResponse) response;
            errorCode = response1.errorCode;
            // Zero means success for a BaseResponse, so only a non-zero code marks an error.
            if (response1.errorCode != 0) {
                httpResponse
                        .setStatus(NetEnumPageStatus.error_engine)
                        .setErrorCode(errorCode)
                        .setErrorMessage(response1.errorMessage);
            }
        } else if (response instanceof JsonElement) {
            JsonElement jsonElement = (JsonElement) response;
            if (jsonElement.isJsonObject()) {
                JsonObject errorResponse = jsonElement.getAsJsonObject();
                if (errorResponse.has("errorCode")) {
                    // Gson's getAsInt throws when the member is not a number, and that exception
                    // propagates out of this method.
                    errorCode = errorResponse.get("errorCode").getAsInt();
                    if (errorCode != 0 && errorResponse.has("errorMessage")) {
                        httpResponse
                                .setStatus(NetEnumPageStatus.error_engine)
                                .setErrorCode(errorCode)
                                .setErrorMessage(errorResponse.get("errorMessage").getAsString());
                    }
                }
            }
        } else {
            errorCode = -1;
            httpResponse.setStatus(NetEnumPageStatus.error);
        }
        return errorCode;
    }

}
