/*
 * Fetches the special sale channel and spreads its reply over the SaleChannelView callbacks, one
 * call per module type in a fixed order, passing nulls when a module is missing. The module ids
 * come from the page bundle once, in loadModules, and every later refresh reuses them. Each
 * request is registered with NetRequestCanceller under this controller, and onDestroy cancels them
 * all. The global sale's countdown is a new CountDownController on each reply. It is attached to
 * the header label when created and again in onResume, and detached in onPause.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.sale.model.SalesChannelContent;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GetSpecialSaleChannelParams;
import com.syvero.hotel.common.net.response.GetSpecialSaleChannelResponse;

/**
 * Loads the sale channel (the modules named in the page's bundle under "modules", all of them without) and
 * hands each module to the page; runs the global sale's countdown on the header's label.
 */
public class SaleController {
    /**
     * This timer id is handed to onGlobalSale whether or not the module is present.
     */
    private static final int TIMER_ID = 0;

    private final SaleChannelView view;
    private int[] modules;
    private TimeTextView timeCounterView;
    private CountDownController countDown;

    public SaleController(Context context, SaleChannelView view) {
        this.view = view;
    }

    public void setTimeCounterView(TimeTextView timeCounterView) {
        this.timeCounterView = timeCounterView;
    }

    public void loadModules(Bundle bundle) {
        // This is null when the bundle or its "modules" key is missing; the params object receives
        // the value as is.
        modules = bundle != null ? bundle.getIntArray("modules") : null;
        refreshProducts(false);
    }

    /** A pull-to-refresh: the page hears of the reply. */
    public void reload() {
        refreshProducts(true);
    }

    /** Asks for the channel again (the products' reminder and sale states with it). */
    public void refreshProducts(final boolean pullRefresh) {
        GetSpecialSaleChannelParams params = new GetSpecialSaleChannelParams(modules);
        SyveRoRequestConfig<SalesChannelContent> request = new SyveRoRequestConfig<>(params.getEnumType(),
                new TypeToken<GetSpecialSaleChannelResponse>() {
                }.getType(), new Response.Listener<SalesChannelContent>() {
            @Override
            public void onResponse(SalesChannelContent content) {
                // A reply without content is turned into an error, so the page never gets a
                // pull-to-refresh success without data.
                if (content == null) {
                    view.onError(new VolleyError("no content"));
                    return;
                }
                onContent(content);
                if (pullRefresh) {
                    view.onPullToRefreshSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.onError(error);
            }
        });
        request.send(params.toString());
        // The request is tagged with this controller so that onDestroy's cancelAll drops any reply
        // still pending.
        NetRequestCanceller.addRequest(request, this);
    }

    private void onContent(SalesChannelContent content) {
        view.onAds(content.adModule);
        view.onTodaySale(content.todaySaleAdModule);
        if (content.seckillModule != null) {
            view.onSecKill(content.seckillModule.title, content.seckillModule.groups);
        } else {
            view.onSecKill(null, null);
        }
        if (content.specialSaleModule != null) {
            view.onGlobalSale(content.specialSaleModule.title, content.specialSaleModule.internal,
                    content.specialSaleModule.world, TIMER_ID);
            // The previous countdown is stopped before it is replaced, so a refresh leaves only
            // one countdown tied to this controller.
            if (countDown != null) {
                countDown.stop();
            }
            countDown = new CountDownController(content.specialSaleModule.timeLimit);
            // If no label has been set yet, the countdown gets no listener until onResume attaches
            // one.
            if (timeCounterView != null) {
                countDown.loadTimeChangeListener(timeCounterView);
            }
        } else {
            view.onGlobalSale(null, null, null, TIMER_ID);
        }
        view.onNewGlobalSale(content.globalSpecialSale);
        if (content.themeModule != null) {
            view.onTheme(content.themeModule.title, content.themeModule.themes);
        } else {
            view.onTheme(null, null);
        }
    }

    public void onResume() {
        // Reattaches the label that onPause detached; this is skipped before the first reply or
        // when no label was set.
        if (countDown != null && timeCounterView != null) {
            countDown.loadTimeChangeListener(timeCounterView);
        }
    }

    public void onPause() {
        if (countDown != null) {
            countDown.unloadTimeChangeListener();
        }
    }

    public void onDestroy() {
        if (countDown != null) {
            countDown.stop();
        }
        NetRequestCanceller.cancelAll(this);
    }
}
