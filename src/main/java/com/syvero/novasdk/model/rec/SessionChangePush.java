package com.syvero.novasdk.model.rec;

import java.io.Serializable;

/** A change of the customer-service session; op_type says which. */
public class SessionChangePush implements Serializable {
    public int op_type;
}
