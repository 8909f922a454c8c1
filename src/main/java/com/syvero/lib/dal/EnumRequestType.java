/*
 * Lists server endpoints, each pairing a host key with a request path. Constants with arguments
 * use the given path; for many of them a ternary on ClickUtils.isSyveroApp() chooses one of two
 * prefixes. Constants without arguments get the CLIENT host and a path built from DEFAULT_PATH and
 * their own name. getUrl turns the host key into a base address through HostConfig2 and appends
 * the path.
 */
package com.syvero.lib.dal;

import com.syvero.project.config.HostConfig2;

import login.ClickUtils;

public enum EnumRequestType {
    /**
     * Takes the no-argument constructor, giving the path "/tmsv4/None".
     */
    None,
    /**
     * 重置密码
     */
    ResetPwd("PASSPORT", ClickUtils.isSyveroApp() ? "/syvero/app/resetPwd" : "/app/resetPwd"),
    /**
     * 检查短信验证码
     */
    checkSmsCode("PASSPORT", ClickUtils.isSyveroApp() ? "/syvero/app/checkSmsCode" : "/app/checkSmsCode"),

    /**
     * The ternaries run once, when the enum class is initialized, so each chosen path stays fixed
     * for the life of the process.
     */
    UserLogin("PASSPORT", ClickUtils.isSyveroApp() ? "/tujia/app/LoginV2" : "/app/LoginV2"),

    UserRegister("PASSPORT", ClickUtils.isSyveroApp() ? "/syvero/app/UserRegister" : "/app/UserRegister"),

    OneClickLogin("PASSPORT", ClickUtils.isSyveroApp() ? "/syvero/app/OneClickLogin" : "/app/OneClickLogin"),

    /**
     * With no arguments this resolves to the CLIENT host and the path "/tmsv4/GetUserInfo".
     */
    GetUserInfo,

    /**
     * 发送短信验证码
     */
    SendValidateCode("PASSPORT", "/app/SendValidateCode"),

    /**
     * 校验短信验证码
     */
    CheckValidateCode("PASSPORT", "/app/CheckValidateCode"),

    /**
     * 校验重置密码短信验证码
     */
    CheckResetPwdValidateCode("PASSPORT", "/app/CheckResetPwdValidateCode"),

    /**
     * 发送当前手机号短信验证码
     */
    applysmscaptchaforcurrentmobile("CLIENT", "/bingo/app/captcha/applysmscaptchaforcurrentmobile"),

    /**
     * 校验当前手机号短信验证码
     */
    checksmscaptchaformobilechange("CLIENT", "/bingo/app/captcha/checksmscaptchaformobilechange"),

    /**
     * 发送新手机短信验证码
     */
    applysmscaptchafornewmobile("CLIENT", "/bingo/app/captcha/applysmscaptchafornewmobile"),

    /**
     * 用户换绑手机
     */
    updatemobile("CLIENT", "/bingo/app/member/updatemobile"),

    /**
     * 房东换绑手机
     */
    updatemobileForB("CRM", "/merchant-web/bcapp/account/updatemobile"),

    /**
     * 获取验证码图片
     */
    GetImageVerifyCode("PASSPORT", ClickUtils.isSyveroApp() ? "/syvero/app/GetImageVerifyCode" : "/app/GetImageVerifyCode"),

    /**
     * 短信验证码登录
     */
    CodeLogin("PASSPORT", ClickUtils.isSyveroApp() ? "/tujia/app/CodeLoginV2" : "/app/CodeLoginV2"),

    /**
     * A fixed "/syvero/oversea" path that does not depend on isSyveroApp().
     */
    CodeLoginOversea("PASSPORT", "/syvero/oversea/app/codeLogin"),

    /**
     * 发送短信验证码
     */
    SendSMSCode("PASSPORT", ClickUtils.isSyveroApp() ? "/syvero/app/SendSMSCode" : "/app/SendSMSCode"),

    /**
     * 获取国家区号列表
     */
    getAreaCode("PASSPORT", ClickUtils.isSyveroApp() ? "/syvero/app/GetCountryCodeList" : "/app/GetCountryCodeList"),

    /**
     * 重置密码
     */
    UserResetPassword("PASSPORT", "/app/UserResetPasswordV2"),

    /**
     * 第三方登录
     */
    OAuthLogin("PASSPORT", ClickUtils.isSyveroApp() ? "/syvero/app/OAuthLogin" : "/app/OAuthLogin"),

    /**
     * 第三方登录后绑定手机
     */
    BindAccountMobile("PASSPORT", ClickUtils.isSyveroApp() ? "/syvero/app/BindAccountMobile" : "/app/BindAccountMobile"),

    /**
     * The web pages' WeChat authorization and its query (default path, host CLIENT).
     */
    authorize,

    /**
     * Like authorize, this gets the path "/tmsv4/queryAuthorize" on the CLIENT host.
     */
    queryAuthorize;
    private EnumRequestType(String host, String path) {
        this.path = path;
        this.host = host;
    }

    /**
     * An enum constructor may read this static field only because it is a compile-time String
     * constant, which is inlined; a non-constant static would not yet be set when the constants
     * are built.
     */
    public static final String DEFAULT_PATH = "/tmsv4";

    private EnumRequestType() {
        // toString is not overridden, so it returns the constant's name; authorize, for example,
        // becomes "/tmsv4/authorize".
        this.path = DEFAULT_PATH + "/" + this.toString();
        this.host = "CLIENT";
    }


    /**
     * Both fields are set only by the constructors and have no setters.
     */
    private String path;
    private String host;

    public String getPath() {
        return path;
    }


    public String getHost() {
        return host;
    }

    /**
     * The host is looked up on every call rather than stored, so GetUserInfo yields
     * HostConfig2.getHost("CLIENT") followed by "/tmsv4/GetUserInfo".
     */
    public String getUrl() {
        String currentHost = HostConfig2.getHost(host);
        return currentHost + path;
    }
}
