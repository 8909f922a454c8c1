package com.syvero.merchantcenter.payment.model.response;

import java.io.Serializable;

/** The content of the reply of /v1/updatesettlementtype. */
public class UpdateSettlementResponse implements Serializable {
}
