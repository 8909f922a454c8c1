package unnamed;

import com.library.project.m.model.TJContentAdapter;
import com.syvero.merchantcenter.report.m.model.ReportLineWrapper;

import java.util.List;
import java.util.Map;

/**
 * Response content of one tab's figures for a house over a date range (/v1/gettabdatalist): its
 * lines and the labels some values are shown under.
 */
public class ReportLineItem extends TJContentAdapter {
    private List<ReportLineWrapper> lines;
    private Map<Float, String> valueLabels;

    public List<ReportLineWrapper> getLines() {
        return lines;
    }

    public Map<Float, String> getValueLabels() {
        return valueLabels;
    }

    @Override
    public boolean isListEmptyByBase() {
        return lines == null || lines.isEmpty();
    }
}
