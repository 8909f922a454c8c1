package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;

/** The reply of PMS getbubblecounts: the store home's counts of orders waiting for confirmation and of notices. */
public class ModuleBubbles implements Serializable {
    public int orderWaitConfirmCount;
    public int noticeCount;
}
