package unnamed;

import com.syvero.hotel.business.product.model.ShareSetting;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.business.sale.model.SaleSearchConditionItem;
import com.syvero.hotel.business.sale.model.SalesProduct;

import java.util.List;

/** The global sale screen as its controller reports to it. */
public interface GlobalSaleView {
    void onError(GlobalSaleLoader.LoadErrorType type);

    /** One page of products; hasMoreData is false on the last page. */
    void onGlobalProductSuccess(List<SalesProduct> product, boolean hasMoreData);

    void onGlobalSearchConditionSuccess(List<SaleSearchConditionItem> conditions);

    /** The domestic and the worldwide cities. */
    void onGlobalCitySuccess(List<GlobalSaleGroup.GlobalSaleCity> list, List<GlobalSaleGroup.GlobalSaleCity> list1);

    void onShareSettingUpdate(ShareSetting shareSetting);

    void onSecKillProductNeedsNotify();

    void onSecKillStateChange(EnumSecKillState oldState, EnumSecKillState newState);
}
