/*
 * Keeps the sale groups in tab order, builds one tab per group and shows the checked group's
 * products through a ProductListAdapter whose rows are copied into a plain LinearLayout. A tab
 * change calls showGroup, which reloads the adapter with that group's state and starts a
 * countdown; when a tick implies a different state from the one shown, the countdown stops and the
 * page is asked to refresh. The host calls setData, then forwards onResume, onPause and onDestroy.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.model.SalesSecKillModule;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.model.SecKillItem;
import com.syvero.hotel.business.sale.widget.SecKillTabView;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The seckill module of the sale channel: one tab a sale time (its state from the time limit) and the products
 * of the checked tab. A reminder needs a login (the page is asked for one); when the checked sale starts or
 * ends the page is asked to refresh, as the products' state comes from the server.
 */
public class SecKillController {

    public interface OnSecKillControllerListener {
        void onInventoryClick(SalesProduct salesProduct);

        void onLoginRequired(SalesProduct salesProduct);

        void onProductClick(SalesProduct salesProduct);

        void onRefresh();
    }

    private final Context context;
    private final SecKillTabView tabView;
    private final LinearLayout productList;
    private final ProductListAdapter adapter;
    /**
     * Same order as the tabs, so a tab position is also an index here.
     */
    private final List<SalesSecKillModule.SecKillGroup> groups = new ArrayList<>();
    private OnSecKillControllerListener listener;
    /**
     * At most one countdown runs: showGroup stops the previous one before creating the next.
     */
    private CountDownController countDown;

    public SecKillController(Fragment fragment, View container) {
        this.context = fragment.getContext();
        this.tabView = (SecKillTabView) container.findViewById(R.id.seckill_tab_view);
        this.productList = (LinearLayout) container.findViewById(R.id.seckill_product_list);
        this.adapter = new ProductListAdapter(context, new ArrayList<SalesProduct>());
        adapter.setLastPage(true);
        adapter.setProductItemListener(new ProductItemListener() {
            @Override
            public void onInventoryClick(int pos) {
                if (listener != null) {
                    listener.onInventoryClick(adapter.getProducts().get(pos));
                }
            }

            @Override
            public void onSubscribeClick(int pos) {
                SalesProduct product = adapter.getProducts().get(pos);
                // A guest who is not logged in is handed to the page with the product; otherwise
                // the reminder is added and its callback rebuilds the rows to show the new
                // reminder state.
                if (!SyveRoApplication.getInstance().isLogin()) {
                    if (listener != null) {
                        listener.onLoginRequired(product);
                    }
                } else {
                    GlobalSaleController.addReminder(context, product, new Runnable() {
                        @Override
                        public void run() {
                            refreshProducts();
                        }
                    });
                }
            }

            @Override
            public void onProductClick(int pos) {
                if (listener != null) {
                    listener.onProductClick(adapter.getProducts().get(pos));
                }
            }
        });
        tabView.setOnTabChangeListener(new SecKillTabView.TabChangeListener() {
            @Override
            public void onTabChanged(int lastPosition, int currentPosition) {
                showGroup(currentPosition);
            }
        });
    }

    public void setListener(OnSecKillControllerListener listener) {
        this.listener = listener;
    }

    /** The sale state of a time limit now. */
    static EnumSecKillState stateOf(SalesTimeLimit limit) {
        // The start countdown wins over the end one. Example: startRemainSeconds 0 and
        // endRemainSeconds 30 give STARTED; 0 and 0 give HAVE_DONE.
        if (limit == null) {
            return EnumSecKillState.UNDEFINE;
        }
        if (limit.startRemainSeconds > 0) {
            return EnumSecKillState.NOT_START;
        }
        return limit.endRemainSeconds > 0 ? EnumSecKillState.STARTED : EnumSecKillState.HAVE_DONE;
    }

    /** The tabs and products of the groups; the first group still running (or the first) is checked. */
    public void setData(List<SalesSecKillModule.SecKillGroup> list) {
        groups.clear();
        groups.addAll(list);
        List<SecKillItem> items = new ArrayList<>();
        int checked = 0;
        // Walks from the last group to the first, inserting each tab at the front so the tabs keep
        // the groups' order, while checked is overwritten and ends at the lowest index not yet
        // done. Example: states HAVE_DONE, HAVE_DONE, STARTED, NOT_START check index 2; if every
        // group is done, checked stays 0. A group without a time limit (UNDEFINE) counts as not
        // done.
        for (int i = groups.size() - 1; i >= 0; i--) {
            EnumSecKillState state = stateOf(groups.get(i).timeLimit);
            items.add(0, new SecKillItem(groups.get(i).displayTime, state));
            if (state != EnumSecKillState.HAVE_DONE) {
                checked = i;
            }
        }
        tabView.setTabs(items);
        tabView.setTabChecked(checked, true);
    }

    private void showGroup(int index) {
        if (index < 0 || index >= groups.size()) {
            return;
        }
        SalesSecKillModule.SecKillGroup group = groups.get(index);
        // Taken once; every countdown tick is compared with this value.
        final EnumSecKillState state = stateOf(group.timeLimit);
        // The adapter's own list is emptied and refilled, so a group with null products shows no
        // rows.
        adapter.getProducts().clear();
        if (group.products != null) {
            adapter.addProducts(group.products);
        }
        adapter.setSecKillState(state);
        fillRows(adapter, productList);
        if (countDown != null) {
            countDown.stop();
        }
        countDown = new CountDownController(group.timeLimit);
        countDown.loadTimeChangeListener(new CountDownCallback() {
            @Override
            public void onCountDown(int timerId, int days, int hours, int minutes, int seconds, boolean special) {
                boolean zero = days == 0 && hours == 0 && minutes == 0 && seconds == 0;
                // special false maps to NOT_START; special true maps to HAVE_DONE when every field
                // is zero, otherwise STARTED. Example: a tick of 0 days 0:00:00 with special true,
                // on a group shown as STARTED, yields HAVE_DONE, so the countdown stops and
                // onRefresh is called once.
                EnumSecKillState now = !special ? EnumSecKillState.NOT_START : zero ? EnumSecKillState.HAVE_DONE : EnumSecKillState.STARTED;
                // Without a listener the countdown keeps running and comparing.
                if (now != state && listener != null) {
                    countDown.stop();
                    listener.onRefresh();
                }
            }
        });
    }

    /** Shows the products again (their reminder state may have changed). */
    public void refreshProducts() {
        fillRows(adapter, productList);
    }

    /** Puts the adapter's rows into a plain layout (the modules sit in a scrolling page, not in a list). */
    static void fillRows(ProductListAdapter adapter, LinearLayout target) {
        // Old rows are dropped and getView gets no convertView, so every row is built anew.
        target.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            target.addView(adapter.getView(i, null, target));
        }
    }

    /** Shows the checked sale again, its countdown running anew. */
    public void onResume() {
        // Recomputes the state, as time passed while paused, and replaces the countdown.
        showGroup(tabView.getCheckedTab());
    }

    public void onPause() {
        if (countDown != null) {
            // Only the tick listener is detached; the countdown itself is stopped in onDestroy or
            // when showGroup replaces it.
            countDown.unloadTimeChangeListener();
        }
    }

    public void onDestroy() {
        if (countDown != null) {
            countDown.stop();
        }
    }
}
