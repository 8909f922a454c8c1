package unnamed;

import com.syvero.merchantcenter.report.m.model.ReportDateModel;

import java.io.Serializable;

/**
 * What a report request asks for: the house (0 for the whole store), the figure category and the
 * date range of the screen's date header.
 */
public class ReportParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int houseId;
    private final int category;
    private final ReportDateModel dateModel;

    public ReportParams(int houseId, int category, ReportDateModel dateModel) {
        this.houseId = houseId;
        this.category = category;
        this.dateModel = dateModel;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getCategory() {
        return category;
    }

    public ReportDateModel getDateModel() {
        return dateModel;
    }

    public String getStartDate() {
        return dateModel.getStartDate();
    }

    public String getEndDate() {
        return dateModel.getEndDate();
    }
}
