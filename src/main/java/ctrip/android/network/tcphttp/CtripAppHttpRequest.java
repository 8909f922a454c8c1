package ctrip.android.network.tcphttp;

import ctrip.business.CtripBusinessBean;

/** The JSON envelope of an HTTP request carried over SOTP: method, URL, headers, cookies and body as one string. */
public class CtripAppHttpRequest extends CtripBusinessBean {

    public String body;
}
