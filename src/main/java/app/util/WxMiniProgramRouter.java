package app.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.project.modle.AppInsntance;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Route openWXLaunchMiniProgram: opens a WeChat mini program named by the route's parameters
 * (userName = its original id, path = page with its query, miniprogramType = 0 release, 1 test,
 * 2 preview; release when absent).
 */
public class WxMiniProgramRouter {

    public static void launchMiniProgram(Context context, Bundle params) {
        if (context == null || params == null || TextUtils.isEmpty(params.getString("userName"))) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppInsntance.getInstance().getWeixinAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = params.getString("userName");
        req.path = params.getString("path");
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        String type = params.getString("miniprogramType");
        if (!TextUtils.isEmpty(type)) {
            try {
                req.miniprogramType = Integer.parseInt(type);
            } catch (NumberFormatException ignored) {
                // not a number: stays the release version
            }
        }
        api.sendReq(req);
    }
}
