package unnamed;

import com.syvero.hotel.business.sale.model.GlobalSaleGroup.GlobalSaleCity;
import com.syvero.hotel.business.sale.model.SaleSearchConditionItem;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

/** Today's sale screen as its controller reports to it. */
public interface TodaySaleView {
    void onError(GlobalSaleLoader.LoadErrorType errorType);

    void onSearchConditionSuccess(List<SaleSearchConditionItem> lstItem);

    void onCitySuccess(List<GlobalSaleCity> citys);

    /** One page of houses. */
    void onUnitSuccess(List<unitBrief> units);
}
