package unnamed;

import com.syvero.hotel.business.product.model.ShareSetting;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.SaleSortItem;
import com.syvero.hotel.business.sale.model.SalesProduct;

import java.util.List;

/** A sale theme screen as its controller reports to it. */
public interface SaleThemeView {
    void onError(GlobalSaleLoader.LoadErrorType errorType);

    void onSecKillStateChange(EnumSecKillState state);

    void onSecKillProductNeedsNotify();

    /** The theme shown (null when the server named none) and the themes to switch to. */
    void onThemeListSuccess(SaleSortItem selectedTheme, List<SaleSortItem> themeList);

    void onThemeListError(GlobalSaleLoader.LoadErrorType errorType);

    /** One page of the theme's products. */
    void onThemeProductSuccess(List<SalesProduct> list);

    void onThemeProductError(GlobalSaleLoader.LoadErrorType errorType);

    void onShareSettingUpdate(ShareSetting shareSetting);
}
