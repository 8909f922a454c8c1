package unnamed;

import com.library.project.m.model.TJContentAdapter;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import java.util.List;

/** One page of the houses' business summaries (/v1/gethousesbriefbusinesssummary). */
public class HouseListItem extends TJContentAdapter {
    private List<ReportHouseModel> list;

    public List<ReportHouseModel> getList() {
        return list;
    }

    @Override
    public boolean isListEmptyByBase() {
        return list == null || list.isEmpty();
    }
}
