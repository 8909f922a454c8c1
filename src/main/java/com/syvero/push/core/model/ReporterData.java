package com.syvero.push.core.model;

import java.io.Serializable;

/** Payload of the system-push support report. */
public class ReporterData implements Serializable {
    public boolean isSupport;
}
