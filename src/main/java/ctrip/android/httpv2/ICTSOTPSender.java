package ctrip.android.httpv2;

/** The sender over the TCP (SOTP) pipe. */
public interface ICTSOTPSender extends ITripNetworkSender {
}
