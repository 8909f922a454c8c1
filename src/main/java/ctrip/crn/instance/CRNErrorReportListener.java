package ctrip.crn.instance;

/** Where an instance reports its errors (set on {@link CRNInstanceInfo#errorReportListener}). */
public interface CRNErrorReportListener {
}
