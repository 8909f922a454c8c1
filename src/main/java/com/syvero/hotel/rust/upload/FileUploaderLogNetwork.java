/*
 * Sends an upload result record as a fire-and-forget request to the save-log path on the host
 * configured under the "CRM" key. writeUploadLog turns the record into request parameters and
 * builds a RequestConfig that expects VideoUploadLogDataResponse. It starts the request with a
 * callback that only writes a success or failure line to Logger. The caller gets nothing back, and
 * a static $flashChange hook, when set, takes over each method here.
 */
package com.syvero.hotel.rust.upload;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.tools.Logger;

import java.lang.reflect.Type;

public class FileUploaderLogNetwork {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6240677175864513387L;

    /**
     * Returns at once on a null record, so callers may pass one without checking. Any exception
     * raised while building or starting the request ends in the empty catch and does not reach the
     * caller.
     */
    public static void writeUploadLog(Context context, UploadResultLogRequest uploadResultLogRequest) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("writeUploadLog.(Landroid/content/Context;Lcom/syvero/hotel/rust/upload/UploadResultLogRequest;)V", context, uploadResultLogRequest);
            return;
        }

        if (uploadResultLogRequest == null) {
            return;
        }
        try {
            ParamRequest paramRequest = RequestParams.getRequestParams(uploadResultLogRequest);
            // The anonymous TypeToken subclass keeps the generic type at runtime, so the response
            // body can be parsed as VideoUploadLogDataResponse.
            Type type = (new TypeToken<VideoUploadLogDataResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -661579243842559144L;
            }).getType();
            new RequestConfig.Builder<>()
                    .setParams(paramRequest)
                    .setResponseType(type)
                    .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcapp/log/saveLog")
                    .create(context, new NetCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -7246475201698372566L;

                        // Both outcomes only log a line; the response object and the tag are not
                        // read.
                        @Override
                        public void onNetSuccess(Object respond, Object tag) {
                            if (null != $flashChange) {
                                $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, respond, tag);
                                return;
                            }

                            Logger.info("writeUploadLog","log/saveLog success");
                        }

                        @Override
                        public void onNetError(TJError error, Object tag) {
                            if (null != $flashChange) {
                                $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                                return;
                            }

                            Logger.info("writeUploadLog","log/saveLog fail");
                        }
                    });
        } catch (Exception e) {
        }
    }
}
