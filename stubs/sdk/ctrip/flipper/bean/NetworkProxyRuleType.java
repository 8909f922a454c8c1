// Stand-in for the proxy-rule kinds of the Flipper dev-tools module (ctrip.flipper): map to a remote url, answer locally, or none.
package ctrip.flipper.bean;

public enum NetworkProxyRuleType {
    TYPE_MAP_REMOTE("mapRemote"), TYPE_MAP_LOCAL("mapLocal"), TYPE_NONE("");

    private final String name;

    NetworkProxyRuleType(String name) { this.name = name; }

    public static NetworkProxyRuleType generateNetworkProxyRuleType(String ruleType) {
        for (NetworkProxyRuleType t : values()) {
            if (t != TYPE_NONE && t.name.equalsIgnoreCase(ruleType)) return t;
        }
        return TYPE_NONE;
    }
}
