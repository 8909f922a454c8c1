package ctrip.business.proxy;

/** A rule for which service URLs go through the resource proxy; rules are told apart by their tag. */
public interface IBaseServiceProxyPolicy {
    String getServiceProxyPolicyTag();

    boolean shouldProxyServiceRequest(String serviceURL);
}
