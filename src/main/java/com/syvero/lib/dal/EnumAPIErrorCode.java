/*
 * Maps numeric server error codes to named constants, each paired with a default message. The
 * constructor stores the code and the message. valueOf(int) finds a constant by code and falls
 * back to None (code 0, empty message) when no constant matches.
 */
package com.syvero.lib.dal;

public enum EnumAPIErrorCode {

    None(0, ""),

    /**
     * This code and the one for LoginExpired1 carry the same message, but lookup by number still
     * yields two distinct constants.
     */
    LoginExpired(55004, "未登录或登录已过期，请重新登录。"),


    LoginExpired1(60012, "未登录或登录已过期，请重新登录。"),

    AbnormalAccount(55996, "账号异常"),

    PaymentNeedVerification(55010, "礼品卡消费待验证"),

    LoginNeedImageCode(55012, "请输入图片验证码"),

    VerifyCodeIncorrect(55008, "验证码不正确"),

    VerifyCodeExpired(55009, "验证码已失效"),

    MobileValidationRequired(55013, "请输入手机验证码"),

    MobileValidateIncorrect(55015, "手机验证码不正确"),

    InvalidInviteCode(55014, "很抱歉，您输入的邀请码有误请重新输入或不填写邀请码直接完成注册。"),

    GrayListCode(80000, "灰名单"),

    BlackListCode(90000, "黑名单"),

    NeedCode(56001, "灰名单"),

    CanNotCreateOrder(56000, "黑名单"),

    VerifyCodeGoBack(171000, "修改超时，请重新开始"),

    InvalidParameter(55002, "用户名或密码为空"),

    InvalidLoginName(30057, "用户名或密码错误"),

    InvalidPassword(30008, "用户名或密码错误"),

    DisableLogin(60020, "黑名单"),

    InvalidMobile(55021, "请输入正确的手机号码"),

    NoMobileBind(1, "未绑定手机号"),

    ClientFirstLogin(2, "设备首次登陆"),

    SmsCodeVerifyFail(30023, "手机验证码不正确"),


    NewSmsCodeError(221031, "请输入正确的验证码"),

    NeedRegister(55022, "需要注册"),

    StorePermissionChange(65012, "您的账号暂未分配管理权限"),


    /**
     * The only negative code, so callers matching on it must pass -403, not 403.
     */
    NoStorePermission(-403, "权限已变更，请重新登录"),

    NO_CAR_SERVICE(210007, "抱歉，该时段无法为您提供用车服务"),

    NO_CAR_PRICE_INFO(210008, "接机服务提交房单时已无报价"),

    CAR_PRICE_MODIFIED(210009, "接机服务提交房单时报价已发生变化"),

    NO_MATCH_CAR(210011, "接机服务无匹配类型用车"),

    NoStoreInfo(65015, "未找到您管理门店信息"),


    NeedSetPwd(55025, "很抱歉，您的密码需要重置，请输入密码"),

    /**
     * 新手机号已有房东身份，换绑失败
     */
    MobileUsed(101106, "新号码已有房东身份，请提供新号码"),

    /**
     * A red packet that is sold out, or whose activity has ended (the codes the coupon dialogs
     * check); the numbers are this build's own.
     */
    RedNoStock(56101, "红包已抢光"),

    RedEndActivity(56102, "活动已结束"),


    /**
     * The lone semicolon ends the constant list so that fields and methods can follow.
     */
    ;


    private int value;

    private String message;

    private EnumAPIErrorCode(int value, String message) {
        this.setValue(value);
        this.setMessage(message);
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getValue() {
        return value;
    }

    private void setValue(int value) {
        this.value = value;
    }

    /**
     * This overloads the compiler-provided valueOf(String). It scans every constant in declaration
     * order, so for example valueOf(12345) returns None, as does valueOf(0).
     */
    public static EnumAPIErrorCode valueOf(int value) {
        EnumAPIErrorCode[] values = EnumAPIErrorCode.values();
        for (EnumAPIErrorCode item : values) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return None;
    }

    /**
     * 获取错误消息
     *
     * @return 错误消息
     */
    public String getMessage() {
        return message;
    }

    /**
     * Enum constants are single shared instances, so changing a message here changes it for every
     * later user of that constant.
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
