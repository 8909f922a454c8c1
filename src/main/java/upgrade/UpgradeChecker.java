/*
 * Asks an upgrade server whether a newer build of the running app exists and reports the answer
 * through UpgradeCallback. The constructor fixes the enterprise, channel, level, server URL,
 * environment and source. checkUpgrade gathers the package version, device, network and
 * installed-APK MD5 details into GetUpgradeInfoParams, wraps them with RequestParams and sends
 * them through RequestConfig. Null response content maps to onNoUpgrade, any other content to
 * onUpgradeInfo, and a non-null network error to onError.
 */
package upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.tav.uelog.AndroidUtils;
import com.syvero.upgrader.FileMd5;
import com.syvero.upgrader.model.request.GetUpgradeInfoParams;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;

import java.lang.reflect.Type;

/*
 *   升级请求
 * */
public class UpgradeChecker {


    /**
     * Sent unchanged in the request's upgradeLevel field.
     */
    private String upgradeLevel;

    /**
     * 企业id
     */
    private String pid;

    /**
     * 渠道id
     */
    private String cid;


    /**
     * 服务器地址
     */
    private String url;


    /**
     * 运行环境 true 为测试  false 为正式
     */
    private boolean testEnv;

    private Context context;


    private int source;

    public UpgradeChecker(Context context, String pid, String cid, String upgradeLevel, String url, boolean testEnv, int source) {
        this.context = context;
        this.pid = pid;
        this.cid = cid;
        this.upgradeLevel = upgradeLevel;
        this.url = url;
        this.testEnv = testEnv;
        this.source = source;
    }


    public void checkUpgrade(final UpgradeCallback callback) {
        // Without a Context no request is sent and the callback is never invoked.
        if (context == null) return;

        String packageName = context.getPackageName();

        PackageInfo pinfo = null;
        try {
            // Flags 0 requests only the basic PackageInfo, which is enough for versionCode and
            // versionName.
            pinfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        GetUpgradeInfoParams getUpgradeInfoParams = new GetUpgradeInfoParams();
        // An empty pid is replaced by the package name; any other value, including null, is sent
        // as given.
        getUpgradeInfoParams.parameter.pid = "".equals(pid) ? packageName : pid;
        getUpgradeInfoParams.parameter.pkg = packageName;
        getUpgradeInfoParams.parameter.cid = cid;
        getUpgradeInfoParams.parameter.upgradeLevel = upgradeLevel;
        getUpgradeInfoParams.parameter.vCode = "" + pinfo.versionCode;
        getUpgradeInfoParams.parameter.vName = pinfo.versionName;
        getUpgradeInfoParams.parameter.uid = AppEnvUtils.getUid(context);
        getUpgradeInfoParams.parameter.model = android.os.Build.MODEL;
        getUpgradeInfoParams.parameter.osVersion = android.os.Build.VERSION.RELEASE + "_" + android.os.Build.VERSION.SDK_INT;
        getUpgradeInfoParams.parameter.ma = AndroidUtils.getMac();
        getUpgradeInfoParams.parameter.adid = AndroidUtils.getADID(context);//Android手机唯一标识
        getUpgradeInfoParams.parameter.nt = AndroidUtils.getApnName(context);
        getUpgradeInfoParams.parameter.mno = AndroidUtils.getSimOperator(context);//运营商
        getUpgradeInfoParams.parameter.tsv = String.valueOf(context.getApplicationInfo().targetSdkVersion);//获取目标版本
        // ke carries the current time in milliseconds as a decimal string.
        getUpgradeInfoParams.parameter.ke = String.valueOf(System.currentTimeMillis());
        getUpgradeInfoParams.parameter.clientType = 2;//2 安卓
        getUpgradeInfoParams.parameter.sv = "1";//请求参数版本好，当前为1
        getUpgradeInfoParams.parameter.envType = testEnv ? 1 : 2;//1 测试环境 2 正式环境
        // sourceDir is the path of the installed base APK file.
        getUpgradeInfoParams.parameter.md5 = FileMd5.md5OfPath(context.getApplicationInfo().sourceDir);//安装包md5
        getUpgradeInfoParams.parameter.phoneBrand = android.os.Build.BRAND;   //手机品牌
        //根据用户状态类型区分应用类型
        int type = PreferenceUtils.getInt3("config_common_type", "user_status_type", 0);
        // Any non-zero stored status type gives appType 2, and the default 0 gives 1.
        getUpgradeInfoParams.parameter.appType = (type != 0 ? 2 : 1);
        getUpgradeInfoParams.parameter.source = source;

        AppEnvUtils.init(context);

        // Only the inner parameter object is wrapped, not the GetUpgradeInfoParams holder.
        ParamRequest paramReq = RequestParams.getRequestParams(getUpgradeInfoParams.parameter);

        // The anonymous TypeToken subclass keeps the generic type, so the reply can be
        // deserialized as GetUpgradeInfoResponse.
        Type responseType = new TypeToken<GetUpgradeInfoResponse>() {
        }.getType();
        // The request type serves as the tag passed back to both callbacks. The NetCallback is
        // typed on the inner content, so success delivers the content object, not the whole
        // response.
        new RequestConfig.Builder<GetUpgradeInfoResponse>().setParams(paramReq).setTag(getUpgradeInfoParams.getRequestType()).setResponseType(responseType).setUrl(url).create(context, new NetCallback<GetUpgradeInfoResponse.GetUpgradeInfoContent>() {
            @Override
            public void onNetSuccess(GetUpgradeInfoResponse.GetUpgradeInfoContent respContent, Object tag) {
                // Null content is treated as no upgrade; each branch also allows a null
                // UpgradeCallback.
                if (respContent == null) {
                    //没有可升级的
                    if (callback != null) {
                        callback.onNoUpgrade();
                    }
                } else {
                    if (callback != null) {
                        //有可升级的
                        callback.onUpgradeInfo(respContent);
                    }
                }
            }

            @Override
            public void onNetError(TJError tjError, Object tag) {
                // A null error is dropped, and the caller then receives no callback at all.
                if (tjError == null)
                    return;

                if (callback != null) {
                    //升级请求返回错误
                    callback.onError(tjError.errorMessage);
                }

                return;
            }
        });
    }

}
