package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.model.response.ImageCodeResponse;
import com.syvero.lib.business.login.model.request.AreaCodeParams;
import com.syvero.lib.business.login.model.request.ImageCodeParams;
import com.syvero.lib.dal.ApiHelper;
import com.syvero.lib.dal.EnumRequestType;

/**
 * The PASSPORT look-ups of the login dialogs: the country-code list of the area picker and a new
 * image code. The reply's content, or the error, goes to the callback.
 */
public class VerifyCodeRequester {

    /** The country-code list (type getAreaCode); the callback gets an AreaCodeContent. */
    public static void request(Context context, EnumRequestType type, NetCallback callback) {
        new RequestConfig.Builder<AreaCodeResponse>().setParams(new AreaCodeParams()).setResponseType(new TypeToken<AreaCodeResponse>() {
        }.getType()).setTag(type).setUrl(ApiHelper.getFunctionUrl(type)).create(context, callback);
    }

    /** A new image code; tag names the request so the dialog can cancel an older one. */
    public static void requestImageCode(Context context, String tag, NetCallback callback) {
        ImageCodeParams params = new ImageCodeParams();
        params.parameter = new ImageCodeParams.RequestP();
        new RequestConfig.Builder<ImageCodeResponse>().setParams(params).setResponseType(new TypeToken<ImageCodeResponse>() {
        }.getType()).setTag(tag).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetImageVerifyCode)).create(context, callback);
    }
}
