/*
 * Reads the "NetworkDNSConfig" mobile configuration through the foundation base-info provider,
 * copies its fields into a DnsConfigModel, and serves them through a process-wide singleton. Every
 * accessor goes through getDnsConfig, so the first accessor call does the load. A missing key, a
 * missing category or an absent provider all yield the model's defaults.
 */
package ctrip.android.dns;

import androidx.annotation.Keep;

import ctrip.foundation.FoundationLibConfig;

import org.json.JSONObject;

/**
 * 负责获取NetworkDNSConfig的移动端配置
 * 如需添加使用此配置的模块，可以直接在当前类扩充
 */

public class DnsConfigManager {
    /**
     * Holder idiom: the instance is built only when getInstance first touches this nested class.
     */
    private static class InstanceHolder {
        public static final DnsConfigManager instance = new DnsConfigManager();
    }

    public static DnsConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Stays null until the first getDnsConfig call and is never reset afterwards, so whichever
     * model is built first, real or default, is what later calls see.
     */
    private DnsConfigModel dnsConfigModel;

    public DnsConfigModel getDnsConfig() {
        if (dnsConfigModel == null &&
                FoundationLibConfig.getBaseInfoProvider() != null) {
            JSONObject config = FoundationLibConfig.getBaseInfoProvider().
                    getMobileConfigModelByCategory("NetworkDNSConfig");
            if (config != null) {

                dnsConfigModel = new DnsConfigModel();

                dnsConfigModel.abVersion = config.optString("abVersion", "");
                dnsConfigModel.dnsEnable = config.optBoolean("enable", false);
                dnsConfigModel.googleDnsEnable = config.optBoolean("googleEnable", false);
                dnsConfigModel.localDnsEnable = config.optBoolean("localEnable", false);
                // An absent "dnsTimeout" key gives 5000, the same value as the model's field
                // default.
                dnsConfigModel.httpDnsTimeout = config.optLong("dnsTimeout", 5000);
            }
        }

        // A default cached here means later calls never query the provider again, even if the
        // category appears later.
        if (dnsConfigModel == null) {
            //配置获取不到时使用默认值
            dnsConfigModel = new DnsConfigModel();
        }

        return dnsConfigModel;
    }


    /**
     * Each accessor forces the lazy load first, so any of them can be the first call made on this
     * class.
     */
    public String dnsABVersion() {
        getDnsConfig();
        return dnsConfigModel == null ? "" : dnsConfigModel.abVersion;
    }

    public boolean dnsEnable() {
        getDnsConfig();
        return dnsConfigModel == null ? false : dnsConfigModel.dnsEnable;
    }

    public boolean googleDnsEnable() {
        getDnsConfig();
        return dnsConfigModel == null ? false : dnsConfigModel.googleDnsEnable;
    }

    public boolean localDnsEnable() {
        getDnsConfig();
        return dnsConfigModel == null ? false : dnsConfigModel.localDnsEnable;
    }


    public long getDnsTimeout() {
        getDnsConfig();
        return dnsConfigModel == null ? 5000 : dnsConfigModel.httpDnsTimeout;
    }


    @Keep
    public static class DnsConfigModel {
        public String abVersion = "";
        public boolean dnsEnable = false;
        public boolean googleDnsEnable = false;
        public boolean localDnsEnable = false;
        public long httpDnsTimeout = 5000;
    }


}
