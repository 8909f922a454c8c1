/*
 * Each setter stores its condition and calls reload, which cancels the requests queued under this
 * controller and asks for page 1. loadMore asks for pageIndex + 1 only when no request is in
 * flight and the last page was full. A first-page reply also refreshes cities, conditions and
 * share settings, and restarts the countdown. Every page is stamped with the current sale state
 * before it reaches the view. The countdown callback turns each tick into a sale state and tells
 * the view only when that state changes.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.GlobalSaleContent;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.model.TimeRange;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AddReminderRequestParams;
import com.syvero.hotel.common.net.request.GetGlobalSaleParams;
import com.syvero.hotel.common.net.response.AddOrRemoveReminderResponse;
import com.syvero.hotel.common.net.response.GetGlobalSaleResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.config.ConfigCache;

/**
 * Loads the global sale of one city page by page under the chosen sort, house type and dates, runs the sale's
 * countdown on the screen's label, and subscribes (sets a reminder on) products that are not on sale yet. A
 * change of city or condition starts again from the first page; the adapter asks for the next pages.
 */
public class GlobalSaleController implements ProductListAdapter.PageController {
    private static final int PAGE_SIZE = 10;

    private final Context context;
    private final GlobalSaleView view;
    private TimeTextView countDownView;
    private CountDownController countDown;
    /**
     * This stays UNDEFINE until the first countdown tick, and until then syncProducts leaves
     * products untouched.
     */
    private EnumSecKillState secKillState = EnumSecKillState.UNDEFINE;

    private int cityId;
    private boolean isWW;
    private String sortId;
    private String houseType;
    private Date minDate, maxDate;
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
            // special false means NOT_START. special true with every part zero means HAVE_DONE,
            // and otherwise STARTED, so special true at 0 d 0 h 5 min 0 s gives STARTED.
            changeState(!special ? EnumSecKillState.NOT_START : zero ? EnumSecKillState.HAVE_DONE : EnumSecKillState.STARTED);
        }
    };

    public GlobalSaleController(Context context, GlobalSaleView view) {
        this.context = context;
        this.view = view;
    }

    public void setCountDownView(TimeTextView countDownView) {
        this.countDownView = countDownView;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /** A new city: its conditions and dates start from the server's defaults. */
    public void loadCity(int cityId, boolean isWW) {
        this.cityId = cityId;
        this.isWW = isWW;
        sortId = null;
        houseType = null;
        minDate = null;
        maxDate = null;
        reload();
    }

    public void setSort(String sortId) {
        this.sortId = sortId;
        reload();
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
        reload();
    }

    public void setDateRange(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        reload();
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** The next page, unless one is loading or the last was reached. */
    @Override
    public void loadMore() {
        // loading blocks a second request while one is pending. hasMore stays false until a full
        // page arrives, so loadMore does nothing before the first reply.
        if (!loading && hasMore) {
            load(pageIndex + 1);
        }
    }

    private void reload() {
        // Cancelling first keeps a reply for the old conditions from arriving after the new first
        // page. loading is cleared here because the cancelled request would otherwise leave it
        // set.
        GlobalSaleLoader.cancel(this);
        loading = false;
        load(1);
    }

    private void load(final int page) {
        loading = true;
        // The dates are sent only as a pair; if either is null, no range is sent.
        TimeRange dateRange = minDate != null && maxDate != null ? new TimeRange(minDate, maxDate) : null;
        GetGlobalSaleParams params = new GetGlobalSaleParams(cityId, isWW, sortId, houseType, dateRange, page, PAGE_SIZE);
        GlobalSaleLoader.load(params, new TypeToken<GetGlobalSaleResponse>() {
        }.getType(), this, new GlobalSaleLoader.Callback<GlobalSaleContent>() {
            @Override
            public void onLoaded(GlobalSaleContent content) {
                loading = false;
                // pageIndex moves only on success, so a failed loadMore asks for the same page the
                // next time.
                pageIndex = page;
                onContent(content, page == 1);
            }

            @Override
            public void onError(GlobalSaleLoader.LoadErrorType type) {
                loading = false;
                view.onError(type);
            }
        });
    }

    private void onContent(GlobalSaleContent content, boolean firstPage) {
        if (firstPage) {
            view.onGlobalCitySuccess(content.cities, content.wcities);
            view.onGlobalSearchConditionSuccess(content.allConditions);
            view.onShareSettingUpdate(content.shareSetting);
            startCountDown(content.timeLimit);
        }
        // A missing product list is treated as an empty page, which also sets hasMore to false.
        List<SalesProduct> products = content.products != null ? content.products : new ArrayList<SalesProduct>();
        syncProducts(products);
        // A full page is taken to mean more may follow: 10 products gives true and 7 gives false.
        // An exactly full last page is therefore followed by one empty request.
        hasMore = products.size() >= PAGE_SIZE;
        view.onGlobalProductSuccess(products, hasMore);
    }

    private void startCountDown(SalesTimeLimit limit) {
        // The old countdown is stopped before the new one is made, so it no longer drives the
        // label or the state.
        if (countDown != null) {
            countDown.stop();
        }
        countDown = new CountDownController(limit);
        countDown.loadTimeChangeListener(countDownCallback);
    }

    private void changeState(EnumSecKillState state) {
        // Ticks that repeat the same state reach the view only once, at the change.
        if (state != secKillState) {
            EnumSecKillState old = secKillState;
            secKillState = state;
            view.onSecKillStateChange(old, state);
        }
    }

    /** Brings the products' sale state in line with the running countdown. */
    public void syncProducts(List<SalesProduct> products) {
        // Before the first tick the state is unknown, so products keep the state they arrived
        // with.
        if (products == null || secKillState == EnumSecKillState.UNDEFINE) {
            return;
        }
        for (SalesProduct product : products) {
            product.secKillState = secKillState;
        }
    }

    /** Sets a reminder on a product that is not on sale yet. */
    public void subscribeProduct(SalesProduct product) {
        addReminder(context, product, new Runnable() {
            @Override
            public void run() {
                view.onSecKillProductNeedsNotify();
            }
        });
    }

    /** Sends the reminder of a product (marked at once, unmarked on failure); done runs after the reply. */
    static void addReminder(final Context context, final SalesProduct product, final Runnable done) {
        // A null product sends nothing and never runs done.
        if (product == null) {
            return;
        }
        ConfigCache.markReminder(product.getUniqueId());
        AddReminderRequestParams params = new AddReminderRequestParams(product.getProductParamModel());
        SyveRoRequestConfig<Void> request = new SyveRoRequestConfig<>(params.getEnumType(), new TypeToken<AddOrRemoveReminderResponse>() {
        }.getType(), new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                MessageToast.makeText(context, "添加提醒成功", Toast.LENGTH_SHORT).show();
                done.run();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ConfigCache.unmarkReminder(product.getUniqueId());
                MessageToast.makeText(context, "添加提醒失败", Toast.LENGTH_SHORT).show();
                done.run();
            }
        });
        request.send(params.toString());
        // This request is queued under the context as its tag, not under the controller like the
        // page loads are.
        NetRequestCanceller.addRequest(request, context);
    }

    public void onResume() {
        if (countDown != null) {
            countDown.loadTimeChangeListener(countDownCallback);
        }
    }

    /**
     * Pausing detaches the tick listener without stopping the countdown, and onResume attaches the
     * same callback again.
     */
    public void onPause() {
        if (countDown != null) {
            countDown.unloadTimeChangeListener();
        }
    }

    public void onDestroy() {
        // Both steps are needed: the countdown is stopped, and the page loads queued under this
        // controller are cancelled.
        if (countDown != null) {
            countDown.stop();
        }
        GlobalSaleLoader.cancel(this);
    }
}
