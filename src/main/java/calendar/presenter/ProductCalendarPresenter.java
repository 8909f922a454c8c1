/*
 * Loads and keeps the data for a listing's price-and-inventory calendar, and pushes each result
 * into a CalendarView. loadCalendar fetches the combined product list and inventory by house id or
 * house code, and fetches holidays. The calendar response sets unitId, which the month, order,
 * price and status requests then reuse. inventoryCallback stores the month's inventory and, when
 * refreshPending is set, requests orders; OrderAttachTask attaches those orders to the days off
 * the calling thread. Responses that arrive before setView or after release find no view and are
 * mostly dropped. Each method first hands the call to the static $flashChange hook when it is set.
 */
package calendar.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.cache2.HolidayCache;
import houseimage.CalendarRequests;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import unnamed.StringUtils2;
import com.syvero.base.util.TaskExecutor;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.view.dialog.ConflictDialogHelper;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.model.business.AdjustPriceIntelliModel;
import com.syvero.publishhouse.model.business.ProducetInventoryDialogModel;
import com.syvero.publishhouse.model.business.ProductInventoryModel;
import com.syvero.publishhouse.model.business.ProductListModel;
import com.syvero.publishhouse.model.business.ProductListOrderModel;
import com.syvero.publishhouse.model.request.SetProductPriceRequestParams;
import com.syvero.publishhouse.model.response.GetCalendarResponse;
import com.syvero.publishhouse.model.response.GetProductInvertoryResponse;
import com.syvero.publishhouse.model.response.GetProductListAndInventoryResponse;
import com.syvero.publishhouse.model.response.GetProductListOrderResponse;
import com.syvero.publishhouse.model.response.GetProductListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Owns every callback as a field, so each request made here reports back into this one instance's
 * shared state (holidays, productList, calendarContent, inventory, unitId, month).
 */
public class ProductCalendarPresenter {
    /**
     * flash change 支持
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8682974376788466335L;

    /**
     * Used for every request and toast; onNetError casts it to FragmentActivity for the conflict
     * dialog, so that path needs an activity context. release sets it to null.
     */
    private Context context;
    /**
     * Stays 0 until a calendar or product-list response with a non-empty product list sets it.
     * Until then, the inventory, order, price and status requests send 0.
     */
    private long unitId;
    /**
     * Set only by loadMonth. updatePrice and the one-second reloads after an update reuse it, so
     * they target the last month loaded.
     */
    private int month;
    private long houseId;
    private String houseCode;
    private String startDate;
    private String endDate;

    /**
     * Seeded from HolidayCache in loadCalendar and replaced by the holiday response;
     * attachHolidays matches days against it.
     */
    private List<GetCalendarResponse.Holiday> holidays;
    /**
     * Filled either directly by productListCallback or by copyToProductList from the combined
     * calendar response, whichever arrives last. The price and isShow getters read it.
     */
    private GetProductListResponse.GetProductListContent productList;
    /**
     * Set only when a calendar response carries a non-empty inventory list, so the currency and
     * intelligent-price getters stay at their defaults until then.
     */
    private GetProductListAndInventoryResponse.GetProductListAndInventoryContent calendarContent;
    /**
     * The latest month's inventory. inventoryCallback replaces it, and the order task's result
     * replaces it again once orders are attached.
     */
    private List<ProductInventoryModel> inventory;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter. The
     * one-second delayed reloads run there.
     */
    private Handler handler = new Handler();

    // 是否展示周末价
    private boolean showWeekendPrice;
    // 库存加载成功后是否加载订单
    private boolean refreshPending;
    // 是否已经首次加载
    private boolean started = false;
    /**
     * Null until setView and after release. Callbacks check it before touching the view and
     * otherwise drop the result.
     */
    private CalendarView view;

    /**
     * Stores the identifiers and the fixed date range used by every later request. A houseId above
     * 0 wins over houseCode when choosing which request to send.
     */
    public ProductCalendarPresenter(Context context, String houseCode, long houseId, String startDate,
                                    String endDate, boolean refreshPending, int mode) {
        this.context = context;
        this.houseCode = houseCode;
        this.houseId = houseId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.refreshPending = refreshPending;
    }

    public void loadCalendar() {
        // When the static hook is set, the call and its arguments go to it and the body below is
        // skipped. The same guard opens every method and callback in this file.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        // Applying cached holidays first lets attachHolidays mark days before the holiday request
        // returns. A null cache keeps whatever list is already held.
        List<GetCalendarResponse.Holiday> restCache = HolidayCache.getHolidays();
        if (restCache != null) {
            holidays = restCache;
        }
        // houseId takes precedence. With houseId at 0 or below and an empty houseCode, no calendar
        // request is sent, but holidays are still requested.
        if (houseId > 0) {
            CalendarRequests.loadCalendarByHouseId(context, houseId, calendarCallback);
        } else if (StringUtils2.isNotEmpty(houseCode)) {
            CalendarRequests.loadCalendarByHouseCode(context, houseCode, calendarCallback);
        }
        // Runs independently of the calendar request. Its callback may land before or after it and
        // refreshes only the holiday markers.
        CalendarRequests.loadHolidays(context, holidayCallback);
    }

    public void loadProductList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // Uses the same house-id-first choice as loadCalendar, but this path returns only the
        // product list, not inventory.
        if (houseId > 0) {
            CalendarRequests.loadProductListByHouseId(context, true, true, houseId, productListCallback);
        } else if (StringUtils2.isNotEmpty(houseCode)) {
            CalendarRequests.loadProductListByHouseCode(context, true, true, houseCode, productListCallback);
        }
    }

    /**
     * Only markStarted sets this flag, and nothing here clears it, so it stays true for the
     * presenter's lifetime.
     */
    public boolean isStarted() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.()Z", this);
        }

        return started;
    }

    public void markStarted() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }

        this.started = true;
    }

    /**
     * Sends the new price for the given days together with the stored month and unitId. On
     * success, updateCallback reloads the inventory after one second; on a price conflict, it can
     * retry as a forced update.
     */
    public void updatePrice(List<String> list, String string) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;Ljava/lang/String;)V", this, list, string);
            return;
        }

        CalendarRequests.updatePrice(context, month, unitId, string, list, updateCallback);
    }

    /**
     * On success, refreshCallback reloads inventory after one second; on error, it toasts and
     * reports failure to the view.
     */
    public void updateStatus(List<String> list, int status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;I)V", this, list, status);
            return;
        }

        CalendarRequests.updateStatus(context, unitId, status, list, refreshCallback);
    }

    /**
     * Uses the constructor's start and end dates and the current unitId. The orders land in
     * orderCallback, which attaches them to the inventory held at that moment.
     */
    public void loadProductListOrders() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        CalendarRequests.loadProductListOrders(context, unitId, startDate, endDate, orderCallback);
    }

    /**
     * The result goes to priceCallback, whose success and error handlers do nothing, so the
     * calendar is not reloaded after this call.
     */
    public void updateRangePrice(int status, int year) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, status, year);
            return;
        }
        CalendarRequests.updateRangePrice(context, status, year, true, priceCallback);
    }

    /**
     * Shares refreshCallback with updateStatus, so success reloads the stored month after one
     * second.
     */
    public void batchUpdateStatus(List<String> status, int year) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;I)V", this, status, year);
            return;
        }
        CalendarRequests.batchUpdateStatus(context, unitId, year, status, refreshCallback);
    }

    /**
     * Builds a fresh product-list object from the combined calendar response, so the price and
     * isShow getters work without a separate product-list request. The list field refers to the
     * response's own list instance.
     */
    private void copyToProductList(GetProductListAndInventoryResponse.GetProductListAndInventoryContent object) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetProductListAndInventoryResponse$GetProductListAndInventoryContent;)V", this, object);
            return;
        }

        productList = new GetProductListResponse.GetProductListContent();
        productList.weekdayName = object.weekdayName;
        productList.weekendName = object.weekendName;
        productList.unitId = object.unitId;
        productList.isShow = object.isShow;
        productList.basePrice = object.basePrice;
        productList.weekendPrice = object.weekendPrice;
        productList.currencySymbol = object.currencySymbol;
        productList.currencyCode = object.currencyCode;
        productList.count = object.count;
        productList.list = object.productList;
        productList.intelliAdjustPrice = object.intelliAdjustPrice;
    }

    /**
     * Walks each day and stops at the first holiday with an equal date, copying its tip and name
     * onto that day. Days with no match keep what they had. With a null or empty holiday list,
     * nothing changes. Cost is days times holidays: for example, 31 days against 20 holidays is at
     * most 620 comparisons.
     */
    public void attachHolidays(List<ProductInventoryModel> container) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, container);
            return;
        }

        if (holidays != null && holidays.size() > 0) {
            for (ProductInventoryModel dailyInventory : container) {
                for (GetCalendarResponse.Holiday holiday : holidays) {
                    if (StringUtils2.isEqual(dailyInventory.getDate(), holiday.getDate())) {
                        dailyInventory.setLocalHolidayTips(holiday.getTip());
                        dailyInventory.setLocalHolidayName(holiday.getName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Records the month before sending, so that later price updates and delayed reloads ask for
     * this same month.
     */
    public void loadMonth(int month, boolean isForce) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(IZ)V", this, month, isForce);
            return;
        }

        this.month = month;
        CalendarRequests.loadInventory(context, unitId, month, startDate, endDate, inventoryCallback);
    }

    /**
     * Errors are ignored, so the calendar keeps the cached holidays, if any.
     */
    private NetCallback<GetCalendarResponse.Content> holidayCallback = new NetCallback<GetCalendarResponse.Content>() {
        /**
         * flash change 支持
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -62734706086433105L;

        @Override
        public void onNetSuccess(GetCalendarResponse.Content object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            handleSuccess(object, tag);
        }

        @Override
        public void onNetError(TJError tjError, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                return;
            }
        }

        public void handleSuccess(GetCalendarResponse.Content object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetCalendarResponse$Content;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            // A null body or null list keeps the current holidays. A non-null but empty list still
            // replaces them and is written to the cache.
            if (object == null || object.list == null) {
                return;
            }
            holidays = object.list;
            // Caching here is what lets the next loadCalendar show holidays before its own request
            // returns.
            HolidayCache.saveHolidays(holidays);
            if (view != null) {
                view.refreshCalendarHoliday();
            }
        }
    };

    /**
     * Returns an empty string until a product list is held; it can also return null if the
     * server's field is null.
     */
    public String getWeekendPrice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("f.()Ljava/lang/String;", this);
        }

        if (productList == null) {
            return "";
        }
        return productList.weekendPrice;
    }

    public String getBasePrice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("g.()Ljava/lang/String;", this);
        }

        if (productList == null) {
            return "";
        }
        return productList.basePrice;
    }

    /**
     * Reads calendarContent, not productList, so it stays null until a calendar response with
     * inventory arrives, even when the product list is already loaded.
     */
    public AdjustPriceIntelliModel getIntelliAdjustPrice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AdjustPriceIntelliModel) change._access$dispatch("h.()Lcom/syvero/publishhouse/model/business/AdjustPriceIntelliModel;", this);
        }

        if (calendarContent == null) {
            return null;
        }
        return calendarContent.intelliAdjustPrice;
    }

    /**
     * Defaults to false before any product list is held.
     */
    public boolean isShow() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("i.()Z", this);
        }

        if (productList == null) {
            return false;
        }
        return productList.isShow;
    }

    /**
     * Both currency getters return an empty string until calendarContent is set by a calendar
     * response with a non-empty inventory list.
     */
    public String getCurrencySymbol() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("j.()Ljava/lang/String;", this);
        }

        if (calendarContent == null) {
            return "";
        }
        return calendarContent.currencySymbol;
    }

    public String getCurrencyCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("k.()Ljava/lang/String;", this);
        }

        if (calendarContent == null) {
            return "";
        }
        return calendarContent.currencyCode;
    }

    /**
     * Handles the combined response that loadCalendar requests. Errors are ignored here, so a
     * failed first load leaves the view unchanged.
     */
    private NetCallback<GetProductListAndInventoryResponse.GetProductListAndInventoryContent> calendarCallback = new NetCallback<GetProductListAndInventoryResponse.GetProductListAndInventoryContent>() {
        /**
         * flash change 支持
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6021562330068989571L;

        @Override
        public void onNetSuccess(GetProductListAndInventoryResponse.GetProductListAndInventoryContent object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            handleSuccess(object, tag);
        }

        @Override
        public void onNetError(TJError tjError, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                return;
            }
        }

        public void handleSuccess(GetProductListAndInventoryResponse.GetProductListAndInventoryContent object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetProductListAndInventoryResponse$GetProductListAndInventoryContent;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            // With no view attached, the whole response is discarded, including unitId and the
            // product list, not just the drawing.
            if (view == null) {
                return;
            }
            if (object == null) {
                view.refreshCalendarFailue();
            } else {
                // Inventory and product list are handled separately. A response with days but no
                // products updates the calendar only, and the reverse updates the product list and
                // unitId only.
                if (CollectionUtils.isNotEmpty(object.inventoryList)) {
                    calendarContent = object;
                    // The server field name is read as it stands; it decides whether the view
                    // shows a separate weekend price.
                    showWeekendPrice = calendarContent.isShowWeedendPrice;
                    List<ProductInventoryModel> list = object.inventoryList;
                    view.refreshCalendar(list);
                }
                if (ListUtils.isNotEmpty(object.productList)) {
                    copyToProductList(object);
                    unitId = object.unitId;
                    view.refreshProductList(object.productList, object.intelliAdjustPrice);
                }
                // Runs for every non-null response, even one where both lists were empty.
                view.refreshTopPrompt(object);
            }
        }
    };

    /**
     * Receives the orders for the current unit and date range. Errors are ignored, leaving the
     * calendar without orders.
     */
    private NetCallback<GetProductListOrderResponse.GetProductListOrderContent> orderCallback = new NetCallback<GetProductListOrderResponse.GetProductListOrderContent>() {

        /**
         * flash change 支持
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5376391906376001354L;

        @Override
        public void onNetSuccess(GetProductListOrderResponse.GetProductListOrderContent object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            handleSuccess(object, tag);
        }

        @Override
        public void onNetError(TJError tjError, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                return;
            }
        }

        public void handleSuccess(GetProductListOrderResponse.GetProductListOrderContent object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetProductListOrderResponse$GetProductListOrderContent;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            // An empty or null order list does nothing, and the inventory already shown stays as
            // it is.
            List<ProductListOrderModel> orderList = object.list;
            if (ListUtils.isNotEmpty(orderList)) {
                // Captures the inventory reference held now. If a later inventory response
                // replaces the field before the task runs, the orders go onto the older list.
                OrderAttachTask task = new OrderAttachTask(inventory, orderList);
                TaskExecutor.TaskCallback<List<ProductInventoryModel>> taskCallback = new TaskExecutor.TaskCallback<List<ProductInventoryModel>>() {
                    /**
                     * flash change 支持
                     */
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -9186079503264388971L;

                    @Override
                    public void onTaskSuccess(List<ProductInventoryModel> list, Bundle bundle, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onTaskSuccess.(Ljava/lang/Object;Landroid/os/Bundle;Ljava/lang/Object;)V", this, list, bundle, tag);
                            return;
                        }

                        handleSuccess(list, bundle, tag);
                    }

                    @Override
                    public void onTaskFailure(Throwable throwable, Bundle bundle) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onTaskFailure.(Ljava/lang/Throwable;Landroid/os/Bundle;)V", this, throwable, bundle);
                            return;
                        }
                    }

                    public void handleSuccess(List<ProductInventoryModel> list, Bundle bundle, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(Ljava/util/List;Landroid/os/Bundle;Ljava/lang/Object;)V", this, list, bundle, tag);
                            return;
                        }

                        // A null or empty result, which the task returns when either input is
                        // empty, leaves the stored inventory and the view untouched.
                        if (ListUtils.isNotEmpty(list)) {
                            inventory = list;
                            if (view != null) {
                                view.refreshCalendar(inventory);
                            }
                        }
                    }

                };
                // Runs the matching on the executor so the nested loops stay off the calling
                // thread; taskCallback then stores and draws the result.
                TaskExecutor.getInstance().execute(task, taskCallback, context);
            }
        }
    };

    /**
     * Adds each order to the orders list of every inventory day whose date appears in that order's
     * days. It changes the given day objects in place and returns the same list. For example, an
     * order covering two dates in a 30-day month is appended to exactly those two days.
     */
    public class OrderAttachTask implements Callable<List<ProductInventoryModel>> {
        /**
         * flash change 支持
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4361444008129711991L;

        private List<ProductInventoryModel> inventory;
        private List<ProductListOrderModel> orderList;

        public OrderAttachTask(List<ProductInventoryModel> inventory, List<ProductListOrderModel> orderList) {
            this.inventory = inventory;
            this.orderList = orderList;
        }

        @Override
        public List<ProductInventoryModel> call() throws Exception {
            FlashChange change = $flashChange;
            if (change != null) {
                return (List<ProductInventoryModel>) change._access$dispatch("call.()Ljava/lang/Object;", this);
            }

            return attachOrders();
        }

        public List<ProductInventoryModel> attachOrders() throws Exception {
            FlashChange change = $flashChange;
            if (change != null) {
                return (List<ProductInventoryModel>) change._access$dispatch("a.()Ljava/util/List;", this);
            }

            // Returns null when either list is null or empty; the task callback treats that as
            // nothing to apply.
            if (!ListUtils.isNotEmpty(inventory) || !ListUtils.isNotEmpty(orderList)) {
                return null;
            }
            int i = 0;
            // Orders are visited in list order, so each day's orders keep the server's order. The
            // work is orders times days, and each check is a list contains on the order's days.
            while (i < orderList.size()) {
                for (int j = 0; j < inventory.size(); j++) {
                    ProductListOrderModel orderElement = orderList.get(i);
                    ProductInventoryModel inventoryElement = inventory.get(j);
                    List<String> orderDays = orderElement.getDays();
                    String date = inventoryElement.getDate();
                    boolean flag = orderDays.contains(date);
                    if (flag) {
                        // Creates the day's order list the first time an order is attached to that
                        // day.
                        if (inventoryElement.getOrders() == null) {
                            inventoryElement.setOrders(new ArrayList());
                        }
                        inventoryElement.getOrders().add(orderElement);
                    }
                }
                i++;
            }
            return inventory;
        }
    }


    /**
     * Receives the range-price result; both outcomes are ignored, so the view is told nothing.
     */
    private NetCallback<SimpleResponse> priceCallback = new NetCallback<SimpleResponse>() {
        /**
         * flash change 支持
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -9180776706681956295L;

        @Override
        public void onNetSuccess(SimpleResponse object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            handleSuccess(object, tag);
        }

        @Override
        public void onNetError(TJError tjError, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                return;
            }
        }

        public void handleSuccess(SimpleResponse object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/project/network/SimpleResponse;Ljava/lang/Object;)V", this, object, tag);
                return;
            }
        }
    };

    /**
     * Shared by status and batch-status updates. Success schedules an inventory reload, and
     * failure shows the server message and the failure state.
     */
    private NetCallback refreshCallback = new NetCallback() {
        /**
         * flash change 支持
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8201213390435256593L;

        @Override
        public void onNetSuccess(Object object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            // The reload waits 1000 ms on the handler and reads context, unitId, month and the
            // dates when it runs, not when it is posted.
            handler.postDelayed(new Runnable() {
                /**
                 * flash change 支持
                 */
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -769214666135043778L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }

                    CalendarRequests.loadInventory(context, unitId, month, startDate, endDate, inventoryCallback);
                }
            }, 1000L);
        }

        @Override
        public void onNetError(TJError tjError, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                return;
            }

            // The toast is shown before the view check, so it appears even when no view is
            // attached.
            ToastMaker.makeText(context, tjError.getMessage(), 0).show();
            if (view == null) {
                return;
            }
            view.refreshCalendarFailue();
        }
    };

    /**
     * Handles single price updates. Success reloads inventory like refreshCallback; failure may
     * offer a conflict dialog before falling back to a toast.
     */
    private NetCallback updateCallback = new NetCallback() {
        /**
         * flash change 支持
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8819474362729856619L;

        @Override
        public void onNetSuccess(Object object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            // Reloads the stored month one second after success, through inventoryCallback, so the
            // redrawn calendar shows the new price.
            handler.postDelayed(new Runnable() {
                /**
                 * flash change 支持
                 */
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -9040781720021118069L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }

                    CalendarRequests.loadInventory(context, unitId, month, startDate, endDate, inventoryCallback);
                }
            }, 1000L);
        }

        @Override
        public void onNetError(TJError tjError, Object params) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, params);
                return;
            }

            // With no view attached, the method returns before the conflict handling and the
            // toast.
            if (view == null) {
                return;
            }
            view.refreshCalendarFailue();

            // Only price-setting requests carry SetProductPriceRequestParams as their tag; they
            // are the only ones given the conflict dialog.
            if (params instanceof SetProductPriceRequestParams) {
                boolean isHandle = ConflictDialogHelper.handleError(tjError, (FragmentActivity) context, new Runnable() {
                    /**
                     * flash change 支持
                     */
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8910933569346269254L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }

                        // The retry sets isForceUpdate on the same params object and resends it
                        // with updateCallback, so a successful forced update also triggers the
                        // delayed reload.
                        SetProductPriceRequestParams param = (SetProductPriceRequestParams) params;
                        param.parameter.isForceUpdate = true;
                        CalendarRequests.setProductPrice(context, (SetProductPriceRequestParams) params, updateCallback);
                    }
                });
                //如果需要处理错误。则返回
                if (isHandle) {
                    return;
                }
            }
            ToastMaker.makeText(context, tjError.getMessage(), 0).show();
        }
    };

    /**
     * Receives one month's inventory from loadMonth, from the delayed reloads and from forced
     * price retries.
     */
    private NetCallback<GetProductInvertoryResponse.GetProductInvertoryContent> inventoryCallback = new NetCallback<GetProductInvertoryResponse.GetProductInvertoryContent>() {
        /**
         * flash change 支持
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2659225795654833641L;

        @Override
        public void onNetSuccess(GetProductInvertoryResponse.GetProductInvertoryContent object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            handleSuccess(object, tag);
        }

        @Override
        public void onNetError(TJError tjError, Object params) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, params);
                return;
            }

            // Mirrors updateCallback's conflict handling, except that the forced retry reports
            // back here and the check comes before the view check.
            if (params instanceof SetProductPriceRequestParams) {
                boolean isHandle = ConflictDialogHelper.handleError(tjError, (FragmentActivity) context, new Runnable() {
                    /**
                     * flash change 支持
                     */
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6709831193179977262L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }

                        SetProductPriceRequestParams param = (SetProductPriceRequestParams) params;
                        param.parameter.isForceUpdate = true;
                        CalendarRequests.setProductPrice(context, (SetProductPriceRequestParams) params, inventoryCallback);
                    }
                });
                //如果需要处理错误。则返回
                if (isHandle) {
                    return;
                }
            }
            // Reached when the tag is not price params or the helper declines the error. The toast
            // is shown even without a view; the failure state needs one.
            ToastMaker.makeText(context, tjError.getMessage(), 0).show();
            if (view == null) {
                return;
            }
            view.refreshCalendarFailue();
        }

        public void handleSuccess(GetProductInvertoryResponse.GetProductInvertoryContent object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetProductInvertoryResponse$GetProductInvertoryContent;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            // With no view attached, the response is dropped and inventory keeps its previous
            // value.
            if (view == null) {
                return;
            }
            // A null body or an empty day list counts as a failure, so a month with no days is
            // never stored.
            if (object == null || !CollectionUtils.isNotEmpty(object.list)) {
                view.refreshCalendarFailue();
            } else {
                inventory = object.list;
                view.refreshCalendar(inventory);
                // Orders are requested only after inventory is stored, because the order task
                // attaches to the inventory field read when the orders arrive.
                if (refreshPending) {
                    loadProductListOrders();
                }
            }
        }
    };

    /**
     * Handles loadProductList results. Errors show the message and the failure state.
     */
    private NetCallback<GetProductListResponse.GetProductListContent> productListCallback = new NetCallback<GetProductListResponse.GetProductListContent>() {
        /**
         * flash change 支持
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7933856879701192733L;

        @Override
        public void onNetSuccess(GetProductListResponse.GetProductListContent object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            handleSuccess(object, tag);
        }

        @Override
        public void onNetError(TJError tjError, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                return;
            }

            ToastMaker.makeText(context, tjError.getMessage(), 0).show();
            if (view == null) {
                return;
            }
            view.refreshCalendarFailue();
        }

        public void handleSuccess(GetProductListResponse.GetProductListContent object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/GetProductListResponse$GetProductListContent;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            if (view == null) {
                return;
            }

            // Stored even when null, which resets the price and isShow getters to their defaults.
            productList = object;
            if (productList != null && calendarContent != null) {
                // The weekend-price flag is re-read from calendarContent, so it is refreshed only
                // once both responses are held.
                showWeekendPrice = calendarContent.isShowWeedendPrice;
            }
            // unitId and the view change only for a non-empty list; an empty list updates
            // productList but leaves unitId unchanged.
            if (object != null && ListUtils.isNotEmpty(object.list)) {
                unitId = object.unitId;
                view.refreshProductList(object.list, object.intelliAdjustPrice);
            }
        }
    };


    /**
     * Must be called before responses arrive; most callbacks discard their results while the view
     * is null.
     */
    public void setView(CalendarView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lhd/c$b;)V", this, view);
            return;
        }

        this.view = view;
    }

    /**
     * After this, in-flight callbacks see a null view and skip drawing. Nothing is cancelled, and
     * delayed reloads still run with the cleared context.
     */
    public void release() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("n.()V", this);
            return;
        }

        view = null;
        context = null;
    }

    public long getUnitId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("m.()J", this)).longValue();
        }
        return unitId;
    }

    public boolean isShowWeekendPrice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("l.()Z", this);
        }

        return showWeekendPrice;
    }

    /**
     * Every drawing call the presenter makes goes through this interface. refreshCalendarFailue
     * covers null or empty responses and request errors.
     */
    public static interface CalendarView {
        public void refreshCalendar(List<ProductInventoryModel> invList);

        public void refreshCalendarHoliday();

        public void refreshProductList(List<ProductListModel> list, AdjustPriceIntelliModel intelliAdjustPrice);

        public void refreshCalendarFailue();

        public void showDialog(ProducetInventoryDialogModel.DialogModelContent dialogModelContent);

        public void refreshTopPrompt(GetProductListAndInventoryResponse.GetProductListAndInventoryContent caLendarMsg);
    }

    /**
     * On success, passes a non-null dialog model to the view; errors are ignored.
     */
    private NetCallback<ProducetInventoryDialogModel.DialogModelContent> dialogCallback = new NetCallback<ProducetInventoryDialogModel.DialogModelContent>() {
        /**
         * flash change 支持
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2961598440760009603L;

        @Override
        public void onNetSuccess(ProducetInventoryDialogModel.DialogModelContent object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            handleSuccess(object, tag);
        }

        @Override
        public void onNetError(TJError tjError, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                return;
            }
        }

        public void handleSuccess(ProducetInventoryDialogModel.DialogModelContent object, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/publishhouse/model/business/ProducetInventoryDialogModel$DialogModelContent;Ljava/lang/Object;)V", this, object, tag);
                return;
            }

            // A null body shows nothing.
            if (object != null) {
                view.showDialog(object);
            }
        }
    };
}
