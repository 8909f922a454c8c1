package ctrip.base.ui.report.model;

import java.io.Serializable;

/** One reason a user can pick in the report sheet: the name shown for it. */
public class CTReportModel implements Serializable {

    private String reportName;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
