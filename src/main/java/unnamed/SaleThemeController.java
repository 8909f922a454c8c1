/*
 * Pages through one sale theme's products for a SaleThemeView, 20 per request, through
 * GlobalSaleLoader tagged with this controller. The first page also delivers the theme, the
 * related themes, the share setting and the time limit. The time limit starts a
 * CountDownController whose ticks go to countDownCallback, which mirrors them on the bound label
 * and derives a sale state. That state is stamped onto each loaded page's products once it is
 * known, and the view is told when it changes. loading, pageIndex and hasMore gate loadMore: it
 * never starts while a page is loading and stops after a short page.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.model.SalesThemeContent;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.net.request.GetSaleThemeParams;
import com.syvero.hotel.common.net.response.GetSaleThemeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one sale theme page by page: the first page also brings the theme, its related themes, the share
 * setting and the sale's time limit, whose countdown runs on the screen's label and sets the products' state.
 */
public class SaleThemeController implements ProductListAdapter.PageController {
    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final SaleThemeView view;
    private TimeTextView countDownView;
    private CountDownController countDown;
    /**
     * This stays UNDEFINE until the first tick, and while it does, setCurrentProducts leaves
     * products untouched.
     */
    private EnumSecKillState secKillState = EnumSecKillState.UNDEFINE;
    private int themeId;
    private int pageIndex;
    private boolean loading;
    private boolean hasMore;

    private final CountDownCallback countDownCallback = new CountDownCallback() {
        @Override
        public void onCountDown(int timerId, int days, int hours, int minutes, int seconds, boolean special) {
            if (countDownView != null) {
                countDownView.onCountDown(timerId, days, hours, minutes, seconds, special);
            }
            boolean zero = days == 0 && hours == 0 && minutes == 0 && seconds == 0;
            // Example: special false gives NOT_START whatever the time; special true with 0d 0h 0m
            // 0s gives HAVE_DONE; special true with any time left gives STARTED.
            EnumSecKillState state = !special ? EnumSecKillState.NOT_START : zero ? EnumSecKillState.HAVE_DONE : EnumSecKillState.STARTED;
            // Only a change is reported, so the view hears once per transition, not once per tick.
            if (state != secKillState) {
                secKillState = state;
                view.onSecKillStateChange(state);
            }
        }
    };

    public SaleThemeController(Context context, SaleThemeView view) {
        this.context = context;
        this.view = view;
    }

    public void bindCountDown(TimeTextView countDownView) {
        this.countDownView = countDownView;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void loadTheme(int themeId) {
        this.themeId = themeId;
        // Drops loads still pending under this tag before starting page 1 of the new theme.
        GlobalSaleLoader.cancel(this);
        load(1);
    }

    @Override
    public void loadMore() {
        // hasMore starts false, so nothing loads here until a first page has come back full.
        if (!loading && hasMore) {
            load(pageIndex + 1);
        }
    }

    private void load(final int page) {
        loading = true;
        GlobalSaleLoader.load(new GetSaleThemeParams(themeId, page, PAGE_SIZE), new TypeToken<GetSaleThemeResponse>() {
        }.getType(), this, new GlobalSaleLoader.Callback<SalesThemeContent>() {
            @Override
            public void onLoaded(SalesThemeContent content) {
                loading = false;
                // pageIndex moves only on success, so after a failed loadMore the next call asks
                // for the same page again.
                pageIndex = page;
                if (page == 1) {
                    view.onThemeListSuccess(content.name == null ? null : content.getSelectedTheme(), content.relatedThemes);
                    view.onShareSettingUpdate(content.shareSetting);
                    if (countDown != null) {
                        countDown.stop();
                    }
                    countDown = new CountDownController(content.timeLimit);
                    countDown.loadTimeChangeListener(countDownCallback);
                }
                List<SalesProduct> products = content.products != null ? content.products : new ArrayList<SalesProduct>();
                setCurrentProducts(products);
                // A full page means there may be more. Example: 20 products let loadMore ask for
                // the next page, while 7 end paging; a total that is an exact multiple of 20 costs
                // one final empty request.
                hasMore = products.size() >= PAGE_SIZE;
                view.onThemeProductSuccess(products);
            }

            @Override
            public void onError(GlobalSaleLoader.LoadErrorType type) {
                loading = false;
                // A first-page failure also fails the theme header, since the header comes with
                // that page.
                if (page == 1) {
                    view.onThemeListError(type);
                }
                view.onThemeProductError(type);
            }
        });
    }

    /** Brings the products' sale state in line with the running countdown. */
    public void setCurrentProducts(List<SalesProduct> products) {
        if (products == null || secKillState == EnumSecKillState.UNDEFINE) {
            return;
        }
        for (SalesProduct product : products) {
            product.secKillState = secKillState;
        }
    }

    /** Sets a reminder on a product that is not on sale yet. */
    public void subscribeProduct(SalesProduct product) {
        GlobalSaleController.addReminder(context, product, new Runnable() {
            @Override
            public void run() {
                view.onSecKillProductNeedsNotify();
            }
        });
    }

    public void resume() {
        if (countDown != null) {
            countDown.loadTimeChangeListener(countDownCallback);
        }
    }

    public void pause() {
        if (countDown != null) {
            countDown.unloadTimeChangeListener();
        }
    }

    public void release() {
        if (countDown != null) {
            countDown.stop();
        }
        GlobalSaleLoader.cancel(this);
    }
}
