/*
 * Static helpers that each send one request to the "PMS" host for setting up a payout account:
 * sending and checking an SMS captcha, checking whether an account is authenticated, looking up
 * banks and branches, saving a bank-card or Alipay account, and validating an Alipay account.
 * Every method follows the same steps: capture the expected response type with a Gson TypeToken,
 * fill a map or request-param object, convert it with RequestParams.getRequestParams, and give the
 * params, type, tag and URL to RequestConfig.Builder, whose create call takes the Context and
 * NetCallback. The tag is always the same path string that is appended to the host. No state is
 * kept between calls, and results come back only through the callback.
 */
package torlavia.net;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.lib.dal.ListContent;
import com.syvero.merchantcenter.payment.model.BaseListModel;
import com.syvero.merchantcenter.payment.model.CommonResponse;
import com.syvero.merchantcenter.payment.model.VerificationCodeModel;
import com.syvero.merchantcenter.payment.model.request.AlipayValidationRequestParam;
import com.syvero.merchantcenter.payment.model.request.BankBranchRequestParam;
import com.syvero.merchantcenter.payment.model.request.BankRequestParam;
import com.syvero.merchantcenter.payment.model.request.SaveBankInfoRequestParam;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付类型相关接口
 */
public class PayTypeApi {

    /**
     * Every method is static and no instance field exists, so an instance carries nothing.
     */
    public PayTypeApi(){
    }

    /**
     * Asks the server to send an SMS captcha for the given businessCode. The declared response
     * type is SimpleResponse wrapping VerificationCodeModel.
     */
    public static void sendCaptchaSms(Context context, NetCallback callback, String businessCode)
    {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, which a plain
        // SimpleResponse.class literal could not carry.
        Type type = new TypeToken<SimpleResponse<VerificationCodeModel>>(){}.getType();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("businessCode",businessCode);
        ParamRequest paramStr = RequestParams.getRequestParams(param);
        new RequestConfig.Builder().setParams(paramStr).
                setResponseType(type).setTag("/bingo/b/app/captcha/sms").
                setUrl(HostConfig2.getHost("PMS")+"/bingo/b/app/captcha/sms").create(context , callback);
    }

    /**
     * Sends the captchaToken, the entered smsCode and the businessCode together for checking. The
     * payload is typed as Object, so no model is bound to it.
     */
    public static void checkSmsCode(Context context, NetCallback callback, String captchaToken, String smsCode, String businessCode)
    {
        Type type = new TypeToken<SimpleResponse<Object>>(){}.getType();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("captchaToken",captchaToken);
        param.put("smsCode",smsCode);
        param.put("businessCode", businessCode);
        ParamRequest paramStr = RequestParams.getRequestParams(param);
        new RequestConfig.Builder().setParams(paramStr).
                setResponseType(type).setTag("/bingo/b/app/captcha/checksms").
                setUrl(HostConfig2.getHost("PMS")+"/bingo/b/app/captcha/checksms").create(context , callback);
    }

    /**
     * 检查账户是否认证
     *
     * @param type     1：支付宝 2: 银行卡
     */
    public static void checkPayTypeAuth(Context context, NetCallback callback, int type, String accountNumber, int accountType) {
        // The type argument uses the same numbering that the save methods below write into the
        // request: 1 for Alipay, 2 for bank card.
        Type responseType = new TypeToken<SimpleResponse<Object>>() {
        }.getType();

        // The keys type, accountNumber and accountType go into the map as given. accountType is a
        // separate value from type, which only picks between Alipay and bank card.
        Map<String, Object> map = new HashMap<>(2);
        map.put("type", type);
        map.put("accountNumber", accountNumber);
        map.put("accountType", accountType);
        ParamRequest params = RequestParams.getRequestParams(map);
        new RequestConfig.Builder().
                setParams(params).
                setResponseType(responseType)
                .setTag("/v1/checkPayTypeAuth")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/checkPayTypeAuth")
                .create(context, callback);
    }

    /**
     * 查询银行列表
     *
     * @param bankName 查询关键词
     */
    public static void queryBanks(Context context, NetCallback callback, String bankName) {
        // Both bank lookups read their results as a list of BaseListModel rows (BankDialogHelper
        // reads it as a ListContent).
        Type responseType = new TypeToken<SimpleResponse<ListContent<BaseListModel>>>() {
        }.getType();
        // The search keyword travels in a BankRequestParam object instead of a map, and
        // getRequestParams converts it the same way.
        BankRequestParam param = new BankRequestParam();
        param.bankName = bankName;
        ParamRequest params = RequestParams.getRequestParams(param);
        new RequestConfig.Builder().
                setParams(params).
                setResponseType(responseType)
                .setTag("/v1/getpaytypebanks")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getpaytypebanks")
                .create(context, callback);
    }

    /**
     * 查询银行支行列表
     *
     * @param bankName 查询关键词
     */
    public static void queryBankBranches(Context context, NetCallback callback, int bankId, int cityId, String bankName) {
        Type responseType = new TypeToken<SimpleResponse<ListContent<BaseListModel>>>() {
        }.getType();
        // The branch search is narrowed by the bankId and cityId given to the constructor, and
        // bankName is added as the keyword.
        BankBranchRequestParam param = new BankBranchRequestParam(bankId, cityId);
        param.bankName = bankName;
        ParamRequest params = RequestParams.getRequestParams(param);
        new RequestConfig.Builder().
                setParams(params).
                setResponseType(responseType)
                .setTag("/v1/getpaytypebankbranches")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getpaytypebankbranches")
                .create(context, callback);
    }

    /**
     * 保存银行卡账户信息
     *
     * @param accountType     账号类型
     * @param accountName     用户名称
     * @param accountNumber   账户卡号
     * @param bankId          银行Id
     * @param bankName        银行名称
     * @param cityId          城市ID
     * @param cityName        城市名称
     * @param provinceId      省份ID
     * @param provinceName    省份名称
     * @param branchBankId    分行ID
     * @param branchBankName  分行名称
     * @param code            验证码
     * @param settlementType  结算方式
     * @param captchaToken    验证码token
     * @param businessCode    业务编码
     */
    public static void saveBankCardPayType(Context context, NetCallback callback, int accountType, String accountName, String accountNumber, int bankId, String bankName, int cityId, String cityName, int provinceId, String provinceName, int branchBankId, String branchBankName,String code,int settlementType, String captchaToken, String businessCode) {
        // The bank-card save fixes type to 2 and name to "银行卡". The caller supplies the bank,
        // region and branch fields, which the Alipay save leaves unset.
        SaveBankInfoRequestParam param = new SaveBankInfoRequestParam();
        param.setType(2);
        param.setName("银行卡");
        param.setAccountType(accountType);
        param.setAccountName(accountName);
        param.setAccountNumber(accountNumber);
        param.setBankId(bankId);
        param.setBankName(bankName);
        param.setCityId(cityId);
        param.setCityName(cityName);
        param.setProvinceId(provinceId);
        param.setProvinceName(provinceName);
        param.setBranchBankId(branchBankId);
        param.setBranchBankName(branchBankName);
        param.setCode(code);
        param.setSettlementType(settlementType);
        // captchaToken and businessCode are public fields assigned directly, unlike the
        // setter-based fields above. They carry the same names that checkSmsCode sends.
        param.captchaToken = captchaToken;
        param.businessCode = businessCode;
        // CommonResponse is not generic, so this TypeToken gives the same Type as
        // CommonResponse.class.
        Type responseType = new TypeToken<CommonResponse>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(param);
        // This is the same /v1/updatepaytype endpoint that saveSimplePayType uses. Only the type
        // value (2 here, 1 there) and the filled fields tell the two requests apart.
        new RequestConfig.Builder().
                setParams(params).
                setResponseType(responseType)
                .setTag("/v1/updatepaytype")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/updatepaytype")
                .create(context, callback);
    }

    /**
     * 保存支付宝账户信息
     *
     * @param accountType    账号类型
     * @param accountName    用户名称
     * @param accountNumber  账户卡号
     * @param phone          手机号
     * @param code           验证码
     * @param settlementType 结算方式
     * @param captchaToken   短信验证码token
     * @param businessCode   业务编码
     */
    public static void saveSimplePayType(Context context, NetCallback callback, int accountType, String accountName, String accountNumber, String phone, String code, int settlementType, String captchaToken, String businessCode) {
        // The Alipay save fixes type to 1 and name to "支付宝". It sends a phone number in place of
        // the bank, province, city and branch fields.
        SaveBankInfoRequestParam param = new SaveBankInfoRequestParam();
        param.setType(1);
        param.setName("支付宝");
        param.setAccountType(accountType);
        param.setAccountName(accountName);
        param.setAccountNumber(accountNumber);
        param.setPhone(phone);
        param.setCode(code);
        param.setSettlementType(settlementType);
        param.captchaToken = captchaToken;
        param.businessCode = businessCode;
        Type responseType = new TypeToken<CommonResponse>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(param);
        new RequestConfig.Builder().
                setParams(params).
                setResponseType(responseType)
                .setTag("/v1/updatepaytype")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/updatepaytype")
                .create(context, callback);
    }

    /**
     * 支付宝账号校验
     *
     * @param realName  用户名称
     * @param accountNo 账户卡号
     */
    public static void validateAlipayAccount(Context context, NetCallback callback, String realName, String accountNo) {
        // Sends the real name and account number for an Alipay account check. It uses the same
        // CommonResponse type as the save calls.
        AlipayValidationRequestParam param = new AlipayValidationRequestParam();
        param.realName = realName;
        param.accountNo = accountNo;
        Type responseType = new TypeToken<CommonResponse>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(param);
        new RequestConfig.Builder().
                setParams(params).
                setResponseType(responseType)
                .setTag("/v1/alipayValidation")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/alipayValidation")
                .create(context, callback);
    }
}
