package com.syvero.base.net.heartbeat;

import java.util.List;
import java.util.UUID;

/**
 * Process-wide values every request signs with: the salt and version of the last heartbeat, the
 * URLs it names for sealing, and the device's platform, api level, uid and session.
 */
public class HeartbeatInstance {
    private static final HeartbeatInstance INSTANCE = new HeartbeatInstance();

    private HeartbeatModel globalHeartbeatModel;
    private String salt = UUID.randomUUID().toString();
    private String ver = "";
    private List<String> encryptUrls;
    private String platform;
    private String api_level;
    private String uid;
    private String sessionId;

    public static HeartbeatInstance getInstance() {
        return INSTANCE;
    }

    /** The client's clock, stamped on each request when it is built. */
    public long getRequestClientTimestamp() {
        return System.currentTimeMillis();
    }

    public HeartbeatModel getGlobalHeartbeatModel() {
        return globalHeartbeatModel;
    }

    public void setGlobalHeartbeatModel(HeartbeatModel globalHeartbeatModel) {
        this.globalHeartbeatModel = globalHeartbeatModel;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public List<String> getEncryptUrls() {
        return encryptUrls;
    }

    public void setEncryptUrls(List<String> encryptUrls) {
        this.encryptUrls = encryptUrls;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getApi_level() {
        return api_level;
    }

    public void setApi_level(String api_level) {
        this.api_level = api_level;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
