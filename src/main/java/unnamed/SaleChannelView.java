package unnamed;

import com.android.volley.VolleyError;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.business.sale.model.NewGlobalSaleModule;
import com.syvero.hotel.business.sale.model.SalesSecKillModule;
import com.syvero.hotel.business.sale.model.SalesThemeModule;
import com.syvero.hotel.model.MobileNavigationModuleModel;

import java.util.List;

/** The sale channel page as its controller hands it each module of the channel (a null module: none). */
public interface SaleChannelView {
    void onAds(MobileNavigationModuleModel ads);

    void onTodaySale(MobileNavigationModuleModel todaySale);

    void onSecKill(String title, List<SalesSecKillModule.SecKillGroup> groups);

    /** The domestic and worldwide cities of the global sale; timerId is the countdown the header shows. */
    void onGlobalSale(String title, GlobalSaleGroup internal, GlobalSaleGroup world, int timerId);

    void onNewGlobalSale(NewGlobalSaleModule module);

    void onTheme(String title, List<SalesThemeModule.Theme> themes);

    void onError(VolleyError requestError);

    /** A pull-to-refresh reload came back. */
    void onPullToRefreshSuccess();
}
