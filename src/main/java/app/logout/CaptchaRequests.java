/*
 * Sends two captcha requests to the app's server: one fetches captcha configuration, and the other
 * submits a captcha result JSON with a host for verification. Both follow the same path. They fill
 * a parameter object and take the final one from RequestParams.getTargetRequestParams. Then they
 * declare the Gson response type, log the params and URL, and hand headers, params, type, tag and
 * URL to RequestConfig.Builder, whose create call sends the request and reports to the callback.
 * The int tag is the value that DialogHelper.attachCancelListener can later pass to cancelAll.
 */
package app.logout;

import android.content.Context;
import android.util.Log;

import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.CheckcaptchaforwafRequestParams;
import com.syvero.hotel.model.CheckcaptchaforwafResponse;
import com.syvero.hotel.model.GetCaptchacofigforwafRequestParams;
import com.syvero.hotel.model.GetCaptchacofigforwafResponse;
import com.syvero.project.network.RequestParams;

import java.lang.reflect.Type;

public class CaptchaRequests {

    public static void requestCaptchaConfig(Context context, int tag, NetCallback callback) {
        GetCaptchacofigforwafRequestParams params;
        params = new GetCaptchacofigforwafRequestParams();
        // The object built on the line above is discarded; the request uses only what
        // getTargetRequestParams returns for a null inner parameter.
        params = (GetCaptchacofigforwafRequestParams) RequestParams.getTargetRequestParams(GetCaptchacofigforwafRequestParams.class, null);

        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build a
        // GetCaptchacofigforwafResponse from the reply.
        Type responseType = new TypeToken<GetCaptchacofigforwafResponse>() {
        }.getType();

        Log.d("MMMFFFQQQ", "requestGetCaptchacofigforwaf 获取验证码反扒 " + params.toString() + "      url=" +
                ApiHelper.getFunctionUrl(params.getEnumType()));

        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(params)
                .setResponseType(responseType).setTag(tag).setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, callback);
    }

    public static void checkCaptcha(Context context, int tag, String aliYunCaptchaJson, String host, NetCallback callback) {
        CheckcaptchaforwafRequestParams params = new CheckcaptchaforwafRequestParams();
        params.parameter = new CheckcaptchaforwafRequestParams.RequestP();
        params.parameter.aliYunCaptchaJson = aliYunCaptchaJson;
        params.parameter.host = host;

        // Only params.parameter is passed on, so the captcha JSON and host reach the request
        // through that inner object; the wrapper built above is replaced by the returned one.
        params = (CheckcaptchaforwafRequestParams) RequestParams.getTargetRequestParams(CheckcaptchaforwafRequestParams.class, params.parameter);

        Type responseType = new TypeToken<CheckcaptchaforwafResponse>() {
        }.getType();

        Log.d("MMMFFFQQQ", "requestCheckcaptchaforwaf 验证反扒 " + params.toString() + "      url=" +
                ApiHelper.getFunctionUrl(params.getEnumType()));

        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(params)
                .setResponseType(responseType).setTag(tag).setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, callback);
    }
}
