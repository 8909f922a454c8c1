package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/** Reply to the landlord identity check (gainsesameinfo): whether the identity was verified. */
public class GainsesameinfoModel implements Serializable {

    public boolean isSuccess;
}
