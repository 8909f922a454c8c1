// Stand-in for the network-proxy rule bean of the Flipper dev-tools module (ctrip.flipper), not served by any registry.
package ctrip.flipper.bean;

public class NetworkProxyRule {
    private String url;
    private String ruleType;
    private String mapToType;
    private String mapToUrl;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getRuleType() { return ruleType; }
    public void setRuleType(String ruleType) { this.ruleType = ruleType; }
    public String getMapToType() { return mapToType; }
    public void setMapToType(String mapToType) { this.mapToType = mapToType; }
    public String getMapToUrl() { return mapToUrl; }
    public void setMapToUrl(String mapToUrl) { this.mapToUrl = mapToUrl; }
}
