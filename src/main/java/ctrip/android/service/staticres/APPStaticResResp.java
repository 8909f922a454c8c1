/*
 * Response model for the static resource recovery service. It is filled from JSON through its
 * getters and setters and written back as JSON by AppStaticResManager. It groups four sections:
 * downgrade rules, a single vendor redirect, a package redirect, and a vendor map keyed by
 * resource kind. AppStaticResManager merges these sections into its cached copy and flattens the
 * vendor map into host-to-domain lookups.
 */
package ctrip.android.service.staticres;

import ctrip.android.http.BaseHTTPResponse;
import ctrip.foundation.ProguardKeep;

import java.util.HashMap;
import java.util.List;

@ProguardKeep
public class APPStaticResResp extends BaseHTTPResponse {

    //200 表示成功
    private int resultCode;
    /**
     * Each of these four sections is replaced one by one when a fresh response is merged into the
     * cached copy.
     */
    private DowngradeBean downgrade;
    private VendorBean vendor;
    private VendorPkgBean vendorPkg;
    /**
     * Holds the per-kind lists of vendor redirects that formatVendorMap and getVendorRuleVer read.
     */
    private VendorMapBean vendorMap;
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public DowngradeBean getDowngrade() {
        return downgrade;
    }

    public void setDowngrade(DowngradeBean downgrade) {
        this.downgrade = downgrade;
    }

    public VendorBean getVendor() {
        return vendor;
    }

    public void setVendor(VendorBean vendor) {
        this.vendor = vendor;
    }

    public VendorPkgBean getVendorPkg() {
        return vendorPkg;
    }

    public void setVendorPkg(VendorPkgBean vendorPkg) {
        this.vendorPkg = vendorPkg;
    }

    public VendorMapBean getVendorMap() {
        return vendorMap;
    }

    public void setVendorMap(VendorMapBean vendorMap) {
        this.vendorMap = vendorMap;
    }

    /**
     * Downgrade section: an allow-list map, named rule groups, and a version string for the whole
     * section.
     */
    @ProguardKeep
    public static class DowngradeBean {
        private HashMap<String,String> allowLists;
        /**
         * Maps a rule group name to its list of rule strings.
         */
        private HashMap<String, RulesBean> rules;
        private String ver;

        public HashMap<String, String> getAllowLists() {
            return allowLists;
        }

        public void setAllowLists(HashMap<String, String> allowLists) {
            this.allowLists = allowLists;
        }

        public HashMap<String, RulesBean> getRules() {
            return rules;
        }

        public void setRules(HashMap<String, RulesBean> rules) {
            this.rules = rules;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }


        /**
         * Wrapper so each named rule group in the JSON can be an object holding a list of rule
         * strings.
         */
        @ProguardKeep
        public static class RulesBean {
            private List<String> rules;

            public List<String> getRules() {
                return rules;
            }

            public void setRules(List<String> rules) {
                this.rules = rules;
            }

        }
    }

    /**
     * 白名单容灾
     */
    @ProguardKeep
    public static class VendorBean{
        private List<String> allowLists;
        private String toDomain;
        /**
         * The version of the first bean in a list is what getVendorRuleVer returns for that list.
         */
        private String ver;
        private String type;
        private String subType;

        public List<String> getAllowLists() {
            return allowLists;
        }

        public void setAllowLists(List<String> allowLists) {
            this.allowLists = allowLists;
        }

        public String getToDomain() {
            return toDomain;
        }

        public void setToDomain(String toDomain) {
            this.toDomain = toDomain;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }

    /**
     * Same allow-list, target domain and version shape as VendorBean, but without type fields.
     */
    @ProguardKeep
    public static class VendorPkgBean{
        private List<String> allowLists;
        private String toDomain;
        private String ver;

        public List<String> getAllowLists() {
            return allowLists;
        }

        public void setAllowLists(List<String> allowLists) {
            this.allowLists = allowLists;
        }

        public String getToDomain() {
            return toDomain;
        }

        public void setToDomain(String toDomain) {
            this.toDomain = toDomain;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }
    }

    @ProguardKeep
    public static class VendorMapBean{
        /**
         * Both maps are read only under the key "vendorDataList" by AppStaticResManager; other
         * keys are ignored there.
         */
        private HashMap<String,List<VendorBean>> image;
        private HashMap<String,List<VendorBean>> download;

        public HashMap<String,List<VendorBean>> getImage() {
            return image;
        }

        public void setImage(HashMap<String,List<VendorBean>> image) {
            this.image = image;
        }

        public HashMap<String,List<VendorBean>> getDownload() {
            return download;
        }

        public void setDownload(HashMap<String,List<VendorBean>> download) {
            this.download = download;
        }
    }

    /**
     * Selects which vendor map list (image or download) the manager's lookup methods read.
     */
    public enum VendorType {
        Image, // 图片
        Download // 下载
    }
}
