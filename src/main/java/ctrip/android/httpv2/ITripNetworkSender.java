package ctrip.android.httpv2;

/** One way of sending a request (HTTP or SOTP): whether it can take it, sending it, and cancelling by tag. */
public interface ITripNetworkSender {

    boolean checkSupported(CTHTTPClient.RequestDetail requestDetail);

    String send(CTHTTPClient.RequestDetail requestDetail, InnerHttpCallback callback);

    void cancel(String requestTag);
}
