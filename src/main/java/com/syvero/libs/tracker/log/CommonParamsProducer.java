/*
 * Abstract contract for a supplier of common parameters: user id, longitude and latitude as
 * strings, a per-log session id, three start-up timestamps and a build time as longs, the network
 * state when a request happens, an integer app type and the current build tag. Subclasses supply
 * every value.
 */
package com.syvero.libs.tracker.log;

/**
 * 获取对外提供的公参数据
 */
public abstract class CommonParamsProducer {
    public static final long serialVersionUID = -4006768506552274792L;

    /**
     * 用户id
     */
    public abstract String userId();

    /**
     * 经度
     */
    public abstract String longitude();

    /**
     * 纬度
     */
    public abstract String latitude();

    /**
     * 当前日志产生的唯一标示
     */
    public abstract String sessionId();


    //1- app初始化时间
    public abstract long getApplicationAttachTime();

    /**
     * 2- 初始化时间(注册容器和容器初始化)
     */
    public abstract long getInitTime();

    /**
     * 3- OnCreate结束的时间点
     */
    public abstract long getOnCreateEndTime();

    /**
     * 请求发生的时候的网络情况
     */
    public abstract String happenAtDeviceNetwork();

    /**
     * 切面打包资源构建的时间
     */
    public abstract long getBuildTime();

    /**
     * app type
     */
    public abstract int getAppType();

    /**
     * 当前的编译脚本
     */
    public abstract String currentBuildTag();
}
