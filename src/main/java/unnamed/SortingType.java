package unnamed;

import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;

/** The orders an overseas search result can be sorted in: the label the sort panel shows and the search's sort code. */
public enum SortingType {
    Normal("推荐排序", EnumSearchUnitSorting.BySyveroRecommendedDescending),
    ScoreDesc("好评优先", EnumSearchUnitSorting.ByCommentUnitOverallScoreDesc),
    PriceAsc("低价优先", EnumSearchUnitSorting.ByPriceAscending),
    PriceDesc("高价优先", EnumSearchUnitSorting.ByPriceDescending),
    Volume("销量优先", EnumSearchUnitSorting.ByOrderCountDesc),
    DistanceAsc("距离优先", EnumSearchUnitSorting.ByDistanceAscending);

    public final String label;
    public final int value;

    SortingType(String label, EnumSearchUnitSorting sorting) {
        this.label = label;
        this.value = sorting.GetValue();
    }
}
