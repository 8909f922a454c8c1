package unnamed;

import com.library.project.m.model.TJContentAdapter;
import com.syvero.merchantcenter.report.m.model.ReportLineWrapper;

import java.util.List;
import java.util.Map;

/**
 * Response content of the store's business summary over a date range (/v1/getbusinesssummary):
 * its charts, each a list of lines, and the labels some values are shown under (for example a
 * value that stands for "no data").
 */
public class ReportStoreContent extends TJContentAdapter {
    private List<List<ReportLineWrapper>> charts;
    private Map<Float, String> valueLabels;

    public List<List<ReportLineWrapper>> getCharts() {
        return charts;
    }

    public Map<Float, String> getValueLabels() {
        return valueLabels;
    }

    @Override
    public boolean isListEmptyByBase() {
        return charts == null || charts.isEmpty();
    }
}
