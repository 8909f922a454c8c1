package ctrip.android.network.tcphttp;

import ctrip.business.CtripBusinessBean;
import okio.ByteString;

/** The protobuf form of an HTTP exchange carried over SOTP: the meta data (JSON) and the raw body. */
public class CtripAppHttpResponseV2 extends CtripBusinessBean {

    public String metaData;
    public ByteString bodyData;
}
