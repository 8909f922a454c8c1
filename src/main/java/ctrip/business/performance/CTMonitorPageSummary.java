package ctrip.business.performance;

/** A module that reports a summary of what it saw on the current page. */
public interface CTMonitorPageSummary {
    String getPageSummaryData();
}
