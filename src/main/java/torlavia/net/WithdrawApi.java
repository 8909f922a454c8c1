/*
 * Static helpers for the withdrawal flow. They fetch the list of pay types, the withdrawable
 * amount and fee, and the withdraw info, and they update the settlement type, save the settlement
 * style and submit a withdrawal. Each call builds a Gson TypeToken for its response, converts its
 * inputs with RequestParams.getRequestParams, and passes the params, type, tag and URL on the
 * "PMS" host to RequestConfig.Builder.create together with the Context and NetCallback. Calls with
 * no inputs pass null to getRequestParams. No state is shared between calls.
 */
package torlavia.net;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.merchantcenter.payment.model.WithdrawInfoModel;
import com.syvero.merchantcenter.payment.model.response.CashAmountResponse;
import com.syvero.merchantcenter.payment.model.response.PayTypeResponse;
import com.syvero.merchantcenter.payment.model.response.UpdateSettlementResponse;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现相关的接口
 */
public class WithdrawApi {

    /**
     * 获取支付方式列表
     */
    public static void getPayTypes(Context context, NetCallback callback) {
        // PayTypeResponse is used directly as the response type, not wrapped in SimpleResponse the
        // way the later calls are.
        Type responseType = new TypeToken<PayTypeResponse>() {}.getType();
        // This endpoint takes no parameters, so null is converted in place of a map.
        ParamRequest params = RequestParams.getRequestParams(null);
        new RequestConfig.Builder().
                setParams(params).
                setResponseType(responseType).
                setTag("/v1/getpaytypes").
                setUrl(HostConfig2.getHost("PMS")+"/v1/getpaytypes").create(context, callback);
    }

    /**
     * 获取提现金额和手续费
     */
    public static void getCashAmount(Context context, NetCallback callback) {
        Type responseType = new TypeToken<CashAmountResponse>() {}.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        new RequestConfig.Builder().
                setParams(params).
                setResponseType(responseType).
                setTag("/v1/getcashamount").
                setUrl(HostConfig2.getHost("PMS")+"/v1/getcashamount").create(context, callback);
    }

    /**
     * 更新结算方式
     * @param settlementType 结算方式
     */
    public static void updateSettlementType(Context context, NetCallback callback, int settlementType) {
        // The settlementType value is sent under the key settlementType, and the reply is typed as
        // SimpleResponse of UpdateSettlementResponse.
        Map<String, Object> param = new HashMap<>();
        param.put("settlementType", settlementType);
        Type responseType = new TypeToken<SimpleResponse<UpdateSettlementResponse>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(param);
        new RequestConfig.Builder().
                setParams(params).
                setResponseType(responseType).
                setTag("/v1/updatesettlementtype").
                setUrl(HostConfig2.getHost("PMS")+"/v1/updatesettlementtype").create(context, callback);
    }

    /**
     * This call is separate from updateSettlementType: it posts withdrawType to the moneyBox
     * savesettlementstyle path, and its payload is typed as Object.
     */
    public static void saveSettlementStyle(Context context, NetCallback callback, int withdrawType)
    {
        Map<String, Object> param = new HashMap<>();
        param.put("withdrawType", withdrawType);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(param);
        new RequestConfig.Builder().
                setParams(params).
                setResponseType(responseType).
                setTag("/bingo/b/app/moneyBox/savesettlementstyle").
                setUrl(HostConfig2.getHost("PMS")+"/bingo/b/app/moneyBox/savesettlementstyle").create(context, callback);
    }

    /**
     * Loads the withdraw info, typed as WithdrawInfoModel, from the gowithdraw path with no
     * parameters.
     */
    public static void getWithdrawInfo(Context context, NetCallback callback)
    {
        Type responseType = new TypeToken<SimpleResponse<WithdrawInfoModel>>(){}.getType();
        ParamRequest paramStr = RequestParams.getRequestParams(null);
        new RequestConfig.Builder().setParams(paramStr).
                setResponseType(responseType).setTag("/bingo/b/app/moneyBox/gowithdraw").
                setUrl(HostConfig2.getHost("PMS")+"/bingo/b/app/moneyBox/gowithdraw").create(context , callback);
    }

    /**
     * Unlike the other methods, this one takes the callback last, after money and type. The float
     * money is autoboxed into the map under money, and type goes under type.
     */
    public static void doWithdraw(Context context,float money, int type, NetCallback callback)
    {
        Map<String, Object> param = new HashMap<String, Object>(2);
        param.put("money", money);
        param.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<Object>>(){}.getType();
        ParamRequest paramStr = RequestParams.getRequestParams(param);
        new RequestConfig.Builder().setParams(paramStr).
                setResponseType(responseType).setTag("/bingo/b/app/moneyBox/dowithdraw").
                setUrl(HostConfig2.getHost("PMS")+"/bingo/b/app/moneyBox/dowithdraw").create(context , callback);
    }
}
