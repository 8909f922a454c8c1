/*
 * Sets up the tracking SDK and holds its process-wide settings in one lazily created instance.
 * initializeUBT records the environment, picks dispatch URLs and starts config loading. Unless
 * restrict mode is on, it then installs the crash handler, runs background database housekeeping
 * when self is true, starts the two senders and begins the collector's save task. Many other
 * members are plain flags; several setters also push their value into DispatcherContext config or
 * DebugUtil. resetUBTSendEnv can later move a non-production setup back to production.
 */
package com.ctrip.ubt.mobile;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTContextCorrelation;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.service.CrashHandler;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.ctrip.ubt.mobilev2.collect.Collector;
import com.ctrip.ubt.mobilev2.store.DBDeleteFailHandle;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.mobilev2.upload.IPManager;
import com.ctrip.ubt.mobilev2.upload.Sender;

import java.util.HashMap;
import java.util.Map;

public class UBTInitiator {
    public static final String IBUAPPID = "37";
    private static final String DEFAULT_CLIENTID = "00000000000000000000";
    private String defaultDispatchURL;
    private String defaultDispatchURL_HttpPost;
    private Environment environment;
    /**
     * Both senders stay null until initV2Sender starts them, which is why the sender-facing
     * methods below check for null.
     */
    private Sender realtimeSender;
    private Sender normalSender;

    private boolean needDebugLogWarning = false;

    private UBTInitiator() {
        disableGetMac = false;
        dataCorrelation = UBTContextCorrelation.ContextTypeTime;
    }

    private boolean needDebugLog = true;
    private boolean disableGetMac;
    //app异常标识
    private boolean crashFlag = false;

    //防止长连接频繁重连的变量
    private long connectErrTime = 0;

    //推荐方案，普通埋点使用
    private int ubtActionTagKeyId = 0;
    //推荐方案，ReactNative埋点使用
    private int ubtActionTagKeyIdRN = 0;

    //正在使用的事件上下文关联策略，主要用于判定同一时刻的数据上下文关系依据
    private UBTContextCorrelation dataCorrelation;

    //sender是否启动过
    private boolean ubtSenderStart = false;

    //block主进程判断选项
    private boolean blockMainProcessCheck = false;

    //海外url转换
    private boolean overseaUrlTranform = false;

    private String mcdConfigAPPID = "";
    private String mcdConfigAPPVer = "999.000";

    //是否使用mcd平台, 默认启用
    private boolean usingMCDConfig = true;

    //block subProcess 发送缓存有效数据
    private boolean blockSubProcessSendData = false;

    private boolean usingPageIDRelation = false;

    /**
     *  页面唯一ID状态
     */
    private String pageIDRelationStatus = "0";

    //仅供调试使用，地址ip:port
    private String debugServerIPPort = "";

    private boolean disableMCDConfigIPList = true;

    public static UBTInitiator getInstance() {
        return InstanceEnum.instance;
    }

    /**
     * URLs and config loading come before the restrict-mode check, so dispatch URLs and config
     * work even in restrict mode, while crash handling, senders and the save task stay off. Any
     * Throwable is logged and swallowed, so a failure partway leaves the later steps undone and
     * the caller gets no error.
     */
    public void initializeUBT(Context context, boolean self, Environment env, boolean senderStart) {
        try {
            environment = env;
            // A null context skips these lookups and leaves both tag key ids at 0. getIdentifier
            // also returns 0 when the name is not found.
            if (context != null) {
                //获取资源id，非必须。 作用是通过关联views不用设置tag标识，但是需要资源id。
                ubtActionTagKeyId = context.getResources().getIdentifier("ubt_auto_action_tag_key", "id", context.getPackageName());
                ubtActionTagKeyIdRN = context.getResources().getIdentifier("react_test_id", "id", context.getPackageName());
            }
            initDefaultDispatchURL(env);
            DispatcherContext.getInstance().startLoadConfig("");

            if (UBTMobileAgent.getInstance().isRestrictMode()) {
                return;
            }

            //init crash handler
            CrashHandler.getInstance().init(context);

            initv2(self, senderStart);
            Collector.getInstance().startSaveTask();

        } catch (Throwable tx) {
            LogCatUtil.e("UBTMobileAgent", tx.getMessage(), tx);
        }
    }

    /**
     * When self is true, the database work runs on the thread pool, so it may still be running
     * after initializeUBT returns and the senders have started.
     */
    private void initv2(boolean self, boolean senderStart) {
        if (self) {
            //从save fail msg to db 更新过来的msg id
            UBTThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    DBDeleteFailHandle.getInstance().constructDeleteFailMsgIDSet();
                    DispatcherContext.getInstance().saveMainBootCount();
                    DBManager.checkLocalDBForAppBoot();
                }
            });
        }
        initV2Sender(senderStart);
    }

    /**
     * The ubtSenderStart flag makes repeat calls no-ops, so only one pair of senders is created. A
     * call with false neither starts senders nor sets the flag, so a later call with true still
     * starts them.
     */
    public void initV2Sender(boolean senderStart) {
        // 仅在需要且尚未启动时启动发送器
        if (senderStart && !ubtSenderStart) {
            realtimeSender = new Sender(UBTPriorityType.REALTIME);
            normalSender = new Sender(UBTPriorityType.NORMAL);
            UBTThreadPool.execute(realtimeSender, true);
            UBTThreadPool.execute(normalSender, true);
            ubtSenderStart = true;
        }
    }

    public long getSaveFailDirectSendSuccessCount() {
        if (normalSender != null) {
            return normalSender.getSaveFailDirectSendSuccessCount();
        }

        return 0;
    }

    /**
     * Asks each started sender to reconnect its socket, passing the given message. A sender that
     * has not been created yet is skipped.
     */
    public void closeSendersSocket(String message) {
        if (realtimeSender != null) {
            realtimeSender.reconnectSocket(message);
        }
        if (normalSender != null) {
            normalSender.reconnectSocket(message);
        }
    }


    /**
     * Only PRD gets the production pair of endpoints. Every other Environment value, including
     * null, gets the test pair.
     */
    private void initDefaultDispatchURL(Environment env) {
        if (env == Environment.PRD) {
            defaultDispatchURL = "https://s.collect.example/bf.gif";
            defaultDispatchURL_HttpPost = "https://s.collect.example/bee/collect";
        } else {
            defaultDispatchURL = "http://s.uat.collect-test.example/bf.gif";
            defaultDispatchURL_HttpPost = "http://s.uat.collect-test.example/bee/collect";
        }
    }

    public String getDefaultDispatchURL() {
        return defaultDispatchURL;
    }

    public String getDefaultDispatchURL_HttpPost() {
        return defaultDispatchURL_HttpPost;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public boolean getNeedDebugLog() {
        return needDebugLog;
    }

    public void setNeedDebugLog(boolean debugLog) {
        this.needDebugLog = debugLog;
    }

    public boolean isDisableGetMac() {
        return disableGetMac;
    }

    public void setDisableGetMac(boolean isDisable) {
        this.disableGetMac = isDisable;
    }

    public long getConnectErrTime() {
        return connectErrTime;
    }

    public void setConnectErrTime(long connectErrTime) {
        this.connectErrTime = connectErrTime;
    }

    public int getUBTActionTagKeyId() {
        return ubtActionTagKeyId;
    }

    public boolean getCrashFlag() {
        return crashFlag;
    }

    public void setCrashFlag(boolean crash) {
        this.crashFlag = crash;
    }

    public int getUBTActionTagKeyIdRN() {
        return ubtActionTagKeyIdRN;
    }


    /**
     * Stores the flag as "1" or "0" under UBTDEBUG and mirrors it into needDebugLog, so
     * getUBTDebugMode and getNeedDebugLog agree after this call. setNeedDebugLog on its own
     * changes only the field.
     */
    public void setUBTDebugMode(boolean debugMode) {
        DispatcherContext.getInstance().updateConfig("UBTDEBUG", debugMode ? "1" : "0");
        //同步开关状态
        setNeedDebugLog(debugMode);
    }

    /**
     * A missing key reads as the default 0, and any stored value other than 1 also gives false.
     */
    public boolean getUBTDebugMode() {
        int status = DispatcherContext.getInstance().getConfigInt("UBTDEBUG", 0);
        return (status == 1);
    }

    /**
     * 设置事件上下文关联策略
     *
     * @param dataCorrelation 关联策略
     */
    @Deprecated
    public void setDataCorrelation(UBTContextCorrelation dataCorrelation) {
        this.dataCorrelation = dataCorrelation;
    }

    @Deprecated
    public UBTContextCorrelation getDataCorrelation() {
        return this.dataCorrelation;
    }

    /**
     * Always returns false whatever dataCorrelation holds, so the deprecated setter has no effect
     * on this check.
     */
    public boolean isContextCorrelation() {
        return false;
    }

    public boolean isNeedDebugLogWarning() {
        return needDebugLogWarning;
    }

    public void setNeedDebugLogWarning(boolean enable) {
        this.needDebugLogWarning = enable;
    }

    public boolean isBlockMainProcessCheck() {
        return blockMainProcessCheck;
    }

    public void setBlockMainProcessCheck(boolean enable) {
        this.blockMainProcessCheck = enable;
    }

    public boolean isOverseaUrlTranform() {
        return overseaUrlTranform;
    }

    public void setOverseaUrlTranform(boolean transform) {
        this.overseaUrlTranform = transform;
    }

    public String getMcdConfigAPPID() {
        return mcdConfigAPPID;
    }

    /**
     * Four specific IDs are replaced by others, compared ignoring case. For example, "5093" is
     * stored as "5109", and "100000411" is stored as "37", which makes isIBUApp return true. Any
     * other value, including null, is stored as given.
     */
    public void setMcdConfigAPPID(String mcdConfigAPPID) {
        if ("481001".equalsIgnoreCase(mcdConfigAPPID)) {
            this.mcdConfigAPPID = "99999999";
        } else if ("100000411".equalsIgnoreCase(mcdConfigAPPID)) {
            this.mcdConfigAPPID = "37";
        } else if ("5093".equalsIgnoreCase(mcdConfigAPPID)) {
            this.mcdConfigAPPID = "5109";
        } else if ("1013".equalsIgnoreCase(mcdConfigAPPID)) {
            this.mcdConfigAPPID = "5077";
        } else {
            this.mcdConfigAPPID = mcdConfigAPPID;
        }
    }

    public String getMcdConfigAPPVer() {
        return this.mcdConfigAPPVer;
    }

    public void setMcdConfigAPPVer(String mcdConfigAPPVer) {
        this.mcdConfigAPPVer = mcdConfigAPPVer;
    }

    public boolean isUsingMCDConfig() {
        return usingMCDConfig;
    }

    public void setUsingMCDConfig(boolean usingMCDConfig) {
        this.usingMCDConfig = usingMCDConfig;
    }


    public boolean isIBUApp() {
        // ibu id 为37
        return IBUAPPID.equals(this.mcdConfigAPPID);
    }


    public boolean isBlockSubProcessSendData() {
        return blockSubProcessSendData;
    }

    public void setBlockSubProcessSendData(boolean blockSubProcessSendData) {
        this.blockSubProcessSendData = blockSubProcessSendData;
    }

    /**
     * Falls back to the agent's vid when the client code is null, empty or equal to
     * DEFAULT_CLIENTID ignoring case; otherwise returns the client code itself.
     */
    public String getConfigRequestCid() {

        String clientCode = UBTMobileAgent.getInstance().getClientCode();

        if (TextUtils.isEmpty(clientCode) || DEFAULT_CLIENTID.equalsIgnoreCase(clientCode)) {
            return UBTMobileAgent.getInstance().getVid();
        }
        return clientCode;
    }

    @Deprecated
    public boolean isUsingPageIDRelation() {
        return usingPageIDRelation;
    }

    /**
     * Also moves pageIDRelationStatus from "0" to "1" on the first call, whether the flag is set
     * true or false. Any other status, such as one set through setPageIDRelationStatus, is left
     * unchanged.
     */
    public void setUsingPageIDRelation(boolean usingPageIDRelation) {
        this.usingPageIDRelation = usingPageIDRelation;

        if ("0".equals(this.pageIDRelationStatus)) {
            pageIDRelationStatus = "1";
        }
    }

    public String getPageIDRelationStatus() {
        return pageIDRelationStatus;
    }

    public void setPageIDRelationStatus(String pageIDRelationStatus) {
        this.pageIDRelationStatus = pageIDRelationStatus;
    }

    public String getDebugServerIPPort() {
        // Outside debug mode this returns an empty string. In debug mode it reads the
        // SERVER_IP_DEBUG config entry that setDebugServerIPPort writes.
        if (DebugUtil.isDebugMode()) {
            return DispatcherContext.getInstance().getConfigString("SERVER_IP_DEBUG", "");
        } else {
            return "";
        }
    }

    /**
     * @param debugServerIPPort 为空则为线上，不为空则为测试环境
     */
    public void setDebugServerIPPort(String debugServerIPPort) {
        this.debugServerIPPort = debugServerIPPort;
        DispatcherContext.getInstance().updateConfig("SERVER_IP_DEBUG", debugServerIPPort);

        // A null or empty address turns the debug status off, and any other string turns it on.
        DebugUtil.setUBTDebugStatus(!TextUtils.isEmpty(debugServerIPPort));
    }

    public boolean isDisableMCDConfigIPList() {
        return disableMCDConfigIPList;
    }

    public void setDisableMCDConfigIPList(boolean disableMCDConfigIPList) {
        this.disableMCDConfigIPList = disableMCDConfigIPList;
    }

    /**
     * Requires initializeUBT to have set environment first, since name() is called on it. Starting
     * from PRD, only the debug status follows isTestEnv and the environment stays PRD. Starting
     * from any other environment, the debug status is cleared, and with isTestEnv false the SDK
     * switches fully to PRD. In every case a sdk_app_reset_env trace records the previous
     * environment, the one now set and the requested flag.
     */
    public void resetUBTSendEnv(boolean isTestEnv) {
        Map<String, String> map = new HashMap<>();

        String preEnv = environment.name();

        if (environment == Environment.PRD) {
            DebugUtil.setUBTDebugStatus(isTestEnv);
        } else {
            DebugUtil.setUBTDebugStatus(false);

            if (!isTestEnv) {
                // exit debug 模式
                UBTMobileAgent.getInstance().setCurrentEnv(Environment.PRD);
                // The field is updated before initDefaultDispatchURL, which reads it to choose the
                // production endpoints. Server IPs, config and sender sockets are then reset to
                // match.
                this.environment = Environment.PRD;
                initDefaultDispatchURL(environment);
                IPManager.getInstance().resetServerIPToDefault();
                DispatcherContext.getInstance().startLoadConfig("");
                getInstance().closeSendersSocket(null);
            }
        }


        map.put("preEnv", preEnv);
        map.put("setEnv", environment.name());
        map.put("expect_isTestEnv", String.valueOf(isTestEnv));
        UBTMobileAgent.getInstance().debugTrace("sdk_app_reset_env", map, null);
    }

    /**
     * The instance is created when InstanceEnum is first touched, which happens in getInstance.
     * The JVM runs class initialization once, even with concurrent callers.
     */
    private static class InstanceEnum {
        private static final UBTInitiator instance = new UBTInitiator();
    }
}
