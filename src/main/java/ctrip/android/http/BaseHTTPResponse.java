package ctrip.android.http;

import ctrip.android.httpv2.CTSOAReponseBean;
import ctrip.foundation.ProguardKeep;

/** Base of SOA response beans: the ResponseStatus every SOA answer carries. */
@ProguardKeep
public class BaseHTTPResponse {

    public CTSOAReponseBean ResponseStatus;
}
